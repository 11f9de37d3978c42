/*
 * Getter-only holder filled from the getArtist response; tracks holds only the page that was asked
 * for, and fields missing from the JSON stay null.
 */
package com.qualerix.mobile.lib.xbase.media.cloud;

import com.qualerix.mobile.lib.entity.bean.media.cloud.TrackBean;

import java.util.List;

/**
 * 歌手页的一次回复：歌手名、地区与类别、封面、介绍，这一页的歌曲，以及后面还有没有
 */
public class ArtistInfoBean {

    private String artistName;
    private String category;
    private String coverUrl;
    private String intro;
    private List<TrackBean> tracks;
    /**
     * Tells whether asking for the next page number can still return tracks.
     */
    private boolean hasMore;

    public String getArtistName() {
        return artistName;
    }

    public String getCategory() {
        return category;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getIntro() {
        return intro;
    }

    public List<TrackBean> getTracks() {
        return tracks;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
