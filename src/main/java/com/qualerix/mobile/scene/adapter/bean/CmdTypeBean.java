/*
 * Holds one command category: the type passed on to the command page, a display name and an icon.
 * All three are set only in the constructor and read through getters.
 */
package com.qualerix.mobile.scene.adapter.bean;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * 一类命令：类型（命令页的 type 参数）、名称和图标
 */
public class CmdTypeBean extends BaseBean {

    private String type;
    private String name;
    private String icon;

    public CmdTypeBean(String type, String name, String icon) {
        this.type = type;
        this.name = name;
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
