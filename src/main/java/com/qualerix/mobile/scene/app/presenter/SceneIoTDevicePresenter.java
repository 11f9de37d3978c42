/*
 * Loads a paged, filterable list of IoT devices for SceneIoTDeviceActivity. The filter fields and
 * the paging cursor mNextPageId persist between calls: reloadData replaces the filter and clears
 * the cursor, and each successful page moves the cursor to the last device's sortId, so a later
 * loadData(false, false) continues from there. Filter options and the empty state are handled only
 * on an unfiltered first load.
 */
package com.qualerix.mobile.scene.app.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.scene.app.activity.SceneIoTDeviceActivity;
import com.qualerix.mobile.scene.app.adapter.item.iot.SceneIoTDeviceItem;
import com.qualerix.mobile.scene.lib.SceneManager;
import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTDeviceBean;
import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTDeviceData;
import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTDeviceHomeBean;
import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTDeviceTypeBean;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class SceneIoTDevicePresenter extends QualerixActivityPresenter<SceneIoTDeviceActivity> {

    /**
     * The filter and cursor fields default to empty strings, which the request treats as no filter
     * and as the first page.
     */
    private String mHomeId = "";

    private String mRoomId = "";

    private String mDeviceType = "";

    private String mNextPageId = "";

    public SceneIoTDevicePresenter(SceneIoTDeviceActivity activity) {
        super(activity);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();

        loadData(false, true);
    }

    /**
     * 重新加载设备筛选详情
     */
    public void reloadData(@NonNull String homeId, @NonNull String roomId, @NonNull String deviceType) {
        mHomeId = homeId;
        mRoomId = roomId;
        mDeviceType = deviceType;
        // Clearing the cursor makes the new filter start from the first page rather than continue
        // an old one.
        mNextPageId = "";

        loadData(false, true);
    }

    public void loadData(final boolean isRefresh, final boolean firstPage) {
        // The full-screen loading view is used only for the initial, non-refresh first page;
        // refresh and load-more rely on their own indicators.
        if (!isRefresh && firstPage) {
            getActivity().showLoadingView();
        }

        // A refresh sends empty strings for all four arguments, dropping filter and cursor for
        // this request, though the stored fields keep their values.
        String homeId = isRefresh ? "" : mHomeId;
        String roomId = isRefresh ? "" : mRoomId;
        String type = isRefresh ? "" : mDeviceType;
        String sortId = isRefresh ? "" : mNextPageId;

        final String finalHomeId = homeId;
        final String finalRoomId = roomId;
        final String finalType = type;

        SceneManager.Companion.getInstance().getIoTDeviceList(homeId, roomId, type, sortId, new RKCallback<SceneIoTDeviceData>() {
            @Override
            public void onSucceed(@Nullable SceneIoTDeviceData data) {
                if (!isActivityBind()) {
                    return;
                }
                getActivity().hideSwipeRefresh();
                getActivity().hideLoadMore();
                if (data == null) {
                    getActivity().showErrorView();
                    return;
                }
                getActivity().hideLoadingView();
                List<SceneIoTDeviceHomeBean> homeBeans = data.getHomes();
                List<SceneIoTDeviceTypeBean> typeBeans = data.getTypes();
                // The filter menus are refreshed only from an unfiltered first page. After
                // reloadData("h1", "", ""), finalHomeId is "h1", so updateFilterData is false and
                // the menus stay as they were.
                boolean updateFilterData = firstPage && TextUtils.isEmpty(finalHomeId)
                        && TextUtils.isEmpty(finalRoomId) && TextUtils.isEmpty(finalType);
                if (updateFilterData && homeBeans != null && typeBeans != null) {
                    // 筛选设备类型列表 和 家庭地址列表
                    getActivity().setFilterData(homeBeans, typeBeans);
                }
                // When the server reports no next page, load-more is closed so no further page is
                // requested.
                if (!data.getNextPage()) {
                    getActivity().closeLoadMore();
                }
                // A non-null empty marker replaces the list with the empty view and returns before
                // any items or cursor update. The filter bar is hidden only when the load was
                // unfiltered.
                if (data.getEmpty() != null) {
                    getActivity().showEmptyView(data.getEmpty());
                    if (updateFilterData) {
                        getActivity().hideFilter();
                    }
                    return;
                }
                List<SceneIoTDeviceBean> deviceBeanList = data.getDevices();
                // An empty device list leaves both the shown items and the cursor unchanged.
                if (CollectionUtils.isEmpty(deviceBeanList)) {
                    return;
                }

                List<SceneIoTDeviceItem> deviceItemList = new ArrayList<>();
                for (SceneIoTDeviceBean deviceBean : deviceBeanList) {
                    deviceItemList.add(new SceneIoTDeviceItem(deviceBean));
                }
                // The first page replaces the list, and later pages are appended.
                if (firstPage) {
                    getActivity().setItemList(deviceItemList);
                } else {
                    getActivity().addItemList(deviceItemList);
                }

                // The cursor for the next request is the sortId of the last device in this page.
                mNextPageId = deviceBeanList.get(deviceBeanList.size() - 1).getSortId();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    return;
                }
                getActivity().hideSwipeRefresh();
                getActivity().hideLoadMore();

                // Only the initial load shows the error view; failed refreshes and load-mores just
                // stop their indicators and keep the current list.
                if (!isRefresh && firstPage) {
                    getActivity().showErrorView();
                }
            }
        });
    }
}
