/*
 * Drives the media search screen: it shows hot words and keeps the search history. onLoadData
 * reads a MediaAllInSearch parcelable and an app id from intent extras whose keys come from
 * MediaAllInFragmentPresenter. When the app id is present it picks the matching tab, then shows
 * the hot words and loads the history. The history is one JSON list of HotWordsBean kept under a
 * single media-search storage key. searchList mirrors the whole stored list, and newSearchList
 * holds the entries shown on screen, limited to the current app id when one is set. The save and
 * delete methods change these lists in memory and rewrite the stored JSON from searchList.
 */
package com.qualerix.mobile.media.app.presenter;

import android.text.TextUtils;
import android.util.Pair;

import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;
import com.qualerix.mobile.media.app.activity.MediaAllSearchV3Activity;
import com.qualerix.mobile.skill.media.model.allin.HotWordsBean;
import com.qualerix.mobile.skill.media.model.allin.MediaAllInSearch;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 点播全部搜索的Presenter。
 */

public class MediaAllSearchV3Presenter extends QualerixActivityPresenter<MediaAllSearchV3Activity> {

    /**
     * searchList
     */
    private List<HotWordsBean> searchList = new ArrayList<>();
    /**
     * newSearchList
     */
    private List<HotWordsBean> newSearchList = new ArrayList<>();
    /**
     * appId
     */
    private String appId;


    public MediaAllSearchV3Presenter(MediaAllSearchV3Activity view) {
        super(view);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // Either extra may be absent; without the parcelable no hot words are shown, and without
        // an app id the tab is not changed and the history is not filtered.
        MediaAllInSearch intentHotSearchBean = getIntent().getParcelableExtra(MediaAllInFragmentPresenter.HOT_SEARCH_DATA);
        appId = getIntent().getStringExtra(MediaAllInFragmentPresenter.APPID);
        if (!TextUtils.isEmpty(appId)) {
            getActivity().setFragmentIndexByAppId(appId);
        }
        if (intentHotSearchBean != null) {
            getHotWords(intentHotSearchBean.getHotwords());
        }
        getHistorySearchData();
    }

    /**
     * 获取热搜的数据
     *
     * @param hotWords hotWords
     */
    public void getHotWords(List<HotWordsBean> hotWords) {
        getActivity().showHotWordsView(hotWords);
    }

    /**
     * 获取搜索历史
     */
    public void getHistorySearchData() {
        // The history view is hidden when nothing is stored. When the stored text parses to an
        // empty list, the method returns without hiding it.
        Logger.d("getHistorySearchData is called ");
        //此处appId appType 传空，为了兼容之前的数据, 统一 media_search key
        String searchHistoryMedia = RKStorageCenter.getInstance().getMediaSearch(Pair.create("", ""));
        if (TextUtils.isEmpty(searchHistoryMedia)) {
            Logger.w("history media_search data is empty");
            getActivity().hideSearchHistoryView();
            return;
        }
        // The parsed list replaces searchList entirely, so later saves start from what is in
        // storage.
        searchList = JSONHelper.fromJsonList(searchHistoryMedia, HotWordsBean.class);
        if (CollectionUtils.isEmpty(searchList)) {
            Logger.w("The search list is empty.");
            return;
        }

        // A copy is filtered so that searchList, which is what gets written back, keeps the
        // entries of every app id.
        newSearchList = new ArrayList<>(searchList);
        //appId不为空等于从电视和音响点播进来的，那么历史记录需要取当前appId的 values.  如果为空，则取所有的历史搜索数据（所有appId内容的）。
        if (!TextUtils.isEmpty(appId)) {
            // Entries whose app id differs are removed; for app id "a" and stored entries with app
            // ids a, b, a, two entries remain to be shown.
            Iterator<HotWordsBean> iterator = newSearchList.iterator();
            while (iterator.hasNext()) {
                HotWordsBean next = iterator.next();
                if (!appId.equals(next.getAppId())) {
                    iterator.remove();
                }
            }
        }
        Logger.d("getHistorySearchData original searchList " + searchList.toString());

        if (CollectionUtils.isEmpty(newSearchList)) {
            Logger.w("history media_search newSearchList is empty");
            getActivity().hideSearchHistoryView();
            return;
        }


        getActivity().showSearchHistoryHeadView();
        // Existing rows are cleared before the loop adds one row per entry, so calling this again
        // does not duplicate the history.
        getActivity().clearHistoryAllItem();
        for (HotWordsBean hotWordsBean : newSearchList) {
            getActivity().showSearchHistoryView(hotWordsBean);
        }
    }

