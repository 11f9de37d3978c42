/*
 * Builds the skill discovery home feed as one shared list of components. getSkillHomeData turns
 * the home response into banner, category row and card components. getAllSkillData appends pages
 * of "all skills" components to the same list. After each success the whole skillHomeItemList is
 * handed to the fragment through setItemList. pageNum tracks the next all-skills page and advances
 * only when a page returns items.
 */
package com.qualerix.mobile.skill.app.presenter;

import android.text.TextUtils;

import com.qualerix.mobile.appbase.widget.component.BannerComponent;
import com.qualerix.mobile.appbase.widget.component.BarComponent;
import com.qualerix.mobile.appbase.widget.component.BaseComponent;
import com.qualerix.mobile.appbase.widget.component.RowComponent;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.model.BaseModel;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.skill.app.adapter.component.SkillAllComponent;
import com.qualerix.mobile.skill.app.adapter.component.SkillListComponent;
import com.qualerix.mobile.skill.app.adapter.component.SkillRecommendComponent;
import com.qualerix.mobile.skill.app.adapter.component.SkillSloganComponent;
import com.qualerix.mobile.skill.app.fragment.SkillIndexFragment;
import com.qualerix.mobile.skill.discovery.RKDiscoveryCenter;
import com.qualerix.mobile.skill.discovery.model.BannerBean;
import com.qualerix.mobile.skill.discovery.model.SkillCardData;
import com.qualerix.mobile.skill.discovery.model.SkillCategoryData;
import com.qualerix.mobile.skill.discovery.model.SkillHomeResponse;
import com.qualerix.mobile.skill.discovery.model.SkillItemBean;
import com.qualerix.mobile.viewcomponent.mvp.QualerixFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

public class SkillIndexFragmentPresenter extends QualerixFragmentPresenter<SkillIndexFragment> {

    /**
     *  当前页码
     */
    private int pageNum = 1;

    /**
     * 默认每页显示15条
     */
    private int pageSize = 15;

    /**
     * 发现技能首页，组件数据集合
     */
    private List<BaseItem> skillHomeItemList = new ArrayList<>();

    public SkillIndexFragmentPresenter(SkillIndexFragment fragment) {
        super(fragment);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();

        // The loading view is shown here once; the success callback hides it before checking the
        // response.
        getFragment().showLoadingView();
        getSkillHomeData();
    }

