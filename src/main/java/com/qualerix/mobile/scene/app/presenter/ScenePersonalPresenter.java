/*
 * Loads the user's personal scenes into a fragment list and reloads them when the current device
 * changes. The presenter registers on the default EventBus in its constructor and unregisters in
 * onDestroy, so the main-thread device-change subscription lasts exactly as long as the presenter.
 * Each load shows the loading view and asks SceneManager for the list. It then fills the fragment
 * with one row per usable scene, or shows the empty or error view.
 */
package com.qualerix.mobile.scene.app.presenter;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceChange;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.scene.app.adapter.item.ScenePersonalItem;
import com.qualerix.mobile.scene.app.fragment.ScenePersonalFragment;
import com.qualerix.mobile.scene.lib.SceneManager;
import com.qualerix.mobile.scene.lib.bean.ScenePersonalBean;
import com.qualerix.mobile.viewcomponent.mvp.QualerixFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人场景 presenter 类
 */
public class ScenePersonalPresenter extends QualerixFragmentPresenter<ScenePersonalFragment> {

    public ScenePersonalPresenter(ScenePersonalFragment fragment) {
        super(fragment);
        // This registration must be matched by the unregister in onDestroy; otherwise the bus
        // keeps a reference to this presenter and keeps delivering events to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        getScenePersonalData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread; the old rows are cleared before reloading so the previous device's
     * scenes are not shown while the new list loads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChange(EventCurrentDeviceChange event) {
        Logger.d("onDeviceChange is called ");
        if (!isFragmentBind()) {
            Logger.d("This activity is finishing, so do nothing.");
            return;
        }
        getFragment().showLoadingView();
        getFragment().clearAdapterData();
        getScenePersonalData();
    }

    private void getScenePersonalData() {
        getFragment().showLoadingView();
        SceneManager.Companion.getInstance().getPersonalSceneList(new RKCallback<List<ScenePersonalBean>>() {
            @Override
            public void onSucceed(List<ScenePersonalBean> list) {
                if (!isFragmentBind()) {
                    return;
                }
                getFragment().hideLoadingView();

                List<BaseItem> itemList = new ArrayList<>();
                if (null != list) {
                    for (ScenePersonalBean bean : list) {
                        // Entries that are null or have no ext are dropped, so a list made only of
                        // such entries ends up on the empty view.
                        if (bean != null && bean.getExt() != null) {
                            itemList.add(new ScenePersonalItem(bean, new ScenePersonalItem.IScenePersonal() {
                                @Override
                                public void onItemOperateClicked(int position, ScenePersonalBean bean) {
                                    getFragment().onItemOperateClicked(position, bean);
                                }
                            }));
                        }
                    }
                }

                // A null list and a list with no usable scenes both end here as the empty view.
                if (CollectionUtils.isEmpty(itemList)) {
                    getFragment().showEmptyView();
                } else {
                    getFragment().setItemList(itemList);
                }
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
}
