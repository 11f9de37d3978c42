/*
 * Shows a paged list of media items for one app and intent, fetched window by window through
 * RKMediaCenterExt.mediaDisplay. onLoadData registers with EventBus, takes appId and intent from
 * the fragment or else from the URI query, and reads style, id and configType before the first
 * request. Each response either shows an auth view, shows a third-party auth view, or appends its
 * items and advances startIndex and endIndex until the response reports the last page. onResume
 * restarts from the first window after an auth action, and play-state events mark the playing item
 * in the list.
 */
package com.qualerix.mobile.media.app.presenter;

import android.text.TextUtils;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.core.channel.model.template.MediaEventTemplate;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.fragment.MediaCollectionFragment;
import com.qualerix.mobile.skill.media.RKMediaCenter;
import com.qualerix.mobile.skill.media.RKMediaCenterExt;
import com.qualerix.mobile.skill.media.helper.MediaEventHelper;
import com.qualerix.mobile.skill.media.model.CommonEmptyBean;
import com.qualerix.mobile.skill.media.model.ControlsAuthThird;
import com.qualerix.mobile.skill.media.model.MediaAuthBean;
import com.qualerix.mobile.skill.media.model.MediaDetailMoreBean;
import com.qualerix.mobile.skill.media.model.MediaNativeEvent;
import com.qualerix.mobile.skill.media.model.MediaResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

/**
 * 文件描述：集合 Fragment Presenter 注意：用于展示子集事件
 */
public class MediaCollectionFragmentPresenter extends MediaBaseFragmentPresenter<MediaCollectionFragment> {
    /**
     * pageSize
     */
    private static int PAGE_SIZE = 25;
    /**
     * startIndex
     */
    private int startIndex = 0;
    /**
     * endIndex
     */
    private int endIndex = PAGE_SIZE - 1;

    /**
     * PageEnd
     */
    private boolean pageEnd;
    /**
     * Taken from the URI "id" parameter and sent with each request only when it is non-empty.
     */
    private String mediaId = "";
    /**
     * intent
     */
    private String intent = "";
    /**
     * appId
     */
    private String appId;

    public String getAppId() {
        return appId;
    }

    public MediaDetailMoreBean getMediaDetailMoreBean() {
        return mediaDetailMoreBean;
    }

    public CommonEmptyBean getEmptyBean() {
        return emptyBean;
    }

    /**
     * 样式
     */
    private String itemStyle;

    /**
     * mediaItems
     */
    private List<MediaItem> allMediaItems = new ArrayList<>();
    /**
     * Both are replaced by each successful response that carries no auth prompt, and the fragment
     * reads them through the getters above.
     */
    private MediaDetailMoreBean mediaDetailMoreBean;
    private CommonEmptyBean emptyBean;

    public List<MediaItem> getAllMediaItems() {
        return allMediaItems;
    }

    /**
     * Read from the URI "configType" parameter and always put into the request map, even when it
     * is null.
     */
    private String configType;

    public String getConfigType() {
        return configType;
    }

    public MediaCollectionFragmentPresenter(@Nullable MediaCollectionFragment view) {
        super(view);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A non-empty value from the fragment takes precedence; the URI query is used only when
        // the fragment has none.
        if (TextUtils.isEmpty(getFragment().getAppId())) {
            appId = getUri().getQueryParameter("appId");
        } else {
            appId = getFragment().getAppId();
        }
        if (TextUtils.isEmpty(getFragment().getMIntent())) {
            intent = getUri().getQueryParameter("intent");
        } else {
            intent = getFragment().getMIntent();
        }
        itemStyle = getUri().getQueryParameter("style");
        mediaId = getUri().getQueryParameter("id");
        configType = getUri().getQueryParameter("configType");
        getMediaData();
    }

    /**
     * 支持第三方授权后应该刷新
     */
    @Override
    public void onResume() {
        Logger.d("onResume is called ~~~~~~~~~~~~~~~");
        // A refresh happens only after the auth button was clicked or while a third-party auth
        // prompt is pending. It resets the window to 0..24, clears pageEnd and the collected
        // items, and fetches the first page again.
        if (getFragment().isAuthButtonClick() || mThirdAuth != null) {
            getFragment().clearAllItem();
            startIndex = 0;
            endIndex = PAGE_SIZE - 1;
            pageEnd = false;
            allMediaItems.clear();
            getMediaData();
        }
    }

