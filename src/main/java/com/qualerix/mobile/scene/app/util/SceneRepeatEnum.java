/*
 * Maps each scene repeat option to three strings (display name, type code, weekday shorthand) and
 * converts between them by scanning values() in declaration order. SceneTimeTriggerUtil relies on
 * the shorthand being non-empty exactly for D1 to D7 to tell custom weekday repeats from the
 * others.
 */
package com.qualerix.mobile.scene.app.util;

/**
 * @description 情景重复类型枚举
 *
 */
public enum SceneRepeatEnum {

    ONCE("只触发一次", "ONCE", ""),
    DAY("每天", "EVERYDAY", ""),
    WEEKEND("每周末", "WEEKEND", ""),
    CUSTOM("自定义", "CUSTOM", ""),
    D1("每周一", "D1", "一"),
    D2("每周二", "D2", "二"),
    D3("每周三", "D3", "三"),
    D4("每周四", "D4", "四"),
    D5("每周五", "D5", "五"),
    D6("每周六", "D6", "六"),
    D7("每周日", "D7", "七");

    SceneRepeatEnum(String name, String type, String shorthand) {
        this.name = name;
        this.type = type;
        this.shorthand = shorthand;
    }

    private String name;
    private String type;
    private String shorthand;

    public String getName() {
        return name;
    }

    /**
     * Looks up by type code, such as "EVERYDAY" for DAY; an unknown or null type gives "".
     */
    public static String getName(String type) {
        for (SceneRepeatEnum sceneRepeat : SceneRepeatEnum.values()) {
            if (sceneRepeat.getType().equals(type)) {
                return sceneRepeat.name;
            }
        }
        return "";
    }

    /**
     * Mutates the constant itself, so the new name applies to every later caller and lookup.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShorthand() {
        return shorthand;
    }

    /**
     * Matches on the display name, e.g. "每周三" gives "三"; names without a shorthand and unknown
     * names both give "".
     */
    public static String getShorthand(String name) {
        for (SceneRepeatEnum sceneRepeat : SceneRepeatEnum.values()) {
            if (sceneRepeat.getName().equals(name)) {
                return sceneRepeat.shorthand;
            }
        }
        return "";
    }

    /**
     * Tests name, type and shorthand in turn, so "D2", "每周二" and "二" all resolve to D2. An empty
     * string resolves to ONCE because of its empty shorthand.
     */
    public static SceneRepeatEnum getScenRepeatEnum(String nameOrTypeOrShorthand) {
        for (SceneRepeatEnum scenRepeatEnum : SceneRepeatEnum.values()) {
            if (scenRepeatEnum.getName().equals(nameOrTypeOrShorthand) || scenRepeatEnum.getType().equals(nameOrTypeOrShorthand) || scenRepeatEnum.getShorthand().equals(nameOrTypeOrShorthand)) {
                return scenRepeatEnum;
            }
        }
        return null;
    }
}
