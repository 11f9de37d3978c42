/*
 * Holds one selectable language option for a list: a type key, the text shown, an extra tip string
 * and a chosen flag, all filled in through setters after no-argument construction.
 */
package com.qualerix.mobile.settings.bean;

import com.qualerix.mobile.lib.entity.BaseBean;

public class LngBean extends BaseBean {

    private String lngType;
    private String lngContent;
    private String lngTips;
    /**
     * False until setChoose(true); nothing here limits the chosen flag to one option, so a caller
     * that wants a single selection has to clear the others itself.
     */
    private boolean isChoose;

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getLngTips() {
        return lngTips;
    }

    public void setLngTips(String lngTips) {
        this.lngTips = lngTips;
    }

    public String getLngType() {
        return lngType;
    }

    public void setLngType(String lngType) {
        this.lngType = lngType;
    }

    public String getLngContent() {
        return lngContent;
    }

    public void setLngContent(String lngContent) {
        this.lngContent = lngContent;
    }
}
