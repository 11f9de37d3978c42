/*
 * Data holder for one bind step: text, a color resource, and an icon flag, built through a Lombok
 * builder.
 */
package com.qualerix.mobile.binder.app.adatper.bean;

import android.support.annotation.ColorRes;
import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Builder;

@Keep
public class BindStepBean extends BaseBean {

    private String content;
    /**
     * Holds a color resource id, not a resolved ARGB value, so it must be resolved through
     * Resources before drawing.
     */
    @ColorRes
    private int color;
    private boolean hasIcon;

    public void setColor(int color) {
        this.color = color;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHasIcon(boolean hasIcon) {
        this.hasIcon = hasIcon;
    }

    /**
     * Lombok generates a public static builder() from this package-private constructor, so code
     * outside the package creates instances through the builder.
     */
    @Builder
    BindStepBean(String content, int color, boolean hasIcon) {
        this.content = content;
        this.color = color;
        this.hasIcon = hasIcon;
    }

    public String getContent() {
        return content;
    }

    public int getColor() {
        return color;
    }

    public boolean isHasIcon() {
        return hasIcon;
    }
}
