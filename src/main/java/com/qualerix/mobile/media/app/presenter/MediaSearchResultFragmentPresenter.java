/*
 * Runs a media search for one result tab of the all-search screen and pushes the response into its
 * fragment. Three lifecycle hooks decide when to search. onLoadData searches once with the
 * activity's key. onUserVisible searches again only when the fragment reports a changed key.
 * onResume repeats the last key after the auth button was tapped. isFirstLoad and isHadLoadData
 * keep the first visibility event from repeating the initial load. searchMediaInfo sends a
 * "search" mediaDisplay request for the current device and app, and its callback shows an auth
 * view, an empty-result tip or the grouped results.
 */
package com.qualerix.mobile.media.app.presenter;

import android.text.TextUtils;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.media.app.activity.MediaAllSearchV3Activity;
import com.qualerix.mobile.media.app.fragment.MediaSearchResultFragment;
import com.qualerix.mobile.skill.media.RKMediaCenter;
import com.qualerix.mobile.skill.media.RKMediaCenterExt;
import com.qualerix.mobile.skill.media.model.MediaAuthBean;
import com.qualerix.mobile.skill.media.model.MediaNativeEvent;
import com.qualerix.mobile.skill.media.model.MediaResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaSearchResultFragmentPresenter extends MediaBaseFragmentPresenter<MediaSearchResultFragment> {

    /**
     * Stays true until onLoadData actually starts a search, so an empty activity key leaves it
     * true and the next onLoadData tries again.
     */
    private boolean  isFirstLoad     = true;
    /**
     * Set together with the first search so that the next onUserVisible skips its own fetch once;
     * onUserVisible then clears it.
     */
    private boolean  isHadLoadData   = false;
    /**
     * Trimmed keyword of the latest search that passed validation; onResume searches it again
     * after the user returns from authorization.
     */
    private String   lastSearchKey   = "";
    /**
     * Native event from the most recent successful response, null until one arrives; it is read
     * back through getNativeEvent.
     */
    private MediaNativeEvent nativeEvent;

    public MediaSearchResultFragmentPresenter(MediaSearchResultFragment fragment) {
        super(fragment);
    }

    @Override
    public void onLoadData() {
        Logger.d("onLoadData is called " + getFragment().getMediaAppBean().getTitle());
        super.onLoadData();
        if (isFirstLoad) {
            // The cast requires the fragment to be hosted by MediaAllSearchV3Activity; any other
            // host throws ClassCastException here.
            MediaAllSearchV3Activity activity = (MediaAllSearchV3Activity) getFragment().getActivity();
            String searchKey = activity.getSearchKey();
            if (TextUtils.isEmpty(searchKey)) {
                Logger.d("MediaSearchResultFragmentPresenter onLoadData is called, but searchKey is empty, current fragment is "
                        + getFragment().getMediaAppBean().getTitle());
                return;
            }
            Logger.d("MediaSearchResultFragmentPresenter onLoadData is called, current fragment is "
                            + getFragment().getMediaAppBean().getTitle());
            getFragment().showLoadingView();
            searchMediaInfo(searchKey);
            isFirstLoad = false;
            isHadLoadData = true;
        }
    }

    @Override
    public void onUserVisible() {
        Logger.d("onUserVisible is called " + getFragment().getMediaAppBean().getTitle());
        super.onUserVisible();
        // A search started by onLoadData already covers the current key, so the flag is consumed
        // and the changed marker cleared to avoid searching the same key twice.
        if (isHadLoadData) {
            Logger.d("onUserVisible is called, but onLoadData has fetch the data, so do nothing " + getFragment().getMediaAppBean().getTitle());
            isHadLoadData = false;
            getFragment().setSearchKeyChanged(false);
            return;
        }
        // Only a key change recorded on the fragment causes a new search; old items are cleared
        // and the marker reset before the request goes out.
        if (getFragment().isSearchKeyChanged()) {
            Logger.d("onUserVisible is called, fetch data " + getFragment().getMediaAppBean().getTitle());
            getFragment().clearAllItem();
            getFragment().showLoadingView();
            getFragment().setSearchKeyChanged(false);
            searchMediaInfo(getFragment().getSearchKey());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("onResume is called " + getFragment().getMediaAppBean().getTitle());
        // Without a recorded auth button click, resuming does nothing; with one, the last key is
        // searched again so the result reflects the new authorization.
        if (!getFragment().isAuthButtonClick()) {
            return;
        }
        Logger.d("从授权页返回当搜索页面");
        getFragment().clearAllItem();
        getFragment().showLoadingView();
        getFragment().setSearchKeyChanged(false);
        getFragment().setAuthButtonClickState();
        searchMediaInfo(lastSearchKey);
    }

    public void searchMediaInfo(final String keyword) {
        Logger.d("MediaSearchResultFragmentPresenter searchMediaInfo is called");
        // An empty key hides the loading view and stops; a whitespace-only key such as "  " passes
        // this check and is rejected after trimming below.
        if (TextUtils.isEmpty(keyword)) {
            getFragment().hideLoadingView();
            Logger.e("searchMusicInfo keyWord is null do nothing");
            return;
        }
        final String keywordNoEmpty = keyword.trim();
        if (TextUtils.isEmpty(keywordNoEmpty)) {
            Logger.e("searchMusicInfo keyWord trim is empty do nothing");
            return;
        }
        Logger.d("searchMusicInfo is called keyWord = " + keywordNoEmpty);
        // Recorded before the device check, so onResume retries this key even when this attempt
        // found no current device.
        lastSearchKey = keywordNoEmpty;
        getFragment().clearAllItem();

        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (currentDevice == null) {
            Logger.e("searchMediaInfo failed: current device is null");
            getFragment().hideLoadingView();
            return;
        }

        // configType is added only when non-empty, so params holds either keyword alone or keyword
        // and configType.
        String configType = getFragment().getMediaAppBean().getConfigType();

        Map<String, String> params = new HashMap<>();
        params.put("keyword", keywordNoEmpty);

        if (!TextUtils.isEmpty(configType)) {
            params.put("configType", configType);
        }

        RKCallback<MediaResponse> callback = new RKCallback<MediaResponse>() {
            @Override
            public void onSucceed(MediaResponse magicResponseBody) {
                // The response can arrive after the fragment is gone, so every callback path
                // checks getFragment first.
                if (null == getFragment()) {
                    return;
                }
                // Stored before the auth check, so the native event updates even when the response
                // only asks for authorization.
                nativeEvent = magicResponseBody.getNativeEvent();
                getFragment().hideLoadingView();
                MediaAuthBean authBean = magicResponseBody.getAuth();
                // An auth block takes precedence: any groups in the same response are not shown.
                if (authBean != null) {
                    Logger.d("authBean = " + authBean.toString());
                    getFragment().showAuthView(authBean);
                    return;
                }
                List<MediaResponse.GroupsBean> groups = magicResponseBody.getGroups();
                if (CollectionUtils.isEmpty(groups)) {
                    Logger.w("mediaSearchV3Data is  empty or groups empty show  tagView");
                    getFragment().showEmptyResultTips(magicResponseBody.getEmpty());
                    return;
                }
                for (MediaResponse.GroupsBean groupsBean : groups) {
                    if (null == groupsBean) {
                        continue;
                    }
                    // indexOf gives the index of the first equal element, so null entries keep
                    // their slot: for groups [A, null, B], A goes to position 0 and B to position
                    // 2.
                    int position = groups.indexOf(groupsBean);
                    getFragment().setGroupData(position, groupsBean);
                }
                getFragment().setLastItemDecoration();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.e("media_search on failed, ErrorCode: " + errorCode + " ;ErrorMsg: " + errorMsg);
                if (null == getFragment()) {
                    return;
                }
                getFragment().hideLoadingView();
                // The error view receives the keyword as passed in, not the trimmed one.
                getFragment().showErrorResult(keyword);
            }
        };
        RKMediaCenterExt.mediaDisplay(RKMediaCenter.Companion.getInstance(), currentDevice.getId(),
                currentDevice.getDeviceTypeId(), getFragment().getMediaAppBean().getAppId(), "search", params, callback);
    }

    public MediaNativeEvent getNativeEvent() {
        return nativeEvent;
    }
}
