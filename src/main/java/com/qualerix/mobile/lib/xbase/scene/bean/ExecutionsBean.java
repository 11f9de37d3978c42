/*
 * Holds one scene step: a voice string and an integer delay, written to a Parcel in that order and
 * read back in the same order.
 */
package com.qualerix.mobile.lib.xbase.scene.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualerix.mobile.lib.entity.BaseBean;

public class ExecutionsBean extends BaseBean implements Parcelable {

    private String voice;
    /**
     * Defaults to 0 when not set or not parceled.
     */
    private int delay;

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.voice);
        dest.writeInt(this.delay);
    }

    public ExecutionsBean() {
    }

    /**
     * Must read voice and then delay, matching writeToParcel.
     */
    protected ExecutionsBean(Parcel in) {
        this.voice = in.readString();
        this.delay = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR; SceneBean uses it to rebuild its executions list.
     */
    public static final Creator<ExecutionsBean> CREATOR = new Creator<ExecutionsBean>() {
        @Override
        public ExecutionsBean createFromParcel(Parcel source) {
            return new ExecutionsBean(source);
        }

        @Override
        public ExecutionsBean[] newArray(int size) {
            return new ExecutionsBean[size];
        }
    };
}
