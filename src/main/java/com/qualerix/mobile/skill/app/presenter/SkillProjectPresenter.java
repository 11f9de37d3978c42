/*
 * Shows one skill project. onLoadData reads the id from the activity URI, and getSkillProjectData
 * requests the project with the loading and error views around the call. processSkillData sets the
 * title and image and turns each skill into a SkillCommonItem. skillCommonItemList is a field, so
 * each successful response appends to the items already held and the whole list is passed to the
 * activity.
 */
package com.qualerix.mobile.skill.app.presenter;

import android.text.TextUtils;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.skill.app.activity.SkillProjectActivity;
import com.qualerix.mobile.skill.app.adapter.item.SkillCommonItem;
import com.qualerix.mobile.skill.discovery.RKDiscoveryCenter;
import com.qualerix.mobile.skill.discovery.model.SkillItemBean;
import com.qualerix.mobile.skill.discovery.model.SkillListResponse;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.ArrayList;
import java.util.List;

public class SkillProjectPresenter extends QualerixActivityPresenter<SkillProjectActivity> {

    private List<SkillCommonItem> skillCommonItemList = new ArrayList<>();

    private String categoryId;

    public SkillProjectPresenter(SkillProjectActivity activity) {
        super(activity);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();

        categoryId = getActivity().getUri().getQueryParameter("id");
        getSkillProjectData();
    }

    public void getSkillProjectData() {
        // With no id, no request is sent and the loading view is never shown.
        if (TextUtils.isEmpty(categoryId)) {
            Logger.d("categoryId is empty");
            return;
        }

        getActivity().showLoadingView();

        RKDiscoveryCenter.Companion.getInstance().getSkillProjectData(categoryId, new RKCallback<SkillListResponse>() {
            @Override
            public void onSucceed(SkillListResponse skillListResponse) {
                if (!isActivityBind()) {
                    return;
                }

                getActivity().hideLoadingView();
                // A null response only hides loading; the title, image and list stay as they were.
                if (skillListResponse == null) return;
                processSkillData(skillListResponse);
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

    /**
     * 处理接口返回的数据
     *
     * @param skillListResponse
     */
    private void processSkillData(SkillListResponse skillListResponse) {

        // Title and image are set on every successful response, not only the first one.
        getActivity().setTitleBar(skillListResponse.getName());
        getActivity().setImgData(skillListResponse.getImageUrl());

        // Empty or null skills only log; the list passed earlier to the activity stays in place.
        if (skillListResponse.getSkills() != null && !CollectionUtils.isEmpty(skillListResponse.getSkills())) {

            for (SkillItemBean skillItemBean : skillListResponse.getSkills()) {
                SkillCommonItem skillCommonItem = new SkillCommonItem(skillItemBean);
                skillCommonItemList.add(skillCommonItem);
            }

            // The full accumulated list is passed on, not just the items from this response.
            getActivity().setSkillListData(skillCommonItemList);
        } else {
            Logger.d("skill skills data is empty");
        }
    }
}
