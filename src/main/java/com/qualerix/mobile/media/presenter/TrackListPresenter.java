/*
 * Keeps the fetched tracks, the server's total and an in-flight flag. loadTrackList asks for
 * PAGE_SIZE tracks starting at the local count and appends the reply, and hasMore compares that
 * count with the total to decide whether load-more stays open. removeTrack, addTrack and
 * updateTotalCount let the page edit the list locally without refetching, and resetPage clears it
 * for a fresh start.
 */
package com.qualerix.mobile.media.presenter;

import android.text.TextUtils;

import com.qualerix.mobile.appbase.mvp.ActivityPresenter;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.media.cloud.TrackBean;
import com.qualerix.mobile.lib.xbase.media.cloud.MediaCloudServiceKt;
import com.qualerix.mobile.lib.xbase.media.cloud.TrackListBean;
import com.qualerix.mobile.media.activity.TrackListNewActivity;
import com.qualerix.mobile.network.http.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 合辑页：按段取合辑的歌曲（滑到底或列表删到 10 首以下时取下一段），点一首歌在当前音箱上从这首播放。
 * 合辑和媒体应用来自链接的参数 nativeAppId、cloudAppId、requestDomain、selectionId、name。
 * 取下一段从已有的歌数起，所以列表里删掉的歌不会让下一段漏掉歌。
 */
public class TrackListPresenter extends ActivityPresenter<TrackListNewActivity> {

    private static final int PAGE_SIZE = 20;

    private final List<TrackBean> tracks = new ArrayList<>();
    private int totalCount;
    /**
     * Set while a request is out and cleared in both callbacks before the bind check, so a reply
     * that arrives after the page closes does not block later loads.
     */
    private boolean loading;

    public TrackListPresenter(TrackListNewActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadTrackList();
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

    public String getListName() {
        return param("name");
    }

    /** 取下一段（第一段在页面打开时取） */
    public void loadTrackList() {
        // Calls made during a pending request are ignored, not queued.
        if (loading) {
            return;
        }
        loading = true;
        final int offset = tracks.size();
        MediaCloudServiceKt.getMediaCloudService()
                .getSelection(getCloudAppId(), param("selectionId"), offset, PAGE_SIZE)
                .enqueue(new HttpCallback<TrackListBean>() {
                    @Override
                    public void onSucceed(TrackListBean data) {
                        loading = false;
                        if (!isActivityBind() || data == null) {
                            return;
                        }
                        TrackListNewActivity activity = getActivity();
                        activity.hideLoading();
                        // The total is overwritten on every page, replacing any local adjustment
                        // made through updateTotalCount.
                        totalCount = data.getTotal();
                        List<TrackBean> page = data.getTracks() == null ? new ArrayList<TrackBean>() : data.getTracks();
                        tracks.addAll(page);
                        // Only the newly fetched page is passed to the activity, not the whole
                        // list.
                        activity.setTrackList(page, data.getSwipeMode());
                        if (tracks.isEmpty()) {
                            activity.closeLoadMore();
                            activity.showEmptyView(null);
                        } else if (hasMore()) {
                            activity.hideLoadMore();
                        } else {
                            activity.closeLoadMore();
                        }
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        loading = false;
                        LogUtil.error("load track list from " + offset + " failed: " + code + " " + message);
                        if (!isActivityBind()) {
                            return;
                        }
                        getActivity().hideLoading();
                        getActivity().hideLoadMore();
                        getActivity().showErrorStatus();
                    }
                });
    }

    /**
     * Example: with a total of 45, tracks holds 40 after two pages, so load-more stays open; after
     * the third page it holds 45 and load-more closes.
     */
    public boolean hasMore() {
        return tracks.size() < totalCount;
    }

    /** 从第一段重新取 */
    public void resetPage() {
        // Clears state without sending a request or touching loading; the next loadTrackList then
        // starts at offset 0.
        tracks.clear();
        totalCount = 0;
    }

    /**
     * The delta keeps hasMore in step with local edits: after removeTrack leaves 19 tracks against
     * a total of 20, a delta of -1 stops it asking for more.
     */
    public void updateTotalCount(int delta) {
        totalCount += delta;
    }

    public void removeTrack(TrackBean trackBean) {
        for (int i = 0; i < tracks.size(); i++) {
            // Only the first track with an equal id is removed, and TextUtils.equals also treats
            // two null ids as equal.
            if (TextUtils.equals(tracks.get(i).getTrackId(), trackBean.getTrackId())) {
                tracks.remove(i);
                return;
            }
        }
    }

    public void addTrack(TrackBean trackBean) {
        // Inserting at the front also raises the next load's offset by one.
        tracks.add(0, trackBean);
    }

    /** 在当前音箱上播放合辑已取到的歌，从第 position 首开始 */
    public void playTrack(final int position) {
        TrackPlayer.play(this, getCloudAppId(), param("selectionId"), tracks, position);
    }
}
