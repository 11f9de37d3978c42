/*
 * Holds one navigation bar button: a target URL, text, an icon and a loadSelf flag. The three
 * string getters return "" when the field is null or empty, so callers never receive null from
 * them. loadSelf is a boxed Boolean returned as stored, and may be null.
 */
package com.qualerix.mobile.webview.bean.send;

import android.text.TextUtils;

import com.qualerix.mobile.lib.entity.BaseBean;

public class NavigatorBarButton extends BaseBean {
    public static final String TARGET_ACTION = "action";
    public static final String TARGET_POP = "pop";

    private String target_url;
    private String text;
    private String icon;
    private Boolean loadSelf;

    public String getTarget_url() {
        return !TextUtils.isEmpty(target_url) ? target_url : "";
    }

    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }

    public String getText() {
        return !TextUtils.isEmpty(text) ? text : "";
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIcon() {
        return !TextUtils.isEmpty(icon) ? icon : "";
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Boolean getLoadSelf() {
        return loadSelf;
    }

    public void setLoadSelf(Boolean loadSelf) {
        this.loadSelf = loadSelf;
    }

}
