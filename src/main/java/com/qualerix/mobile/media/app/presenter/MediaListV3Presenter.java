/*
 * Pages through a media list for the current device. paramLegalLoadData reads the id, intent,
 * title and extend values, then fetches the first window, and onUpwardLoadMore fetches each
 * following window until the server reports pageEnd. Each non-empty page is appended to
 * allMediaItems and to the view, and the request window moves forward by the number of items
 * received; an auth payload shows the auth view instead. After every successful page it asks for
 * play info, and onMediaPlayInfo, an EventBus subscriber on the main thread, marks the playing or
 * paused item in the list.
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
import com.qualerix.mobile.media.app.activity.MediaListV3Activity;
import com.qualerix.mobile.skill.media.RKMediaCenter;
import com.qualerix.mobile.skill.media.RKMediaCenterExt;
import com.qualerix.mobile.skill.media.helper.MediaEventHelper;
import com.qualerix.mobile.skill.media.model.MediaResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaListV3Presenter extends MediaBaseActivityPresenter<MediaListV3Activity> {

    private String title;

    private String mGroupId;
    private String mIntent;
    /**
     * The request window starts at 0 and 49, and both ends move by the count received. For
     * example, a first page of 50 items makes the next request 50 to 99, while a page of 30 items
     * makes it 30 to 79.
     */
    private int startIndex = 0;
    private int endIndex = 49;
    private String mExtend;
    /**
     * Set only from non-empty pages; once it is true, onUpwardLoadMore stops requesting and
     * pageIndexChange ends load-more.
     */
    private boolean pageEnd;
    /**
     * Accumulates every page and is never cleared here; getMediaItems returns this same list.
     */
    private List<MediaItem> allMediaItems = new ArrayList<>();



    public MediaListV3Presenter(MediaListV3Activity activity) {
        super(activity);
    }


    @Override
    protected void paramLegalLoadData() {
        mGroupId = getActivity().getUri().getQueryParameter("id");
        mIntent = getActivity().getUri().getQueryParameter("intent");
        title = getActivity().getUri().getQueryParameter("title");
        // An extend value passed as an intent extra takes priority over the one in the link.
        mExtend = getActivity().getIntent().getStringExtra("extend");

        if (TextUtils.isEmpty(mExtend)) {
            mExtend = getActivity().getUri().getQueryParameter("extend");
        }

        getV3MediaListData();
    }


    public void getV3MediaListData() {

        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (currentDevice == null) {
            Logger.d("getV3MediaListData failed: current device is null");
            return;
        }


        HashMap<String, Object> params = new HashMap<>();
        params.put("startIndex", startIndex);
        params.put("endIndex", endIndex);

        String configType = getConfigType();
        if (!TextUtils.isEmpty(configType))
            params.put("configType", configType);

        if (!TextUtils.isEmpty(mGroupId))
            params.put("id", mGroupId);

        if (!TextUtils.isEmpty(mExtend))
            params.put("extend", mExtend);

        // Without an intent parameter, the request uses "list".
        String intent = mIntent;
        if (TextUtils.isEmpty(mIntent)) {
            intent = "list";
        }


        RKMediaCenterExt.mediaDisplay(RKMediaCenter.Companion.getInstance(),
                        currentDevice.getId(),
                        currentDevice.getDeviceTypeId(),
                        getAppId(),
                        intent,
                        params,
                        new RKCallback<MediaResponse>() {
                            @Override
                            public void onSucceed(MediaResponse mediaListBean) {
                                if (!isActivityBind()) {
                                    Logger.e("MediaListV3Presenter is not bind");
                                    return;
                                }

                                setNativeEvent(mediaListBean.getNativeEvent());


                                // Any non-null auth object stops processing, even without a button
                                // link, and the list is not updated.
                                if (mediaListBean.getAuth() != null) {
                                    getActivity().hideLoadingView();
                                    getActivity().showAuth(mediaListBean.getAuth());
                                    return;
                                }

                                if (isAuth()) {
                                    setAuth(false);
                                }

                                // isFirstLoad decides which indicator to hide: the full loading
                                // view on the first page, or the load-more footer on later pages.
                                if (getActivity().isFirstLoad()) {
                                    getActivity().hideLoadingView();
                                } else {
                                    getActivity().hideLoadMore();
                                }

                                assignResponseToView(mediaListBean);


                                // Play state is requested after every successful page, and the
                                // answer arrives through onMediaPlayInfo, so new rows can be
                                // marked as playing.
                                MediaEventHelper.INSTANCE.requestPlayInfo(currentDevice.getId(), currentDevice.getDeviceTypeId());
                            }

                            @Override
                            public void onFailed(String errorCode, String errorMsg) {
                                Logger.e("load more media list, ErrorCode: " + errorCode + " ;ErrorMsg: " + errorMsg);
                                if (!isActivityBind()) {
                                    return;
                                }

                                // A failure on a later page keeps the rows already shown and only
                                // shows a toast; a failure on the first page replaces the content
                                // with the error view.
                                if (!getActivity().isFirstLoad()) {
                                    getActivity().hideLoadMore();
                                    getActivity().showToastShort(getString(R.string.media_network_offline_toast_tip));
                                } else {
                                    getActivity().showErrorView();
                                }
                            }
                        });
    }


    private void assignResponseToView(MediaResponse mediaListBean) {

        // The title from the link wins, and the response title is used only when the link has
        // none.
        getActivity().setTitle(TextUtils.isEmpty(title) ? mediaListBean.getTitle() : title);

        List<MediaItem> mediaList = mediaListBean.getItems();
        // An empty page leaves pageEnd and the window unchanged. On the first load it shows the
        // response's empty payload; on a later load it ends load-more.
        if (CollectionUtils.isEmpty(mediaList)) {
            if (getActivity().isFirstLoad()) {
                Logger.i("MediaListV3Presenter  mediaList is empty is FirstLoad so show emptyView");
                getActivity().showEmptyView(mediaListBean.getEmpty());

            } else {
                Logger.i("MediaListV3Presenter  mediaList is empty is Load so close load more");
                getActivity().endLoadMore();
            }
            return;
        }
        pageEnd = mediaListBean.getPageEnd();
        allMediaItems.addAll(mediaList);
        getActivity().setOrAddCategoryList(mediaList);

        pageIndexChange(mediaList.size());


    }


    /**
     * Moves the window only while more pages remain; on the last page the indices stay as they are
     * and load-more is closed.
     */
    private void pageIndexChange(int addCount) {
        if (!pageEnd) {
            startIndex = startIndex + addCount;
            endIndex = endIndex + addCount;
        } else {
            getActivity().endLoadMore();
        }
    }

    public void onUpwardLoadMore() {
        if (!pageEnd) {
            getV3MediaListData();
        }

    }


    public String getCurrentGroupId() {
        return mGroupId;
    }

    public List<MediaItem> getMediaItems() {
        return allMediaItems;
    }


    /**
     * Only the PLAYING and PAUSED states reach the list, and both mark the event's item the same
     * way; other states are logged and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaPlayInfo(MediaEventTemplate mediaTemplate) {


        if (mediaTemplate == null) {
            return;
        }
        Logger.d("MediaListV3Presenter received mediaEvent " + mediaTemplate.toString());
        if (!isActivityBind()) {
            Logger.e("MediaListV3Presenter onMediaPlayInfo activity not band ");
            return;
        }

        String state = mediaTemplate.getControlInfo().getState();
        if (TextUtils.isEmpty(state)) {
            return;
        }


        switch (state) {
            case "PLAYING":
            case "PAUSED":
                Logger.d("MediaListV3Presenter received ON_PLAYING");

                doPlayingState(mediaTemplate.getItem());

                break;
            default:
                Logger.e("MediaListV3Presenter received state no such .");
                break;

        }


    }


    /**
     * A null item is ignored, so a state event that carries no item changes nothing in the list.
     */
    private void doPlayingState(MediaItem item) {
        if (item == null) {
            return;
        }
        getActivity().changeItemToPlayingState(item);
    }


}
