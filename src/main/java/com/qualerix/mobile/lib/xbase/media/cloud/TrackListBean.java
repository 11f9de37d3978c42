/*
 * Getter-only holder for one getSelection response.
 */
package com.qualerix.mobile.lib.xbase.media.cloud;

import com.qualerix.mobile.lib.entity.bean.media.cloud.TrackBean;

import java.util.List;

/**
 * 合辑的一次回复：合辑名、列表的滑动方式（leftSwipe 时每行带“更多”）、歌曲总数和这一段的歌曲
 */
public class TrackListBean {

    private String name;
    private String swipeMode;
    /**
     * Size of the whole selection, not of this segment; with offset 0, limit 20 and total 45, two
     * more requests cover the rest.
     */
    private int total;
    private List<TrackBean> tracks;

    public String getName() {
        return name;
    }

    public String getSwipeMode() {
        return swipeMode;
    }

    public int getTotal() {
        return total;
    }

    public List<TrackBean> getTracks() {
        return tracks;
    }
}
