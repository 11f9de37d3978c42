/*
 * Read-only left-menu entry: title text and icon URL, both null when never set.
 */
package com.qualerix.mobile.lib.xbase.config.bean;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * 左侧菜单的一项
 */
@Keep
public class LeftMenuBean extends BaseBean {

    private String title;
    private String iconUrl;

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
