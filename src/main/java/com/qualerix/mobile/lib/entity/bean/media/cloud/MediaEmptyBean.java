/*
 * Getter-only bean whose three strings have no defaults, so each may be null and must be checked
 * before use.
 */
package com.qualerix.mobile.lib.entity.bean.media.cloud;

/**
 * 媒体列表空页的两行提示和图片（为空时用缺省的）
 */
public class MediaEmptyBean {

    private String topTips;
    private String bottomTips;
    private String imageUrl;

    public String getTopTips() {
        return topTips;
    }

    public String getBottomTips() {
        return bottomTips;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
