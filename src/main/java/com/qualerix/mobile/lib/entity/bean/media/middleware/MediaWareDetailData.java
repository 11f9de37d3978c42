/*
 * Attaches a MediaResponse to the middleware base data under the field data; the home and list
 * variants have exactly this shape.
 */
package com.qualerix.mobile.lib.entity.bean.media.middleware;

import android.support.annotation.Keep;

import com.qualerix.mobile.skill.media.model.MediaResponse;

@Keep public class MediaWareDetailData extends MediaWareBaseData {
    private MediaResponse data;

    public void setData(MediaResponse data) {
        this.data = data;
    }

    public MediaResponse getData() {
        return data;
    }
}
