/*
 * Read-only sidebar entry with title text and icon URL; both are null when never set.
 */
package com.qualerix.mobile.lib.xbase.appserver.bean;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * 侧边栏菜单的一项
 */
@Keep
public class SidebarBean extends BaseBean {

    private String title;
    private String iconUrl;

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
