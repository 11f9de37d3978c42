/*
 * Runs the first binding screen: it lists bindable device kinds from the server, scans Bluetooth
 * for nearby devices and connects to the one the user picks. onStart schedules fetchBTStatus after
 * 500 ms on the UI thread. That method checks location services and the adapter before startScanBT
 * runs, and a Bluetooth state listener registered in onCreate repeats the schedule when Bluetooth
 * comes on. connectBT stops the scan, connects by address and on success routes to Wi-Fi settings
 * with a device type taken from the device name. isViewPause, set in onStop and cleared in
 * onStart, keeps scan and connect callbacks from touching the activity while it is stopped.
 */
package com.qualerix.mobile.binder.app.presenter;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.text.TextUtils;

import com.qualerix.mobile.base.app.AppCenter;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper;
import com.qualerix.mobile.binder.RKBinderCenter;
import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.binder.app.activity.BinderIndexActivity;
import com.qualerix.mobile.binder.app.adatper.item.BindIndexDeviceItem;
import com.qualerix.mobile.binder.callback.IBTConnectCallBack;
import com.qualerix.mobile.binder.callback.IBTScanCallBack;
import com.qualerix.mobile.binder.callback.IBTStateChangeListener;
import com.qualerix.mobile.binder.exception.BleException;
import com.qualerix.mobile.binder.model.BTDeviceBean;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.model.bindconfig.BinderBriefInfoBean;
import com.qualerix.mobile.lib.annotation.NeedPermission;
import com.qualerix.mobile.lib.annotation.PermissionCanceled;
import com.qualerix.mobile.lib.annotation.PermissionDenied;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.permission.PermissionDenyBean;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.lib.xbase.util.LocationUtil;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.ArrayList;
import java.util.List;

