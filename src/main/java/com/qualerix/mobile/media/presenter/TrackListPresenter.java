package com.qualerix.mobile.media.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.qualerix.mobile.appbase.mvp.ActivityPresenter;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.media.cloud.TrackBean;
import com.qualerix.mobile.lib.xbase.media.cloud.MediaCloudServiceKt;
import com.qualerix.mobile.lib.xbase.media.cloud.TrackListBean;
import com.qualerix.mobile.media.activity.TrackListNewActivity;
import com.qualerix.mobile.network.http.callback.HttpCallback;
import com.qualerix.mobile.skill.media.control.RKMediaCompatControl;
import com.qualerix.mobile.skill.media.model.MediaResponse;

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
    private boolean loading;

    public TrackListPresenter(TrackListNewActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadTrackList();
    }

    private String param(String key) {
        String value = getIntent() == null ? null : getIntent().getStringExtra(key);
        Uri uri = getUri();
        if (TextUtils.isEmpty(value) && uri != null) {
            value = uri.getQueryParameter(key);
        }
        return value == null ? "" : value;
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
                        totalCount = data.getTotal();
                        List<TrackBean> page = data.getTracks() == null ? new ArrayList<TrackBean>() : data.getTracks();
                        tracks.addAll(page);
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

    public boolean hasMore() {
        return tracks.size() < totalCount;
    }

    /** 从第一段重新取 */
    public void resetPage() {
        tracks.clear();
        totalCount = 0;
    }

    public void updateTotalCount(int delta) {
        totalCount += delta;
    }

    public void removeTrack(TrackBean trackBean) {
        for (int i = 0; i < tracks.size(); i++) {
            if (TextUtils.equals(tracks.get(i).getTrackId(), trackBean.getTrackId())) {
                tracks.remove(i);
                return;
            }
        }
    }

    public void addTrack(TrackBean trackBean) {
        tracks.add(0, trackBean);
    }

    /** 在当前音箱上播放合辑已取到的歌，从第 position 首开始 */
    public void playTrack(final int position) {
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
            item.setGroupId(param("selectionId"));
            items.add(item);
        }
        RKMediaCompatControl.INSTANCE.playMediaV3(device.getId(), device.getDeviceTypeId(), getCloudAppId(), null,
                param("selectionId"), items.get(position).getId(), null, null, position, items,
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
