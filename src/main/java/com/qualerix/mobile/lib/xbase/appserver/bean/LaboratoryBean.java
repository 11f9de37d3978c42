/*
 * Read-only model of the laboratory page: three text fields and a list with one LaboratoryItemBean
 * per entry.
 */
package com.qualerix.mobile.lib.xbase.appserver.bean;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

/**
 * 实验室页面：标题、副标题、底部声明和功能列表
 */
@Keep
public class LaboratoryBean extends BaseBean {

    private String title;
    private String subtitle;
    private String statement;
    /**
     * Not initialized, so callers must null-check before iterating.
     */
    private List<LaboratoryItemBean> items;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getStatement() {
        return statement;
    }

    public List<LaboratoryItemBean> getItems() {
        return items;
    }
}
