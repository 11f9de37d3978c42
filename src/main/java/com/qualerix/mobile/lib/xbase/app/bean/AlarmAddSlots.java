/*
 * Data holder extending BaseEntity with five string values and one boolean. Each is exposed
 * through a plain getter and setter with no checks, so an unset object reads null strings and
 * false.
 */
package com.qualerix.mobile.lib.xbase.app.bean;

import com.google.gson.annotations.SerializedName;
import com.qualerix.mobile.lib.entity.BaseEntity;

public class AlarmAddSlots extends BaseEntity {
    private String PleaseHelpMe;

    public String getPleaseHelpMe() {
        return PleaseHelpMe;
    }

    public void setPleaseHelpMe(String value) {
        this.PleaseHelpMe = value;
    }

    private String SetUp;

    public String getSetUp() {
        return SetUp;
    }

    public void setSetUp(String value) {
        this.SetUp = value;
    }

    private String DateTime;

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String value) {
        this.DateTime = value;
    }

    private String Alarm;

    public String getAlarm() {
        return Alarm;
    }

    public void setAlarm(String value) {
        this.Alarm = value;
    }

    /**
     * Defaults to false when never set, and its getter is isIsPhone.
     */
    private boolean isPhone;

    public boolean isIsPhone() {
        return isPhone;
    }

    public void setIsPhone(boolean isPhone) {
        this.isPhone = isPhone;
    }

    @SerializedName("RemindContent")
    private String remindContent;

    public String getRemindContent() {
        return remindContent;
    }

    public void setRemindContent(String remindContent) {
        this.remindContent = remindContent;
    }
}
