/*
 * Holds a scene's extra data, currently just its name, and lets Android carry it between
 * components through a Parcel; writeToParcel and the Parcel constructor must write and read the
 * same fields in the same order.
 */
package com.qualerix.mobile.lib.xbase.scene.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * Extra data of a scene (its name), written into a Parcel as SceneBean's ext.
 */
public class SceneExtendBean extends BaseBean implements Parcelable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single string written here is the one the Parcel constructor reads back; a null name
        // comes back as null.
        dest.writeString(this.name);
    }

    public SceneExtendBean() {
    }

    protected SceneExtendBean(Parcel in) {
        this.name = in.readString();
    }

    public static final Creator<SceneExtendBean> CREATOR = new Creator<SceneExtendBean>() {
        @Override
        public SceneExtendBean createFromParcel(Parcel source) {
            return new SceneExtendBean(source);
        }

        @Override
        public SceneExtendBean[] newArray(int size) {
            return new SceneExtendBean[size];
        }
    };
}
