/*
 * Room bean that is Parcelable so it can pass between Android components, with an equality rule
 * that switches between id and name. The parcel order is id then name, both in writeToParcel and
 * in the Parcel constructor.
 */
package com.qualerix.mobile.lib.entity.bean.homebase;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * HomeBase 的房间
 */
public class RoomBean implements Parcelable {

    private String id;
    private String name;

    public RoomBean() {
    }

    /** 只有名字的房间（如推荐的房间名），用来按名字比较 */
    public RoomBean(String name) {
        this.name = name;
    }

    protected RoomBean(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 两边都有 id 时比 id（改名前后是同一个房间），否则比名字
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RoomBean)) {
            return false;
        }
        RoomBean other = (RoomBean) o;
        // E.g. two rooms with id "1" named A and B are equal; a room with id "1" and a name-only
        // room compare by name.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(other.id)) {
            return id.equals(other.id);
        }
        // A null name is never equal, even to another id-less room whose name is also null.
        return name != null && name.equals(other.name);
    }

    /**
     * 相等可以按 id 也可以按名字，所以只能给所有房间同一个值
     */
    @Override
    public int hashCode() {
        // A constant keeps the hashes of equal rooms equal under both rules, so hash sets and maps
        // fall back to equals on every lookup.
        return 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RoomBean> CREATOR = new Creator<RoomBean>() {
        @Override
        public RoomBean createFromParcel(Parcel in) {
            return new RoomBean(in);
        }

        @Override
        public RoomBean[] newArray(int size) {
            return new RoomBean[size];
        }
    };
}
