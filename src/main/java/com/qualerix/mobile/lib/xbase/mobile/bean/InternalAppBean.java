/*
 * Describes one internal app or content-provider entry: its ids, display data, request endpoint,
 * ordering and grouping. Most String getters return "" in place of null, so callers can use the
 * result directly. getCategory also lowercases and trims the value. getAppId picks the cloud id
 * first and falls back to the native id. Unlike the other beans here, it is not Parcelable.
 */
package com.qualerix.mobile.lib.xbase.mobile.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

public class InternalAppBean extends BaseBean {
    /**
     * Defaults to false until it is set.
     */
    private boolean defaultSource;
    //排序
    private int sequence;
    //cp内容提供方简介或者说明信息
    private String descriptor;
    //cp内容提供方在手机本地的唯一标识
    private String nativeAppId;
    //数据服务地址
    private String requestUrl;
    //	NLP服务域  (Natural Language Processing)
    private String requestDomain;
    /**
     * Returned as "" when null.
     */
    private String rcDomain;
    //显示名字
    private String title;
    //数据服务版本
    private String requestVersion;
    //分类
    private String category;
    //icon地址
    private String iconUrl;
    private String linkUrl;
    //云端skillID
    private String cloudAppId;
    //app内容类型
    private String dataType;
    /**
     * groupId and groupTitle have plain getters, so they can return null, unlike most of the other
     * Strings.
     */
    private String groupId;
    private String groupTitle;
    //描述信息
    private List<String> tips;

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

    public
    @NonNull
    String getNativeAppId() {
        return nativeAppId == null ? "" : nativeAppId;
    }

    public void setNativeAppId(String nativeAppId) {
        this.nativeAppId = nativeAppId;
    }

    public
    @NonNull
    String getRequestUrl() {
        return requestUrl == null ? "" : requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getRequestVersion() {
        // isEmpty covers both null and "", so the result matches a plain null check.
        return TextUtils.isEmpty(requestVersion) ? "" : requestVersion;
    }

    public void setRequestVersion(String requestVersion) {
        this.requestVersion = requestVersion;
    }

    public
    @NonNull
    String getRequestDomain() {
        return requestDomain == null ? "" : requestDomain;
    }

    public void setRequestDomain(String requestDomain) {
        this.requestDomain = requestDomain;
    }

    public
    @NonNull
    String getRcDomain() {
        return rcDomain == null ? "" : rcDomain;
    }

    public void setRcDomain(String rcDomain) {
        this.rcDomain = rcDomain;
    }

    public
    @NonNull
    String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public
    @NonNull
    String getCategory() {
        // Lowercases with the default locale and then trims, so "  Music " becomes "music".
        return category == null ? "" : category.toLowerCase().trim();
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public
    @NonNull
    String getIconUrl() {
        return iconUrl == null ? "" : iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public
    @NonNull
    String getLinkUrl() {
        return linkUrl == null ? "" : linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * Can return null when no tips were set.
     */
    public List<String> getTips() {
        return tips;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }

    /**
     * Reads only the cloud id and returns "" for null. getAppId is what falls back to the native
     * id.
     */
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
     * Reads the fields directly. With cloudAppId "" and nativeAppId "n1" the result is "n1", and
     * with both null it is "".
     */
    public String getAppId() {
        return !TextUtils.isEmpty(cloudAppId) ? cloudAppId : (!TextUtils.isEmpty(nativeAppId) ? nativeAppId : "");
    }
}