    /**
     * 保存 搜索过的cp数据
     *
     * @param hotWordBean hotWordBean
     */
    public void saveSearchData(HotWordsBean hotWordBean) {
        // The new entry goes to the front of both lists. Only searchList is checked for an earlier
        // entry with the same title, and only the first such match is removed.
        Logger.d("saveSearchData hotWordBean = " + hotWordBean);
        if (hotWordBean == null) {
            Logger.w("saveSearchData hotWordBean is null");
            return;
        }

        if (searchList == null) {
            searchList = new ArrayList<>();
        }

        //如果searchList 保存过的重复数据则删除。 新数据在index==0的位置。
        if (CollectionUtils.isNotEmpty(searchList)) {
            Iterator<HotWordsBean> iterator = searchList.iterator();
            while (iterator.hasNext()) {
                HotWordsBean next = iterator.next();
                if (next.getTitle().equals(hotWordBean.getTitle())) {
                    Logger.d("searchList have searchKey remove && add ");
                    iterator.remove();
                    break;
                }
            }
        }
        searchList.add(0, hotWordBean);
        newSearchList.add(0, hotWordBean);
        getActivity().showSearchHistoryView(hotWordBean);

        //如果保存的数据大于10条，只保存前10条数据。
        String saveMediaSearchJson = "";
        // Only the first 10 entries are written. With 11 entries after the insert, the oldest is
        // left out of storage but stays in searchList until the history is read from storage
        // again.
        if (searchList.size() > 10) {
            saveMediaSearchJson = JSONHelper.toJson(searchList.subList(0, 10));
        } else {
            saveMediaSearchJson = JSONHelper.toJson(searchList);
        }

        //此处appId appType 传空，为了兼容之前的数据, 统一media_search key
        RKStorageCenter.getInstance().saveMediaSearch(Pair.create("", ""), saveMediaSearchJson);
    }

    /**
     * Removes the entry from searchList by equals and rewrites storage; newSearchList and the
     * displayed rows are not changed here, and an entry absent from searchList causes no write.
     */
    public void deleteSearchData(HotWordsBean hotWordBean) {
        Logger.d("deleteSearchData hotWordBean = " + hotWordBean);
        if (hotWordBean == null) {
            Logger.w("deleteSearchData hotWordBean is null");
            return;
        }
        if (!searchList.contains(hotWordBean)) {
            Logger.d("searchList don't have searchKey remove && add ");
            return;
        }
        searchList.remove(hotWordBean);
        String saveMediaSearchJson = JSONHelper.toJson(searchList);
        RKStorageCenter.getInstance().saveMediaSearch(Pair.create("", ""), saveMediaSearchJson);
    }

    /**
     * Re-reads the stored list and drops every entry whose title matches any entry currently
     * shown. For example, with stored titles A (app 1) and B (app 2) and only A shown, B is saved
     * back. Matching is by title only, so same-titled entries of other app ids are dropped too.
     */
    public void deleteAllSearchData() {
        Logger.d("deleteAllSearchData is called");
        //此处appId appType 传空，为了兼容之前的数据, 统一 media_search key
        String searchHistoryMedia = RKStorageCenter.getInstance().getMediaSearch(Pair.create("", ""));
        if (TextUtils.isEmpty(searchHistoryMedia)) {
            Logger.w("history media_search data is empty");
            getActivity().hideSearchHistoryView();
            return;
        }
        List<HotWordsBean> originSearchList = JSONHelper.fromJsonList(searchHistoryMedia, HotWordsBean.class);
        if (CollectionUtils.isEmpty(originSearchList)) {
            Logger.w("The originSearchList list is empty.");
            return;
        }

        Iterator<HotWordsBean> iterator = originSearchList.iterator();
        while (iterator.hasNext()) {
            HotWordsBean originTag = iterator.next();
            for (HotWordsBean newTag : newSearchList) {
                if (newTag.getTitle().equals(originTag.getTitle())) {
                    iterator.remove();
                }
            }
        }
        // The shown list is emptied and searchList is replaced by the remaining stored entries,
        // keeping memory in step with what is written.
        newSearchList.clear();
        searchList = originSearchList;
        String saveMediaSearchJson = JSONHelper.toJson(originSearchList);
        RKStorageCenter.getInstance().saveMediaSearch(Pair.create("", ""), saveMediaSearchJson);
    }

    public String getAppId() {
        return appId;
    }
}
