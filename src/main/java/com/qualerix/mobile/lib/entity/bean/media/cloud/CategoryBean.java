/*
 * Getter-only bean filled by reflective deserialization; items and target have no defaults, so
 * either may be null when absent.
 */
package com.qualerix.mobile.lib.entity.bean.media.cloud;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

/**
 * 旧版媒体首页的一个分类：标题、副标题、“更多”的去处（target 为空时没有“更多”）和它的各项
 */
public class CategoryBean extends BaseBean {

    private String id;
    private String title;
    private String subtitle;
    private String target;
    private List<CategoryItemBean> items;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTarget() {
        return target;
    }

    public List<CategoryItemBean> getItems() {
        return items;
    }
}
