/*
 * Sends user feedback to the app server and shows the outcome on FeedbackActivity. feedBack puts
 * the type and text into a FeedbackModel, together with JSON strings of account, device, app and
 * phone information, and submits it through RKAppServerManager. On success it hides the loading
 * view, shows a toast and closes the screen; on failure it shows the error view. Both callbacks do
 * nothing once the activity is unbound.
 */
package com.qualerix.mobile.settings.app.presenter;

import com.qualerix.mobile.base.app.AppCenter;
import com.qualerix.mobile.base.phone.PhoneCenter;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.MapUtils;
import com.qualerix.mobile.lib.xbase.appserver.RKAppServerManager;
import com.qualerix.mobile.lib.xbase.appserver.bean.FeedbackModel;
import com.qualerix.mobile.lib.xbase.appserver.callback.IFeedbackCallback;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.activity.FeedbackActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.HashMap;
import java.util.Map;

public class FeedbackPresenter extends QualerixActivityPresenter<FeedbackActivity> {

    public FeedbackPresenter(FeedbackActivity activity) {
        super(activity);
    }

    /**
     * feedbackType must not be null, because a switch on a null String throws a
     * NullPointerException.
     */
    public void feedBack(String feedbackType, String feedbackDesc) {
        // 当前账户、设备信息，app信息
        Map<Object, Object> deviceInfoMap = new HashMap<>();
        // Only "QualerixDevice" feedback carries device info. For any other type the map stays empty
        // and deviceInfo is sent as "".
        switch (feedbackType) {
            case "QualerixDevice":
                // Assumes a current device is selected when the type is "QualerixDevice".
                deviceInfoMap.put("deviceId", RKDeviceCenter.Companion.getInstance().getCurrentDevice().getId());
                deviceInfoMap.put("deviceTypeId", RKDeviceCenter.Companion.getInstance().getCurrentDevice().getDeviceTypeId());
                deviceInfoMap.put("version", RKDeviceCenter.Companion.getInstance().getCurrentDevice().getOta());
                break;
            default:
                break;
        }

        // Account info is always included, as JSON of userId and userName from the account center.
        Map<Object, Object> accountInfoMap = new HashMap<>();
        accountInfoMap.put("userId", RKAccountCenter.Companion.getInstance().getUserId());
        accountInfoMap.put("userName", RKAccountCenter.Companion.getInstance().getUserName());

        // Each info field is turned into a string with JSONHelper; device info is the only one
        // that can be empty.
        FeedbackModel feedbackModel = FeedbackModel.builder()
                .type(feedbackType)
                .content(feedbackDesc)
                .accountInfo(JSONHelper.toJson(accountInfoMap))
                .deviceInfo(MapUtils.isNotEmpty(deviceInfoMap) ? JSONHelper.toJson(deviceInfoMap) : "")
                .appInfo(JSONHelper.toJson(AppCenter.Companion.getInfo()))
                .phoneInfo(JSONHelper.toJson(PhoneCenter.Companion.getInfo()))
                .build();

        RKAppServerManager.feedback().saveFeedback(feedbackModel, new IFeedbackCallback() {
            @Override
            public void onSucceed() {
                if (!isActivityBind()) {
                    Logger.e("activity not band");
                    return;
                }
                getActivity().hideLoadingView();
                getActivity().showToastShort(R.string.settings_connect_us_feedback_succeed);
                // The screen closes only on success; on failure the activity stays open with the
                // error view shown.
                getActivity().finish();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    Logger.e("activity not band");
                    return;
                }
                getActivity().showErrorView();
            }
        });
    }

}
