/*
 * Getter-only bean of one cloud track; duration is held as a string, so callers parse it before
 * any arithmetic.
 */
package com.qualerix.mobile.lib.entity.bean.media.cloud;

/**
 * 云端媒体的一首歌：id、名字、歌手、封面、时长（秒）和状态（0 为不能播放）
 */
public class TrackBean {

    private String trackId;
    private String trackName;
    private String artistName;
    private String coverUrl;
    private String duration;
    /**
     * Defaults to 1, so a track counts as playable unless its data sets 0.
     */
    private int trackState = 1;

    public String getTrackId() {
        return trackId;
    }

    public String getTrackName() {
        return trackName;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDuration() {
        return duration;
    }

    public int getTrackState() {
        return trackState;
    }
}
