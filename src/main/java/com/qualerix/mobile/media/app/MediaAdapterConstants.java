/*
 * Holds the numeric view-type ids and string style keys that the media list adapters switch on.
 * Nothing runs here, so every value is a compile-time constant copied into each place that uses
 * it. ItemTypeV3 covers the component-based pages and ItemType the older search and list rows. The
 * two string groups name image shapes and detail-item styles.
 */
package com.qualerix.mobile.media.app;

/**
 * 音频 ViewItem 定义
 */

public interface MediaAdapterConstants {

    /**
     * 模板布局Type，搜索、悬浮栏、滑动item、分类item、头尾等
     */
    interface ItemTypeV3 {
        /**
         * Media row types here sit in the 200s, above every component type in this group (120 to
         * 139), so a new media row type placed after 218 does not meet a component id.
         */
        int MEDIA_INFO_COMMON                  = 200;
        int MEDIA_LIST_TYPE                    = 201;
        int MEDIA_INDEX                        = 202;
        int MEDIA_MORE                         = 203;  // "更多"
        int MEDIA_SEARCH_EMPTY                 = 204;
        int HOME_CATEGORY_ITEM                 = 205;
        int MEDIA_INDEX_HEAD                   = 206;
        int MEDIA_QQ_AUTH                      = 207;
        int MEDIA_INDEX_PLANA                  = 208;
        int MEDIA_INFO_PLANA                   = 209;
        int MEDIA_CARD_SLIDER_CHILD            = 211;
        int MEDIA_CATEGORY_PLANA_CHILD         = 212;
        int MEDIA_LIST_CHILD                   = 213;

        /** 搜索 */
        int MEDIA_ALL_SEARCH_HOT               = 214;
        int MEDIA_ALL_SEARCH_HISTORY           = 215;
        int MEDIA_INFO_CIRCLE                  = 216;
        int MEDIA_INFO_PLANB                   = 217;

        /** 音频图标组合 */
        int MEDIA_COLLECTION_DEFAULT           = 218;
        /** 滑动Item */
        int MEDIA_SCORLL_CHILD                 = 136;
        /** 滑动Item */
        int MEDIA_SCORLL                       = 135;
        /** 搜索 */
        int COMPONENT_SEARCH                   = 120;
        /** 分类悬浮栏 */
        int COMPONENT_BAR                      = 139;
        /** 轮播图模板 */
        int COMPONENT_BANNER                   = 121;
        int COMPONENT_ROW                      = 122;
        int COMPONENT_CATEGORY                 = 123;
        int COMPONENT_COPYRIGHT                = 124;
        /** 圆形轮播模板 */
        int COMPONENT_ROUND_SLIDER             = 135;
        /** 卡片轮播模板 */
        int COMPONENT_CARD_SLIDER              = 136;
        /** planA 分类模版 */
        int COMPONENT_CATEGORY_PLANA           = 137;
        /** 列表模板 */
        int COMPONENT_LIST                     = 138;
    }

    /**
     * These ids run from 11 to 93, all below the 120 floor of ItemTypeV3, so no value here equals
     * one in that group.
     */
    interface ItemType {
        int SEARCH_RESULT_HEAD       = 11;
        int MEDIA_GROUP              = 20;
        int MEDIA_INDEX              = 21;
        int EMPTY_LIST               = 90;
        int EMPTY_SEARCH             = 91;
        int EMPTY_HISTORY            = 92;
        /** 页脚，展示内容提供方 */
        int COPYRIGHT_FOOT           = 93;
    }

    /**
     * These are String constants, so any check against them has to use equals rather than ==.
     */
    interface ImageDisplayType {
        String CIRCLE = "circle";
        String SQUARE = "square";

    }
    /**
     * PLANA's value is mixed case, so a case-sensitive comparison matches only "planA" and not
     * "plana".
     */
    interface DetailItemStyle {
        /** 默认样式 */
        String DEFAULT = "default";

        /** planA 样式 */
        String PLANA = "planA";

    }
}
