/*
 * Holds a scene record: id, enable and conflict flags, device id, ordered executions, trigger and
 * conflict-trigger lists, an extension bean and a drawable icon. It is Parcelable, and
 * writeToParcel and the Parcel constructor walk the fields in one fixed order.
 */
package com.qualerix.mobile.lib.xbase.scene.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

public class SceneBean extends BaseBean implements Parcelable {

    private String rid;

    private boolean enable;

    private boolean isConflict;

    private String deviceId;

    private List<ExecutionsBean> executions;

    private List<String> triggers;

    private List<String> conflictTriggers;

    private SceneExtendBean ext;

    /**
     * Holds a drawable resource id and is parceled as a plain int.
     */
    @DrawableRes
    private int icon;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isConflict() {
        return isConflict;
    }

    public void setConflict(boolean conflict) {
        isConflict = conflict;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public List<ExecutionsBean> getExecutions() {
        return executions;
    }

    public void setExecutions(List<ExecutionsBean> executions) {
        this.executions = executions;
    }

    public List<String> getTriggers() {
        return triggers;
    }

    public void setTriggers(List<String> triggers) {
        this.triggers = triggers;
    }

    public List<String> getConflictTriggers() {
        return conflictTriggers;
    }

    public void setConflictTriggers(List<String> conflictTriggers) {
        this.conflictTriggers = conflictTriggers;
    }

    public SceneExtendBean getExt() {
        return ext;
    }

    public void setExt(SceneExtendBean ext) {
        this.ext = ext;
    }

    @DrawableRes
    public int getIcon() {
        return icon;
    }

    public void setIcon(@DrawableRes int icon) {
        this.icon = icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rid);
        // Booleans are written as bytes 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isConflict ? (byte) 1 : (byte) 0);
        dest.writeString(this.deviceId);
        // Each ExecutionsBean is written through its own writeToParcel and read back with
        // ExecutionsBean.CREATOR. A null list is read back as null.
        dest.writeTypedList(this.executions);
        dest.writeStringList(this.triggers);
        dest.writeStringList(this.conflictTriggers);
        // writeParcelable stores the class name before the contents, which is why reading it back
        // needs SceneExtendBean's class loader.
        dest.writeParcelable(this.ext, flags);
        dest.writeInt(this.icon);
    }

    public SceneBean() {
    }

    /**
     * The read order must match writeToParcel: rid, two flag bytes, deviceId, executions, two
     * string lists, ext, then icon. Any mismatch garbles every later field.
     */
    protected SceneBean(Parcel in) {
        this.rid = in.readString();
        this.enable = in.readByte() != 0;
        this.isConflict = in.readByte() != 0;
        this.deviceId = in.readString();
        this.executions = in.createTypedArrayList(ExecutionsBean.CREATOR);
        this.triggers = in.createStringArrayList();
        this.conflictTriggers = in.createStringArrayList();
        this.ext = in.readParcelable(SceneExtendBean.class.getClassLoader());
        this.icon = in.readInt();
    }

    public static final Creator<SceneBean> CREATOR = new Creator<SceneBean>() {
        @Override
        public SceneBean createFromParcel(Parcel source) {
            return new SceneBean(source);
        }

        @Override
        public SceneBean[] newArray(int size) {
            return new SceneBean[size];
        }
    };
}
