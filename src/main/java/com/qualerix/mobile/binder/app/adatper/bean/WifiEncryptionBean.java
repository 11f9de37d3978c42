/*
 * Describes one Wi-Fi encryption option with a display name, a type string and a selection flag.
 * Unlike the other beans here, it does not extend BaseBean.
 */
package com.qualerix.mobile.binder.app.adatper.bean;

import android.support.annotation.Keep;

import lombok.Builder;

@Keep
public class WifiEncryptionBean {

    private String name;
    private String type;
    private boolean isSelect;

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Package-private, so outside code builds instances through the Lombok builder() and its name,
     * type and isSelect setters.
     */
    @Builder
    WifiEncryptionBean(String name, String type, boolean isSelect) {
        this.name = name;
        this.type = type;
        this.isSelect = isSelect;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isSelect() {
        return isSelect;
    }

}
