package com.qualerix.mobile.lib.entity.bean.media.v3.template;

import com.qualerix.mobile.lib.entity.bean.media.v3.ButtonsBean;
import com.qualerix.mobile.lib.entity.bean.media.v3.MediaItem;
import com.qualerix.mobile.lib.entity.bean.media.v3.MediaPlayControlInfo;
import com.qualerix.mobile.lib.entity.bean.remotechannel.RCBaseBean;

import java.util.List;

/**
 * 首页当前播放和设备控制数据实体类 v3
 */
public class MediaEventTemplate extends RCBaseBean {

    // 播放模式
    private String style;
    // 媒体栏部分数据
    private MediaItem item;
    // 播放按钮相关状态 controlInfo
    private MediaPlayControlInfo controlInfo;
    // 正版引导说明 copyright
    private MediaHomeCopyrightTemplate copyright;
    // 标题栏的按钮
    private List<ButtonsBean> titleButtons;

    public void setControlInfo(MediaPlayControlInfo controlInfo) {
        this.controlInfo = controlInfo;
    }

    public void setCopyright(MediaHomeCopyrightTemplate copyright) {
        this.copyright = copyright;
    }

    public void setItem(MediaItem item) {
        this.item = item;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * Keeps the caller's list reference as it is, so later changes to that list show up through
     * getTitleButtons.
     */
    public void setTitleButtons(List<ButtonsBean> titleButtons) {
        this.titleButtons = titleButtons;
    }

    public String getStyle() {
        return style;
    }

    public List<ButtonsBean> getTitleButtons() {
        return titleButtons;
    }

    public MediaItem getItem() {
        return item;
    }

    public MediaPlayControlInfo getControlInfo() {
        return controlInfo;
    }

    public MediaHomeCopyrightTemplate getCopyright() {
        return copyright;
    }

    /**
     * Builds a template with only the item set. It holds one instance created up front, and build
     * returns that same object each time it is called.
     */
    public static class MediaEventTemplateBuilder {

        private MediaEventTemplate template = new MediaEventTemplate();

        public MediaEventTemplateBuilder item(MediaItem item) {
            template.item = item;
            return this;
        }

        public MediaEventTemplate build() {
            return this.template;
        }
    }
}
