/*
 * Keeps one growing track list and a page counter. loadArtistData restarts from page 1 and
 * loadMoreTracks asks for the next page, both through request, whose callback appends the page and
 * updates the view. The header (name, category, cover and intro) is set only from page 1. A failed
 * later page rolls the counter back so the same page is asked for again. The accumulated list is
 * what onTrackClick plays.
 */
package com.qualerix.mobile.media.presenter;

import android.text.TextUtils;

import com.qualerix.mobile.appbase.mvp.ActivityPresenter;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.media.cloud.TrackBean;
import com.qualerix.mobile.lib.xbase.media.cloud.ArtistInfoBean;
import com.qualerix.mobile.lib.xbase.media.cloud.MediaCloudServiceKt;
import com.qualerix.mobile.media.activity.ArtistInfoActivity;
import com.qualerix.mobile.network.http.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌手页：歌手的信息与介绍，分页取歌曲（滑到底时取下一页），点一首歌在当前音箱上从这首播放。
 * 歌手和媒体应用来自 artistId、cloudAppId（页面的参数或链接的参数）。
 */
public class ArtistInfoPresenter extends ActivityPresenter<ArtistInfoActivity> {

    private static final int PAGE_SIZE = 20;

    private final List<TrackBean> tracks = new ArrayList<>();
    private int page;
    /**
     * Stays true across loadArtistData, so a reload does not add the intro head a second time.
     */
    private boolean introShown;

    public ArtistInfoPresenter(ArtistInfoActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadArtistData();
    }

    /** 从第一页重新取 */
    public void loadArtistData() {
        page = 1;
        tracks.clear();
        request();
    }

    public void loadMoreTracks() {
        page++;
        request();
    }

    private void request() {
        // Captured so the callback acts on the page it asked for, even if page changes before the
        // reply arrives.
        final int requested = page;
        MediaCloudServiceKt.getMediaCloudService()
                .getArtist(param("cloudAppId"), param("artistId"), requested, PAGE_SIZE)
                .enqueue(new HttpCallback<ArtistInfoBean>() {
                    @Override
                    public void onSucceed(ArtistInfoBean data) {
                        // A reply that comes after the activity is gone, or that has no data,
                        // changes nothing.
                        if (!isActivityBind() || data == null) {
                            return;
                        }
                        ArtistInfoActivity activity = getActivity();
                        activity.hideLoading();
                        if (requested == 1) {
                            activity.setArtistInfo(data.getArtistName(), data.getCategory(), data.getCoverUrl());
                            if (!introShown && !TextUtils.isEmpty(data.getIntro())) {
                                introShown = true;
                                activity.addSingerInfoHead(data.getIntro());
                            }
                        }
                        if (data.getTracks() != null) {
                            tracks.addAll(data.getTracks());
                        }
                        // Checked on the whole list, so an empty later page after earlier tracks
                        // still shows the list rather than the empty view.
                        if (tracks.isEmpty()) {
                            activity.getAdapter().disableLoadMore();
                            activity.showTrackEmpty();
                            return;
                        }
                        // A copy is handed over, so later appends to tracks do not change the list
                        // the activity holds.
                        activity.setTrackList(new ArrayList<>(tracks));
                        if (data.isHasMore()) {
                            activity.getAdapter().hideLoadMore();
                        } else {
                            activity.getAdapter().disableLoadMore();
                        }
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        LogUtil.error("load artist page " + requested + " failed: " + code + " " + message);
                        if (!isActivityBind()) {
                            return;
                        }
                        getActivity().hideLoading();
                        if (requested > 1) {
                            // Undoes the increment: if page 3 fails, page goes back to 2 and the
                            // next loadMoreTracks requests 3 again.
                            page--;
                            getActivity().getAdapter().hideLoadMore();
                        }
                        getActivity().showErrorStatus();
                    }
                });
    }

    /** 在当前音箱上播放这个歌手已取到的歌，从第 position 首开始 */
    public void onTrackClick(final int position) {
        TrackPlayer.play(this, param("cloudAppId"), param("artistId"), tracks, position);
    }
}
