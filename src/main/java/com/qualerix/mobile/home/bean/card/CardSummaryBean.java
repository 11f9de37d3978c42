/*
 * Describes a summary card's content: a layout type, a title, a subtitle, an icon, and lists of
 * items and buttons. Gson maps the JSON keys "items" and "buttons" onto itemList and buttonList.
 * Only getType transforms its value; all other accessors store and return fields unchanged.
 */
package com.qualerix.mobile.home.bean.card;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

/**
 * < 通用卡片样式 >
 * <p>
 * type 字段有: image brief grid simple list
 */

public class CardSummaryBean extends BaseBean {
    /**
     * Compare these with getType(), which lowercases and trims, so "GRID" matches TYPE_GRID.
     */
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_BRIEF = "brief";
    public static final String TYPE_GRID = "grid";
    public static final String TYPE_SIMPLE = "simple";
    public static final String TYPE_LIST = "list";

    private String type;
    private String title;
    private String subtitle;
    private String icon;
    /**
     * The JSON key "items" fills this field; the Java name differs from the key.
     */
    @SerializedName("items")
    private List<SummaryItemBean> itemList;
    @SerializedName("buttons")
    private List<SummaryButtonBean> buttonList;

    @NonNull
    public String getType() {
        // Normalises the stored type: " List" becomes "list", and a null type becomes "".
        return this.type != null ? this.type.toLowerCase().trim() : "";
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Returns null, not an empty list, when the JSON had no "items" key or the setter was never
     * called.
     */
    public List<SummaryItemBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<SummaryItemBean> itemList) {
        this.itemList = itemList;
    }

    /**
     * Likewise null when the "buttons" key is absent.
     */
    public List<SummaryButtonBean> getButtonList() {
        return buttonList;
    }

    public void setButtonList(List<SummaryButtonBean> buttonList) {
        this.buttonList = buttonList;
    }
}
