/*
 * Fetches the driver market from HomebaseManager when the screen is created and shows its drivers.
 * It also shows a partner view when the market includes a partner. A failed request logs the error
 * and switches the activity to its error status.
 */
package com.qualerix.mobile.homebase.presenter;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.homebase.activity.SelectDriverActivity;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.homebase.DriverBean;
import com.qualerix.mobile.lib.xbase.homebase.HomebaseDriverMarket;
import com.qualerix.mobile.lib.xbase.homebase.HomebaseManager;
import com.qualerix.mobile.network.http.callback.HttpCallback;

import java.util.ArrayList;

/**
 * 添加设备页：可添加的驱动，有推荐的合作伙伴时显示它
 */
public class SelectDriverPresenter extends BasePresenter<SelectDriverActivity> {

    public SelectDriverPresenter(SelectDriverActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadDrivers();
    }

    public void loadDrivers() {
        HomebaseManager.getInstance().getDriverMarket(new HttpCallback<HomebaseDriverMarket>() {
            @Override
            public void onSucceed(HomebaseDriverMarket market) {
                if (!isActivityBind()) {
                    return;
                }
                getActivity().hideLoading();
                // A null market or a null driver list becomes an empty list, so showDrivers never
                // receives null and the screen still renders an empty list.
                getActivity().showDrivers(market == null || market.getDrivers() == null
                        ? new ArrayList<DriverBean>() : market.getDrivers());
                // The partner view is only ever shown here, never hidden, so a market without a
                // partner leaves that view as it was.
                if (market != null && market.getPartner() != null) {
                    getActivity().showPartnerView(market.getPartner());
                }
            }

            @Override
            public void onFailed(String code, String message) {
                LogUtil.error("load driver market failed: " + code + " " + message);
                if (isActivityBind()) {
                    getActivity().hideLoading();
                    getActivity().showErrorStatus();
                }
            }
        });
    }
}
