/*
 * Read-only model of a test-build invite: an id and summary text, null when never set.
 */
package com.qualerix.mobile.lib.xbase.appserver.bean;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * 内测（灰度）版本的邀请信息
 */
@Keep
public class CanaryConfigBean extends BaseBean {

    private String id;
    private String summary;

    public String getId() {
        return id;
    }

    public String getSummary() {
        return summary;
    }
}
