package com.qualerix.mobile.lib.entity.bean.media;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * Empty-page template of the media pages: top tips, bottom tips and an image.
 */
public class MediaEmptyBean2 extends BaseBean {

    private String topTips;

    private String bottomTips;

    private String imageUrl;

    public String getTopTips() {
        return topTips;
    }

    public String getBottomTips() {
        return bottomTips;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
