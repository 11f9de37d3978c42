/*
 * Data holder extending BaseEntity with two string fields and five int date-time parts, each
 * behind a plain getter and setter. No setter checks ranges, so any int is kept as given. An unset
 * part reads as 0: a holder with only AbsHour set to 7 still reports AbsDay 0.
 */
package com.qualerix.mobile.lib.xbase.app.bean;

import com.qualerix.mobile.lib.entity.BaseEntity;

public class AlarmDateTime extends BaseEntity {
    private String DayZone;

    public String getDayZone() {
        return DayZone;
    }

    public void setDayZone(String value) {
        this.DayZone = value;
    }

    private String RepeatType;

    public String getRepeatType() {
        return RepeatType;
    }

    public void setRepeatType(String value) {
        this.RepeatType = value;
    }

    private int AbsHour;

    public int getAbsHour() {
        return AbsHour;
    }

    public void setAbsHour(int value) {
        this.AbsHour = value;
    }

    private int AbsMinute;

    public int getAbsMinute() {
        return AbsMinute;
    }

    public void setAbsMinute(int value) {
        this.AbsMinute = value;
    }

    private int AbsYear;

    public int getAbsYear() {
        return AbsYear;
    }

    public void setAbsYear(int value) {
        this.AbsYear = value;
    }

    private int AbsMonth;

    public int getAbsMonth() {
        return AbsMonth;
    }

    public void setAbsMonth(int value) {
        this.AbsMonth = value;
    }

    private int AbsDay;

    public int getAbsDay() {
        return AbsDay;
    }

    public void setAbsDay(int value) {
        this.AbsDay = value;
    }

    /**
     * MORNING and AFTERNOON are declared as shared string constants. Nothing in this class
     * compares DayZone against them, so DayZone accepts any string.
     */
    public static final String MORNING = "MORNING";
    public static final String AFTERNOON = "AFTERNOON";
}
