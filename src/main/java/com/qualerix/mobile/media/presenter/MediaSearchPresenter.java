/*
 * Switches the page between a history view and a result view. loadSearchHistory reads the saved
 * list for the current cloud app and clears any results. search sends the trimmed keyword and
 * fills sections 1010 and 1011 only if the reply still matches the latest keyword.
 * saveSearchHistory edits the in-memory list, writes it back as JSON and adds a tag. The tracks
 * list mirrors the songs on screen, so playTrack plays what is shown.
 */
package com.qualerix.mobile.media.presenter;

import android.text.TextUtils;
import android.util.Pair;

import com.qualerix.mobile.appbase.mvp.ActivityPresenter;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.media.cloud.TrackBean;
import com.qualerix.mobile.lib.xbase.media.cloud.MediaCloudServiceKt;
import com.qualerix.mobile.lib.xbase.media.cloud.SearchResultBean;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;
import com.qualerix.mobile.media.activity.MediaSearchActivity;
import com.qualerix.mobile.network.http.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版搜索页：按关键词向业务服务搜媒体应用的歌手（分区 1010）和歌曲（分区 1011），点一首歌在当前音箱上
 * 从这首播放搜到的歌曲；点过的歌手名、歌名记为搜索历史（每个媒体应用最多 10 个，新的在前，存在本机）。
 * 媒体应用来自页面的参数或链接的参数 nativeAppId、cloudAppId、requestDomain。
 */
public class MediaSearchPresenter extends ActivityPresenter<MediaSearchActivity> {

    private static final int HISTORY_SIZE = 10;

    /**
     * Replaced from storage by loadSearchHistory and edited in place by saveSearchHistory; both
     * assignments give a mutable ArrayList owned here.
     */
    private List<String> history = new ArrayList<>();
    private final List<TrackBean> tracks = new ArrayList<>();
    /** 最近一次搜索的关键词，较早的回复不再显示 */
    private String keyword;

    public MediaSearchPresenter(MediaSearchActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadSearchHistory();
    }

    public String getNativeAppId() {
        return param("nativeAppId");
    }

    public String getCloudAppId() {
        return param("cloudAppId");
    }

    public String getRequestDomain() {
        return param("requestDomain");
    }

    /**
     * Keys the stored history by cloud app id, so each media app has its own list.
     */
    private Pair<String, String> historyKey() {
        return Pair.create(getCloudAppId(), "cloudSearch");
    }

    /** 清掉搜索结果，显示搜索历史（没有历史时显示空历史的提示） */
    public void loadSearchHistory() {
        // Setting keyword to null makes every pending search reply fail the equals check and be
        // dropped.
        keyword = null;
        tracks.clear();
        MediaSearchActivity activity = getActivity();
        activity.removeSection(1010);
        activity.removeSection(1011);
        String saved = RKStorageCenter.getInstance().getMediaSearch(historyKey());
        // Empty storage or a null parse result gives an empty history, and the copy gives a list
        // that can be edited.
        List<String> list = TextUtils.isEmpty(saved) ? null : JSONHelper.fromJsonList(saved, String.class);
        history = list == null ? new ArrayList<String>() : new ArrayList<>(list);
        if (history.isEmpty()) {
            activity.showEmptyHistory();
            return;
        }
        for (String key : history) {
            activity.addHistoryTag(key, false);
        }
        activity.showHistoryLayer();
    }

    /** 记一条搜索历史：重复的移到最前，只留最新的 10 条 */
    public void saveSearchHistory(String searchKey) {
        if (TextUtils.isEmpty(searchKey)) {
            return;
        }
        // Example: history [a, b, c] with searchKey b becomes [b, a, c]; a new key added to a full
        // list of 10 pushes the oldest off the end.
        history.remove(searchKey);
        history.add(0, searchKey);
        while (history.size() > HISTORY_SIZE) {
            history.remove(history.size() - 1);
        }
        RKStorageCenter.getInstance().saveMediaSearch(historyKey(), JSONHelper.toJson(history));
        getActivity().addHistoryTag(searchKey, true);
    }

    public void search(String query) {
        if (query == null || TextUtils.isEmpty(query.trim())) {
            return;
        }
        // The trimmed text is both sent and compared, so a trailing space does not start a
        // different search.
        final String requested = query.trim();
        keyword = requested;
        MediaCloudServiceKt.getMediaCloudService()
                .search(getCloudAppId(), requested)
                .enqueue(new HttpCallback<SearchResultBean>() {
                    @Override
                    public void onSucceed(SearchResultBean data) {
                        // If the user searched ab and then abc, and the ab reply arrives last, it
                        // fails this check and is ignored.
                        if (!isActivityBind() || !requested.equals(keyword)) {
                            return;
                        }
                        MediaSearchActivity activity = getActivity();
                        // 请求途中搜索框已清空：仍显示历史
                        if (activity.isQueryEmpty()) {
                            loadSearchHistory();
                            return;
                        }
                        activity.showResultList();
                        activity.removeSection(1010);
                        activity.removeSection(1011);
                        // Cleared before filling, so playTrack never mixes songs from two
                        // searches.
                        tracks.clear();
                        // A null reply, or one with neither artists nor tracks, shows the empty
                        // result after both sections have already been removed.
                        if (data == null || (CollectionUtils.isEmpty(data.getArtists())
                                && CollectionUtils.isEmpty(data.getTracks()))) {
                            activity.showEmptyResult();
                            return;
                        }
                        if (CollectionUtils.isNotEmpty(data.getArtists())) {
                            activity.addArtistHead(data.getArtistTitle());
                            activity.setArtistList(data.getArtists(), data.getArtistShape());
                        }
                        if (CollectionUtils.isNotEmpty(data.getTracks())) {
                            tracks.addAll(data.getTracks());
                            activity.addTracksHead(data.getTrackTitle());
                            activity.setTrackList(data.getTracks(), data.getSwipeMode());
                        }
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        LogUtil.error("search " + requested + " failed: " + code + " " + message);
                        if (!isActivityBind() || !requested.equals(keyword)) {
                            return;
                        }
                        getActivity().removeSection(1010);
                        getActivity().removeSection(1011);
                        // On failure the old results are removed too, so nothing stale can be
                        // played.
                        tracks.clear();
                        getActivity().showNetworkError();
                    }
                });
    }

    /** 在当前音箱上播放搜到的歌曲，从第 position 首开始 */
    public void playTrack(final int position) {
        // Passes null where the artist and album pages pass their artist or selection id.
        TrackPlayer.play(this, getCloudAppId(), null, tracks, position);
    }
}
