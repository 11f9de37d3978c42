/*
 * Getter-only holder filled from the getIndex response; any field absent from the JSON stays null.
 */
package com.qualerix.mobile.lib.xbase.media.cloud;

import com.qualerix.mobile.lib.entity.bean.media.cloud.CategoryBean;
import com.qualerix.mobile.lib.entity.bean.media.cloud.QueryBean;

import java.util.List;

/**
 * 旧版媒体首页的一次回复：页面标题、搜索栏的提示和默认搜索、各分类和版权说明
 */
public class MediaIndexBean {

    private String title;
    private String queryHint;
    /**
     * The default search for the bar, kept apart from queryHint, which is plain text.
     */
    private QueryBean query;
    private List<CategoryBean> categories;
    private String copyright;

    public String getTitle() {
        return title;
    }

    public String getQueryHint() {
        return queryHint;
    }

    public QueryBean getQuery() {
        return query;
    }

    public List<CategoryBean> getCategories() {
        return categories;
    }

    public String getCopyright() {
        return copyright;
    }
}
