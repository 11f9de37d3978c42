/*
 * Groups the three parts of a detail page (info, list and empty) into one object on top of
 * RCBaseBean. Each part stays null until its setter is called, so a reader has to check which
 * parts are present before using them. There is no logic beyond these accessors.
 */
package com.qualerix.mobile.lib.entity.bean.media.v3.data;

import com.qualerix.mobile.lib.entity.bean.media.MediaEmptyBean2;
import com.qualerix.mobile.skill.media.model.MediaDetailInfoBean;
import com.qualerix.mobile.skill.media.model.MediaDetailListBean;
import com.qualerix.mobile.core.channel.model.RCBaseBean;

public class MediaDetailV3Data extends RCBaseBean {

    // 详情页面模板 info
    private MediaDetailInfoBean info;

    // 详情页面模板 list
    private MediaDetailListBean list;

    // 详情页面模板 empty
    private MediaEmptyBean2 empty;

    /**
     * Replaces any earlier value and does no check, so passing null clears this part.
     */
    public void setEmpty(MediaEmptyBean2 empty) {
        this.empty = empty;
    }

    public void setInfo(MediaDetailInfoBean info) {
        this.info = info;
    }

    public void setList(MediaDetailListBean list) {
        this.list = list;
    }

    public MediaDetailInfoBean getInfo() {
        return info;
    }

    public MediaDetailListBean getList() {
        return list;
    }

    public MediaEmptyBean2 getEmpty() {
        return empty;
    }
}
