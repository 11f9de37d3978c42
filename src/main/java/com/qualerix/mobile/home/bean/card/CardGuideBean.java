/*
 * Guide card data with no setters: a nested head bean carrying an icon and a title, plus a content
 * string. All values start as null.
 */
package com.qualerix.mobile.home.bean.card;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * < 引导卡片 >
 */
public class CardGuideBean extends BaseBean {

    private HeadBean head;
    private String content;

    public HeadBean getHead() {
        return head;
    }

    public String getContent() {
        return content;
    }

    /**
     * Static nested, so a head bean can exist without a guide card instance.
     */
    public static class HeadBean extends BaseBean {
        private String icon;
        private String title;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }
}
