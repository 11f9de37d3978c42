/*
 * Uses the base flow with server polling. One second after load, it asks for the device list every
 * 3000 ms on ThreadPoolHelper, matching the activity's Bluetooth name. A match completes the step
 * item and stops the polling. A timeout also stops it and, if the activity is still bound, routes
 * to the failure confirm screen with "-99".
 */
package com.qualerix.mobile.binder.app.presenter;

import com.qualerix.mobile.base.threadpool.ThreadPoolHelper;
import com.qualerix.mobile.binder.app.activity.BindStatusActivity;
import com.qualerix.mobile.lib.base.util.Logger;

import java.util.concurrent.TimeUnit;

public class BindStatusV1Presenter extends BindStatusBasePresenter {

    private static final int TIME_INTERVAL_GET_DEVICE_LIST = 3000;

    public BindStatusV1Presenter(BindStatusActivity activity) {
        super(activity);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        Logger.d("BindStatusV1Presenter onLoadData -------");
        startToGetDeviceList();
    }

    @Override
    protected void onDeviceIdMatched(boolean ret) {
        if (ret) {
            getActivity().completeBindStepItem();
            stopToGetDeviceList();
        }
    }

    @Override
    protected void onTimeout() {
        stopToGetDeviceList();
        if(isActivityBind()) {
            getActivity().routerToFailedConfirm("-99");
        }
    }

    private void startToGetDeviceList() {
        Logger.d("Start to get device List.");
        ThreadPoolHelper.INSTANCE.startScheduleTask(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread; the server reply arrives through getRemoteDeviceList's
                // callback.
                getRemoteDeviceList(getActivity().getBtName());
            }
        }, 1000, TIME_INTERVAL_GET_DEVICE_LIST);
        ThreadPoolHelper.INSTANCE.startScheduleTask(new Runnable() {
            @Override
            public void run() {

            }
        }, TIMEOUT_ADD_DEVICE, TimeUnit.SECONDS);

    }

    private void stopToGetDeviceList() {
        Logger.d("Stop to get device List and timeout timer.");
        ThreadPoolHelper.INSTANCE.shutDownScheduledTask();
    }

    @Override
    protected int getReconnectTimeout() {
        // A reconnect waits 6 seconds, so the timeout is 6000 ms and the bar rises about 16 per
        // tick (100 / 6 in integer math).
        return 6;
    }
}
