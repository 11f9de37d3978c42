/*
 * Plain holder for a third-party id and source string; it extends no base class, so these two
 * fields are all it carries.
 */
package com.qualerix.mobile.lib.entity.bean.media.cloud;

import android.support.annotation.Keep;

@Keep
public class MediaV2Extend {
    private String thirdPartyId;
    private String thirdPartySrc;

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public String getThirdPartySrc() {
        return thirdPartySrc;
    }

    public void setThirdPartySrc(String thirdPartySrc) {
        this.thirdPartySrc = thirdPartySrc;
    }
}
