/*
 * Loads the play history for the current device page by page with the "history" intent. Each
 * non-empty page is added to allMediaItems and sent to the activity. The request window starts at
 * 0..49 and moves forward by the size of each page until the server reports pageEnd. Once pageEnd
 * is set, further pages stop and onUpwardLoadMore sends no request. The activity's isFirstLoad
 * decides how an empty result, a failure or a missing device is shown. A response with auth data
 * shows the auth view, and play-state events mark the playing item.
 */
package com.qualerix.mobile.media.app.presenter;

import android.text.TextUtils;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.core.channel.model.template.MediaEventTemplate;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.activity.MediaHistoryV3Activity;
import com.qualerix.mobile.skill.media.RKMediaCenter;
import com.qualerix.mobile.skill.media.RKMediaCenterExt;
import com.qualerix.mobile.skill.media.helper.MediaEventHelper;
import com.qualerix.mobile.skill.media.model.MediaResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaHistoryV3Presenter extends MediaBaseActivityPresenter<MediaHistoryV3Activity> {

    private List<MediaItem> allMediaItems;
    private int startIndex;
    private int endIndex;
    /**
     * Taken from the URI "style" parameter and set to "default" when missing or empty.
     */
    private String itemStyle;
    /**
     * 用来判断是否还有更多数据需要获取
     * true：没有更多数据需要获取
     * false：有更多的数据需要获取(startIndex, endIndex)
     **/
    private boolean pageEnd;

    public MediaHistoryV3Presenter(MediaHistoryV3Activity activity) {
        super(activity);
        // The first request asks for 0..49; pageIndexChange moves both ends by the same amount.
        startIndex = 0;
        endIndex = 49;
        allMediaItems = new ArrayList<>();
    }

    public String getItemStyle() {
        return itemStyle;
    }

    @Override
    protected void paramLegalLoadData() {
        itemStyle = getUri().getQueryParameter("style");
        if (TextUtils.isEmpty(itemStyle)) {
            itemStyle = "default";
        }
        getV3MediaHistoryData();
    }

    public void getV3MediaHistoryData() {

        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        // With no current device no request is sent: a later load closes load-more and shows the
        // offline toast, and a first load shows the error view.
        if (currentDevice == null) {
            if (!getActivity().isFirstLoad()) {
                getActivity().hideLoadMore();
                // 加载更多网络不可用
                getActivity().showToastShort(getString(R.string.media_network_offline_toast_tip));
            } else {
                getActivity().showErrorView();
            }
            return;
        }


        Map<String, Object> param = new HashMap<>();
        // Only the window and a non-empty configType go into the request.
        param.put("startIndex", startIndex);
        param.put("endIndex", endIndex);

        //busicode配置
        String configType = getConfigType();
        if (!TextUtils.isEmpty(configType)) {
            param.put("configType", configType);
        }

        RKMediaCenterExt.mediaDisplay(RKMediaCenter.Companion.getInstance(),
                currentDevice.getId(),
                currentDevice.getDeviceTypeId(),
                getAppId(),
                "history",
                param,
                new RKCallback<MediaResponse>() {
                    @Override
                    public void onSucceed(MediaResponse response) {
                        if (!isActivityBind()) {
                            Logger.e("MediaHistoryV3Presenter is not bind");
                            return;
                        }

                        // An auth reply hides loading and shows the auth view without touching the
                        // list; a reply without auth clears the flag.
                        if (response.getAuth() != null) {
                            getActivity().hideLoadingView();
                            getActivity().showAuth(response.getAuth());
                            // show auth view
                            return;
                        } else {
                            if (isAuth()) {
                                setAuth(false);
                            }
                        }

                        if (getActivity().isFirstLoad()) {
                            getActivity().hideLoadingView();
                        } else {
                            getActivity().hideLoadMore();
                        }

                        assignResponseToView(response);

                        // After the page is applied, the current play info is requested for the
                        // same device that was used for the history request.
                        MediaEventHelper.INSTANCE.requestPlayInfo(currentDevice.getId(), currentDevice.getDeviceTypeId());
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("load more media list, ErrorCode: " + errorCode + " ;ErrorMsg: " + errorMsg);
                        if (!isActivityBind()) {
                            return;
                        }
                        // Failure uses the same first-load and load-more split as the
                        // missing-device case.
                        if (!getActivity().isFirstLoad()) {
                            getActivity().hideLoadMore();
                            getActivity().showToastShort(getString(R.string.media_network_offline_toast_tip));
                        } else {
                            getActivity().showErrorView();
                        }
                    }
                });
    }

    private void assignResponseToView(MediaResponse response) {
        // The title is set before the items are checked, so an empty page still sets the title,
        // possibly to null.
        getActivity().setTitle(response.getTitle());
        List<MediaItem> newMediaItems = response.getItems();
        // An empty page shows the response's empty view on the first load, and on later loads ends
        // load-more. pageEnd and the window stay as they were.
        if (CollectionUtils.isEmpty(newMediaItems)) {
            if (getActivity().isFirstLoad()) {
                Logger.i("MediaHistoryV3Presenter  mediaList is empty is FirstLoad so show emptyView");
                getActivity().showEmptyView(response.getEmpty());
            } else {
                Logger.i("MediaHistoryV3Presenter  mediaList is empty is Load so close load more");
                getActivity().endLoadMore();
            }
            return;
        }

        pageEnd = response.getPageEnd();
        Logger.d("MediaHistoryV3Presenter pageEnd = " + pageEnd + " ,size = " + newMediaItems.size());
        allMediaItems.addAll(newMediaItems);
        getActivity().setOrAddCategoryList(newMediaItems);
        pageIndexChange(newMediaItems.size());

    }

    /**
     * For example, a 20-item page with pageEnd false moves the window from 0..49 to 20..69; with
     * pageEnd true the window stays and load-more ends.
     */
    private void pageIndexChange(int newRequestSize) {
        if (pageEnd) {
            Logger.d("MediaHistoryV3Presenter pageEnd is true so closeLoadMore");
            getActivity().endLoadMore();
        } else {
            startIndex = startIndex + newRequestSize;
            endIndex = endIndex + newRequestSize;
        }
    }

    /**
     * Does nothing once the server has reported pageEnd; otherwise it requests the next window.
     */
    public void onUpwardLoadMore() {
        if (pageEnd) {
            return;
        }
        getV3MediaHistoryData();
    }

    public List<MediaItem> getMediaItems() {
        return allMediaItems;
    }


    /**
     * EventBus calls this on the main thread. PLAYING and PAUSED both go to doPlayingState, and
     * other or empty states are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaPlayInfo(MediaEventTemplate data) {
        if (data == null) {
            return;
        }
        Logger.d("MediaDetailPresenter received mediaEvent " + data.toString());
        if (!isActivityBind()) {
            Logger.e("MediaDetailPresenter onMediaPlayInfo activity not band ");
            return;
        }

        String state = data.getControlInfo().getState();

        if (TextUtils.isEmpty(state)) {
            return;
        }

        switch (state) {
            case "PLAYING":
                Logger.d("MediaDetailPresenter received ON_PLAYING");
                doPlayingState(data.getItem());
                break;
            case "PAUSED":
                Logger.d("MediaDetailPresenter received ON_PLAYING");
                doPlayingState(data.getItem());
                break;
            default:
                Logger.e("MediaDetailPresenter received state no such .");
                break;
        }
    }

    /**
     * A null item is ignored; otherwise the activity marks that item as playing.
     */
    private void doPlayingState(MediaItem item) {
        if (item == null) {
            return;
        }
        getActivity().changeItemToPlayingState(item);
    }
}
