/*
 * Loads the scene center content when data loading starts and turns it into list items for
 * SceneCenterFragment. Banners are collapsed into a single BannerComponent that is placed first,
 * and each card group then becomes a SceneCardsItem. Both async callbacks return early if the
 * fragment is no longer bound, so a late network result never touches a detached view.
 */
package com.qualerix.mobile.scene.app.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.qualerix.mobile.appbase.widget.component.BannerComponent;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.router.Router;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.adapter.item.SceneCardsItem;
import com.qualerix.mobile.scene.app.fragment.SceneCenterFragment;
import com.qualerix.mobile.scene.lib.SceneManager;
import com.qualerix.mobile.scene.lib.bean.SceneBannerBean;
import com.qualerix.mobile.scene.lib.bean.SceneCardBean;
import com.qualerix.mobile.scene.lib.bean.SceneCardsBean;
import com.qualerix.mobile.scene.lib.bean.SceneCenterDataBean;
import com.qualerix.mobile.skill.discovery.model.BannerBean;
import com.qualerix.mobile.viewcomponent.mvp.QualerixFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class SceneCenterPresenter extends QualerixFragmentPresenter<SceneCenterFragment> {

    public SceneCenterPresenter(SceneCenterFragment fragment) {
        super(fragment);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();

        getSceneCenterData();
    }

    public void getSceneCenterData() {
        // The loading view shown here is hidden only on a non-null success; the failure and null
        // paths switch to the error view instead.
        getFragment().showLoadingView();
        SceneManager.Companion.getInstance().getPresetSceneList(new RKCallback<SceneCenterDataBean>() {
            @Override
            public void onSucceed(@Nullable SceneCenterDataBean sceneCenterDataBean) {
                if (!isFragmentBind()) {
                    return;
                }
                // A null payload counts as an error, whereas empty banner or card lists just leave
                // those sections out.
                if (sceneCenterDataBean == null) {
                    getFragment().showErrorView();
                    return;
                }
                getFragment().hideLoadingView();
                // Building order sets display order: the banner goes in before any cards, so it is
                // at the top of the list.
                ArrayList<BaseItem> itemList = new ArrayList<>();
                List<SceneBannerBean> sceneBannerBeans = sceneCenterDataBean.getBanners();
                if (!CollectionUtils.isEmpty(sceneBannerBeans)) {
                    handleBannerData(itemList, sceneBannerBeans);
                }
                List<SceneCardsBean> sceneCardsBeans = sceneCenterDataBean.getComponents();
                if (!CollectionUtils.isEmpty(sceneCardsBeans)) {
                    handleCardsData(itemList, sceneCardsBeans);
                }
                getFragment().setItemList(itemList);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isFragmentBind()) {
                    return;
                }
                getFragment().showErrorView();
            }
        });
    }

    /**
     * Builds a BannerBean from the name, image URL and link URL of each non-null entry. The
     * component is added only if at least one bean was produced.
     */
    private void handleBannerData(@NonNull List<BaseItem> itemList, @NonNull List<SceneBannerBean> beanList) {
        List<BannerBean> bannerBeanList = new ArrayList<>();
        for (SceneBannerBean bean : beanList) {
            if (bean == null) {
                continue;
            }
            BannerBean bannerBean = new BannerBean();
            bannerBean.setTitle(bean.getName());
            bannerBean.setImageUrl(bean.getImageUrl());
            bannerBean.setLinkUrl(bean.getLinkUrl());
            bannerBeanList.add(bannerBean);
        }
        if (!CollectionUtils.isEmpty(bannerBeanList)) {
            itemList.add(new BannerComponent(bannerBeanList, "scene"));
        }
    }

    private void handleCardsData(@NonNull List<BaseItem> itemList, @NonNull List<SceneCardsBean> beanList) {
        // The activity is captured for routing card clicks. If it is null, finishing or destroyed,
        // no card items are added, and the list may hold only the banner.
        final Activity activity = getFragment().getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        for (SceneCardsBean cardsBean : beanList) {
            if (cardsBean == null) {
                continue;
            }
            SceneCardsItem item = new SceneCardsItem(cardsBean, new SceneCardsItem.ISceneCard() {
                @Override
                public void onSceneCardClicked(int position, @NonNull SceneCardBean bean) {
                    // A card with a null link shows a toast instead of routing.
                    if (bean.getLinkUrl() == null) {
                        getFragment().showToastShort(R.string.scene_link_empty);
                        return;
                    }
                    new Router.Builder(activity, bean.getLinkUrl()).start();
                }
            });
            itemList.add(item);
        }
    }
}
