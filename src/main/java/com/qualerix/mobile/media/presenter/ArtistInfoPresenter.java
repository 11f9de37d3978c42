package com.qualerix.mobile.media.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.qualerix.mobile.appbase.mvp.ActivityPresenter;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.media.cloud.TrackBean;
import com.qualerix.mobile.lib.xbase.media.cloud.ArtistInfoBean;
import com.qualerix.mobile.lib.xbase.media.cloud.MediaCloudServiceKt;
import com.qualerix.mobile.media.activity.ArtistInfoActivity;
import com.qualerix.mobile.network.http.callback.HttpCallback;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.skill.media.control.RKMediaCompatControl;
import com.qualerix.mobile.skill.media.model.MediaResponse;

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

    private String param(String key) {
        String value = getIntent() == null ? null : getIntent().getStringExtra(key);
        Uri uri = getUri();
        if (TextUtils.isEmpty(value) && uri != null) {
            value = uri.getQueryParameter(key);
        }
        return value == null ? "" : value;
    }

    private void request() {
        final int requested = page;
        MediaCloudServiceKt.getMediaCloudService()
                .getArtist(param("cloudAppId"), param("artistId"), requested, PAGE_SIZE)
                .enqueue(new HttpCallback<ArtistInfoBean>() {
                    @Override
                    public void onSucceed(ArtistInfoBean data) {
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
                        if (tracks.isEmpty()) {
                            activity.getAdapter().disableLoadMore();
                            activity.showTrackEmpty();
                            return;
                        }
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
                            page--;
                            getActivity().getAdapter().hideLoadMore();
                        }
                        getActivity().showErrorStatus();
                    }
                });
    }

    /** 在当前音箱上播放这个歌手已取到的歌，从第 position 首开始 */
    public void onTrackClick(final int position) {
        if (position < 0 || position >= tracks.size()) {
            return;
        }
        RKDevice device = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (device == null) {
            getActivity().showToast(com.qualerix.mobile.R.string.media_no_device);
            return;
        }
        List<MediaItem> items = new ArrayList<>();
        for (TrackBean track : tracks) {
            MediaItem item = new MediaItem();
            item.setId(track.getTrackId());
            item.setTitle(track.getTrackName());
            item.setSubtitle(track.getArtistName());
            item.setImageUrl(track.getCoverUrl());
            item.setDuration(track.getDuration());
            item.setEnable(track.getTrackState() != 0);
            item.setGroupId(param("artistId"));
            items.add(item);
        }
        RKMediaCompatControl.INSTANCE.playMediaV3(device.getId(), device.getDeviceTypeId(), param("cloudAppId"), null,
                param("artistId"), items.get(position).getId(), null, null, position, items,
                new RKCallback<MediaResponse>() {
                    @Override
                    public void onSucceed(MediaResponse data) {
                        LogUtil.info("play track " + position);
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        LogUtil.error("play track failed: " + code + " " + message);
                        if (isActivityBind()) {
                            getActivity().showToast(message);
                        }
                    }
                });
    }
}
