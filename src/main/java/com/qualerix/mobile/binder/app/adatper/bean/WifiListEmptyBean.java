package com.qualerix.mobile.binder.app.adatper.bean;

/**
 * Empty state of the Wi-Fi list: the tip text, its size (sp), its Typeface style and its colour.
 */
public class WifiListEmptyBean {

    private String text;
    private int textSize;
    private int textStyle;
    private int color;

    public WifiListEmptyBean(String text, int textSize, int textStyle, int color) {
        this.text = text;
        this.textSize = textSize;
        this.textStyle = textStyle;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public int getColor() {
        return color;
    }
}
