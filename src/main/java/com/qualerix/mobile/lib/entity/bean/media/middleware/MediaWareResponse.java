/*
 * Holds a single raw response string, whose package-private field same-package code may read
 * without the getter.
 */
package com.qualerix.mobile.lib.entity.bean.media.middleware;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

@Keep public class MediaWareResponse extends BaseBean {
    String response;

    public void setResponse(String response) {
        this.response = response;
    }

    public String getResponse() {
        return response;
    }
}
