/*
 * Getter-only bean filled by reflective deserialization; driverIds has no default and may be null,
 * so check it before iterating.
 */
package com.qualerix.mobile.lib.entity.bean.homebase;

import java.util.List;

/**
 * 添加设备页推荐的合作伙伴：名字、主题色（不带 #）、介绍、图标和它的驱动
 */
public class PartnerDriverBean {

    private String name;
    private String theme;
    private String description;
    private String icon;
    private List<String> driverIds;

    public String getName() {
        return name;
    }

    public String getTheme() {
        return theme;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public List<String> getDriverIds() {
        return driverIds;
    }
}
