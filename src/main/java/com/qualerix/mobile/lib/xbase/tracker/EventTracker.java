package com.qualerix.mobile.lib.xbase.tracker;

import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;

/**
 * 旧版配网页的埋点，交给 {@link RKUTCenter} 的同名事件上报
 */
public class EventTracker {

    private EventTracker() {
    }

    public static void trackBtItemClick(String page) {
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
        RKUTCenter.commonTrace(page, "bluetoothOffDialog");
    }

    // ---------------------------------------------------------------- 场景

    public static void trackAsrDelete(String page) {
        RKUTCenter.sceneDeleteTrigger(page);
    }

    public static void trackCmdDelete(String page) {
        RKUTCenter.sceneDeleteCmd(page);
    }
}
