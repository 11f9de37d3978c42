/*
 * Drives the Bluetooth search screen: onStart scans only when the default adapter exists and is
 * on, and otherwise asks the activity for the Bluetooth-off dialog. startScan clears both the
 * scanner's list and the activity's list, shows progress, and schedules stopScanTask on the shared
 * handler. Each device found is added as a BTItem while the activity is bound. connectDevice
 * cancels that pending stop and ends the scan before asking btMirror to connect. On success it
 * opens the Wi-Fi settings route; on failure it shows a toast.
 */
package com.qualerix.mobile.binder.presenter;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.binder.R;
import com.qualerix.mobile.binder.RKBinderCenter;
import com.qualerix.mobile.binder.activity.BTSearchActivity;
import com.qualerix.mobile.binder.adatper.item.BTItem;
import com.qualerix.mobile.binder.callback.IBTConnectCallBack;
import com.qualerix.mobile.binder.callback.IBTScanCallBack;
import com.qualerix.mobile.binder.exception.BleException;
import com.qualerix.mobile.binder.model.BTDeviceBean;
import com.qualerix.mobile.lib.base.util.LogUtil;

/**
 * 旧版蓝牙搜索页：按名字标记（nameMark）扫描音箱，点中后连上它的蓝牙，再去配置 Wi-Fi
 * （binder/wifiSettings，带上 deviceType、isReconnect）。扫描和连接由 {@link RKBinderCenter} 完成。
 */
public class BTSearchPresenter extends BasePresenter<BTSearchActivity> {

    /** 一次扫描的时长 */
    private static final long SCAN_TIME = 10 * 1000;

    /**
     * Bound to the main looper, so stopScanTask and the hideProgress it calls run on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Ends a scan SCAN_TIME (10 000 ms) after it started. Progress is hidden only while the
     * activity is still bound.
     */
    private final Runnable stopScanTask = new Runnable() {
        @Override
        public void run() {
            RKBinderCenter.Companion.btScanner().stopBTScan();
            if (isActivityBind()) {
                getActivity().hideProgress();
            }
        }
    };

    public BTSearchPresenter(BTSearchActivity activity) {
        super(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDefaultAdapter returns null on a phone without Bluetooth, so both a missing and a
        // disabled adapter lead to the dialog and no scan starts.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            getActivity().showBluetoothOffDialog();
        } else {
            startScan();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the pending stop and ends the scan directly.
        handler.removeCallbacks(stopScanTask);
        RKBinderCenter.Companion.btScanner().stopBTScan();
    }

    @Override
    public void onDestroy() {
        RKBinderCenter.Companion.btScanner().stopBTScanAndClearList();
        super.onDestroy();
    }

    /** 清空列表重新扫描 */
    public void startScan() {
        // Without the nameMark extra the method returns before any list is cleared or progress is
        // shown, so nothing is scanned.
        String nameMark = getIntent().getStringExtra("nameMark");
        if (TextUtils.isEmpty(nameMark)) {
            LogUtil.error("BTSearchPresenter: no nameMark to scan for");
            return;
        }
        RKBinderCenter.Companion.btScanner().stopBTScanAndClearList();
        getActivity().clearDevices();
        getActivity().showProgress();
        // The name filter is a one-element array holding only nameMark.
        RKBinderCenter.Companion.btScanner().startBTScan(new String[]{nameMark}, new IBTScanCallBack() {
            @Override
            public void onNewDevicesFound(BTDeviceBean device) {
                LogUtil.info("found " + device.getName());
                if (isActivityBind()) {
                    getActivity().addDevice(new BTItem(device));
                }
            }
        });
        // Removing before posting leaves at most one stop pending, so a rescan gets a fresh 10 s
        // instead of being cut short by the earlier stop.
        handler.removeCallbacks(stopScanTask);
        handler.postDelayed(stopScanTask, SCAN_TIME);
    }

    public void connectDevice(String name) {
        // The timer and scan are stopped first, so a late stopScanTask cannot fire while the
        // connection is being made.
        handler.removeCallbacks(stopScanTask);
        RKBinderCenter.Companion.btScanner().stopBTScan();
        getActivity().hideProgress();
        RKBinderCenter.Companion.btMirror().connect(name, new IBTConnectCallBack() {
            @Override
            public void onConnectSucceed(BTDeviceBean btDeviceBean) {
                if (!isActivityBind()) {
                    return;
                }
                getActivity().resetDeviceStatus();
                // isReconnect is passed on from this screen's own intent, and is false when
                // absent.
                getActivity().startRouter("qualerix://binder/wifiSettings")
                        .putExtra("deviceType", getActivity().getDeviceType())
                        .putExtra("isReconnect", getIntent().getBooleanExtra("isReconnect", false))
                        .start();
            }

            @Override
            public void onConnectFailed(BTDeviceBean btDeviceBean, BleException e) {
                // Logged before the bound check, so a failure after the screen closed still
                // reaches the log.
                LogUtil.error("connect " + btDeviceBean.getName() + " failed: " + e);
                if (!isActivityBind()) {
                    return;
                }
                getActivity().resetDeviceStatus();
                // Example: errorCode "request time out" picks the timeout text; any other code,
                // including null, picks the general failure text.
                getActivity().showToast(getString("request time out".equals(e.getErrorCode())
                        ? R.string.binder_pebble_bluetooth_connect_timeout
                        : R.string.binder_pebble_bluetooth_connect_fail));
            }
        });
    }
}
