/*
 * Singleton facade over the item from MediaEventHelper's latest play event; it stores nothing, so
 * each call reads the current value.
 */
package com.qualerix.mobile.lib.xbase.media.player;

import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.skill.media.helper.MediaEventHelper;

/**
 * 当前音箱上正在播放的歌（来自音箱最近一次的播放事件，见 {@link MediaEventHelper}）
 */
public class PlayingTrackManager {

    private static final PlayingTrackManager INSTANCE = new PlayingTrackManager();

    private PlayingTrackManager() {
    }

    public static PlayingTrackManager getInstance() {
        return INSTANCE;
    }

    /** 没有播放事件时为 null */
    public MediaItem getPlayingTrack() {
        return MediaEventHelper.INSTANCE.getCurrentItem();
    }
}
