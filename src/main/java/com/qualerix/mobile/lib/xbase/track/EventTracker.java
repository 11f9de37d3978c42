/*
 * Static wrappers that map HomeBase, device setup, mini player and scene clicks onto RKUTCenter
 * events, one call per method, with the arguments passed through unchanged.
 */
package com.qualerix.mobile.lib.xbase.track;

import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;

/**
 * 旧版页面（HomeBase、配网、场景）的埋点，交给 {@link RKUTCenter} 的同名事件上报
 */
public class EventTracker {

    private EventTracker() {
    }

    // ---------------------------------------------------------------- HomeBase

    public static void trackDriverItemClick(String page, String index, String name) {
        // index and name are forwarded as given; no range or null check is made here.
        RKUTCenter.homebaseDriverList(page, index, name);
    }

    public static void trackRoomDeleteConfirm(String page) {
        RKUTCenter.homebaseDeleteRoom(page);
    }

    // ---------------------------------------------------------------- 配网

    /** Mini 开机帮助 */
    public static void trackMiniHelpClick(String page) {
        RKUTCenter.miniStartedUpClick(page);
    }

    /** Pebble 的开机、亮灯帮助 */
    public static void reportHelpClick(String page) {
        // Forwards to the Pebble start-up help event; the Mini counterpart is trackMiniHelpClick.
        RKUTCenter.pebbleStartedUpClick(page);
    }

    public static void trackGuideSkipClick(String page, String index) {
        RKUTCenter.deviceGuideSkipClick(page, index);
    }

    public static void trackGuideFinishClick(String page) {
        RKUTCenter.deviceGuideFinishClick(page);
    }

    // ---------------------------------------------------------------- 迷你播放栏

    public static void trackPlay(String page, String appId) {
        // Each of the six player methods below forwards page and appId to its matching mediaPlayer
        // event; like and unlike are separate events rather than one toggle.
        RKUTCenter.mediaPlayerPlay(page, appId);
    }

    public static void trackPause(String page, String appId) {
        RKUTCenter.mediaPlayerPause(page, appId);
    }

    public static void trackNext(String page, String appId) {
        RKUTCenter.mediaPlayerNext(page, appId);
    }

    public static void trackPrevious(String page, String appId) {
        RKUTCenter.mediaPlayerPrevious(page, appId);
    }

    public static void trackLike(String page, String appId) {
        RKUTCenter.mediaPlayerLike(page, appId);
    }

    public static void trackUnlike(String page, String appId) {
        RKUTCenter.mediaPlayerUnlike(page, appId);
    }

    // ---------------------------------------------------------------- 场景

    public static void reportCmdItemClick(String page, String index) {
        // A command list item click is reported as sceneCmdList with the item's index string.
        RKUTCenter.sceneCmdList(page, index);
    }

    public static void reportAsrItemClick(String page, String index) {
        // Trigger list clicks are named Asr here but are reported as sceneTriggerList.
        RKUTCenter.sceneTriggerList(page, index);
    }

    public static void reportDeleteSceneClick(String page) {
        RKUTCenter.sceneDeleteScene(page);
    }

    public static void reportAsrAddClick(String page) {
        // Adding a trigger maps to sceneAddTrigger; adding a command, in the next method, maps to
        // sceneAddCmd.
        RKUTCenter.sceneAddTrigger(page);
    }

    public static void reportCmdAddClick(String page) {
        RKUTCenter.sceneAddCmd(page);
    }
}
