/*
 * Holds a query title and a list of tip strings that Gson fills from either the primary or the
 * alternate JSON key, and that Android passes between components as a Parcelable. writeToParcel
 * and the Parcel constructor must use the same order, title then tip list, or reading back puts
 * values in the wrong fields.
 */
package com.qualerix.mobile.lib.entity.bean.media.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

/**
 * 缺省词实体类
 */
public class QueryBean extends BaseBean implements Parcelable {
    /**
     * Gson reads either "queryTitle" or "title" into this field, and likewise "queryTips" or
     * "tips" for the list below.
     */
    @SerializedName(value = "queryTitle", alternate = {"title"})
    private String queryTitle;
    @SerializedName(value = "queryTips", alternate = {"tips"})
    private List<String> queryTips;

    public String getQueryTitle() {
        return queryTitle;
    }

    public void setQueryTitle(String queryTitle) {
        this.queryTitle = queryTitle;
    }

    public List<String> getQueryTips() {
        return queryTips;
    }

    public void setQueryTips(List<String> queryTips) {
        this.queryTips = queryTips;
    }

    @Override
    public String toString() {
        return "QueryBean{" +
                "queryTitle='" + queryTitle + '\'' +
                ", queryTips=" + queryTips +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.queryTitle);
        // A null list is written as a null marker, so createStringArrayList on the reading side
        // gives back null rather than an empty list.
        dest.writeStringList(this.queryTips);
    }

    public QueryBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    protected QueryBean(Parcel in) {
        this.queryTitle = in.readString();
        this.queryTips = in.createStringArrayList();
    }

    public static final Parcelable.Creator<QueryBean> CREATOR = new Parcelable.Creator<QueryBean>() {
        @Override
        public QueryBean createFromParcel(Parcel source) {
            return new QueryBean(source);
        }

        @Override
        public QueryBean[] newArray(int size) {
            return new QueryBean[size];
        }
    };
}
