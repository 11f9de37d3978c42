/*
 * Holds the data for one media entry: its id, type, image, titles, link, playback offset and
 * duration, an extension string, a list of InfoBean entries and the TrackBean it may be built
 * from. Offset and duration are kept as the raw strings received, and nothing here parses or
 * checks them. enable starts true, so an item counts as usable until setEnable(false) is called.
 * The nested builder sets only the id, and toString prints every field for logging.
 */
package com.qualerix.mobile.lib.entity.bean.media.v3;

import com.google.gson.annotations.Expose;
import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.media.cloud.TrackBean;

import java.util.List;

public class MediaItem extends BaseBean {

    private String id;

    private String type;

    private String imageUrl;

    private String imageType;

    private String title;

    private String subtitle;

    private String linkUrl;

    // 用来判断是否可用
    private boolean enable = true;

    /**
     * Kept as a string with no unit conversion, and the same holds for duration below.
     */
    private String offset;

    private String duration;

    private String extend;

    private List<InfoBean> infos;

    @Expose
    private TrackBean originalTrack;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    /**
     * Gives true for a newly created item, because of the field's default, until it is changed
     * through the setter.
     */
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public TrackBean getOriginalTrack() {
        return originalTrack;
    }

    public void setOriginalTrack(TrackBean originalTrack) {
        this.originalTrack = originalTrack;
    }

    public List<InfoBean> getInfos() {
        return infos;
    }

    public void setInfos(List<InfoBean> infos) {
        this.infos = infos;
    }

    @Override
    public String toString() {
        return "MediaItem{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", imageType='" + imageType + '\'' +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", enable=" + enable +
                ", offset='" + offset + '\'' +
                ", duration='" + duration + '\'' +
                ", extend='" + extend + '\'' +
                ", infos=" + infos +
                ", originalTrack=" + originalTrack +
                '}';
    }

    /**
     * Wraps a single MediaItem that is created when the builder is created. build returns that
     * same instance, so a later call to id on the builder still changes an item that was already
     * returned.
     */
    public static class MediaItemBuilder {
        private MediaItem item = new MediaItem();

        public MediaItemBuilder id(String id) {
            // Writes the field directly, and every other field stays at its default: null, with
            // enable true.
            this.item.id = id;
            return this;
        }

        public MediaItem build() {
            return this.item;
        }
    }
}
