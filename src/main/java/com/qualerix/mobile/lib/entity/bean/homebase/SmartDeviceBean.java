/*
 * Parcelable device bean with nested ActionDocBean and TipBean types, so a device and its help
 * documents travel between Android components in one parcel. Each Parcel constructor reads fields
 * in exactly the order its writeToParcel writes them. Adding or reordering a field must change
 * both sides together, or every later field is read wrongly. The room and the nested lists are
 * written through their own Parcelable implementations.
 */
package com.qualerix.mobile.lib.entity.bean.homebase;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * HomeBase 中的一个智能设备：名字、别名、房间、停用状态，以及设备说明（可以说的话和帮助）
 */
public class SmartDeviceBean implements Parcelable {

    private String id;
    private String name;
    private List<String> aliasList;
    private RoomBean room;
    private boolean disabled;
    private boolean qualerixDevice;
    private boolean removeable;
    private String driverId;
    /** 品牌、型号等补充说明 */
    private String supplement;
    /** 说明列表的标题 */
    private String docTitle;
    /**
     * May be null after deserialization or parcel reading; getActionDoc hides that from callers.
     */
    private List<ActionDocBean> actionDoc;

    public SmartDeviceBean() {
    }

    /**
     * Reads in the order writeToParcel writes: id, name, aliases, room, three boolean bytes,
     * driverId, supplement, docTitle, actionDoc.
     */
    protected SmartDeviceBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        // Returns null when writeStringList wrote a null list, so aliasList stays nullable after a
        // round trip.
        aliasList = in.createStringArrayList();
        // RoomBean's class loader lets its CREATOR be found; a null room round-trips as null.
        room = in.readParcelable(RoomBean.class.getClassLoader());
        // Each boolean travels as one byte, 1 for true and 0 for false.
        disabled = in.readByte() != 0;
        qualerixDevice = in.readByte() != 0;
        removeable = in.readByte() != 0;
        driverId = in.readString();
        supplement = in.readString();
        docTitle = in.readString();
        // Needs ActionDocBean.CREATOR, and returns null for a list that was written as null.
        actionDoc = in.createTypedArrayList(ActionDocBean.CREATOR);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getAliasList() {
        return aliasList;
    }

    public void setAliasList(List<String> aliasList) {
        this.aliasList = aliasList;
    }

    public RoomBean getRoom() {
        return room;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /** 音箱自己（不能改名、停用） */
    public boolean isQualerixDevice() {
        return qualerixDevice;
    }

    public boolean isRemoveable() {
        return removeable;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getSupplement() {
        return supplement;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public List<ActionDocBean> getActionDoc() {
        // On null this returns a new empty list that is not stored, so adding to it does not
        // change the bean.
        return actionDoc == null ? new ArrayList<ActionDocBean>() : actionDoc;
    }

    public void setActionDoc(List<ActionDocBean> actionDoc) {
        this.actionDoc = actionDoc;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeStringList(aliasList);
        // writeParcelable writes the class name before the room's data, and readParcelable uses
        // that name to pick the creator.
        dest.writeParcelable(room, flags);
        dest.writeByte((byte) (disabled ? 1 : 0));
        dest.writeByte((byte) (qualerixDevice ? 1 : 0));
        dest.writeByte((byte) (removeable ? 1 : 0));
        dest.writeString(driverId);
        dest.writeString(supplement);
        dest.writeString(docTitle);
        // Pairs with createTypedArrayList on the reading side; each element writes itself through
        // ActionDocBean.writeToParcel.
        dest.writeTypedList(actionDoc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SmartDeviceBean> CREATOR = new Creator<SmartDeviceBean>() {
        @Override
        public SmartDeviceBean createFromParcel(Parcel in) {
            return new SmartDeviceBean(in);
        }

        @Override
        public SmartDeviceBean[] newArray(int size) {
            return new SmartDeviceBean[size];
        }
    };

    /**
     * 一条设备说明：标题、说明文字、注释，和可点开的帮助（tips）
     */
    public static class ActionDocBean implements Parcelable {

        private String title;
        private String doc;
        private String annotation;
        private List<TipBean> tips;

        /**
         * Reads title, doc, annotation, then tips, matching writeToParcel below.
         */
        protected ActionDocBean(Parcel in) {
            title = in.readString();
            doc = in.readString();
            annotation = in.readString();
            // Stays null if it was written as null; getTips does not substitute an empty list,
            // unlike getActionDoc.
            tips = in.createTypedArrayList(TipBean.CREATOR);
        }

        public String getTitle() {
            return title;
        }

        public String getDoc() {
            return doc;
        }

        public String getAnnotation() {
            return annotation;
        }

        public List<TipBean> getTips() {
            return tips;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(doc);
            dest.writeString(annotation);
            dest.writeTypedList(tips);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActionDocBean> CREATOR = new Creator<ActionDocBean>() {
            @Override
            public ActionDocBean createFromParcel(Parcel in) {
                return new ActionDocBean(in);
            }

            @Override
            public ActionDocBean[] newArray(int size) {
                return new ActionDocBean[size];
            }
        };
    }

    /**
     * 一条帮助：文字，和点开的链接（可为空）
     */
    public static class TipBean implements Parcelable {

        private String txt;
        private String url;

        /**
         * Reads txt then url, the order writeToParcel uses; a null url round-trips as null.
         */
        protected TipBean(Parcel in) {
            txt = in.readString();
            url = in.readString();
        }

        public String getTxt() {
            return txt;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(txt);
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<TipBean> CREATOR = new Creator<TipBean>() {
            @Override
            public TipBean createFromParcel(Parcel in) {
                return new TipBean(in);
            }

            @Override
            public TipBean[] newArray(int size) {
                return new TipBean[size];
            }
        };
    }
}
