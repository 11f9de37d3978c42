package com.qualerix.mobile.skill.app.adapter.bean;

/**
 * Empty state of the alarm and remind lists: an image resource, a title and a subtitle.
 */
public class SkillEmptyBean {

    private int resId;
    private String title;
    private String subTitle;

    public SkillEmptyBean(int resId, String title, String subTitle) {
        this.resId = resId;
        this.title = title;
        this.subTitle = subTitle;
    }

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
