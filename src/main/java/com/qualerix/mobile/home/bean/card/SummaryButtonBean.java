/*
 * A button at the bottom of a summary card: a title and a url, readable through getters only.
 */
package com.qualerix.mobile.home.bean.card;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * < 通用卡片底部的按钮 >
 */
public class SummaryButtonBean extends BaseBean {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
