/*
 * Read-only launch-screen ad model: name, image, link, display time and an active flag.
 */
package com.qualerix.mobile.lib.xbase.appserver.bean;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * 启动页广告信息
 */
@Keep
public class LaunchAdBean extends BaseBean {
    private String name;
    private String imageUrl;
    private String linkUrl;
    /**
     * 广告展示时长
     */
    private int showTime;
    /**
     * Primitive fields: showTime reads 0 and active reads false when never set.
     */
    private boolean active;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getShowTime() {
        return showTime;
    }

    public boolean isActive() {
        return active;
    }
}
