/*
 * Read-only release update model: title, version name, summary text and a force flag.
 */
package com.qualerix.mobile.lib.xbase.appserver.bean;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * 正式版本的更新信息
 */
@Keep
public class UpdateInfoBean extends BaseBean {

    private String title;
    private String versionName;
    private String summary;
    /**
     * Primitive, so it reads false when never set.
     */
    private boolean forceUpdate;

    public String getTitle() {
        return title;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