    public void getSkillHomeData() {
        RKDiscoveryCenter.Companion.getInstance().getSkillHomeData(new RKCallback<SkillHomeResponse>() {
            @Override
            public void onSucceed(SkillHomeResponse skillHomeResponse) {
                if (!isFragmentBind()) {
                    return;
                }
                getFragment().hideLoadingView();

                // A null response hides loading but leaves the item list and the fragment
                // untouched.
                if (skillHomeResponse == null) {
                    Logger.d("skillHomeResponse is null");
                    return;
                }

                // handleHomeData appends to skillHomeItemList without clearing it, in the order
                // banners, category row, cards.
                handleHomeData(skillHomeResponse);
                getFragment().setItemList(skillHomeItemList);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isFragmentBind()) {
                    return;
                }

                Logger.d("onGetSkillHomeDataFailed errorCode = " + errorCode + ", errorMsg = " + errorMsg);

                // Failure only shows the error view; the item list is not changed.
                getFragment().showErrorView();
            }
        });
    }

    /**
     * Requests page pageNum of pageSize items and, on success, appends one SkillAllComponent per
     * page to the shared list.
     */
    public void getAllSkillData() {
        RKDiscoveryCenter.Companion.getInstance().getAllSkillData(pageNum, pageSize, "", new RKCallback<List<SkillItemBean>>() {
            @Override
            public void onSucceed(List<SkillItemBean> skillItemBeans) {
                if (!isFragmentBind()) {
                    return;
                }
                getFragment().hideLoadMore();

                // An empty first page just returns; an empty later page ends load-more. pageNum
                // stays unchanged in both cases.
                if (CollectionUtils.isEmpty(skillItemBeans)) {
                    Logger.d("skillAllResponse is null or data is null");
                    if (pageNum != 1) {
                        getFragment().endLoadMore();
                    }
                    return;
                }

                // The first-load flag is true only for page 1, and every page adds its own
                // separate SkillAllComponent.
                handleSkillAllComponent(skillItemBeans, pageNum == 1 ? true : false);
                getFragment().setItemList(skillHomeItemList);

                pageNum++;
                // A short page is treated as the last one. Example: pageNum 2 returns 9 of 15, so
                // the items are appended, pageNum becomes 3 and endLoadMore is called; a full page
                // of 15 keeps loading enabled.
                if (pageSize > skillItemBeans.size()) {
                    getFragment().endLoadMore();
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isFragmentBind()) {
                    return;
                }
                Logger.d("getSkillAll data failed");
                // On failure pageNum is unchanged, so the next load-more asks for the same page.
                getFragment().hideLoadMore();
                getFragment().showFailedToast();
            }
        });
    }

    /**
     * 处理接口返回的数据
     *
     * @param skillHomeResponse
     */
    private void handleHomeData(SkillHomeResponse skillHomeResponse) {

        // 处理轮播图组件
        processBannerComponent(skillHomeResponse.getBanners());
        // 处理分类信息组件
        processCategoryComponent(skillHomeResponse.getCategories());
        // 处理动态卡片组件
        processCardComponents(skillHomeResponse.getCards());
    }

    /**
     * 处理轮播图组件
     *
     * @param bannerBeanList
     */
    private void processBannerComponent(List<BannerBean> bannerBeanList) {
        // With no banners, no banner component is added at all.
        if (CollectionUtils.isEmpty(bannerBeanList)) {
            Logger.d("processBannerComponent bannerBeanList is null");
            return;
        }

        BannerComponent bannerComponent = new BannerComponent(bannerBeanList, "skill");
        skillHomeItemList.add(bannerComponent);
    }

    /**
     * 处理分类信息组件
     *
     * @param categoryDataList
     */
    private void processCategoryComponent(List<SkillCategoryData> categoryDataList) {
        // With no categories, the row component is left out of the feed.
        if (CollectionUtils.isEmpty(categoryDataList)) {
            Logger.d("processCategoryComponent categoryDataList is null");
            return;
        }

        RowComponent<SkillCategoryData> rowComponent = new RowComponent(categoryDataList);
        rowComponent.setOnItemClickListener(new BaseComponent.ItemClickListener() {
            @Override
            public void onItemClick(BaseModel baseModel) {
                // The clicked model is cast to SkillCategoryData because this row is built only
                // from categoryDataList; its link URL is opened through the fragment's Router.
                if (baseModel == null) return;
                getFragment().Router(((SkillCategoryData) baseModel).getLinkUrl()).start();
            }
        });

        skillHomeItemList.add(rowComponent);
    }

    /**
     * 处理动态卡片组件
     *
     * @param cardDataList
     */
    private void processCardComponents(List<SkillCardData<?>> cardDataList) {
        if (CollectionUtils.isEmpty(cardDataList)) {
            Logger.d("processCardComponents cardDataList is null");
            return;
        }

        // Cards keep their response order; null cards and cards without a type are skipped.
        for (SkillCardData cardData : cardDataList) {
            if (cardData == null) continue;

            String cardType = cardData.getType();
            if (TextUtils.isEmpty(cardType)) continue;

            // Only the four known type strings produce a component; any other type is dropped
            // without a log.
            switch (cardType) {
                case "skillProject": {
                    SkillListComponent skillListComponent = new SkillListComponent(cardData);
                    skillHomeItemList.add(skillListComponent);
                    break;
                }
                case "skillRecommend": {
                    SkillRecommendComponent skillRecommendComponent = new SkillRecommendComponent(cardData);
                    skillHomeItemList.add(skillRecommendComponent);
                    break;
                }
                case "slogan": {
                    SkillSloganComponent skillSloganComponent = new SkillSloganComponent(cardData);
                    skillHomeItemList.add(skillSloganComponent);
                    break;
                }
                case "activity": {
                    BarComponent barComponent = new BarComponent(cardData);
                    skillHomeItemList.add(barComponent);
                    break;
                }
                default: {
                    break;
                }

            }

        }
    }

    /**
     * 处理 "发现更多技能" 组件
     *
     * @param skillItemBeanList
     * @param isFirstLoad
     */
    private void handleSkillAllComponent(List<SkillItemBean> skillItemBeanList, boolean isFirstLoad) {
        // isFirstLoad is forwarded unchanged to the component, which alone decides what it does
        // with it.
        SkillAllComponent skillAllComponent = new SkillAllComponent(skillItemBeanList, isFirstLoad);
        skillHomeItemList.add(skillAllComponent);
    }
}
