/*
 * Drives the Bluetooth device search screen: on load it reads the name mark, device type and
 * reconnect flag from the intent, registers a Bluetooth state listener and requests binder detail
 * info for the activity. Each onStart schedules fetchBTStatus half a second later on the UI
 * thread, and that call goes through PermissionAspect with a FetchBTStatusClosure whose run
 * invokes fetchBTStatusBody, which either starts a scan or shows the Bluetooth-off dialog. Found
 * devices go to the activity, and connectBT stops the scan, connects by name and on success routes
 * to the wifi settings page. onStop and onStart toggle isViewPause, which the scan, connect and
 * timeout callbacks check, and onDestroy stops the scan, unregisters the listener and drops the
 * handler.
 */
package com.qualerix.mobile.binder.app.presenter;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper;
import com.qualerix.mobile.binder.RKBinderCenter;
import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.binder.app.activity.BinderSearchDeviceBleActivity;
import com.qualerix.mobile.binder.callback.IBTConnectCallBack;
import com.qualerix.mobile.binder.callback.IBTScanCallBack;
import com.qualerix.mobile.binder.callback.IBTStateChangeListener;
import com.qualerix.mobile.binder.exception.BleException;
import com.qualerix.mobile.binder.model.BTDeviceBean;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.model.bindconfig.BinderDetailInfoBean;
import com.qualerix.mobile.lib.annotation.NeedPermission;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.permission.PermissionAspect;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BinderSearchDeviceBlePresenter extends QualerixActivityPresenter<BinderSearchDeviceBleActivity> {
    /**
     * Main-looper handler that runs stopScanTask; it is set to null in onDestroy, and the null
     * checks then skip any later posting.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Scan timeout in milliseconds: 5 * 1000 = 5000, used as the delay before stopScanTask runs.
     */
    private static final int SCAN_TIME = 5 * 1000;
    // Join point metadata and cached annotation for the permission aspect around fetchBTStatus
    private static Annotation fetchBTStatusAnnotation;
    private static JoinPoint.StaticPart fetchBTStatusJoinPoint;
    /**
     * Read by the activity through getBinderDetailInfoBean; null until the detail request
     * succeeds.
     */
    private BinderDetailInfoBean binderDetailInfoBean;
    /**
     * Taken from the isReconnect extra, default false; it picks the detail request kind and is
     * forwarded to the wifi settings route.
     */
    private boolean isReconnect;

    static {
        preClinit();
    }

    /**
     * Builds, once from the static initializer, the static join point describing fetchBTStatus, so
     * it exists before any instance calls fetchBTStatus.
     */
    private static void preClinit() {
        Factory factory = new Factory("BinderSearchDeviceBlePresenter.java", BinderSearchDeviceBlePresenter.class);
        fetchBTStatusJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "fetchBTStatus",
                        "com.qualerix.mobile.binder.app.presenter.BinderSearchDeviceBlePresenter", "", "", "", "void"), 99);
    }


    public BinderSearchDeviceBlePresenter(BinderSearchDeviceBleActivity bleActivity) {
        super(bleActivity);

    }

    /**
     * Bluetooth name filter from the nameMark extra; startScanBT turns it into the array of names
     * to scan for.
     */
    private String btNameMark;
    /**
     * Device type from the deviceType extra; used for the detail request, the connect failure
     * analytics and the wifi settings route.
     */
    private String deviceTypeName;

    @Override
    public void onLoadData() {
        super.onLoadData();
        btNameMark = getIntent().getStringExtra("nameMark");
        deviceTypeName = getIntent().getStringExtra("deviceType");
        isReconnect = getIntent().getBooleanExtra("isReconnect",false);

        // Without a device type nothing else is set up: no state listener is registered and no
        // detail is requested.
        if (TextUtils.isEmpty(deviceTypeName)) {
            Logger.d("deviceTypeName is empty");
            return;
        }

        // Registered here and removed in onDestroy; its callback rescans when Bluetooth opens and
        // stops the scan when it closes.
        RKBinderCenter.Companion.getInstance().registerBTStateChangeListener(mBTStateChangeListener);
        getBinderDetailData();
    }

    /**
     * The request kind is "ble_rebind" when the isReconnect extra is true, else "ble_bind". On
     * failure a message is shown; initView is not called and the bean stays null.
     */
    private void getBinderDetailData() {
        RKDeviceCenterExt.getBinderDetailInfo(RKDeviceCenter.Companion.getInstance(), deviceTypeName,
                isReconnect ? "ble_rebind" :"ble_bind", new RKCallback<BinderDetailInfoBean>() {
                    @Override
                    public void onSucceed(BinderDetailInfoBean infoBean) {
                        binderDetailInfoBean = infoBean;
                        // The bean is stored before the activity check, so getBinderDetailInfoBean
                        // returns it even if the view is already gone.
                        if (getActivity() == null ) {
                            return;
                        }
                        getActivity().initView(binderDetailInfoBean);
                    }

                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        if (getActivity() == null ) {
                            return;
                        }
                        getActivity().showToastShort(R.string.binder_detail_load_failed);
                    }
                });
    }

    public BinderDetailInfoBean getBinderDetailInfoBean() {
        return binderDetailInfoBean;
    }

    /**
     * Runs fetchBTStatusBody only through PermissionAspect.aroundMethod: the state array {this,
     * joinPoint} goes into a FetchBTStatusClosure whose run calls the body, and the NeedPermission
     * annotation is read reflectively on first use and cached in a static field.
     */
    @NeedPermission(value = {"android.permission.BLUETOOTH",
            "android.permission.BLUETOOTH_ADMIN",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"}, requestCode = 1)
    private void fetchBTStatus(){
        try {
            JoinPoint joinPoint = Factory.makeJP(fetchBTStatusJoinPoint, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new FetchBTStatusClosure(state)
                    .linkClosureAndJoinPoint(69648);
            Annotation annotation = fetchBTStatusAnnotation;
            if (annotation == null) {
                annotation = BinderSearchDeviceBlePresenter.class.getDeclaredMethod("fetchBTStatus")
                        .getAnnotation(NeedPermission.class);
                fetchBTStatusAnnotation = annotation;
            }
            aspect.aroundMethod(proceedingJoinPoint, (NeedPermission) annotation);
        } catch (Throwable throwable) {
            // Any throwable, including checked ones from reflection or the aspect, propagates
            // unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * Body that the closure runs when the aspect proceeds: scans if the adapter is enabled,
     * otherwise asks the activity to show the Bluetooth-off dialog.
     */
    static final void fetchBTStatusBody(BinderSearchDeviceBlePresenter presenter, JoinPoint joinPoint) {
        if (presenter.getBTStatus()) {
            presenter.startScanBT();
        } else {
            // 蓝牙未打开，进行提示弹窗
            presenter.getActivity().showBTOffTipDialog();
        }
    }

    /**
     * Delays fetchBTStatus by 500 ms on the UI thread; called from onStart and when the state
     * listener reports Bluetooth turned on.
     */
    private void doRealScan() {
        ThreadPoolHelper.INSTANCE.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fetchBTStatus();
            }
        }, 500);
    }

    /**
     * True between onStop and the next onStart; callbacks use it to drop results while the screen
     * is hidden.
     */
    private boolean isViewPause;

    @Override
    public void onStart() {
        super.onStart();
        isViewPause = false;
        doRealScan();
    }

    @Override
    public void onStop() {
        super.onStop();
        isViewPause = true;
    }


    @Override
    public void onDestroy() {
        // stopScan(true) also clears the scanner's list, and the pending stopScanTask is removed
        // before the handler is nulled, so it cannot fire after teardown.
        super.onDestroy();
        // 停止扫描
        stopScan(true);
        RKBinderCenter.Companion.getInstance().unregisterBTStateChangeListener(mBTStateChangeListener);

        if (mHandler != null) {
            mHandler.removeCallbacks(stopScanTask);
            mHandler = null;
        }
    }

    /**
     * 获取手机蓝牙状态
     */
    public boolean getBTStatus() {
        // A device without a Bluetooth adapter yields null here and is reported as off.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean isOpen = false;
        if (adapter != null) {
            isOpen = adapter.isEnabled();
        }
        return isOpen;
    }

    /**
     * 开始扫描
     */
    public void startScanBT() {
        String[] nameMarkArray;

        // For the "Qualerix-Mini" mark the scan also matches "Qualerix-Pebble-L", giving
        // {"Qualerix-Mini", "Qualerix-Pebble-L"}; any other mark, null included, gives a
        // one-element array.
        if ("Qualerix-Mini".equals(btNameMark)) {
            nameMarkArray = new String[]{btNameMark, "Qualerix-Pebble-L"};
        } else {
            nameMarkArray = new String[]{btNameMark};
        }

        Logger.d("startScanBT is called, nameMarkArray = " + nameMarkArray);

        // Do Scan
        RKBinderCenter.Companion.btScanner().startBTScan(nameMarkArray, new IBTScanCallBack() {
            @Override
            public void onNewDevicesFound(BTDeviceBean device) {
                Logger.i("onNewDevicesFound device Name =" + device.getName());
                if (isViewPause) {
                    Logger.d("new device found, but activity has paused");
                    return;
                }
                if (getActivity() == null) {
                    return;
                }
                getActivity().addBtData(device);
            }
        });

        // The scan keeps running with no timeout unless an activity is bound and its prompt button
        // was clicked; only then is the 5000 ms stop scheduled.
        if (!isActivityBind() || !getActivity().isPromptBtnClick()) {
            return;
        }

        if (mHandler != null) {
            //需要先移除上一次开启的停止任务
            mHandler.removeCallbacks(stopScanTask);
            mHandler.postDelayed(stopScanTask, SCAN_TIME);
        }
    }

    /**
     * 停止扫描
     */
    public void stopScan(boolean checkEmpty) {
        // true calls stopBTScanAndClearList, as on destroy, Bluetooth off and timeout; connectBT
        // passes false so the found devices stay listed.
        if (checkEmpty) {
            RKBinderCenter.Companion.btScanner().stopBTScanAndClearList();
        } else {
            RKBinderCenter.Companion.btScanner().stopBTScan();
        }
    }

    /**
     * 连接蓝牙
     */
    public void connectBT(String name) {
        Logger.d("connectBT is called");
        if (TextUtils.isEmpty(name)) {
            Logger.e("connectBT name is empty  do nothing");
            return;
        }

        stopScan(false);

        RKBinderCenter.Companion.btMirror().connect(name, new IBTConnectCallBack() {
            @Override
            public void onConnectSucceed(BTDeviceBean btDeviceBean) {
                Logger.i("connectBT Success btDeviceBean=" + btDeviceBean.toString());
                if (getActivity() == null) {
                    return;
                }
                // A success that arrives while paused is dropped, so the popup stays and no
                // navigation happens.
                if (isViewPause) {
                    return;
                }

                getActivity().hideDevicePopWindow("音箱蓝牙连接成功", true);
                toNetStep();
            }

            @Override
            public void onConnectFailed(BTDeviceBean btDeviceBean, BleException bleException) {
                Logger.e("connectBT Failed btDeviceBean=" + btDeviceBean.toString() + " ;" + bleException.toString());
                if (getActivity() == null) {
                    return;
                }
                if (isViewPause) {
                    return;
                }
                // The error code "request time out" selects both the timeout analytics event and
                // the timeout text; any other code counts as a plain failure.
                String errorCode = bleException.getErrorCode();
                if("request time out".equals(errorCode)) {
                    RKUTCenter.deviceBleConnectTimeout(getActivity().getUriSite(),deviceTypeName);
                }else {
                    RKUTCenter.deviceBleConnectFailed(getActivity().getUriSite(),deviceTypeName);
                }
                // The chosen text is only logged; the popup itself gets a fixed failure label.
                String s = "request time out".equals(errorCode) ?
                        getString(R.string.binder_pebble_bluetooth_connect_timeout) : getString(R.string.binder_pebble_bluetooth_connect_fail);
                getActivity().hideDevicePopWindow("连接失败", false);
                Logger.d("连接失败：" + s);
            }
        });
    }


    /**
     * Forwards deviceType and isReconnect to the wifi settings route; called only after a
     * connection succeeds while the view is visible.
     */
    private void toNetStep() {
        Logger.i("BinderSearchDeviceBlePresenter to next step.");
        getActivity().Router("qualerix://binder/wifiSettings")
                .putExtra("deviceType", deviceTypeName)
                .putExtra("isReconnect", isReconnect)
                .start();
    }

    /**
     * Ignores changes while no activity is bound; otherwise rescans after a 500 ms delay when
     * Bluetooth opens, and stops and clears the scan when it closes.
     */
    private IBTStateChangeListener mBTStateChangeListener = new IBTStateChangeListener() {
        @Override
        public void onBluetoothStateChanged(boolean isOpen) {
            Logger.i("IBTStateChangeListener is open =" + isOpen);
            if (!isActivityBind()) {
                return;
            }

            if (isOpen) {
                doRealScan();
            } else {
                stopScan(true);
            }
        }
    };


    /**
     * Posted by startScanBT 5000 ms after a prompted scan: stops and clears the scan, then resets
     * the prompt button if paused or tells the activity no device was found.
     */
    private Runnable stopScanTask = new Runnable() {
        @Override
        public void run() {
            Logger.d("stopScanTask is called");
            stopScan(true);
            if (getActivity() == null) {
                return;
            }

            if (isViewPause) {
                getActivity().resetPromptBtn();
                return;
            }

            getActivity().hasNotSearchedDevice();
        }
    };

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as-is; the
        // RuntimeException return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }

}
