/*
 * Plays the tracks a page has already loaded on the user's current device, starting at a chosen
 * track. It turns each track into a media item, sends the whole list together with the id and
 * index of the starting track, and reports a failure as a toast while the page is still bound.
 */
package com.qualerix.mobile.media.presenter;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.media.cloud.TrackBean;
import com.qualerix.mobile.skill.media.control.RKMediaCompatControl;
import com.qualerix.mobile.skill.media.model.MediaResponse;

import java.util.ArrayList;
import java.util.List;

/** 歌手页、合辑页、搜索页共用：在当前音箱上播放页面已取到的歌，从第 position 首开始 */
final class TrackPlayer {

    /**
     * Only the static play method is used, so instances are never created.
     */
    private TrackPlayer() {
    }

    /**
     * Bails out silently when position is out of range, which includes an empty track list, so
     * items.get(position) below cannot fail.
     */
    static void play(final BasePresenter<?> presenter, String cloudAppId, String groupId, List<TrackBean> tracks,
                     final int position) {
        if (position < 0 || position >= tracks.size()) {
            return;
        }
        RKDevice device = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        // When no device is selected, the user is told so and no play request is sent.
        if (device == null) {
            presenter.getActivity().showToast(com.qualerix.mobile.R.string.media_no_device);
            return;
        }
        List<MediaItem> items = new ArrayList<>();
        // Items are added in track order, so position indexes items exactly as it indexes tracks.
        for (TrackBean track : tracks) {
            MediaItem item = new MediaItem();
            item.setId(track.getTrackId());
            item.setTitle(track.getTrackName());
            item.setSubtitle(track.getArtistName());
            item.setImageUrl(track.getCoverUrl());
            item.setDuration(track.getDuration());
            // A trackState of 0 marks the item disabled; any other value enables it.
            item.setEnable(track.getTrackState() != 0);
            item.setGroupId(groupId);
            items.add(item);
        }
        // The start track is given both by id and by index, e.g. position 2 of five tracks sends
        // the third track's id and 2.
        RKMediaCompatControl.INSTANCE.playMediaV3(device.getId(), device.getDeviceTypeId(), cloudAppId, null,
                groupId, items.get(position).getId(), null, null, position, items,
                new RKCallback<MediaResponse>() {
                    @Override
                    public void onSucceed(MediaResponse data) {
                        LogUtil.info("play track " + position);
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        LogUtil.error("play track failed: " + code + " " + message);
                        // The callback can arrive after the page is gone, so the toast is only
                        // shown while the activity is still bound.
                        if (presenter.isActivityBind()) {
                            presenter.getActivity().showToast(message);
                        }
                    }
                });
    }
}
