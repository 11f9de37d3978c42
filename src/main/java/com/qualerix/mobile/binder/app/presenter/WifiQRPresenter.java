/*
 * Detects that a newly linked device has appeared by comparing server device lists against a count
 * taken at load time. onLoadData records the size of the cached device list and starts a scheduled
 * task that calls updateRemoteDeviceList. The first successful response longer than that count
 * stops the schedule and tells the activity the link succeeded. onDestroy also stops the schedule,
 * so polling ends either on detection or when the screen goes away.
 */
package com.qualerix.mobile.binder.app.presenter;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper;
import com.qualerix.mobile.binder.app.activity.WifiQRActivity;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.List;

public class WifiQRPresenter extends QualerixActivityPresenter<WifiQRActivity> {

    /**
     * Baseline count: a server list must be longer than this to mean a new device.
     */
    private int deviceListSize = 0;

    public WifiQRPresenter(WifiQRActivity activity) {
        super(activity);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // Taken once before polling starts, so a device already in the cache never counts as new.
        deviceListSize = RKDeviceCenterExt.getCachedDeviceList(RKDeviceCenter.Companion.getInstance())
                .size();
        startToGetDeviceList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopToGetDeviceList();
    }

    private void startToGetDeviceList() {
        Logger.d("Start to get device List.");
        // The stop calls take no argument, so they end whatever task the helper is scheduling
        // rather than naming this one.
        ThreadPoolHelper.INSTANCE.startScheduleTask(new Runnable() {
            @Override
            public void run() {
                updateRemoteDeviceList();
            }
        }, 0L, 3000L);
    }

    private void stopToGetDeviceList() {
        Logger.d("Stop to get device List.");
        ThreadPoolHelper.INSTANCE.shutDownScheduledTask();
    }

    public void updateRemoteDeviceList() {
        Logger.d("Start to get deviceList by Remote.");
        RKDeviceCenterExt.getDeviceListFromServer(RKDeviceCenter.Companion.getInstance(), new RKCallback<List<RKDevice>>() {
            @Override
            public void onSucceed(List<RKDevice> deviceList) {
                Logger.i("onGetRemoteDeviceListSuccess is success ");
                if (!isActivityBind()) {
                    Logger.w("The activity is fishing.");
                    return;
                }
                if (CollectionUtils.isEmpty(deviceList)) {
                    Logger.w("The list is emptys.");
                    return;
                }
                // With a baseline of 2, a response of 3 devices reports success. A response of 2
                // or 1 only logs, and the next scheduled call tries again.
                if (deviceList.size() > deviceListSize) {
                    Logger.d("This list is have new device.");
                    // Stopped before notifying the activity, so the schedule does not keep
                    // requesting after success.
                    stopToGetDeviceList();
                    getActivity().deviceLinkSuccess();
                } else {
                    Logger.d("This list is not have new device.");
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // Failures only log and nothing stops the schedule here, so the next tick retries.
                Logger.e("onGetDeviceListFailed is failed errorCode=" + errorCode + "errorMsg=" + errorMsg);
            }
        });
    }
}
