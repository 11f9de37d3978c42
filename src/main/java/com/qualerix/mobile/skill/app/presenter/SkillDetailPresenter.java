/*
 * Fetches and shows one skill's details. onLoadData reads skillId from the activity URI, and
 * getSkillDetailInfo requests it with the loading view shown until the callback hides it and
 * either passes the result to the activity or shows the error view.
 */
package com.qualerix.mobile.skill.app.presenter;

import android.text.TextUtils;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.skill.app.activity.SkillDetailActivity;
import com.qualerix.mobile.skill.discovery.RKDiscoveryCenter;
import com.qualerix.mobile.skill.discovery.model.SkillItemBean;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

public class SkillDetailPresenter extends QualerixActivityPresenter<SkillDetailActivity> {

    private String skillId;

    public SkillDetailPresenter(SkillDetailActivity activity) {
        super(activity);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();

        skillId = getActivity().getUri().getQueryParameter("skillId");
        getSkillDetailInfo();
    }

    public void getSkillDetailInfo() {
        // Without a skillId no request is made and no loading view is shown.
        if (TextUtils.isEmpty(skillId)) {
            Logger.d("skillId is empty");
            return;
        }

        getActivity().showLoadingView();

        RKDiscoveryCenter.Companion.getInstance().getSkillDetailInfo(skillId, new RKCallback<SkillItemBean>() {
            @Override
            public void onSucceed(SkillItemBean skillItemBean) {
                // The callback can arrive after the activity is gone, so both branches return
                // early when it is unbound.
                if (!isActivityBind()) {
                    return;
                }

                getActivity().hideLoadingView();

                // The result is passed on as received, with no null check here.
                getActivity().setSkillDetailData(skillItemBean);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    return;
                }

                getActivity().hideLoadingView();
                getActivity().showErrorView();
            }
        });
    }
}
