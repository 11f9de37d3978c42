/*
 * Loads and saves the night mode settings of one device. The device id and type id come from
 * intent extras in onLoadData and are kept in fields that both the fetch and
 * updateDeviceNightModeInfo use, so updates depend on onLoadData having run first. Fetched data
 * goes to initContent with true and saved data with false. A failed save shows a toast and can
 * undo the switch.
 */
package com.qualerix.mobile.settings.app.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.model.NightModeBean;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.activity.DeviceNightModeActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

public class DeviceNightModePresenter extends QualerixActivityPresenter<DeviceNightModeActivity> {

    private String deviceId;
    private String deviceTypeId;

    public DeviceNightModePresenter(DeviceNightModeActivity qualerixActivity) {
        super(qualerixActivity);
    }

    @Override
    public void onLoadData() {
        deviceId = getIntent().getStringExtra("deviceId");
        deviceTypeId = getIntent().getStringExtra("deviceTypeId");
        // If either extra is missing or empty, the screen closes before any request is made.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceTypeId)) {
            Logger.d("deviceId or deviceTypeId is empty");
            getActivity().finish();
            return;
        }
        getDeviceNightModeInfo();
    }

    private void getDeviceNightModeInfo() {
        RKDeviceCenterExt.getNightMode(RKDeviceCenter.Companion.getInstance(), deviceId, deviceTypeId,
                new RKCallback<NightModeBean>() {
                    @Override
                    public void onSucceed(NightModeBean nightModeBean) {
                        Log.d("getDeviceNightModeInfo", "getDeviceNightModeInfo" + nightModeBean);
                        // A failed fetch is only logged and never calls initContent.
                        getActivity().initContent(nightModeBean, true);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.d("errorCode = " + errorCode + ", errorMsg = " + errorMsg);
                    }
                });
    }

    /**
     * Sends the whole bean and touches the activity only while it is bound. On success the same
     * bean is shown through initContent with false, without reading it back from the device.
     */
    public void updateDeviceNightModeInfo(final NightModeBean nightModeBean, final boolean isSwitchClicked) {
        RKDeviceCenterExt.updateNightMode(RKDeviceCenter.Companion.getInstance(), deviceId, deviceTypeId, nightModeBean,
                new VoidCallback() {
                    @Override
                    public void onSucceed() {
                        if (!isActivityBind()) {
                            Logger.e("isActivity not Bind return");
                            return;
                        }
                        Logger.d("update night mode success, new nightMode = " + nightModeBean.toString());
                        getActivity().hideLoadingView();
                        getActivity().initContent(nightModeBean, false);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        if (!isActivityBind()) {
                            Logger.e("isActivity not Bind return");
                            return;
                        }
                        Logger.d("update night mode failed");
                        getActivity().hideLoadingView();
                        getActivity().showToastShort(getString(R.string.setting_night_mode_failed));
                        // Only saves triggered by the switch put the switch back; other failed
                        // edits keep their values on screen after the toast.
                        if (isSwitchClicked) {
                            getActivity().resetNightModeSwitch();
                        }
                    }
                });
    }
}
