/*
 * Fetches the added drivers from HomebaseManager when the screen is created and shows them in the
 * activity, turning on an empty view when the list is null or has no entries. A failed request
 * logs the code and message and switches the activity to its error status.
 */
package com.qualerix.mobile.homebase.presenter;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.homebase.activity.DriverSettingActivity;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.homebase.DriverBean;
import com.qualerix.mobile.lib.xbase.homebase.HomebaseManager;
import com.qualerix.mobile.network.http.callback.HttpCallback;

import java.util.List;

/**
 * 设备管理页：已添加的驱动，没有时显示空页
 */
public class DriverSettingPresenter extends BasePresenter<DriverSettingActivity> {

    public DriverSettingPresenter(DriverSettingActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadDrivers();
    }

    public void loadDrivers() {
        HomebaseManager.getInstance().getDrivers(new HttpCallback<List<DriverBean>>() {
            @Override
            public void onSucceed(List<DriverBean> drivers) {
                if (!isActivityBind()) {
                    return;
                }
                getActivity().hideLoading();
                // The empty flag is set first and the list is then passed even when it is null or
                // empty, so the activity gets both signals on every success.
                getActivity().showEmptyView(drivers == null || drivers.isEmpty());
                getActivity().showDriverList(drivers);
            }

            @Override
            public void onFailed(String code, String message) {
                LogUtil.error("load drivers failed: " + code + " " + message);
                if (isActivityBind()) {
                    getActivity().hideLoading();
                    getActivity().showErrorStatus();
                }
            }
        });
    }
}
