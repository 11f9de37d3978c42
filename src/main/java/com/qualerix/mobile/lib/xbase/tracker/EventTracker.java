/*
 * Static wrappers for Bluetooth setup, home card and scene delete clicks, each forwarding to one
 * RKUTCenter event; the track package has its own EventTracker for other pages.
 */
package com.qualerix.mobile.lib.xbase.tracker;

import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;

/**
 * 旧版页面（配网页、首页卡片）的埋点，交给 {@link RKUTCenter} 的同名事件上报
 */
public class EventTracker {

    private EventTracker() {
    }

    public static void trackBtItemClick(String page) {
        // All three Bluetooth methods pass false as the second argument to their device event.
        RKUTCenter.deviceBleCellClick(page, false);
    }

    public static void trackBtRefreshClick(String page) {
        RKUTCenter.deviceBThRefreshClick(page, false);
    }

    public static void trackBtHelpClick(String page) {
        RKUTCenter.deviceHelpClick(page, false);
    }

    /** 蓝牙未开的提示弹出 */
    public static void trackBtOffDialog(String page) {
        // Sent through the generic commonTrace under the fixed event name bluetoothOffDialog.
        RKUTCenter.commonTrace(page, "bluetoothOffDialog");
    }

    /** 首页卡片的按钮 */
    public static void trackClick(String page, String cardTitle, String cardIndex, String buttonTitle,
            String buttonIndex, String url) {
        // Every card field, including the target url, is forwarded unchanged.
        RKUTCenter.cardButtonListClick(page, cardTitle, cardIndex, buttonTitle, buttonIndex, url);
    }

    /** 首页卡片列表中的一行 */
    public static void trackCardItemClick(String page, String cardTitle, String cardIndex, String templateType,
            String itemTitle, String itemIndex, String url) {
        RKUTCenter.cardItemListClick(page, cardTitle, cardIndex, templateType, itemTitle, itemIndex, url);
    }

    // ---------------------------------------------------------------- 场景

    public static void trackAsrDelete(String page) {
        // Deleting an Asr entry is reported as deleting a trigger.
        RKUTCenter.sceneDeleteTrigger(page);
    }

    public static void trackCmdDelete(String page) {
        RKUTCenter.sceneDeleteCmd(page);
    }
}
