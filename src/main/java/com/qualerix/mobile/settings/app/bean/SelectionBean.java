package com.qualerix.mobile.settings.app.bean;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;
import lombok.Setter;

/**
 * One row of a device selection list (standby time, screensaver, LED light): shown name, the type
 * sent to the speaker, and whether it is the chosen one.
 */
@Keep
@Getter
@Setter
public class SelectionBean extends BaseBean {
    private boolean choose;
    private String  name;
    private String  type;

    public SelectionBean(boolean choose, String name, String type) {
        this.choose = choose;
        this.name = name;
        this.type = type;
    }
}
