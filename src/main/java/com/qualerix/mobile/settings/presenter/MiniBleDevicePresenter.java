/*
 * Disconnects a mini speaker from its Bluetooth peer. onCreate looks up the device from the
 * intent's deviceId. It registers for EventBus only when the device is found, and otherwise
 * finishes the page. onActionClick sends the disconnect command, and its callback only logs. The
 * page result is set in onBluetoothEvent when this speaker reports ON_DISCONNECTED or ON_CLOSED.
 */
package com.qualerix.mobile.settings.presenter;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.core.channel.model.event.EventBluetooth;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.xbase.device.DeviceManager;
import com.qualerix.mobile.settings.activity.MiniBleDeviceActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 迷你音箱连着的蓝牙设备：断开它。音箱断开后以 ON_DISCONNECTED 事件答复，页面带结果返回。
 */
public class MiniBleDevicePresenter extends BasePresenter<MiniBleDeviceActivity> {

    private RKDevice device;

    public MiniBleDevicePresenter(MiniBleDeviceActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        device = DeviceManager.getInstance().getDeviceById(getIntent().getStringExtra("deviceId"));
        if (device == null) {
            LogUtil.error("RKDevice can't be null.");
            getActivity().finish();
            return;
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** 断开连接 */
    public void onActionClick() {
        // Requires the device found in onCreate; success only means the command was sent, not that
        // the peer disconnected.
        RKDeviceCenterExt.disconnectDevice(RKDeviceCenter.Companion.getInstance(), device.getRokiId(), device.getDeviceTypeId(), new VoidCallback() {
            @Override
            public void onSucceed() {
                LogUtil.debug("disconnect sent");
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                LogUtil.error("disconnect failed: " + errorCode + ", " + errorMsg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothEvent(EventBluetooth event) {
        // Events from other speakers are ignored, and closed Bluetooth also counts as
        // disconnected.
        if (isActivityBind() && device.getRokiId().equals(event.getFrom())
                && ("ON_DISCONNECTED".equals(event.getEvent()) || "ON_CLOSED".equals(event.getEvent()))) {
            getActivity().setResultOK();
        }
    }
}
