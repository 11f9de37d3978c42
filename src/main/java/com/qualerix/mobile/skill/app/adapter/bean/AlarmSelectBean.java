package com.qualerix.mobile.skill.app.adapter.bean;

/**
 * One row of the alarm repeat list: the repeat's name, its type index and whether it is chosen.
 */
public class AlarmSelectBean {

    private String name;
    private String type;
    private boolean choose;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
