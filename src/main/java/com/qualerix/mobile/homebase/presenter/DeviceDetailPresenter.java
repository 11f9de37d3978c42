/*
 * Drives the device detail screen. It takes the device passed in the intent, refreshes it from the
 * server, and handles the switch, ping and delete actions. The device field is the screen's
 * current copy: loadDevice replaces it with fresh data, and the switch and ping callbacks update
 * it in place. Screen updates in the callbacks are guarded by isActivityBind; the switch success
 * path touches only the field.
 */
package com.qualerix.mobile.homebase.presenter;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.homebase.activity.DeviceDetailActivity;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.homebase.SmartDeviceBean;
import com.qualerix.mobile.lib.xbase.homebase.HomebaseManager;
import com.qualerix.mobile.network.http.callback.HttpCallback;

/**
 * 设备详情页（设备在 key_device）：取设备，停用开关，让设备响应（ping），删除设备
 */
public class DeviceDetailPresenter extends BasePresenter<DeviceDetailActivity> {

    /**
     * Null until onCreate. It stays null if the intent carried no device, and loadDevice then
     * shows the error state.
     */
    private SmartDeviceBean device;

    public DeviceDetailPresenter(DeviceDetailActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Read only once here, so later loads refresh this copy instead of reading the intent
        // again.
        device = getIntent().getParcelableExtra("key_device");
        loadDevice();
    }

    public SmartDeviceBean getDevice() {
        return device;
    }

    public void loadDevice() {
        if (device == null) {
            LogUtil.error("no device to show");
            getActivity().showErrorStatus();
            return;
        }
        getActivity().showLoading();
        HomebaseManager.getInstance().getDevice(device.getId(), new HttpCallback<SmartDeviceBean>() {
            @Override
            public void onSucceed(SmartDeviceBean data) {
                if (!isActivityBind()) {
                    return;
                }
                getActivity().hideLoading();
                // A null reply keeps the previous copy, and the screen is redrawn with the device
                // either way.
                if (data != null) {
                    device = data;
                }
                getActivity().showDevice(device);
            }

            @Override
            public void onFailed(String code, String message) {
                LogUtil.error("load device failed: " + code + " " + message);
                if (isActivityBind()) {
                    getActivity().hideLoading();
                    getActivity().showErrorStatus();
                }
            }
        });
    }

    /** 开关改为 disabled 状态；失败时开关回到设备的状态 */
    public void onSwitchChanged(final boolean disabled) {
        HomebaseManager.getInstance().setDeviceDisabled(device, disabled, new HttpCallback<SmartDeviceBean>() {
            @Override
            public void onSucceed(SmartDeviceBean data) {
                // Only the field is updated; the screen is not redrawn here.
                device.setDisabled(disabled);
            }

            @Override
            public void onFailed(String code, String message) {
                LogUtil.error("switch device failed: " + code + " " + message);
                if (isActivityBind()) {
                    getActivity().showToast(message);
                    getActivity().refreshSwitch();
                }
            }
        });
    }

    public void pingDevice(SmartDeviceBean target) {
        // The ping indicator turns on before the request and turns off in both callbacks.
        getActivity().updatePingState(true);
        HomebaseManager.getInstance().pingDevice(target, new HttpCallback<SmartDeviceBean>() {
            @Override
            public void onSucceed(SmartDeviceBean data) {
                if (!isActivityBind()) {
                    return;
                }
                getActivity().updatePingState(false);
                if (data != null) {
                    // Only the action docs are copied from the reply, and they go onto the held
                    // device, not onto target.
                    device.setActionDoc(data.getActionDoc());
                    getActivity().updateDocs(device);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                LogUtil.error("ping device failed: " + code + " " + message);
                if (isActivityBind()) {
                    getActivity().updatePingState(false);
                    getActivity().showToast(message);
                }
            }
        });
    }

    public void deleteDevice(SmartDeviceBean target) {
        // The status is shown for the length of the request. On success it is hidden and the
        // screen closes.
        getActivity().showStatus(false);
        HomebaseManager.getInstance().deleteDevice(target, new HttpCallback<String>() {
            @Override
            public void onSucceed(String data) {
                if (isActivityBind()) {
                    getActivity().hideStatus();
                    getActivity().finish();
                }
            }

            @Override
            public void onFailed(String code, String message) {
                LogUtil.error("delete device failed: " + code + " " + message);
                if (isActivityBind()) {
                    getActivity().hideStatus();
                    getActivity().showToast(message);
                }
            }
        });
    }
}
