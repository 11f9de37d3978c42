/*
 * Lists IoT devices in a paged, pull-to-refresh list filtered by home, type and name. The
 * presenter does the loading and calls back into the public setters: setItemList replaces the list
 * and addItemList appends a further page. Refresh, load-more and error retry each call loadData
 * with their own pair of flags. Tapping a device opens the IoT config screen under request 39 with
 * the scene, device id, name and index, and a RESULT_OK reply from it is passed straight to this
 * screen's caller. Loading and error states are drawn by a status view built inside the list
 * container.
 */
package com.qualerix.mobile.scene.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.R2;
import com.qualerix.mobile.scene.app.adapter.item.iot.SceneEmptyItem;
import com.qualerix.mobile.scene.app.adapter.item.iot.SceneIoTDeviceItem;
import com.qualerix.mobile.scene.app.presenter.SceneIoTDevicePresenter;
import com.qualerix.mobile.scene.app.view.SceneIoTDeviceFilter;
import com.qualerix.mobile.scene.lib.bean.ScenePersonalBean;
import com.qualerix.mobile.scene.lib.bean.iot.SceneEmptyBean;
import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTDeviceBean;
import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTDeviceHomeBean;
import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTDeviceTypeBean;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixStatusView;

import java.util.List;

public class SceneIoTDeviceActivity extends QualerixActivity<SceneIoTDevicePresenter> {

    @BindView(R2.id.scene_iot_device_container)
    RelativeLayout      mContainer;
    @BindView(R2.id.scene_iot_device_filter)
    SceneIoTDeviceFilter mDeviceFilter;
    @BindView(R2.id.scene_iot_device_swipe)
    SwipeRefreshLayout  mSwipeRefreshLayout;
    @BindView(R2.id.scene_iot_device_rv)
    RecyclerView        mRecyclerView;

    /**
     * Created on first use by getStatusView and released in onDestroy.
     */
    protected QualerixStatusView mStatusView;

    private BaseRVAdapter<SceneIoTDeviceItem> mAdapter;

    /**
     * Index from the caller, forwarded to the config screen; it stays -1 when absent.
     */
    private int mIndex = -1;
    private ScenePersonalBean mPersonalBean;

    @Override
    protected int getLayoutId() {
        return R.layout.scene_activity_iot_device;
    }

    @Override
    protected SceneIoTDevicePresenter initPresenter() {
        return new SceneIoTDevicePresenter(this);
    }

    /**
     * Without an intent the index stays -1 and the scene stays null, but the views are still set
     * up.
     */
    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        Intent data = getIntent();
        if (data != null) {
            processIntent(data);
        }

        initViews();
    }

    @Override
    protected void initListeners() {
        // Each filter change reloads the list with the home id, type id and name chosen in the
        // filter.
        mDeviceFilter.setCallback(new SceneIoTDeviceFilter.ISceneIoTDeviceFilter() {
            @Override
            public void onFilterChange(@NonNull String homeId, @NonNull String typeId, @NonNull String name) {
                Logger.e("onFilterChange:" + homeId + " " + typeId + " " + name);
                getPresenter().reloadData(homeId, typeId, name);
            }
        });

        setOnErrorViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().loadData(false, true);
            }
        });

        // Each load-more request from the adapter calls loadData(false, false), a pair that is
        // used only here.
        mAdapter.setOnLoadMoreListener(new BaseRVAdapter.OnLoadMoreListener() {
            @Override
            public void onLoading() {
                getPresenter().loadData(false, false);
            }
        });

        // Pull-to-refresh uses loadData(true, true); hideSwipeRefresh is the method that stops the
        // spinner.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().loadData(true, true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("onActivityResult: requestCode: " + requestCode + " ; resultCode: " + resultCode);
        if (data == null) {
            return;
        }

        // Only a RESULT_OK reply from the config screen (request 39) is forwarded. Other result
        // codes, and null data, leave this screen open.
        if (requestCode == 39) {
            if (RESULT_OK == resultCode) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    /**
     * Releases the status view and clears the field, so a later getStatusView call would build a
     * new one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mStatusView != null) {
            mStatusView.release();
            mStatusView = null;
        }
    }

    /**
     * Shows the filter bar and fills it with the homes and device types to choose from.
     */
    public void setFilterData(@NonNull List<SceneIoTDeviceHomeBean> homeList, @NonNull List<SceneIoTDeviceTypeBean> typeList) {
        mDeviceFilter.setVisibility(View.VISIBLE);
        mDeviceFilter.setData(homeList, typeList);
    }

    public void hideFilter() {
        mDeviceFilter.setVisibility(View.GONE);
    }

    public void setItemList(@NonNull List<SceneIoTDeviceItem> itemList) {
        mAdapter.setItemViewList(itemList);
    }

    /**
     * Appends a further page to the items already shown.
     */
    public void addItemList(@NonNull List<SceneIoTDeviceItem> itemList) {
        mAdapter.addItemViewList(itemList);
    }

    /**
     * The empty item is built without a click callback.
     */
    public void showEmptyView(@NonNull SceneEmptyBean emptyBean) {
        SceneEmptyItem emptyItem = new SceneEmptyItem(emptyBean);
        mAdapter.showEmptyView(emptyItem);
    }

    public void hideSwipeRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void closeLoadMore() {
        mAdapter.closeLoadMore();
    }

    public void hideLoadMore() {
        mAdapter.hideLoadMoreView();
    }

    @Override
    public String moduleTag() {
        return "SCENE";
    }

    /**
     * This override and the next three send loading and error states to getStatusView, so they
     * cover mContainer only.
     */
    @Override
    public void showLoadingView() {
        getStatusView().showLoadingView();
    }

    @Override
    public void hideLoadingView() {
        getStatusView().hideLoadingView();
    }

    @Override
    public void showErrorView() {
        getStatusView().showErrorView();
    }

    @Override
    public void setOnErrorViewClick(@NonNull View.OnClickListener listener) {
        getStatusView().setOnErrorViewClick(listener);
    }

    // Lazily builds the status view inside the list container
    private QualerixStatusView getStatusView() {
        // The first call fixes the root view and background setting; later calls return the same
        // instance until onDestroy clears it.
        if (mStatusView == null) {
            mStatusView = QualerixStatusView
                    .Companion
                    .newBuilder()
                    .with(this)
                    .rootView(mContainer)
                    .ignoreBg(ignoreStatusViewBg())
                    .build();
        }
        return mStatusView;
    }

    private void processIntent(Intent data) {
        mIndex = data.getIntExtra("index", -1);
        mPersonalBean = data.getParcelableExtra("scene");
    }

    private void initViews() {
        mAdapter = new BaseRVAdapter<>();
        // Tapping an item without data does nothing. Otherwise it opens the config screen under
        // request 39, which onActivityResult matches.
        mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<SceneIoTDeviceItem>() {
            @Override
            public void onItemViewClick(SceneIoTDeviceItem holder, final int pos, int flag) {
                SceneIoTDeviceBean deviceBean = holder.getData();
                if (deviceBean == null) {
                    return;
                }

                Router("qualerix://scene/iot/config")
                        .putExtra("scene", mPersonalBean)
                        .putExtra("id",deviceBean.getId())
                        .putExtra("name", deviceBean.getName())
                        .putExtra("index", mIndex)
                        .startForResult(39);
            }
        });
        // Turns on load-more before the adapter is attached; closeLoadMore and hideLoadMore are
        // the adapter calls the presenter can use to change that state later.
        mAdapter.openLoadMore();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }
}
