/*
 * Plain mutable holder for a category header; every field starts null and changes only through its
 * setter, so readers must allow any of the four to be missing.
 */
package com.qualerix.mobile.media.adapter.bean;

/**
 * 分类头的数据：标题、副标题，以及“更多”要打开的分类 id 和 target
 */
public class CategoryHeadBean {

    private String id;
    private String title;
    private String subtitle;
    private String target;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