    @Override
    public void onDestroy() {
        // Unlike the all-in presenter, unregistering here runs after the base class's onDestroy.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called when the user scrolls for more; no request is made once a response has reported the
     * last page.
     */
    public void onUpwardLoadMore() {
        if (!pageEnd) {
            getMediaData();
        }
    }

    /**
     * Sends the current window as startIndex and endIndex, which are 0 and 24 for the first page.
     */
    public void getMediaData() {
        Map<String, Object> extraMap = new HashMap<>();
        extraMap.put("configType", configType);
        extraMap.put("startIndex", startIndex);
        extraMap.put("endIndex", endIndex);
        if (!TextUtils.isEmpty(mediaId)) {
            extraMap.put("id", mediaId);
        }
        getFragment().showLoadingView();
        RKMediaCenterExt.mediaDisplay(RKMediaCenter.Companion.getInstance(),
            RKDeviceCenter.Companion.getInstance().getCurrentDeviceId(),
            RKDeviceCenter.Companion.getInstance().getCurrentDeviceType(), appId, intent, extraMap, new RKCallback<MediaResponse>() {
                @Override
                public void onSucceed(MediaResponse response) {
                    // The native event is stored before the bound check, so it is updated even
                    // when the fragment is gone.
                    mediaNativeEvent = response != null ? response.getNativeEvent() : null;

                    if (!isFragmentBind()) {
                        return;
                    }
                    getFragment().hideLoadingView();

                    if (null == response) {
                        getFragment().showErrorView();
                        return;
                    }
                    // An auth prompt wins over a third-party prompt and over any items; returning
                    // here leaves the window, items and pageEnd unchanged.
                    MediaAuthBean authBean = response.getAuth();
                    if (authBean != null) {
                        Logger.d("authBean = " + authBean.toString());
                        getFragment().showAuthView(authBean);
                        return;
                    }

                    ControlsAuthThird authThird = response.getAuth_third();
                    if (authThird != null) {
                        Logger.d("third authBean = " + authThird.toString());
                        // Keeping the third-party auth makes onResume reload; it is cleared once a
                        // response arrives without one.
                        mThirdAuth = authThird;
                        getFragment().showXMLYAuthView(authThird);
                        return;
                    }
                    mThirdAuth = null;

                    mediaDetailMoreBean = response.getMore();
                    emptyBean = response.getEmpty();
                    assignResponseToView(response);
                    // Play info is requested only when a current device exists.
                    if (RKDeviceCenter.Companion.getInstance().getCurrentDevice() != null) {
                        MediaEventHelper.INSTANCE.requestPlayInfo(RKDeviceCenter.Companion.getInstance().getCurrentDevice().getId(),
                            RKDeviceCenter.Companion.getInstance().getCurrentDeviceType());
                    }
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    if (!isFragmentBind()) {
                        return;
                    }
                    getFragment().hideLoadingView();

                    // The first page's failure replaces the list with the error view. A later
                    // page's failure only stops the load-more indicator and shows an offline
                    // toast, so loaded items stay.
                    if (!getFragment().isFirstLoad()) {
                        getFragment().hideLoadMore();
                        getFragment().showToastShort(getFragment().getString(R.string.media_network_offline_toast_tip));
                    } else {
                        getFragment().showErrorView();
                    }
                }
            });
    }

    /**
     * Holds the last third-party auth prompt, or null when the latest response had none.
     */
    private ControlsAuthThird mThirdAuth;

    /**
     * An empty page shows the empty view, using the response's empty bean, on first load and
     * otherwise just stops the load-more indicator. In both cases pageEnd and the window stay
     * unchanged.
     */
    private void assignResponseToView(MediaResponse mediaResponse) {
        if (CollectionUtils.isEmpty(mediaResponse.getItems())) {
            Logger.d("response is null, show empty view");
            if (getFragment().isFirstLoad()) {
                Logger.i("MediaListV3Presenter  mediaList is empty is FirstLoad so show emptyView");
                getFragment().hideLoadingView();
                getFragment().showEmptyView(emptyBean);
            } else {
                Logger.i("MediaListV3Presenter  mediaList is empty is Load so close load more");
                getFragment().hideLoadMore();
            }
            return;
        }

        // pageEnd comes from the response. Items are appended to allMediaItems and passed to the
        // fragment with the URI style.
        pageEnd = mediaResponse.getPageEnd();
        allMediaItems.addAll(mediaResponse.getItems());
        getFragment().setItemWithStyle(mediaResponse.getItems(), itemStyle);
        pageIndexChange(mediaResponse.getItems().size());
    }

    /**
     * The window moves forward by the number of items received, not by PAGE_SIZE. From 25..49, a
     * page of 10 gives 35..59; once pageEnd is true, the window stays put and load-more is ended.
     */
    private void pageIndexChange(int size) {
        if (!pageEnd) {
            startIndex += size;
            endIndex += size;
        } else {
            getFragment().endLoadMore();
        }
    }

    /**
     * Native event from the latest successful response, or null when the response had none.
     */
    private MediaNativeEvent mediaNativeEvent;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaPlayInfo(MediaEventTemplate mediaEvent) {
        if (mediaEvent == null) {
            return;
        }
        Logger.d("MediaCollectionFragmentPresenter received mediaEvent " + mediaEvent.toString());
        if (!isFragmentBind()) {
            Logger.e("MediaCollectionFragmentPresenter onMediaPlayInfo activity not band ");
            return;
        }
        String state = mediaEvent.getControlInfo().getState();
        if (!TextUtils.isEmpty(state)) {
            switch (state) {
                case "PLAYING":
                case "PAUSED":
                    Logger.d("MediaListV3Presenter received ON_PLAYING");
                    doPlayingState(mediaEvent.getItem());
                    break;
                default:
                    Logger.e("MediaCollectionFragmentPresenter received state no such .");
                    break;
            }
        }
    }

    /**
     * A null item is ignored; otherwise the fragment switches the matching list item to its
     * playing look.
     */
    private void doPlayingState(MediaItem item) {
        if (item == null) {
            return;
        }
        getFragment().changeItemToPlayingState(item);
    }

    public MediaNativeEvent getMediaNativeEvent() {
        return mediaNativeEvent;
    }

}
