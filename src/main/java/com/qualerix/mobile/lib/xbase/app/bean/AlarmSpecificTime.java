/*
 * Data holder extending BaseEntity with AbsHour, AbsMinute and RepeatType behind plain getters and
 * setters. In AlarmDateTime, AbsHour and AbsMinute are ints, but here they are strings. A caller
 * must therefore parse them, and an unset value is null rather than 0.
 */
package com.qualerix.mobile.lib.xbase.app.bean;

import com.qualerix.mobile.lib.entity.BaseEntity;

public class AlarmSpecificTime extends BaseEntity {
    private String AbsHour;

    public String getAbsHour() {
        return this.AbsHour;
    }

    public void setAbsHour(String value) {
        this.AbsHour = value;
    }

    private String AbsMinute;

    public String getAbsMinute() {
        return this.AbsMinute;
    }

    public void setAbsMinute(String value) {
        this.AbsMinute = value;
    }

    private String RepeatType;

    public String getRepeatType() {
        return this.RepeatType;
    }

    public void setRepeatType(String value) {
        this.RepeatType = value;
    }
}
