/*
 * Carries update details for the Android client: a download URL, a version name and code, a title
 * and a summary. It also keeps a force-update flag as text, which isForceUpdate turns into a
 * boolean.
 */
package com.qualerix.mobile.lib.xbase.config.bean;

import android.text.TextUtils;

import com.qualerix.mobile.lib.entity.BaseEntity;

public class UpdateInfoBean extends BaseEntity {

    private String androidForceUpdate;
    private String androidDownloadUrl;
    private String androidVersionName;
    /**
     * Stored as text, so any numeric comparison of version codes needs the caller to parse it.
     */
    private String androidVersionCode;

    private String title;
    private String summary;

    public String getAndroidForceUpdate() {
        return androidForceUpdate;
    }

    public void setAndroidForceUpdate(String androidForceUpdate) {
        this.androidForceUpdate = androidForceUpdate;
    }

    public String getAndroidDownloadUrl() {
        return androidDownloadUrl;
    }

    public void setAndroidDownloadUrl(String androidDownloadUrl) {
        this.androidDownloadUrl = androidDownloadUrl;
    }

    public String getAndroidVersionName() {
        return androidVersionName;
    }

    public void setAndroidVersionName(String androidVersionName) {
        this.androidVersionName = androidVersionName;
    }

    public String getAndroidVersionCode() {
        return androidVersionCode;
    }

    public void setAndroidVersionCode(String androidVersionCode) {
        this.androidVersionCode = androidVersionCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public boolean isForceUpdate() {
        // Only the text "true" in any letter case counts, so "TRUE" and "True" give true, while
        // null, "", "1" and "yes" give false. The isEmpty check runs first, so toLowerCase is
        // never called on null.
        if (!TextUtils.isEmpty(androidForceUpdate) && "true".equals(androidForceUpdate.toLowerCase())) {
            return true;
        }
        return false;
    }
}
