/*
 * Entry bean whose count has a non-zero default and a setter, unlike its other getter-only fields.
 */
package com.qualerix.mobile.lib.entity.bean.media.cloud;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * 旧版媒体首页分类中的一项：type 0 分类（在音箱上打开 target），1 合辑，2 歌手；
 * count 为合辑中的歌曲数，小于 0 时不显示
 */
public class CategoryItemBean extends BaseBean {

    private String id;
    private String name;
    /**
     * Defaults to 0, the category kind, when never set.
     */
    private int type;
    private String target;
    private String imgUrl;
    /**
     * Starts at -1, a value that is not shown, until data or setCount sets it; a default of 0
     * would show a count.
     */
    private int count = -1;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
