/*
 * Loads and shows the outcome of adding a driver. onCreate shows the loading state and calls
 * loadResult, which reads driverId from the page Uri and asks the server for a status string. A
 * status equal to ResultStatus.SUCCESS shows success. Any other status is passed on as the failure
 * status, and a null status becomes FAIL.
 */
package com.qualerix.mobile.homebase.presenter;

import android.net.Uri;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.homebase.activity.AddDriverResultActivity;
import com.qualerix.mobile.homebase.annotation.ResultStatus;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.xbase.homebase.HomebaseManager;
import com.qualerix.mobile.network.http.callback.HttpCallback;

/**
 * 添加驱动的结果页（驱动在 Uri 的 driverId）：成功，或失败的状态（pending、fail）
 */
public class AddDriverResultPresenter extends BasePresenter<AddDriverResultActivity> {

    public AddDriverResultPresenter(AddDriverResultActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getActivity().showLoading();
        loadResult();
    }

    public void loadResult() {
        Uri uri = getUri();
        // A missing Uri or a missing parameter is shown as a FAIL result, and no request is made.
        String driverId = uri == null ? null : uri.getQueryParameter("driverId");
        if (driverId == null) {
            LogUtil.error("no driverId in the uri");
            getActivity().hideLoading();
            getActivity().showResult(false, ResultStatus.FAIL);
            return;
        }
        HomebaseManager.getInstance().getDriverResult(driverId, new HttpCallback<String>() {
            @Override
            public void onSucceed(String status) {
                if (!isActivityBind()) {
                    return;
                }
                getActivity().hideLoading();
                // For example, a reply of pending shows the failure page with status pending.
                getActivity().showResult(ResultStatus.SUCCESS.equals(status),
                        status == null ? ResultStatus.FAIL : status);
            }

            @Override
            public void onFailed(String code, String message) {
                LogUtil.error("load driver result failed: " + code + " " + message);
                // A request that fails shows the error state rather than a result page, so it
                // looks different from a FAIL result.
                if (isActivityBind()) {
                    getActivity().hideLoading();
                    getActivity().showErrorStatus();
                }
            }
        });
    }
}
