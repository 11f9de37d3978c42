/*
 * Attaches a MediaResponse to the middleware base data under data, in the same shape as the detail
 * and home variants.
 */
package com.qualerix.mobile.lib.entity.bean.media.middleware;

import android.support.annotation.Keep;

import com.qualerix.mobile.skill.media.model.MediaResponse;

@Keep public class MediaWareListData extends MediaWareBaseData {
    private MediaResponse data;

    public void setData(MediaResponse data) {
        this.data = data;
    }

    public MediaResponse getData() {
        return data;
    }
}
