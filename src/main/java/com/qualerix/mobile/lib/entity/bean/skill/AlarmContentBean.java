/*
 * Stores one alarm: its id, date parts, hour and minute, a repeat code, a date string, content and
 * an extra string map, with getters and setters generated by Lombok. getRepeatType and
 * setRepeatType translate between the numeric repeat string and named repeat types, with an empty
 * name standing for no repeat. Parceling writes the six ints and then the three strings from id to
 * content in declaration order, and the Parcel constructor must read them back in that same order.
 */
package com.qualerix.mobile.lib.entity.bean.skill;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * 闹钟领域中用来存储一个闹钟的数据实体类
 */

@Getter
@Setter
public class AlarmContentBean extends BaseBean implements Parcelable {

    private int id;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    /**
     * Holds codes "-1" and "0" to "9" as strings, and the two repeat-type methods below convert
     * them.
     */
    private String repeat;
    private String date;
    private String content;
    private Map<String, String> ext;

    /**
     * Maps the code "8" to DAY, "7" to WEEKDAY and "9" to WEEKEND. Codes "0" to "6" map to D1 to
     * D7, the digit plus one, so "3" gives "D4". "-1" and any other value give "". repeat must not
     * be null, because a switch on a null String throws NullPointerException.
     */
    public String getRepeatType() {
        String result;
        switch (repeat) {
            case "-1":
                result = "";
                break;
            case "8":
                result = "DAY";
                break;
            case "7":
                result = "WEEKDAY";
                break;
            case "9":
                result = "WEEKEND";
                break;
            case "0":
                result = "D1";
                break;
            case "1":
                result = "D2";
                break;
            case "2":
                result = "D3";
                break;
            case "3":
                result = "D4";
                break;
            case "4":
                result = "D5";
                break;
            case "5":
                result = "D6";
                break;
            case "6":
                result = "D7";
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

    /**
     * This is the inverse of getRepeatType: "D4" stores "3" and reads back as "D4". An empty
     * string or any name not listed stores "-1", so "X" reads back as "". A null argument throws
     * NullPointerException from the switch.
     */
    public void setRepeatType(String repeatType) {
        switch (repeatType) {
            case "":
                repeat = "-1";
                break;
            case "DAY":
                repeat = "8";
                break;
            case "WEEKDAY":
                repeat = "7";
                break;
            case "WEEKEND":
                repeat = "9";
                break;
            case "D1":
                repeat = "0";
                break;
            case "D2":
                repeat = "1";
                break;
            case "D3":
                repeat = "2";
                break;
            case "D4":
                repeat = "3";
                break;
            case "D5":
                repeat = "4";
                break;
            case "D6":
                repeat = "5";
                break;
            case "D7":
                repeat = "6";
                break;
            default:
                repeat = "-1";
                break;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.year);
        dest.writeInt(this.month);
        dest.writeInt(this.day);
        dest.writeInt(this.hour);
        dest.writeInt(this.minute);
        dest.writeString(this.repeat);
        dest.writeString(this.date);
        dest.writeString(this.content);
    }

    public AlarmContentBean() {
    }

    /**
     * The six ints must be read before the three strings, in the same order writeToParcel wrote
     * them.
     */
    protected AlarmContentBean(Parcel in) {
        this.id = in.readInt();
        this.year = in.readInt();
        this.month = in.readInt();
        this.day = in.readInt();
        this.hour = in.readInt();
        this.minute = in.readInt();
        this.repeat = in.readString();
        this.date = in.readString();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<AlarmContentBean> CREATOR = new Parcelable.Creator<AlarmContentBean>() {
        @Override
        public AlarmContentBean createFromParcel(Parcel source) {
            return new AlarmContentBean(source);
        }

        @Override
        public AlarmContentBean[] newArray(int size) {
            return new AlarmContentBean[size];
        }
    };

    /**
     * Each call returns a new builder that holds its own new AlarmContentBean.
     */
    public static AlarmContentBeanBuilder builder() {
        return new AlarmContentBeanBuilder();
    }

    public static final class AlarmContentBeanBuilder {

        private AlarmContentBean bean = new AlarmContentBean();

    }

}
