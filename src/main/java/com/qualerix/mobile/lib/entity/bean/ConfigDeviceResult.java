/*
 * ConfigDeviceResult holds the outcome of configuring a device: a home id, a driver account id and
 * a success flag. It serializes to JSON through BaseBean and implements Parcelable so it can
 * travel in an Intent or Bundle, with KEY_CONFIG_RESULT as a string constant for such a key.
 */
package com.qualerix.mobile.lib.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

@Keep
public class ConfigDeviceResult extends BaseBean implements Parcelable {
    public static final String KEY_CONFIG_RESULT = "key_config_result";
    private String homeId;
    private String driverAccountId;
    private boolean succeed;

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getDriverAccountId() {
        return driverAccountId;
    }

    public void setDriverAccountId(String driverAccountId) {
        this.driverAccountId = driverAccountId;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor; swapping one side
        // alone would exchange homeId and driverAccountId.
        dest.writeString(this.homeId);
        dest.writeString(this.driverAccountId);
        // Stored as one byte, and on reading any nonzero byte counts as true.
        dest.writeByte(this.succeed ? (byte) 1 : (byte) 0);
    }

    public ConfigDeviceResult() {
    }

    protected ConfigDeviceResult(Parcel in) {
        this.homeId = in.readString();
        this.driverAccountId = in.readString();
        this.succeed = in.readByte() != 0;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ConfigDeviceResult> CREATOR = new Creator<ConfigDeviceResult>() {
        @Override
        public ConfigDeviceResult createFromParcel(Parcel source) {
            return new ConfigDeviceResult(source);
        }

        @Override
        public ConfigDeviceResult[] newArray(int size) {
            return new ConfigDeviceResult[size];
        }
    };
}
