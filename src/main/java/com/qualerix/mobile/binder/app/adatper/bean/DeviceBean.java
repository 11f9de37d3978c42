/*
 * Holds a device entry's link URL and a flag marking the device as new.
 */
package com.qualerix.mobile.binder.app.adatper.bean;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

@Keep
public class DeviceBean extends BaseBean {

    private String linkUrl;
    private boolean isNew;

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * Named setNew so it pairs with the isNew() getter for the isNew field.
     */
    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public boolean isNew() {
        return isNew;
    }

}
