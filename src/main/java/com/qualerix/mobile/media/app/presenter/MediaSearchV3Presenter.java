/*
 * Keeps the search history and runs keyword searches for the media search screen.
 * getHistorySearchData reads a JSON list stored under the (appId, dataType) pair and adds each
 * entry as a history tag. saveSearchData moves a key to the front and stores at most ten entries.
 * searchMediaInfo sends a "search" mediaDisplay request with keyword, dataType and configType. Its
 * callback shows the history again if the search box was cleared meanwhile, and otherwise shows
 * the groups. searchList is the in-memory history shared by these methods.
 */
package com.qualerix.mobile.media.app.presenter;

import android.text.TextUtils;
import android.util.Pair;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;
import com.qualerix.mobile.media.app.activity.MediaSearchV3Activity;
import com.qualerix.mobile.skill.media.RKMediaCenter;
import com.qualerix.mobile.skill.media.RKMediaCenterExt;
import com.qualerix.mobile.skill.media.model.MediaResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaSearchV3Presenter extends MediaBaseActivityPresenter<MediaSearchV3Activity> {

    /**
     * Newest first. It is replaced wholesale when history is loaded, and in memory it can hold
     * more than the ten entries that get stored.
     */
    List<String> searchList = new ArrayList<>();

    public MediaSearchV3Presenter(MediaSearchV3Activity activity) {
        super(activity);
    }

    /**
     * For this presenter, loading data only means reading and showing the stored history.
     */
    @Override
    protected void paramLegalLoadData() {
        getHistorySearchData();
    }

    public void saveSearchData(final String searchKey) {
        Logger.d("saveSearchData searchKey=" + searchKey);
        if (TextUtils.isEmpty(searchKey)) {
            Logger.w("saveSearchData searchKey is null");
            return;
        }
        // A repeated key is removed first so it appears once and moves to the front: saving "a"
        // into [b, a, c] gives [a, b, c].
        if (searchList.contains(searchKey)) {
            Logger.d("searchList have searchKey remove && add ");
            searchList.remove(searchKey);
        }

        searchList.add(0, searchKey);
        // The view is added with true here, while history loading passes false.
        getActivity().addHistorySearchView(searchKey, true);
        String searchJson;
        // Only the first ten are persisted: with eleven entries, subList(0, 10) leaves out the
        // oldest, but the in-memory list keeps it.
        if (searchList.size() > 10) {
            List<String> subList = searchList.subList(0, 10);
            searchJson = JSONHelper.toJson(subList);
        } else {
            searchJson = JSONHelper.toJson(searchList);
        }
        RKStorageCenter.getInstance().saveMediaSearch(
                Pair.create(getAppId(), getDataType()), searchJson);
    }

    public void getHistorySearchData() {
        Logger.d("getHistorySearchData is called ");
        // Read with the same (appId, dataType) pair that saveSearchData writes under, so history
        // is kept separately for each app and data type.
        String saveData = RKStorageCenter.getInstance().getMediaSearch(
                Pair.create(getAppId(), getDataType()));

        if (TextUtils.isEmpty(saveData)) {
            Logger.w("history media_search data is empty");
            getActivity().showEmptyTips();
            return;
        }

        // A stored but empty list returns at the next check without calling showEmptyTips or
        // showTagView.
        searchList = JSONHelper.fromJsonList(saveData, String.class);
        if (CollectionUtils.isEmpty(searchList)) {
            Logger.w("The search list is empty.");
            return;
        }
        Logger.d("getHistorySearchData  " + searchList.toString());

        for (String searchKey : searchList) {
            getActivity().addHistorySearchView(searchKey, false);
        }
        getActivity().showTagView();
    }

    public void searchMediaInfo(final String keyword) {

        if (TextUtils.isEmpty(keyword)) {
            Logger.e("searchMediaInfo keyWord is null do nothing");
            return;
        }
        final String keywordNoEmpty = keyword.trim();
        if (TextUtils.isEmpty(keywordNoEmpty)) {
            Logger.e("searchMediaInfo keyWord trim is empty do nothing");
            return;
        }

        Logger.d("searchMediaInfo is called keyWord=" + keywordNoEmpty);

        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (currentDevice == null) {
            Logger.e("searchMediaInfo failed: current device is null");
            return;
        }

        String mDataType = getDataType();
        String mConfigType = getConfigType();

        Map<String, String> params = new HashMap<>();
        params.put("keyword", keywordNoEmpty);

        if (!TextUtils.isEmpty(mDataType)) {
            params.put("dataType", mDataType);
        }

        if (!TextUtils.isEmpty(mConfigType)) {
            params.put("configType", mConfigType);
        }

        RKCallback<MediaResponse> callback = new RKCallback<MediaResponse>() {
            @Override
            public void onSucceed(MediaResponse magicResponseBody) {
                // The response may arrive after the activity is unbound; both callback paths check
                // isActivityBind first.
                if (!isActivityBind()) {
                    return;
                }
                getActivity().clearAllItem();
                // If the search box was emptied while the request was in flight, the results are
                // dropped and the history is shown instead; clearAllItem has already run in both
                // cases.
                if (getActivity().isSearchTxtEmpty()) {
                    Logger.e("SearchView text is empty ");
                    getHistorySearchData();
                    return;
                }

                List<MediaResponse.GroupsBean> groups = magicResponseBody.getGroups();
                if (CollectionUtils.isEmpty(groups)) {
                    Logger.w("mediaSearchV3Data is  empty or groups empty show  tagView");
                    getActivity().showEmptyResultTips(magicResponseBody.getEmpty());
                    return;
                }
                for (MediaResponse.GroupsBean groupsBean : groups) {
                    if (null == groupsBean) {
                        continue;
                    }
                    // The first equal element's index is used, so a skipped null still keeps its
                    // slot, e.g. [A, null, B] gives positions 0 and 2.
                    int position = groups.indexOf(groupsBean);
                    getActivity().setGroupData(position, groupsBean);
                }
                getActivity().setLastItemDecoration();
                getActivity().hideTagView();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.e("media_search on failed, ErrorCode: " + errorCode + " ;ErrorMsg: " + errorMsg);
                if (!isActivityBind()) {
                    return;
                }
                getActivity().showErrorResult();
            }
        };

        RKMediaCenterExt.mediaDisplay(RKMediaCenter.Companion.getInstance(), currentDevice.getId(),
                currentDevice.getDeviceTypeId(), getAppId(), "search", params, callback);
    }
}
