/*
 * Holds one configured app entry as Gson reads it. Most string getters turn a null field into an
 * empty string, so callers can use the result without a null check. Three of them, layout, skill
 * and category, also lower-case and trim the stored value. getAppId chooses between the two id
 * fields. The tips, groupId and groupTitle getters return the stored value as is, so they can be
 * null.
 */
package com.qualerix.mobile.lib.xbase.config.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

public class AppBean extends BaseBean {

    /**
     * Fields keep exactly what was deserialized or set; normalization happens only in the getters,
     * so the setters store their argument unchanged.
     */
    private String iconUrl;
    private String rcDomain;
    private String title;
    private String category;
    private String uri;
    private String nativeAppId;
    private int seq;
    private String tip;
    private List<String> tips;
    private String layout;
    private String skill;
    private String requestUrl;
    private String requestDomain;
    private String descriptor;
    /**
     * Stays 0 when the source data omits this value.
     */
    private int requestVersion = 0;
    private boolean defaultSource;
    /**
     * Gson fills this field from either the "cloudAppId" or the "couldAppId" key, so data with
     * either spelling sets it; serialization writes "cloudAppId".
     */
    @SerializedName(value = "cloudAppId", alternate = "couldAppId")
    private String cloudAppId;
    private String dataType;
    private String groupId;
    private String groupTitle;

    public boolean isDefaultSource() {
        return defaultSource;
    }

    public void setDefaultSource(boolean defaultSource) {
        this.defaultSource = defaultSource;
    }

    public String getDescriptor() {
        return descriptor;
    }

    public void setDescriptor(String descriptor) {
        this.descriptor = descriptor;
    }

    @NonNull
    public String getNativeAppId() {
        return nativeAppId == null ? "" : nativeAppId;
    }

    public void setNativeAppId(String nativeAppId) {
        this.nativeAppId = nativeAppId;
    }

    @NonNull
    public String getRequestUrl() {
        return requestUrl == null ? "" : requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public int getRequestVersion() {
        return requestVersion;
    }

    public void setRequestVersion(int requestVersion) {
        this.requestVersion = requestVersion;
    }

    @NonNull
    public String getRequestDomain() {
        return requestDomain == null ? "" : requestDomain;
    }

    public void setRequestDomain(String requestDomain) {
        this.requestDomain = requestDomain;
    }

    @NonNull
    public String getLayout() {
        // Normalized for comparison: a stored " AbC " comes back as "abc", and null comes back as
        // "".
        return layout == null ? "" : layout.toLowerCase().trim();
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    @NonNull
    public String getSkill() {
        // Uses the same lower-case and trim normalization as getLayout.
        return skill == null ? "" : skill.toLowerCase().trim();
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    @NonNull
    public String getRcDomain() {
        return rcDomain == null ? "" : rcDomain;
    }

    public void setRcDomain(String rcDomain) {
        this.rcDomain = rcDomain;
    }

    @NonNull
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @NonNull
    public String getCategory() {
        // Uses the same lower-case and trim normalization as getLayout, so comparisons need no
        // case handling.
        return category == null ? "" : category.toLowerCase().trim();
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @NonNull
    public String getIconUrl() {
        return iconUrl == null ? "" : iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @NonNull
    public String getUri() {
        return uri == null ? "" : uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    @NonNull
    public String getTip() {
        return tip == null ? "" : tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * Unlike most getters here, this passes null through, so callers must check before iterating.
     */
    public List<String> getTips() {
        return tips;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }

    public String getCloudAppId() {
        return cloudAppId == null ? "" : cloudAppId;
    }

    public void setCloudAppId(String cloudAppId) {
        this.cloudAppId = cloudAppId;
    }

    public String getDataType() {
        return dataType == null ? "" : dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * Returns null when unset, not "", as does getGroupTitle.
     */
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    /**
     * 此方法是为了提供给其它地方获取appId 直接简单的获取
     *
     * @return appId
     */
    public String getAppId() {
        // Reads the raw fields, not the getters. A non-empty cloudAppId wins, then a non-empty
        // nativeAppId, and otherwise "". For example, cloudAppId "" with nativeAppId "n1" yields
        // "n1", because TextUtils.isEmpty treats "" like null.
        return !TextUtils.isEmpty(cloudAppId) ? cloudAppId : (!TextUtils.isEmpty(nativeAppId) ? nativeAppId : "");
    }
}
