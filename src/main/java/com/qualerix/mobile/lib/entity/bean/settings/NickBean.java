/*
 * Extends ContactBean with an icon string, upload and pick flags and an integer flag, and declares
 * Serializable so instances can be written out with standard Java serialization.
 */
package com.qualerix.mobile.lib.entity.bean.settings;

import android.support.annotation.Keep;

import com.qualerix.mobile.core.device.model.ContactBean;

import java.io.Serializable;

@Keep
public class NickBean extends ContactBean implements Serializable {

    /**
     * These fields are independent: setting upload or pick changes no other field, and flag is an
     * unchecked int that reads 0 until it is set.
     */
    private String icon;
    private boolean upload;
    private boolean pick;
    private int flag;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public boolean isPick() {
        return pick;
    }

    public void setPick(boolean pick) {
        this.pick = pick;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
