/*
 * Data holder extending BaseEntity with five string fields, each read and written through an
 * unchecked getter and setter. Unset fields read as null.
 */
package com.qualerix.mobile.lib.xbase.app.bean;

import com.qualerix.mobile.lib.entity.BaseEntity;

public class AlarmSelectThemeSlots extends BaseEntity {
    private String Alarm;
    private String iwant;
    private String select;
    private String theme;
    private String Topic;

    public String getIwant() {
        return iwant;
    }

    public void setIwant(String iwant) {
        this.iwant = iwant;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getTopic() {
        return this.Topic;
    }

    public void setTopic(String value) {
        this.Topic = value;
    }

    public String getAlarm() {
        return this.Alarm;
    }

    public void setAlarm(String value) {
        this.Alarm = value;
    }
}
