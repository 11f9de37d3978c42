/*
 * Disconnects a Bluetooth speaker from its detail screen. onLoadData reads the device id and type
 * id from the intent and finishes the activity when either is empty. disconnectDevice sends the
 * disconnect request, shows a loading dialog and arms a 30-second main-thread timeout; the
 * isDisconnecting flag blocks repeat requests while one is pending, and the request callbacks only
 * log. The flag is cleared either by the timeout, which also hides the dialog, or by an
 * ON_DISCONNECTED EventBluetooth, which reports success to the activity. The EventBus registration
 * made in onCreate is undone in onDestroy.
 */
package com.qualerix.mobile.settings.app.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.core.channel.model.event.EventBluetooth;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.activity.BTSpeakerDetailActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BTSpeakerDetailPresenter extends QualerixActivityPresenter<BTSpeakerDetailActivity> {
    /**
     * Milliseconds: 30000 ms is a 30-second wait before the pending disconnect is abandoned.
     */
    private static final int TIME_OUT_DISCONNECT = 30000;

    private String mDeviceId;
    private String mDeviceTypeId;

    /**
     * True from the moment a disconnect is sent until the timeout fires or ON_DISCONNECTED
     * arrives.
     */
    private AtomicBoolean isDisconnecting = new AtomicBoolean(false);

    /**
     * Bound to the main looper, so the timeout runs on the same thread as the MAIN-mode bus
     * handler.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable disconnectFailTask = new Runnable() {
        @Override
        public void run() {
            if (!isActivityBind())
            {
                return;
            }
            getActivity().hideLoadingDialog();
            isDisconnecting.set(false);
        }
    };

    public BTSpeakerDetailPresenter(BTSpeakerDetailActivity activity) {
        super(activity);
    }


    @Override
    public void onLoadData() {
        mDeviceId = getActivity().getIntent().getStringExtra("deviceId");
        mDeviceTypeId = getActivity().getIntent().getStringExtra("deviceTypeId");
        // Either id being empty leaves nothing to disconnect, so the screen is closed.
        if (TextUtils.isEmpty(mDeviceId) || TextUtils.isEmpty(mDeviceTypeId))
        {
            Logger.e("QualerixId or DeviceTypeId can't be null.");
            getActivity().finish();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    public void disconnectDevice()
    {
        Logger.i("disconnect device is called");
        // A second call while one is pending is ignored, so it sends no duplicate request and arms
        // no second timeout.
        if (isDisconnecting.get())
        {
            Logger.w("device disconnecting do nothing");
            return;
        }

        isDisconnecting.set(true);
        getActivity().showLoadingDialog();
        // The timeout is armed before sending, so if no disconnect event ever comes, the dialog
        // and the flag are still reset after 30 seconds.
        mHandler.postDelayed(disconnectFailTask,TIME_OUT_DISCONNECT);
        // onSucceed only means the request was sent; the disconnect itself is confirmed in
        // onBluetoothEvent.
        RKDeviceCenterExt.disconnectDevice(RKDeviceCenter.Companion.getInstance(), mDeviceId, mDeviceTypeId, new VoidCallback() {
            @Override
            public void onSucceed() {
                if (!isActivityBind())
                {
                    Logger.e("activity not band");
                    return;
                }

                Logger.d("send disconnect device info success");

            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind())
                {
                    Logger.e("activity not band");
                    return;
                }
                Logger.e("send disconnect device fail", "errorCode:" + errorCode + ",errorMsg:" + errorMsg);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothEvent(EventBluetooth bluetooth) {
        Logger.d("receive bluetooth event:", bluetooth.toString());
        // Only ON_DISCONNECTED changes state; ON_CONNECTED is accepted without action and any
        // other event is logged.
        switch (bluetooth.getEvent()) {
            case "ON_DISCONNECTED":
                if (!isActivityBind())
                {
                    return;
                }
                // Clearing the flag allows another disconnect request before the result is handed
                // to the activity.
                isDisconnecting.set(false);
                getActivity().setResultOK();
                break;
            case "ON_CONNECTED":
                break;
            default:
                Logger.e("bluetooth event no such .");
                break;
        }
    }

}
