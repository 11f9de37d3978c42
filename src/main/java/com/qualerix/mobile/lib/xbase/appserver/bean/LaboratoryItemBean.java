/*
 * Read-only model of one laboratory entry; type and status are kept as raw strings, not enums, so
 * an unknown value passes through unchanged for callers to handle.
 */
package com.qualerix.mobile.lib.xbase.appserver.bean;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * 实验室的一项。type：alert_canary（内测邀请）、toast、link、empty（更多）；status：invalid、joining、welcome
 */
@Keep
public class LaboratoryItemBean extends BaseBean {

    private String type;
    private String title;
    private String subtitle;
    private String iconUrl;
    private String status;
    private String toastText;
    private String linkUrl;
    /**
     * Nested object; null unless the data supplies it.
     */
    private CanaryConfigBean canary;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getStatus() {
        return status;
    }

    public String getToastText() {
        return toastText;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public CanaryConfigBean getCanary() {
        return canary;
    }
}
