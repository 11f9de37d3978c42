/*
 * Loads one skill category page by page. onLoadData reads the category id from the URI and shows
 * the loading view, and getSkillCategoryData requests page pageNum of pageSize items.
 * processSkillData turns the skills into SkillCommonItem rows. The activity's isFirstLoad decides
 * whether the loading view or the load-more footer is hidden and whether a failure shows an error
 * page or a toast. pageNum is the only paging state and advances only after a page that has skills
 * and is not the last one.
 */
package com.qualerix.mobile.skill.app.presenter;

import android.text.TextUtils;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.skill.app.activity.SkillCategoryActivity;
import com.qualerix.mobile.skill.app.adapter.item.SkillCommonItem;
import com.qualerix.mobile.skill.discovery.RKDiscoveryCenter;
import com.qualerix.mobile.skill.discovery.model.SkillItemBean;
import com.qualerix.mobile.skill.discovery.model.SkillListResponse;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.ArrayList;
import java.util.List;

public class SkillCategoryPresenter extends QualerixActivityPresenter<SkillCategoryActivity> {

    private String categoryId;

    /**
     * 当前页码
     */
    private int pageNum = 1;

    /**
     * 默认每页显示15条
     */
    private int pageSize = 15;

    public SkillCategoryPresenter(SkillCategoryActivity activity) {
        super(activity);

    }

    @Override
    public void onLoadData() {
        super.onLoadData();

        categoryId = getActivity().getUri().getQueryParameter("id");
        getActivity().showLoadingView();
        getSkillCategoryData();
    }

    /**
     * Also serves as the load-more entry point; each call requests the page pageNum currently
     * points to.
     */
    public void getSkillCategoryData() {
        if (TextUtils.isEmpty(categoryId)) {
            Logger.d("categoryId is empty");
            return;
        }

        RKDiscoveryCenter.Companion.getInstance().getSkillCategoryData(categoryId, pageNum, pageSize, new RKCallback<SkillListResponse>() {
            @Override
            public void onSucceed(SkillListResponse skillListResponse) {
                if (!isActivityBind()) {
                    return;
                }
                // The first request was covered by the full loading view, while later ones were
                // covered by the load-more footer, so only the matching indicator is hidden.
                if (getActivity().isFirstLoad()) {
                    getActivity().hideLoadingView();
                } else {
                    getActivity().hideLoadMore();
                }
                if (skillListResponse == null) return;
                processSkillData(skillListResponse);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    return;
                }

                // A failed later page keeps the items already shown and only toasts; pageNum is
                // unchanged, so a retry asks for the same page.
                if (!getActivity().isFirstLoad()) {
                    getActivity().hideLoadMore();
                    getActivity().showFailedToast();
                } else {
                    getActivity().hideLoadingView();
                    getActivity().showErrorView();
                }

            }
        });
    }

    /**
     * 处理接口返回的数据
     *
     * @param skillListResponse
     */
    private void processSkillData(SkillListResponse skillListResponse) {
        // Title and header image come from the first response only.
        if (getActivity().isFirstLoad()) {
            getActivity().setTitleBar(skillListResponse.getName());
            getActivity().setImgData(skillListResponse.getImageUrl());
        }

        if (skillListResponse.getSkills() != null && !CollectionUtils.isEmpty(skillListResponse.getSkills())) {

            // A new list per page, so setSkillListData receives only this page's items.
            List<SkillCommonItem> skillCommonItemList = new ArrayList<>();
            for (SkillItemBean skillItemBean : skillListResponse.getSkills()) {
                SkillCommonItem skillCommonItem = new SkillCommonItem(skillItemBean);
                skillCommonItemList.add(skillCommonItem);
            }

            getActivity().setSkillListData(skillCommonItemList);

            // Example: page 1 not final moves pageNum to 2; a final page calls endLoadMore and
            // leaves pageNum as it is.
            if (skillListResponse.getPagesEnd()) {
                getActivity().endLoadMore();
            } else {
                pageNum++;
            }
        } else {
            Logger.d("skill skills data is empty");
            // An empty first page shows the empty view; an empty later page changes nothing, not
            // even the load-more state.
            if (getActivity().isFirstLoad()) {
                getActivity().showEmptyView();
            }
        }
    }
}
