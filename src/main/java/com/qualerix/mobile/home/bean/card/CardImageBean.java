/*
 * Image card data with getters only: the image and link urls, plus width and height as doubles
 * that stay 0 when unset.
 */
package com.qualerix.mobile.home.bean.card;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * < 图片卡片 >, 新手引导的卡片也是它 (assets/noviceGuide.json).
 */
public class CardImageBean extends BaseBean {

    private String imageUrl;
    private String linkedUrl;
    private double width;
    private double height;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkedUrl() {
        return linkedUrl;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
