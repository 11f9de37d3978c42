/*
 * Looks up the device named by the intent extras and reads its evaMeetingEnabled value from the
 * custom_config service info. It then hands the device nickname and an on/off flag to the
 * activity. storeServiceInfo writes a new value for custom_config, and
 * jumpToModifyDeviceNameActivity opens the nickname editor for the same device. Both reuse the
 * device field that onLoadData sets, so onLoadData has to run first.
 */
package com.qualerix.mobile.settings.app.presenter;

import android.content.Intent;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.router.Router;
import com.qualerix.mobile.settings.app.activity.VideoCallSettingActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

public class VideoCallSettingPresenter extends QualerixActivityPresenter<VideoCallSettingActivity> {
    private  static final String TAG = VideoCallSettingPresenter.class.getSimpleName();
    /**
     * Set only in onLoadData and null until then, or when the lookup finds nothing;
     * jumpToModifyDeviceNameActivity returns without routing in that case.
     */
    private RKDevice device;

    public VideoCallSettingPresenter(VideoCallSettingActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        Intent intent = getIntent();
        String deviceId = intent.getStringExtra("device_id");
        String deviceTypeId = intent.getStringExtra("device_type_id");
        device = RKDeviceCenter.Companion.getInstance().getDevice(deviceId, deviceTypeId);
        // Returning here, before showLoadingDialog, leaves no loading dialog open, but the view
        // never receives bindData.
        if (device == null) {
            Logger.d(TAG, "getDevice == null");
            return;
        }
        getActivity().showLoadingDialog();
        // A one-element array lets the anonymous callback overwrite the value, because captured
        // locals must be effectively final; it starts as "open".
        final String[] isopen = {"open"};
        RKDeviceCenterExt.getServiceInfo(RKDeviceCenter.Companion.getInstance(), device, "custom_config","evaMeetingEnabled", new RKCallback<String>() {
            @Override
            public void onSucceed(String evaMeetingEnabled) {
                // The reply can arrive after the activity has unbound, so the UI is left alone
                // then.
                if (!isActivityBind()) {
                    return;
                }
                // The reply replaces the default; for example a stored "close" makes the equals
                // check below give false.
                isopen[0] = evaMeetingEnabled;
                Logger.d("getServiceInfo success, new storeServiceInfo = id chdddd=" + evaMeetingEnabled+"="+"succed"+isopen[0].equals("open"));
                // bindData gets true only for a stored "open". On failure it gets true, as for the
                // default "open".
                getActivity().bindData(device.getDeviceNickName(),isopen[0].equals("open"));
                getActivity().hideLoadingDialog();

            }
            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    return;
                }
                Logger.d("getServiceInfo failed");
                getActivity().bindData(device.getDeviceNickName(),true);
                getActivity().hideLoadingDialog();
            }
        });
    }

    /**
     * Both outcomes are only logged: the screen is not updated or reverted, so it keeps whatever
     * state the user chose even if the store fails.
     */
    public void storeServiceInfo(String isopen){
        RKDeviceCenterExt.storeServiceInfo(RKDeviceCenter.Companion.getInstance(), device, "custom_config", isopen, new VoidCallback() {
            @Override
            public void onSucceed() {
                Logger.d("storeServiceInfo success, new storeServiceInfo = ");
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.d(" storeServiceInfo failed");
            }
        });
    }
    /**
     * The nickname page is started for a result, which comes back to the activity under request
     * code 1001.
     */
    public void jumpToModifyDeviceNameActivity(){
        if (device == null) return;
        new Router.Builder(
                getActivity(),
                "qualerix://settings/device/nickName")
                .putExtra("deviceId", device.getId())
                .putExtra("deviceTypeId", device.getDeviceTypeId())
                .startForResult(1001);
    }
}
