/*
 * Static helpers that map media page clicks onto RKUTCenter events, passing the arguments through
 * without checks or changes.
 */
package com.qualerix.mobile.lib.xbase.stat;

import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;

/**
 * 旧版媒体页面的埋点，交给 {@link RKUTCenter} 的同类事件上报
 */
public class MediaStatReporter {

    private MediaStatReporter() {
    }

    /** 合辑页点一首歌（媒体列表页的列表项） */
    public static void reportTrackClick(String page, String appId, String trackName, String listName, String position) {
        // Sends page, appId and trackName to the media list click event.
        RKUTCenter.cloudMediaListClick(page, appId, trackName);
    }

    /** 搜索页点一个结果（type：singer 歌手、song 歌曲；position 为它在分区中的序号） */
    public static void reportSearchClick(String page, String appId, String type, String position) {
        RKUTCenter.cloudMediaSearch(page, appId, type, position);
    }

    /** 媒体首页点搜索栏 */
    public static void reportSearchClick(String page, String appId) {
        // Reuses the search event with empty strings for type and position, so a search bar tap is
        // recorded as a search event with both left empty.
        RKUTCenter.cloudMediaSearch(page, appId, "", "");
    }

    /** 媒体首页点分类中的一项（subtitle 为所在分类的标题） */
    public static void reportClick(String page, String appId, String type, String target, String name,
            String subtitle, String position, String section) {
        // Sends page, appId, the category subtitle and the item name to the category event.
        RKUTCenter.cloudMediaCategory(page, appId, subtitle, name);
    }

    /** 媒体首页点分类的“更多” */
    public static void reportMoreClick(String page, String appId, String target, String title, String section) {
        RKUTCenter.cloudMediaCategoryMore(page, appId, title);
    }
}
