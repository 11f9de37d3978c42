/*
 * Holds a tip's title and body text; @Keep stops code shrinking from removing or renaming it.
 */
package com.qualerix.mobile.binder.app.adatper.bean;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

@Keep
public class BindTipBean extends BaseBean {

    private String tipTitle;
    private String tipContent;

    public void setTipContent(String tipContent) {
        this.tipContent = tipContent;
    }

    public void setTipTitle(String tipTitle) {
        this.tipTitle = tipTitle;
    }

    public String getTipTitle() {
        return tipTitle;
    }

    public String getTipContent() {
        return tipContent;
    }

    public BindTipBean(String tipTitle, String tipContent) {
        this.tipTitle = tipTitle;
        this.tipContent = tipContent;
    }
}
