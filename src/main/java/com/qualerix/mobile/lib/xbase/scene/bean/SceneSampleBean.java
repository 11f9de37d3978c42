/*
 * A plain data holder for one kind of scene command sample, filled through setters or built empty
 * by buildEmptyObject.
 */
package com.qualerix.mobile.lib.xbase.scene.bean;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一类场景命令的示例：类型、名称、图标、示例命令和默认的延时（秒）
 */
public class SceneSampleBean extends BaseBean {

    private String type;
    private String name;
    private String icon;
    /**
     * Null on a bean made with the plain constructor until it is set; only buildEmptyObject gives
     * an empty list up front.
     */
    private List<String> tips;
    private int delayTime;

    /**
     * 没有示例时用的空对象：没有示例命令，延时 0
     */
    public static SceneSampleBean buildEmptyObject() {
        // Type, name and icon stay null here; only the tips list and the delay are set, so callers
        // can iterate the tips without a null check.
        SceneSampleBean bean = new SceneSampleBean();
        bean.setTips(new ArrayList<String>());
        bean.setDelayTime(0);
        return bean;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<String> getTips() {
        return tips;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }
}
