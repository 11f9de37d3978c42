/*
 * Attaches a MediaEventTemplate from the channel template model to the middleware base data under
 * data, where the sibling variants hold a MediaResponse instead.
 */
package com.qualerix.mobile.lib.entity.bean.media.middleware;

import android.support.annotation.Keep;

import com.qualerix.mobile.core.channel.model.template.MediaEventTemplate;

@Keep public class MediaWarePlayInfoData extends MediaWareBaseData {
    private MediaEventTemplate data;

    public void setData(MediaEventTemplate data) {
        this.data = data;
    }

    public MediaEventTemplate getData() {
        return data;
    }
}
