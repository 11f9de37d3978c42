/*
 * Holds one track together with an index string; each getter returns exactly what its setter last
 * stored, and a field stays null until it is set.
 */
package com.qualerix.mobile.media.adapter.bean;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.media.cloud.TrackBean;

public class MediandexBean extends BaseBean {
    private TrackBean songBean;
    private String index;

    public TrackBean getSongBean() {
        return songBean;
    }

    public void setSongBean(TrackBean songBean) {
        this.songBean = songBean;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }


}
