/*
 * A language option with a tip, a type, content text and a chosen flag; Lombok adds its getters
 * and setters at compile time.
 */
package com.qualerix.mobile.settings.app.bean;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;
import lombok.Setter;

@Keep
@Getter
@Setter
public class LngBean extends BaseBean {

    private String lngTips;
    private String lngType;
    private String lngContent;
    private boolean isChoose;

}