public class BinderIndexPresenter
        extends QualerixActivityPresenter<BinderIndexActivity> {

    /**
     * Items built from the server brief info; getDeviceData appends to this list before passing it
     * to the activity.
     */
    private List<BindIndexDeviceItem> deviceItemList = new ArrayList<>();
    private List<BinderBriefInfoBean> binderBriefInfoList = new ArrayList<>();
    /**
     * True between onStop and the next onStart; while set, scan results are dropped and connect
     * callbacks skip the activity.
     */
    private boolean isViewPause;

    public BinderIndexPresenter(BinderIndexActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The listener rescans when Bluetooth comes on and stops with a cleared list when it goes
        // off.
        RKBinderCenter.Companion.getInstance().registerBTStateChangeListener(mBTStateChangeListener);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        getDeviceData();
    }

    private void getDeviceData() {
        RKDeviceCenterExt.getBinderBriefInfo(RKDeviceCenter.Companion.getInstance(),
                new RKCallback<List<BinderBriefInfoBean>>() {
                    @Override
                    public void onSucceed(List<BinderBriefInfoBean> binderBriefInfoBeans) {
                        // The response can arrive after the activity is gone; results are dropped
                        // in that case.
                        if (!isActivityBind()) {
                            return;
                        }
                        binderBriefInfoList = binderBriefInfoBeans;
                        Logger.d("binderBriefInfoList = " + binderBriefInfoList);
                        // An empty or null result passes nothing to the activity.
                        if (CollectionUtils.isEmpty(binderBriefInfoList)) {
                            return;
                        }

                        for (BinderBriefInfoBean binderBriefInfoBean : binderBriefInfoList) {
                            BindIndexDeviceItem deviceItem = new BindIndexDeviceItem(binderBriefInfoBean);
                            deviceItemList.add(deviceItem);
                        }
                        getActivity().setDeviceData(deviceItemList);
                    }

                    // Failures are ignored, leaving the device list unset.
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {

                    }
                });
    }

    /**
     * Checks run in order: location services first, then the Bluetooth adapter, so with both off
     * only the location dialog shows. Scanning starts only when both pass.
     */
    @NeedPermission(requestCode = 1, value = {Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION})
    public void fetchBTStatus() {
        if (!LocationUtil.isGpsEnable(getActivity())) {
            getActivity().showLocationDialog();
            return;
        }
        if (!getBTStatus()) {
            getActivity().showBTOffTipDialog();
            return;
        }
        startScanBT();
    }

    /**
     * Handlers for the permission request on fetchBTStatus; each only shows the matching activity
     * dialog, and neither starts a scan.
     */
    @PermissionCanceled
    private void onPermissionCancel(int requestCode) {
        Logger.d("用户拒绝了 蓝牙权限");
        getActivity().showPermissionCancelDialog();
    }

    @PermissionDenied
    private void onPermissionDenied(PermissionDenyBean deniedBean) {
        Logger.d("用户拒绝了 蓝牙权限，并不在提示！");
        getActivity().showPermissionDeniedDialog();
    }

    /**
     * Posts fetchBTStatus to the UI thread after 500 ms; used from onStart and when Bluetooth
     * turns on.
     */
    private void doRealScan() {
        ThreadPoolHelper.INSTANCE.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fetchBTStatus();
            }
        }, 500);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cleared before the delayed scan is scheduled so devices found from now on reach the
        // activity.
        isViewPause = false;
        doRealScan();
    }

    @Override
    public void onStop() {
        super.onPause();
        Logger.i("BinderIndexPresenter onPause");
        // The scan is not stopped here; its results are dropped until onStart clears the flag.
        isViewPause = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("BinderIndexPresenter onDestroy is called");
        // Releases the Bluetooth resources held through RKBinderCenter when the screen is
        // destroyed.
        RKBinderCenter.Companion.getInstance().releaseBT();
    }

    public void startScanBT() {
        // The only name mark passed to the scanner is the vendor BLE prefix from the app info.
        String[] nameMarkArray = {AppCenter.Companion.getInfo().getVendorBlePrefix()};
        Logger.d("startScanBT is called, nameMarkArray = " + nameMarkArray);
        RKBinderCenter.Companion
                .btScanner()
                .startBTScan(
                        nameMarkArray,
                        new IBTScanCallBack() {
                            @Override
                            public void onNewDevicesFound(BTDeviceBean btDeviceBean) {
                                Logger.i("onNewDevicesFound device Name ="
                                        + btDeviceBean.getName());
                                // A device found while the screen is stopped is dropped, not
                                // queued for later.
                                if (isViewPause) {
                                    Logger.d("new device found, but activity has paused");
                                    return;
                                }
                                if (getActivity() != null) {
                                    getActivity().addBtData(btDeviceBean);
                                }
                            }
                        });
    }

    public boolean getBTStatus() {
        // False when the device has no Bluetooth adapter (getDefaultAdapter returns null) or the
        // adapter is off.
        BluetoothAdapter blueAdapter = BluetoothAdapter.getDefaultAdapter();
        return blueAdapter != null && blueAdapter.isEnabled();
    }

    public void connectBT(String address) {
        Logger.d("connectBT is called");
        // An empty or null address returns before the scan is stopped, so scanning goes on.
        if (TextUtils.isEmpty(address)) {
            Logger.e("connectBT name is empty  do nothing");
            return;
        }
        // Stops scanning but, unlike stopScan(true), does not ask for the found list to be
        // cleared.
        stopScan(false);
        RKBinderCenter.Companion
                .btMirror()
                .connect(
                        address,
                        new IBTConnectCallBack() {
                            @Override
                            public void onConnectSucceed(BTDeviceBean btDeviceBean) {
                                Logger.i("connectBT Success btDeviceBean=" + btDeviceBean.toString());
                                // A success that arrives while the screen is stopped is not acted
                                // on, so no navigation happens.
                                if (getActivity() != null && !isViewPause) {
                                    getActivity().hideDevicePopWindow("音箱蓝牙连接成功", true);
                                    toNetStep(btDeviceBean);
                                }
                            }

                            @Override
                            public void onConnectFailed(BTDeviceBean btDeviceBean, BleException e) {
                                Logger.e("connectBT Failed btDeviceBean=" + btDeviceBean.toString()
                                        + " ;" + e.toString());
                                if (getActivity() != null && !isViewPause) {
                                    String error = e.getErrorCode();
                                    // The error code string "request time out" selects the timeout
                                    // report; any other code is reported as a plain failure.
                                    if ("request time out".equals(error)) {
                                        RKUTCenter.deviceBleConnectTimeout(getActivity()
                                                .getUriSite(), getActivity().getDeviceType());
                                    } else {
                                        RKUTCenter.deviceBleConnectFailed(getActivity().getUriSite(),
                                                getActivity().getDeviceType());

                                    }
                                    String errorMsg = "request time out".equals(error) ?
                                            getString(R.string.binder_pebble_bluetooth_connect_timeout) :
                                            getString(R.string.binder_pebble_bluetooth_connect_fail);
                                    Logger.d("connect failed, errorMsg = " + errorMsg);

                                    getActivity().hideDevicePopWindow("连接失败", false);
                                }
                            }
                        });
    }

    public void stopScan(boolean isClear) {
        Logger.d("BinderIndexPresenter stopScan is called");
        // True (Bluetooth turned off) also clears the found-device list; false (before connecting)
        // keeps it.
        if (isClear) {
            RKBinderCenter.Companion.btScanner().stopBTScanAndClearList();
        } else {
            RKBinderCenter.Companion.btScanner().stopBTScan();
        }
    }

    private void toNetStep(BTDeviceBean btDeviceBean) {
        Logger.i("BTSearchPresenter to next step.");
        // The device type is the second dash-separated part of the name: "abc-X1-1234" gives "X1".
        // A name with no dash, or one like "abc-" where split drops the trailing empty part, leads
        // to no navigation.
        if (!TextUtils.isEmpty(btDeviceBean.getName())) {
            if (btDeviceBean.getName().contains("-") && btDeviceBean.getName().split("-").length > 1) {
                String deviceType = btDeviceBean.getName().split("-")[1];
                getActivity()
                        .Router("qualerix://binder/wifiSettings")
                        .putExtra("deviceType", deviceType)
                        .start();
            }
        }
    }

    /**
     * Turning Bluetooth on schedules the same delayed, permission-gated check as onStart; turning
     * it off stops scanning and clears the list.
     */
    private IBTStateChangeListener mBTStateChangeListener = new IBTStateChangeListener() {
        @Override
        public void onBluetoothStateChanged(boolean isOpen) {
            Logger.i("IBTStateChangeListener is open =" + isOpen);
            if (isOpen) {
                doRealScan();
            } else {
                stopScan(true);
            }
        }
    };
}
