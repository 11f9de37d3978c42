/*
 * One entry of a summary card: a title, a subtitle, an image with its shape, a link and a list of
 * content lines, all exposed through getters only.
 */
package com.qualerix.mobile.home.bean.card;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

/**
 * < 通用卡片的一项 >
 */
public class SummaryItemBean extends BaseBean {

    private String title;
    private String subtitle;
    private String imageUrl;
    /* rect, circle */
    private String imageType;
    private String linkUrl;
    /**
     * Starts as null, so an entry without contents returns null rather than an empty list.
     */
    private List<String> contents;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageType() {
        return imageType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public List<String> getContents() {
        return contents;
    }
}
