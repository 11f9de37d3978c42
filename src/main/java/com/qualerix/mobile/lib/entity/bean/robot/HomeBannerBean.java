/*
 * Holds a banner's content text and the URL it links to, as two plain strings that are not
 * checked.
 */
package com.qualerix.mobile.lib.entity.bean.robot;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

@Keep
public class HomeBannerBean extends BaseBean  {
    private String content;
    private String linkedUrl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLinkedUrl() {
        return linkedUrl;
    }

    public void setLinkedUrl(String linkedUrl) {
        this.linkedUrl = linkedUrl;
    }
}
