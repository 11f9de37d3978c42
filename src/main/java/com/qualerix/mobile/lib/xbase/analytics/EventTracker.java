/*
 * Static tracking facade with no state: every method passes its arguments unchanged to exactly one
 * RKUTCenter method, so this class adds no behavior of its own.
 */
package com.qualerix.mobile.lib.xbase.analytics;

import android.app.Activity;

import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;

/**
 * 旧版页面（页面基类、HomeBase 房间与驱动）的埋点，交给 {@link RKUTCenter} 的同名事件上报
 */
public class EventTracker {

    private EventTracker() {
    }

    /**
     * Page-level pair keyed by a page name string; the Activity-level pair below passes the
     * Activity object instead.
     */
    public static void trackPageResume(String page) {
        RKUTCenter.onPageStart(page);
    }

    public static void trackPagePause(String page) {
        RKUTCenter.onPageEnd(page);
    }

    public static void trackActivityResume(Activity activity) {
        RKUTCenter.onResume(activity);
    }

    public static void trackActivityPause(Activity activity) {
        RKUTCenter.onPause(activity);
    }

    /**
     * 通知提醒弹窗：enable 为 true 表示用户去打开通知
     */
    public static void trackPushEnabled(boolean enable) {
        // False is sent as well, so both outcomes of the dialog are recorded.
        RKUTCenter.pushDialog(enable);
    }

    public static void trackAddRoomClick(String page) {
        RKUTCenter.homebaseAddRoom(page);
    }

    public static void trackDeleteRoomConfirm(String page) {
        RKUTCenter.homebaseDeleteRoom(page);
    }

    /**
     * The index arrives as a String, so callers convert list positions before calling.
     */
    public static void trackRoomItemClick(String page, String index) {
        RKUTCenter.homebaseRoomList(page, index);
    }

    public static void trackDriverItemClick(String page, String index, String name) {
        RKUTCenter.homebaseDriverList(page, index, name);
    }

    public static void trackPartnerExperienceClick(String page, String name) {
        RKUTCenter.homebasePartnerAddDriver(page, name);
    }

    public static void trackPartnerCloseClick(String page) {
        RKUTCenter.homebasePartnerHide(page);
    }
}
