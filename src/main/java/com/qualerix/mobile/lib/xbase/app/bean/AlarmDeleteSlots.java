/*
 * Data holder extending BaseEntity with three string fields, DateTime, Cancel and Alarm. Each has
 * a plain getter and setter with no validation, and unset fields read as null.
 */
package com.qualerix.mobile.lib.xbase.app.bean;

import com.qualerix.mobile.lib.entity.BaseEntity;

public class AlarmDeleteSlots extends BaseEntity {
    private String DateTime;

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String value) {
        this.DateTime = value;
    }

    private String Cancel;

    public String getCancel() {
        return Cancel;
    }

    public void setCancel(String value) {
        this.Cancel = value;
    }

    private String Alarm;

    public String getAlarm() {
        return Alarm;
    }

    public void setAlarm(String value) {
        this.Alarm = value;
    }
}
