/*
 * Getter-only holder for one search response, split into an artist section and a track section.
 * Each section has its own title and display field, and a section missing from the JSON leaves its
 * list null.
 */
package com.qualerix.mobile.lib.xbase.media.cloud;

import com.qualerix.mobile.lib.entity.bean.media.cloud.ArtistBean;
import com.qualerix.mobile.lib.entity.bean.media.cloud.TrackBean;

import java.util.List;

/**
 * 旧版搜索的一次回复：歌手分区（标题、图片形状、歌手）和歌曲分区（标题、滑动方式、歌曲）
 */
public class SearchResultBean {

    private String artistTitle;
    private String artistShape;
    private List<ArtistBean> artists;
    private String trackTitle;
    /**
     * Raw server string; TrackListBean names leftSwipe as one of its values for track lists.
     */
    private String swipeMode;
    private List<TrackBean> tracks;

    public String getArtistTitle() {
        return artistTitle;
    }

    public String getArtistShape() {
        return artistShape;
    }

    public List<ArtistBean> getArtists() {
        return artists;
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public String getSwipeMode() {
        return swipeMode;
    }

    public List<TrackBean> getTracks() {
        return tracks;
    }
}
