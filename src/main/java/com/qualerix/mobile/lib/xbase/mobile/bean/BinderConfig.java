/*
 * Holds a binding entry's device type ids, title, link and icon URLs, tips, and request URL,
 * domain, intent and version, and checks that the required ones are present. It is Parcelable so
 * it can travel between Android components. The Parcel constructor and writeToParcel must read and
 * write fields in the same order.
 */
package com.qualerix.mobile.lib.xbase.mobile.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

public class BinderConfig extends BaseBean implements Parcelable {

    /**
     * Reads in exactly the order writeToParcel writes: a list, three strings, a list, then four
     * strings. Reordering either side shifts every later field.
     */
    protected BinderConfig(Parcel in) {
        // createStringArrayList returns null when a null list was written, so a null list
        // round-trips as null.
        deviceTypeIds = in.createStringArrayList();
        title = in.readString();
        linkUrl = in.readString();
        iconUrl = in.readString();
        tips = in.createStringArrayList();
        requestUrl = in.readString();
        requestDomain = in.readString();
        requestIntent = in.readString();
        requestVersion = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<BinderConfig> CREATOR = new Creator<BinderConfig>() {
        @Override
        public BinderConfig createFromParcel(Parcel in) {
            return new BinderConfig(in);
        }

        @Override
        public BinderConfig[] newArray(int size) {
            return new BinderConfig[size];
        }
    };

    /**
     * The setters store the given reference as-is.
     */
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

    /**
     * Where the fields are declared in the class does not matter; only the read and write order in
     * the Parcel matters.
     */
    private List<String> deviceTypeIds;
    private String title;
    private String linkUrl;
    private String iconUrl;
    private List<String> tips;
    private String requestUrl;
    private String requestDomain;
    private String requestIntent;
    private String requestVersion;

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor.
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
     * The no-argument constructor leaves every field null, and callers then fill it through the
     * setters.
     */
    public BinderConfig() {
    }

    /**
     * 跳转链接、设备类型、标题及请求信息均不能为空
     */
    public boolean isValid() {
        // iconUrl and tips are not required. TextUtils.isEmpty only checks for null or zero
        // length, so a title made of spaces still counts as valid.
        return !TextUtils.isEmpty(linkUrl)
                && CollectionUtils.isNotEmpty(deviceTypeIds)
                && !TextUtils.isEmpty(title)
                && !TextUtils.isEmpty(requestUrl)
                && !TextUtils.isEmpty(requestDomain)
                && !TextUtils.isEmpty(requestIntent)
                && !TextUtils.isEmpty(requestVersion);
    }
}
