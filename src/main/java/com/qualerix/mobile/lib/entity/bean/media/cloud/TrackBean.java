package com.qualerix.mobile.lib.entity.bean.media.cloud;

/**
 * 云端媒体的一首歌：id、名字、歌手、封面和状态（0 为不能播放）
 */
public class TrackBean {

    private String trackId;
    private String trackName;
    private String artistName;
    private String coverUrl;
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

    public int getTrackState() {
        return trackState;
    }
}
