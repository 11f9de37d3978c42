/*
 * Holds integer constants for the adapter package: a shared timeout plus item-type codes grouped
 * under the nested Selection and Item interfaces.
 */
package com.qualerix.mobile.skill.app.adapter;

public interface AppConstants {

    /**
     * Interface fields are implicitly public static final, so callers read this as
     * AppConstants.skill_TIME_OUT.
     */
    int skill_TIME_OUT = 10000;

    interface Selection{
        /**
         * 闹钟列表：ItemType值
         */
        int ALARM_LIST = 10;

        /**
         * 闹钟主题：ItemType值
         */
        int ALARM_THEME = 11;
    }

    interface Item{
        /**
         * 闹钟类型
         */
        int ALARM_TYPE = 1;

        /**
         * 重复类型
         */
        int REMIND_TYPE = 2;

        /**
         * 底部提示
         */
        int BOTTOM_TIPS = 3;

        /**
         * 空白提示
         */
        int EMPTY_TIPS = 4;

        /**
         * 选择重复类型
         */
        int REPEAT = 5;

        /**
         * 选择主题id
         */
        int THEME = 6;

        /**
         * 选择主题底部文案
         */
        int THEME_BOTTOM_TYPE = 7;

    }
}
