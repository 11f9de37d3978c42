/*
 * Describes the device-binding H5 page: which device types it serves, its title, icon and tips,
 * where the H5 file lives, and the request URL, domain, intent and version used to fetch its
 * resource version. It can travel between Android components as a Parcelable, written and read
 * field by field in one fixed order. isValid tells callers whether the required fields are filled
 * in.
 */
package com.qualerix.mobile.lib.xbase.appserver.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

@Keep
public class BinderConfig extends BaseBean implements Parcelable {

    /**
     * 获取绑定H5版本号时type的枚举值
     */
    private List<String> deviceTypeIds;
    // 显示名称
    private String title;
    // H5文件的下载地址
    private String linkUrl;
    // 显示在App绑定Header模块中的图片
    private String iconUrl;
    // App中的TIPS
    private List<String> tips;
    /**
     * 获取App模块H5版本号时的参数
     */
    // 资源请求地址
    private String requestUrl;
    // 资源放置域名
    private String requestDomain;
    // 请求资源的意图，作为参数在 URL 中带下去
    private String requestIntent;
    // 请求的版本号
    private String requestVersion;

    public void setDeviceTypeIds(List<String> deviceTypeIds) {
        this.deviceTypeIds = deviceTypeIds;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setRequestDomain(String requestDomain) {
        this.requestDomain = requestDomain;
    }

    public void setRequestIntent(String requestIntent) {
        this.requestIntent = requestIntent;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setRequestVersion(String requestVersion) {
        this.requestVersion = requestVersion;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getDeviceTypeIds() {
        return deviceTypeIds;
    }

    public String getTitle() {
        return title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<String> getTips() {
        return tips;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getRequestDomain() {
        return requestDomain;
    }

    public String getRequestIntent() {
        return requestIntent;
    }

    public String getRequestVersion() {
        return requestVersion;
    }

    /**
     * Used by Android to rebuild instances from a Parcel; it delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<BinderConfig> CREATOR = new Creator<BinderConfig>() {
        @Override
        public BinderConfig createFromParcel(Parcel source) {
            return new BinderConfig(source);
        }

        @Override
        public BinderConfig[] newArray(int size) {
            return new BinderConfig[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: the Parcel constructor must read the same fields in
        // the same order, and a new field has to be added at matching positions in both places. A
        // null list is written as a marker that createStringArrayList reads back as null.
        dest.writeStringList(this.deviceTypeIds);
        dest.writeString(this.title);
        dest.writeString(this.linkUrl);
        dest.writeString(this.iconUrl);
        dest.writeStringList(this.tips);
        dest.writeString(this.requestUrl);
        dest.writeString(this.requestDomain);
        dest.writeString(this.requestIntent);
        dest.writeString(this.requestVersion);
    }

    /**
     * Empty constructor for instances filled in later through the setters or JSON mapping.
     */
    public BinderConfig() {
    }

    protected BinderConfig(Parcel in) {
        this.deviceTypeIds = in.createStringArrayList();
        this.title = in.readString();
        this.linkUrl = in.readString();
        this.iconUrl = in.readString();
        this.tips = in.createStringArrayList();
        this.requestUrl = in.readString();
        this.requestDomain = in.readString();
        this.requestIntent = in.readString();
        this.requestVersion = in.readString();
    }

    public boolean isValid() {
        boolean valid = true;
        // Valid only when linkUrl, title, requestUrl, requestDomain, requestIntent and
        // requestVersion are all non-empty and deviceTypeIds has at least one entry; iconUrl and
        // tips are not checked. For example, a config that is complete except for an empty
        // requestVersion returns false.
        if (TextUtils.isEmpty(linkUrl) || !CollectionUtils.isNotEmpty(deviceTypeIds)
                || TextUtils.isEmpty(title) || TextUtils.isEmpty(requestUrl) || TextUtils.isEmpty(requestDomain)
                || TextUtils.isEmpty(requestIntent) || TextUtils.isEmpty(requestVersion)) {
            return false;
        }
        return valid;
    }

    @Override
    public int describeContents() {
        // Zero because the object holds only strings and string lists, with no file descriptors.
        return 0;
    }
}
