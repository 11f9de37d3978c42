/*
 * Collects the app's analytics calls as static methods, each turning one user action, screen event
 * or failure into an event for one of two sinks. The first group builds a UTRequestData with
 * RKUTDataHelper.appEventBuilder, fills up to five key/value slot pairs (k0/v0 to k4/v4) and
 * uploads it at once through UTRequest; that group never reads mDelegate. The second group logs
 * through Logger, puts its attributes into a new HashMap and passes an event name and that map to
 * the UTUmenDelegate in mDelegate, using the application context from BaseLibrary. Those calls
 * need initialize to have stored a non-null delegate first; until then they only log, and the
 * lifecycle hooks onResume, onPause, onPageStart and onPageEnd work the same way. getDefaultStr
 * and getReconnect turn empty text into "" and booleans into "yes"/"no" for the map-based events.
 */
package com.qualerix.mobile.lib.xbase.ut;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.base.utils.UUIDUtils;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.log.ut.RKUTDataHelper;
import com.qualerix.mobile.log.ut.model.UTRequest;
import com.qualerix.mobile.log.ut.model.UTRequestData;
import com.qualerix.mobile.network.http.callback.HttpCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * UT入口
 *
 */

public class RKUTCenter {

    /**
     * Shared sink for every map-based event and every lifecycle hook in the class. It stays null
     * until initialize runs, and each method that reads it checks for null before calling it. A
     * call made before initialization is therefore logged and then dropped, with no error and no
     * queue to replay it later. The UTRequest-based methods in the first section never read this
     * field, so they send whether or not a delegate exists.
     */
    private static UTUmenDelegate mDelegate;

    // ************************* UT格式 *************************//
    // -------------------------------- START -------------------------------- //

    public static void sceneCenterComponentClick(String sceneName) {        // 场景中心卡片
        // The upload-style events share one pattern. appEventBuilder starts an app event, eventId
        // and eventName identify it, and attributes go into numbered slot pairs where kN holds the
        // attribute name and vN its value. A null or empty sceneName becomes "" through
        // TextUtils.isEmpty, so a call with null produces k0="sceneName", v0="" instead of a
        // missing value.
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.scene.center.component")
                .eventName("点击场景中心卡片")
                .k0("sceneName")
                .v0(TextUtils.isEmpty(sceneName) ? "" : sceneName)
                .build();
        // The built record is wrapped in a new request that holds only this item and is sent at
        // once. Nothing is batched here, so each click makes one upload call. No callback is
        // attached, so the caller never learns whether the upload succeeded.
        UTRequest.newBuilder().addUTData(data).upload();
    }

    public static void sceneMineComponentClick(String sceneName , String sceneId ) { // 我的场景卡片
        // Two slot pairs are filled in order: sceneName in slot 0 and sceneId in slot 1. Each is
        // checked on its own, so ("Home", null) gives v0="Home" and v1="", and (null, "7") gives
        // v0="" and v1="7".
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.scene.mine.component")
                .eventName("点击我的场景卡片")
                .k0("sceneName")
                .v0(TextUtils.isEmpty(sceneName) ? "" : sceneName)
                .k1("sceneId")
                .v1(TextUtils.isEmpty(sceneId) ? "" : sceneId)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    /**
     * 点击获取预定义场景
     *
     * @param sceneName
     */
    public static void presetSceneAdd(String sceneName) {   // 点击预定义场景
        // The preset-add flow is reported by this method and the next two. Each uses its own
        // eventId suffix (none, .succeed, .failed) with the same single sceneName slot, so the
        // click and its outcome can be matched on sceneName.
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.scene.preset.add")
                .eventName("点击获取预定义场景")
                .k0("sceneName")
                .v0(TextUtils.isEmpty(sceneName) ? "" : sceneName)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    /**
     * 获取预定义场景成功
     *
     * @param sceneName
     */
    public static void presetSceneAddSucceed(String sceneName) {    // 预定义场景成功
        // The success event keeps exactly the same slot layout as the click event above; only the
        // id and name change. A reader that groups by sceneName can therefore pair them.
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.scene.preset.add.succeed")
                .eventName("获取预定义场景成功")
                .k0("sceneName")
                .v0(TextUtils.isEmpty(sceneName) ? "" : sceneName)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    /**
     * 获取预定义场景失败
     *
     * @param sceneName
     */
    public static void presetSceneAddFailed(String sceneName) {    // 预定义场景失败
        // The failure counterpart has the same layout again, so each of the three preset events
        // carries only sceneName in slot 0.
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.scene.preset.add.failed")
                .eventName("获取预定义场景失败")
                .k0("sceneName")
                .v0(TextUtils.isEmpty(sceneName) ? "" : sceneName)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    /**
     * 第三方授权
     *
     * @param authType
     * @param operateType
     */
    public static void thirdPartyOperate(String authType, String operateType) {
        // authType goes into slot 0 and operateType into slot 1. Both are checked for empty, so an
        // authorization event with no operate type still uploads, with v1="".
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.thirdAuth.operate")
                .eventName("三方授权")
                .k0("authType")
                .v0(TextUtils.isEmpty(authType) ? "" : authType)
                .k1("operateType")
                .v1(TextUtils.isEmpty(operateType) ? "" : operateType)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    /**
     * 若琪做错了
     *
     * @param msgStamp
     */
    public static void vuiSkillWrong(@NonNull String deviceId, String deviceTypeId, String appId,
                                     String tts, String asr, String content, String msgStamp, HttpCallback<String> callback) {
        // Unlike the other upload events, this one starts from the appEventBuilder overload that
        // takes deviceId and deviceTypeId, so the record is tied to a specific device. deviceId is
        // marked @NonNull; deviceTypeId has no such mark. All five slot pairs are used: appId,
        // tts, asr, content and msgStamp in slots 0 to 4, each turned into "" when empty.
        UTRequestData data = RKUTDataHelper.appEventBuilder(deviceId, deviceTypeId)
                .eventId("mobile.vui.skill.wrong")
                .eventName("若琪做错了")
                .k0("appId")
                .v0(TextUtils.isEmpty(appId) ? "" : appId)
                .k1("tts")
                .v1(TextUtils.isEmpty(tts) ? "" : tts)
                .k2("asr")
                .v2(TextUtils.isEmpty(asr) ? "" : asr)
                .k3("content")
                .v3(TextUtils.isEmpty(content) ? "" : content)
                .k4("msgStamp")
                .v4(TextUtils.isEmpty(msgStamp) ? "" : msgStamp)
                .build();
        // This is the only upload in the class that attaches a callback, so the caller's
        // HttpCallback hears how this request ended. callback() is chained before upload() so the
        // callback is set on the request before it is sent.
        UTRequest.newBuilder().addUTData(data).callback(callback).upload();
    }

    /**
     * 点击发现搜索按钮
     */
    public static void discoveryHomeSearch() {
        // No slot pairs are set here, so the record carries only its id and name. A search-button
        // click needs no extra detail.
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.discovery.index.search")
                .eventName("点击发现搜索按钮")
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    /**
     * 内部使用，外部不要用!!!
     *
     * @param eventId
     * @param eventName
     * @param map
     */
    public static void cloudEvent(String eventId, String eventName, Map<String, String> map) {
        // Generic entry point: the caller picks the id and name at run time. Both are logged first
        // so that events built from maps can be traced in debug output.
        Logger.d("UT,eventId: " + eventId + ";eventName:" + eventName);
        // The record is built with no slots, and the map is applied afterward by setData through
        // the setters of the finished UTRequestData, not through the builder. Every entry must
        // therefore be applied before the upload at the end of the method.
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId(eventId)
                .eventName(eventName)
                .build();

        // A null or empty map skips the loop, leaving an event with only its id and name. Map keys
        // must be the slot names themselves. For example, {"k0":"sceneName","v0":"Home"} fills
        // slot 0, and any other key is ignored by setData.
        if (map != null && map.size() > 0) {
            // Each entry is handled on its own, so HashMap's undefined iteration order does not
            // matter here: every key writes only to its own slot, and a Map cannot hold the same
            // key twice.
            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                setData(data, next);
            }
        }
        // The upload comes after all entries are applied. Moving it above the loop would send the
        // event without the map's attributes.
        UTRequest.newBuilder().addUTData(data).upload();
    }

    /**
     * Copies one map entry into the matching slot of data. A null entry or an empty key is logged
     * as an error and dropped. A null or empty value is stored as "". The switch has no default
     * branch, so keys other than k0 to k4 and v0 to v4 are ignored without any log.
     */
    private static void setData(UTRequestData data, Map.Entry<String, String> entry) {
        if (entry == null || TextUtils.isEmpty(entry.getKey())) {
            Logger.e("entry is empty do nothing");
            return;
        }

        String key = entry.getKey();
        // Values are made "" the same way as in the fixed events above, so {"v1": null} writes
        // v1="".
        String value = TextUtils.isEmpty(entry.getValue()) ? "" : entry.getValue();

        // A Java string switch compares with equals, so only these exact lower-case names match.
        // "K0", "k5" or " k0" do nothing.
        switch (key) {
            case "k0":
                data.setK0(value);
                break;
            case "v0":
                data.setV0(value);
                break;
            case "k1":
                data.setK1(value);
                break;
            case "v1":
                data.setV1(value);
                break;
            case "k2":
                data.setK2(value);
                break;
            case "v2":
                data.setV2(value);
                break;
            case "k3":
                data.setK3(value);
                break;
            case "v3":
                data.setV3(value);
                break;
            case "k4":
                data.setK4(value);
                break;
            case "v4":
                data.setV4(value);
                break;
        }
    }

    /**
     * 首页tab点击
     */
    public static void homeTabClickCount(String pageName) {  //mobile.tab
        // pageName is passed to v0 without the empty check the scene events use, so whatever the
        // caller supplies, null included, reaches the builder unchanged. The event name here is
        // plain ASCII, unlike most ids in this section.
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.tab")
                .eventName("tapTab")
                .k0("pageName")
                .v0(pageName)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    /**
     * 上传账户和设备信息
     */
    public static void userLogin(String accountInfo, String deviceInfo) {
        // accountInfo and deviceInfo go into slots 0 and 1 exactly as given, with no conversion to
        // "". Each kN is set just before its vN on the same line, which keeps each pair together
        // when reading.
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.account.device.info")
                .eventName("账户和设备信息")
                .k0("accountInfo").v0(accountInfo)
                .k1("deviceInfo").v1(deviceInfo)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    /**
     * 音乐新手引导页展示
     */
    public static void collectGuideAppear() {
        // Marks only that the music guide page appeared; the record has an id and a name and
        // nothing else.
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.collectGuide.appear")
                .eventName("进入音乐收藏引导页")
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    /**
     * 音乐新手引导收藏歌曲
     */
    public static void collectGuideClick(String songId, String name) {
        // songId and name are placed in slots 0 and 1 as given, without empty checks, so a null
        // song id reaches the builder as null.
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.collectGuide.click")
                .eventName("点击收藏歌曲")
                .k0("songId")
                .v0(songId)
                .k1("name")
                .v1(name)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    /**
     * 音乐点击完成
     */
    public static void collectGuideSkip(boolean isSkip) {
        // String.valueOf on a boolean always yields the text "true" or "false", so this slot is
        // never empty. For example, a user who skips produces v0="true".
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.collectGuide.skip")
                .eventName("点击完成")
                .k0("isSkip")
                .v0(String.valueOf(isSkip))
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }


    /**
     * 点击通栏组件
     */
    public static void cloudMediaBar(String uri ,String appId ,String url ) {     //mobile.media.component.bar=点击通栏组件
        // Media-bar clicks record uri, appId and url in slots 0 to 2, each turned into "" when
        // empty. The banner event below uses the same three slots under a different eventId, so
        // only the id tells them apart.
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.media.component.bar")
                .eventName("点击通栏组件")
                .k0("uri")
                .v0(TextUtils.isEmpty(uri) ? "" : uri)
                .k1("appId")
                .v1(TextUtils.isEmpty(appId) ? "" : appId)
                .k2("url")
                .v2(TextUtils.isEmpty(url) ? "" : url)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    public static void cloudMediaBanner(String uri ,String appId ,String url ){    //mobile.media.component.banner=banner组件点击item
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.media.component.banner")
                .eventName("点击Banner组件item")
                .k0("uri")
                .v0(TextUtils.isEmpty(uri) ? "" : uri)
                .k1("appId")
                .v1(TextUtils.isEmpty(appId) ? "" : appId)
                .k2("url")
                .v2(TextUtils.isEmpty(url) ? "" : url)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    public static void cloudMediaRow(String uri ,String appId ,String title){   //mobile.media.component.row=row组件 item
        // The row, more-list and media-list click events below share this layout, with title in
        // slot 2 where the bar and banner events put url.
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.media.component.row")
                .eventName("点击row组件item")
                .k0("uri")
                .v0(TextUtils.isEmpty(uri)?"":uri)
                .k1("appId")
                .v1(TextUtils.isEmpty(appId)?"":appId)
                .k2("title")
                .v2(TextUtils.isEmpty(title)?"":title)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    public static void cloudMediaMoreListItem(String uri ,String appId ,String title){  //mobile.media.more.list.item  点击多媒体页面列表item
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.media.more.list.item")
                .eventName("点击多媒体页面列表item")
                .k0("uri")
                .v0(TextUtils.isEmpty(uri)?"":uri)
                .k1("appId")
                .v1(TextUtils.isEmpty(appId)?"":appId)
                .k2("title")
                .v2(TextUtils.isEmpty(title)?"":title)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    public static void cloudMediaListClick(String uri ,String appId ,String title ){ //mobile.media.list.list.item  点击meidiaList页面列表item
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.media.list.list.item")
                .eventName("点击meidiaList页面列表item")
                .k0("uri")
                .v0(TextUtils.isEmpty(uri)?"":uri)
                .k1("appId")
                .v1(TextUtils.isEmpty(appId)?"":appId)
                .k2("title")
                .v2(TextUtils.isEmpty(title)?"":title)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }


    public static void cloudMediaComponentList(String uri ,String appId ,String groupTitle ,String title ){ //mobile.media.component.list 点击list组件item
        // Component-list and category clicks use four slots: uri, appId, groupTitle and title, in
        // that order. Two items with the same title in different groups can be told apart by
        // groupTitle.
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.media.component.list")
                .eventName("点击list组件item")
                .k0("uri")
                .v0(TextUtils.isEmpty(uri)?"":uri)
                .k1("appId")
                .v1(TextUtils.isEmpty(appId)?"":appId)
                .k2("groupTitle")
                .v2(TextUtils.isEmpty(groupTitle)?"":groupTitle)
                .k3("title")
                .v3(TextUtils.isEmpty(title)?"":title)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    public static void cloudMediaCategory(String uri ,String appId ,String groupTitle ,String title) {//mobile.media.component.category.item  点击分栏中的内容
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.media.component.category.item")
                .eventName("点击分栏中的内容")
                .k0("uri")
                .v0(TextUtils.isEmpty(uri)?"":uri)
                .k1("appId")
                .v1(TextUtils.isEmpty(appId)?"":appId)
                .k2("groupTitle")
                .v2(TextUtils.isEmpty(groupTitle)?"":groupTitle)
                .k3("title")
                .v3(TextUtils.isEmpty(title)?"":title)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    public static void cloudMediaCategoryMore(String uri ,String appId , String groupTitle ) {//mobile.media.component.category.more==点击分栏中更多按钮
        // The more button reports only the group, so this event fills three slots and leaves slot
        // 3 unset.
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.media.component.category.more")
                .eventName("点击分栏中更多按钮")
                .k0("uri")
                .v0(TextUtils.isEmpty(uri)?"":uri)
                .k1("appId")
                .v1(TextUtils.isEmpty(appId)?"":appId)
                .k2("groupTitle")
                .v2(TextUtils.isEmpty(groupTitle)?"":groupTitle)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    public static void cloudMediaSearch(String uri ,String appId ,String type ,String url) {//mobile.media.component.search 点击搜索按钮
        // Search clicks keep type in slot 2 and url in slot 3. An empty type still uploads as ""
        // rather than being left out.
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.media.component.search")
                .eventName("点击搜索按钮")
                .k0("uri")
                .v0(TextUtils.isEmpty(uri)?"":uri)
                .k1("appId")
                .v1(TextUtils.isEmpty(appId)?"":appId)
                .k2("type")
                .v2(TextUtils.isEmpty(type)?"":type)
                .k3("url")
                .v3(TextUtils.isEmpty(url)?"":url)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    public static void cloudMediaSwitchSource(String uri ,String appId ,String title){ //mobile.media.switchSource 点击切换播放源
        // Switching the play source uses the three-slot uri/appId/title shape, with title naming
        // what was playing when the switch was made.
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.media.switchSource")
                .eventName("点击切换播放源")
                .k0("uri")
                .v0(TextUtils.isEmpty(uri) ? "" : uri)
                .k1("appId")
                .v1(TextUtils.isEmpty(appId) ? "" : appId)
                .k2("title")
                .v2(TextUtils.isEmpty(title) ? "" : title)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    public static void cloudMediaPlayerIcon(String uri) { //mobile.media.player 点击播放器
        // Player icon clicks carry only the uri. The player-control events that follow add appId
        // in slot 1.
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.media.player")
                .eventName("点击播放器")
                .k0("uri")
                .v0(TextUtils.isEmpty(uri) ? "" : uri)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    public static void cloudMediaPlayerPlay(String uri, String appId) { //mobile.media.player.play  点击播放器继续播放
        // Play, pause, like, cancel-like, dislike, repeat, cancel-repeat, volume, previous and
        // next all use the same two slots, uri and appId, and differ only in eventId and
        // eventName. The id is what tells the actions apart.
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.media.player.play")
                .eventName("点击播放器继续播放")
                .k0("uri")
                .v0(TextUtils.isEmpty(uri) ? "" : uri)
                .k1("appId")
                .v1(TextUtils.isEmpty(appId) ? "" : appId)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    public static void cloudMediaPlayerPause(String uri, String appId) {//mobile.media.player.pause 点击播放器暂停图标
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.media.player.pause")
                .eventName("点击播放器暂停")
                .k0("uri")
                .v0(TextUtils.isEmpty(uri) ? "" : uri)
                .k1("appId")
                .v1(TextUtils.isEmpty(appId) ? "" : appId)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    //mobile.media.player.cancelLike 点击播放器取消收藏
    public static void cloudMediaPlayerCancelLike(String uri, String appId) {
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.media.player.cancelLike")
                .eventName("点击播放器取消收藏")
                .k0("uri")
                .v0(TextUtils.isEmpty(uri) ? "" : uri)
                .k1("appId")
                .v1(TextUtils.isEmpty(appId) ? "" : appId)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    //mobile.media.player.like 点击播放器收藏
    public static void cloudMediaPlayerLike(String uri, String appId){
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.media.player.like")
                .eventName("点击播放器收藏")
                .k0("uri")
                .v0(TextUtils.isEmpty(uri) ? "" : uri)
                .k1("appId")
                .v1(TextUtils.isEmpty(appId) ? "" : appId)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    public static void mediaPlayerDislike(String uri ,String appId){    //mobile.media.player.dislike 点击播放拉黑
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.media.player.dislike")
                .eventName("点击播放器拉黑")
                .k0("uri")
                .v0(TextUtils.isEmpty(uri)?"":uri)
                .k1("appId")
                .v1(TextUtils.isEmpty(appId)?"":appId)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }


    public static void cloudMediaPlayerRepeat(String uri, String appId){  //mobile.media.player.repeat 点击播放器循环
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.media.player.repeat")
                .eventName("点击播放器循环")
                .k0("uri")
                .v0(TextUtils.isEmpty(uri) ? "" : uri)
                .k1("appId")
                .v1(TextUtils.isEmpty(appId) ? "" : appId)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    public static void cloudMediaPlayerCancelRepeat(String uri, String appId){    //mobile.media.player.cancelRepeat 点击播放取消播放器循环
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.media.player.cancelRepeat")
                .eventName("点击取消播放器循环")
                .k0("uri")
                .v0(TextUtils.isEmpty(uri) ? "" : uri)
                .k1("appId")
                .v1(TextUtils.isEmpty(appId) ? "" : appId)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    public static void cloudMediaPlayerVolume(String uri, String appId){  //mobile.media.player.volume 点击播放器音量控制
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.media.player.volume")
                .eventName("点击播放器音量控制")
                .k0("uri")
                .v0(TextUtils.isEmpty(uri) ? "" : uri)
                .k1("appId")
                .v1(TextUtils.isEmpty(appId) ? "" : appId)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    public static void cloudMediaPlayerPrevious(String uri, String appId) {    //mobile.media.player.previous 点击播放器上一首
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.media.player.previous")
                .eventName("点击播放器播放上一首")
                .k0("uri")
                .v0(TextUtils.isEmpty(uri) ? "" : uri)
                .k1("appId")
                .v1(TextUtils.isEmpty(appId) ? "" : appId)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    public static void cloudMediaPlayerNext(String uri, String appId){  //mobile.media.player.next 点击播放器下一首
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.media.player.next")
                .eventName("点击播放器单曲循环")
                .k0("uri")
                .v0(TextUtils.isEmpty(uri) ? "" : uri)
                .k1("appId")
                .v1(TextUtils.isEmpty(appId) ? "" : appId)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    // mobile.push.arrived 收到push
    public static void notificationArrived(String title,String url){
        // Push arrival and the click event below record the notification title and url in slots 0
        // and 1. Both are checked for empty, so a push with no url still uploads with v1="". These
        // are separate from notification and notificationOpened further down, which go to the
        // delegate instead.
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.push.arrived")
                .eventName("收到push")
                .k0("title")
                .v0(TextUtils.isEmpty(title)?"":title)
                .k1("url")
                .v1(TextUtils.isEmpty(url)?"":url)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    //mobile.push.clicked 点击push
    public static void notificationClicked(String title,String url){
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.push.clicked")
                .eventName("点击push")
                .k0("title")
                .v0(TextUtils.isEmpty(title)?"":title)
                .k1("url")
                .v1(TextUtils.isEmpty(url)?"":url)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    // mobile.vui.switchdevice 点击设备切换
    public static void switchDevice(String uri){
        // Device switching is reported in two steps: this event for opening the switcher, with its
        // uri, and the item event below with the chosen deviceId and deviceName.
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.vui.switchdevice")
                .eventName("点击设备切换")
                .k0("uri")
                .v0(TextUtils.isEmpty(uri)?"":uri)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    //mobile.vui.switchdevice.itemClick  点击选择某个设备
    public static void switchDeviceItemClicked(String uri,String deviceId,String deviceName){
        // Three slots describe the chosen device: the uri, then deviceId and deviceName. Each is
        // turned into "" when empty, so a device without a name still produces an event.
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.vui.switchdevice.itemClick")
                .eventName("点击选择某个设备")
                .k0("uri")
                .v0(TextUtils.isEmpty(uri)?"":uri)
                .k1("deviceId")
                .v1(TextUtils.isEmpty(deviceId)?"":deviceId)
                .k2("deviceName")
                .v2(TextUtils.isEmpty(deviceName)?"":deviceName)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    //mobile.wakeup.index.switchBtn  点击唤醒应答首页开关
    public static void wakeupIndexSwithBtn(String deviceType,String action){
        // The wake-up settings events all identify the device by deviceType in slot 0. The switch
        // and popup events add action in slot 1, and the voice event adds type in slot 1.
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.wakeup.index.switchBtn")
                .eventName("点击唤醒应答首页开关")
                .k0("deviceType")
                .v0(TextUtils.isEmpty(deviceType)?"":deviceType)
                .k1("action")
                .v1(TextUtils.isEmpty(action)?"":action)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    //mobile.wakeup.index.switchVoice  选择唤醒应答选择声音
    public static void wakeupIndexSwitchVoice(String deviceType,String type){
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.wakeup.index.switchVoice")
                .eventName("选择唤醒应答选择声音")
                .k0("deviceType")
                .v0(TextUtils.isEmpty(deviceType)?"":deviceType)
                .k1("type")
                .v1(TextUtils.isEmpty(type)?"":type)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    //mobile.wakeup.index.add 点击唤醒应答点扩展按钮
    public static void wakeupIndexAdd(String deviceType){
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.wakeup.index.add")
                .eventName("点击唤醒应答点扩展按钮")
                .k0("deviceType")
                .v0(TextUtils.isEmpty(deviceType)?"":deviceType)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    //mobile.wakeup.index.extend  点击唤醒应答点扩展按钮
    public static void wakeupIndexExtend(String deviceType){
        // This event and the add event above use the same eventName text but different eventIds,
        // so only the id separates them in the uploaded data.
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.wakeup.index.extend")
                .eventName("点击唤醒应答点扩展按钮")
                .k0("deviceType")
                .v0(TextUtils.isEmpty(deviceType)?"":deviceType)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    //mobile.wakeup.index.extend.play 点击唤醒应答点扩展按钮试听
    public static void wakeupIndexExtendPlay(String deviceType){
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.wakeup.index.extend.play")
                .eventName("点击唤醒应答点扩展按钮试听")
                .k0("deviceType")
                .v0(TextUtils.isEmpty(deviceType)?"":deviceType)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    //mobile.wakeup.index.extend.rerecord 点击唤醒应答点扩展按钮重新录制
    public static void wakeupIndexExtendRerecord(String deviceType){
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.wakeup.index.extend.rerecord")
                .eventName("点击唤醒应答点扩展按钮重新录制")
                .k0("deviceType")
                .v0(TextUtils.isEmpty(deviceType)?"":deviceType)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    //mobile.wakeup.index.extend.delete 点击唤醒应答点扩展按钮删除
    public static void wakeupIndexExtendDelete(String deviceType){
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.wakeup.index.extend.delete")
                .eventName("点击唤醒应答点扩展按钮删除")
                .k0("deviceType")
                .v0(TextUtils.isEmpty(deviceType)?"":deviceType)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    //mobile.wakeup.index.popwindow 点击唤醒应答点扩展按钮删除弹窗
    public static void wakeupIndexPopwindow(String deviceType,String action){
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.wakeup.index.popwindow")
                .eventName("点击唤醒应答点扩展按钮删除弹窗")
                .k0("deviceType")
                .v0(TextUtils.isEmpty(deviceType)?"":deviceType)
                .k1("action")
                .v1(TextUtils.isEmpty(action)?"":action)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    //mobile.wakeup.edit.record 点击开始录音长按开始录音按钮
    public static void wakeupEditRecord(String deviceType){
        // The record and done events follow the custom-voice recording flow: start recording, then
        // save or re-record. Each carries only deviceType.
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.wakeup.edit.record")
                .eventName("点击开始录音长按开始录音按钮")
                .k0("deviceType")
                .v0(TextUtils.isEmpty(deviceType)?"":deviceType)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    //mobile.wakeup.done.save 	点击录制完成保存按钮
    public static void wakeupDoneSave(String deviceType){
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.wakeup.done.save")
                .eventName("点击录制完成保存按钮")
                .k0("deviceType")
                .v0(TextUtils.isEmpty(deviceType)?"":deviceType)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    //mobile.wakeup.done.rerecord 点击录制完成重新录制按钮
    public static void wakeupDoneRerecord(String deviceType){
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.wakeup.done.rerecord")
                .eventName("点击录制完成重新录制按钮")
                .k0("deviceType")
                .v0(TextUtils.isEmpty(deviceType)?"":deviceType)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    //mobile.alliance.tab.click 点击tab
    public static void allianceTabClickCount(String pageType) {
        // pageType is passed through unchanged, without the empty check the wake-up events use, so
        // a null reaches the builder as null.
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.alliance.tab.click")
                .eventName("点击tab")
                .k0("pageType")
                .v0(pageType)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    /**
     * 设备列表为空时上报
     */
    public static void deviceListEmpty() {
        // The three events here (empty device list, connection failure, network setup failure)
        // carry no slots; the id alone says what happened.
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.alliance.deviceListEmpty")
                .eventName("设备列表为空")
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    /**
     * 蓝牙连接失败时上报
     */
    public static void bleConnectFail() {
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.alliance.bleConnectFail")
                .eventName("蓝牙连接失败")
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    /**
     * 设备配网失败时上报
     */
    public static void bleBindFail() {
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.alliance.bleBindFail")
                .eventName("设备配网失败")
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    /**
     * 登录时上报
     */
    public static void login(String phone, String accountId) {
        // phone and accountId go into slots 0 and 1 as given, with no conversion. register below
        // pairs phone with source in the same way.
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.alliance.login")
                .eventName("登录")
                .k0("phone").v0(phone)
                .k1("accountId").v1(accountId)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }
    /**
     * 注册时上报
     */
    public static void register(String phone, String source) {
        UTRequestData data = RKUTDataHelper.appEventBuilder()
                .eventId("mobile.alliance.register")
                .eventName("注册")
                .k0("phone").v0(phone)
                .k1("source").v1(source)
                .build();
        UTRequest.newBuilder().addUTData(data).upload();
    }

    //------------------------------ END ------------------------------//

    public static void initialize(UTUmenDelegate utUmenDelegate) {
        // Initialization is logged first, so the log shows the call even when the delegate passed
        // in is null.
        Logger.d("Start to initialize the UT.");
        // The delegate is stored even when null, so a later initialize(null) turns off every
        // map-based event. Its own initialize() runs only for a non-null delegate, and it runs
        // again each time this method is called, even with the same instance.
        mDelegate = utUmenDelegate;
        if (mDelegate != null) {
            mDelegate.initialize();
        }
    }

    public static void onResume(@NonNull Context context) {
        // context.getClass() is called before the null check, so a null context throws
        // NullPointerException even when no delegate is set. The @NonNull mark states this
        // precondition.
        Logger.d("UT :" + context.getClass().getName());
        if (mDelegate != null) {
            // Forwarded only when a delegate exists. onPause below mirrors this call, so the two
            // should come from matching lifecycle callbacks of the same screen.
            mDelegate.onResume(context);
        }
    }

    public static void onPause(@NonNull Context context) {
        Logger.d("UT :" + context.getClass().getName());
        if (mDelegate != null) {
            mDelegate.onPause(context);
        }
    }

    public static void onPageStart(@NonNull String pageName) {
        // The name is logged and forwarded unchanged. onPageEnd takes the same kind of name, so
        // the start and end calls for one page should use the same string.
        Logger.d("UT :" + pageName);
        if (mDelegate != null) {
            mDelegate.onPageStart(pageName);
        }
    }

    public static void onPageEnd(@NonNull String pageName) {
        Logger.d("UT :" + pageName);
        if (mDelegate != null) {
            mDelegate.onPageEnd(pageName);
        }
    }

    public static void launchAdShow(String adName, String adImageUrl, String adLinkUrl) {
        Logger.d("UT: launchAdShow");
        // The map is built before the null check, so the ad attributes are assembled even when no
        // delegate exists. HashMap accepts null values, so a null argument becomes a null entry
        // rather than being left out.
        Map<String, String> map = new HashMap<>();
        map.put("name", adName);
        map.put("imageUrl", adImageUrl);
        map.put("linkUrl", adLinkUrl);
        // The context comes from BaseLibrary, not from the caller, so this can be called from code
        // that holds no Context.
        if (mDelegate != null) {
            // 启动广告
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "launchAdShow", map);
        }
    }

    public static void launchAdClick(String adName, String adImageUrl, String adLinkUrl) {
        Logger.d("UT: launchAdClick");
        Map<String, String> map = new HashMap<>();
        map.put("name", adName);
        map.put("imageUrl", adImageUrl);
        map.put("linkUrl", adLinkUrl);
        if (mDelegate != null) {
            // Uses the same three keys as launchAdShow, so the show and click for one ad carry
            // matching attributes under different event names.
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "launchAdClick", map);
        }
    }

    // ************************* 登录/注册页面点击打点 *************************//
    // -------------------------------- START -------------------------------- //

    public static void accountLoginClick(@NonNull String webViewPage) {
        // %1$s and %2$s are positional format specifiers, so the log reads "UT: accountLogin ;Uri:
        // <page>". The map carries only the page, under the key "page".
        Logger.d(String.format("UT: %1$s ;Uri: %2$s", "accountLogin", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            // The event name sent to the delegate is the same literal as the label in the log
            // line, so a log entry can be matched to its delegate event by name.
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "accountLogin", map);
        }
    }

    /**
     * Registration clicks follow the same single-"page" pattern as login, under the name
     * "accountRegister".
     */
    public static void accountRegisterClick(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s ;Uri: %2$s", "accountRegister", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "accountRegister", map);
        }
    }

    /**
     * The sent name is "accountForgotPassword", not the method name, so that is the string to
     * search for.
     */
    public static void accountLoginForgetPasswordClick(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s ;Uri: %2$s", "accountForgotPassword", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "accountForgotPassword", map);
        }
    }

    /**
     * 账户设置退出登录
     */
    public static void logout(@NonNull String webViewPage) {
        // Logout uses the same single-"page" map as the login and register clicks, with its own
        // event name.
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", "logout", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "logout", map);
        }
    }

    // -------------------------------- END -------------------------------- //

    // ************************* 设备添加页面点击打点 *************************//
    // -------------------------------- START -------------------------------- //
    /**
     * 非Rokid设备点击
     */
    public static void deviceAddAlienClick(@NonNull String webViewPage) {
        // Device-add events in this block report the WebView page under "page". Those that also
        // take isReconnect add "reconnect" as "yes" or "no" through getReconnect.
        Logger.d(String.format("UT: %1$s ;Uri: %2$s", "deviceAddAlien", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "deviceAddAlien", map);
        }
    }


    /**
     * 添加Pebble设备点击
     *
     * @param webViewPage
     */
    public static void deviceAddPebbleClick(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s ;Uri: %2$s", "deviceAddPebble", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "deviceAddPebble", map);
        }
    }

    /**
     * 添加Mini设备点击
     *
     * @param webViewPage
     */
    public static void deviceMiniClick(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s ;Uri: %2$s", "deviceAddMini", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "deviceAddMini", map);
        }
    }

    /**
     * 添加DevKit设备点击
     *
     * @param webViewPage
     */
    public static void deviceDevkitClick(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s ;Uri: %2$s", "deviceAddDevKit", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "deviceAddDevKit", map);
        }
    }

    /**
     * 购买Rokid设备点击
     *
     * @param webViewPage
     */
    public static void deviceBuyQualerixClick(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s ;Uri: %2$s", "deviceBuyQualerix", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "deviceBuyQualerix", map);
        }
    }

    /**
     * 使用帮助点击
     *
     * @param webViewPage
     * @param isReconnect
     */
    public static void deviceHelpClick(@NonNull String webViewPage, boolean isReconnect) {
        // getReconnect is called twice, once for the log and once for the map. It is a plain
        // ternary, so both always agree; for example, true gives "yes" in both places.
        Logger.d(String.format("UT: %1$s ;Uri: %2$s;reconnect: %3$s", "deviceHelp", webViewPage, getReconnect(isReconnect)));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("reconnect", getReconnect(isReconnect));
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "deviceHelp", map);
        }
    }

    /**
     * Pebble设备蓝牙刷新点击
     *
     * @param webViewPage
     * @param isReconnect
     */
    public static void deviceBThRefreshClick(@NonNull String webViewPage, boolean isReconnect) {
        Logger.d(String.format("UT: %1$s ;Uri: %2$s;reconnect: %3$s", "deviceBTRefresh", webViewPage, getReconnect(isReconnect)));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("reconnect", getReconnect(isReconnect));
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "deviceBTRefresh", map);
        }
    }

    /**
     * 详情弹窗Alien添加交互
     *
     * @param webViewPage
     */
    public static void alienStartedUpClick(@NonNull String webViewPage) {
        // The detail-popup step events record only the page. Each popup step has its own event
        // name instead of a shared name with a step key.
        Logger.d(String.format("UT: %1$s ;Uri: %2$s", "alienStartup", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "alienStartup", map);
        }
    }

    /**
     * 详情弹窗-Pebble交互-开机
     *
     * @param webViewPage
     */
    public static void pebbleStartedUpClick(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s ;Uri: %2$s", "pebbleStartup", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "pebbleStartup", map);
        }
    }

    /**
     * 详情弹窗-Pebble交互-关灯
     *
     * @param webViewPage
     * @param isReconnect
     */
    public static void pebbleLightClick(@NonNull String webViewPage, boolean isReconnect) {
        // Among the detail-popup step events, only this light step and the orange-light step take
        // isReconnect, so only they add a "reconnect" entry.
        Logger.d(String.format("UT: %1$s ;Uri: %2$s;reconnect: %3$s", "pebbleLight", webViewPage, getReconnect(isReconnect)));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("reconnect", getReconnect(isReconnect));
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "pebbleLight", map);
        }
    }

    /**
     * 详情弹窗-MINI交互-开机
     *
     * @param webViewPage
     */
    public static void miniStartedUpClick(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s ;Uri: %2$s", "miniStartup", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "miniStartup", map);
        }
    }

    /**
     * 详情弹窗-MINI交互-蓝色灯闪
     *
     * @param webViewPage
     */
    public static void miniBlueLightClick(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s ;Uri: %2$s", "miniBlueLightShine", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "miniBlueLightShine", map);
        }
    }

    /**
     * 详情弹窗-MINI交互-橙色灯转动
     *
     * @param webViewPage
     * @param isReconnect
     */
    public static void miniOrangeLightClick(@NonNull String webViewPage, boolean isReconnect) {
        Logger.d(String.format("UT: %1$s ;Uri: %2$s;reconnect: %3$s", "miniOrangeLightRotate", webViewPage, getReconnect(isReconnect)));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("reconnect", getReconnect(isReconnect));
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "miniOrangeLightRotate", map);
        }
    }

    /**
     * 模拟验证设备可连接时的WiFi连接
     *
     * @param webViewPage
     * @param deviceType
     */
    public static void deviceWifiConnectClick(@NonNull String webViewPage, String deviceType, boolean isReconnect) {
        // deviceType is stored without conversion, so a null type becomes a null map value.
        // String.format prints a null argument as the text "null" in the log line.
        Logger.d(String.format("UT: %1$s ;Uri: %2$s;deviceType: %3$s;reconnect: %4$s", "deviceWiFiConnect", webViewPage, deviceType, getReconnect(isReconnect)));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("deviceType", deviceType);
        map.put("reconnect", getReconnect(isReconnect));
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "deviceWiFiConnect", map);
        }
    }

    /**
     * 模拟验证设备可连接时的WiFi刷新
     *
     * @param webViewPage
     */
    public static void deviceWifiRefreshClick(@NonNull String webViewPage, boolean isReconnect) {
        // The WiFi refresh event records page and reconnect, without a device type.
        Logger.d(String.format("UT: %1$s ;Uri: %2$s;reconnect:%3$s;", "deviceWiFiRefresh", webViewPage, getReconnect(isReconnect)));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("reconnect", getReconnect(isReconnect));
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "deviceWiFiRefresh", map);
        }
    }

    /**
     * 配网页面发送失败点击
     *
     * @param webViewPage
     */
    public static void deviceSendWifiFail(@NonNull String webViewPage) {
        // The send-failure event records only the page that failed.
        Logger.d(String.format("UT: %1$s ;Uri: %2$s", "deviceSendWifiFail", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "deviceSendWifiFail", map);
        }
    }

    /**
     * 配网成功引导界面完成点击
     *
     * @param webViewPage
     */
    public static void deviceGuideFinishClick(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s ;Uri: %2$s", "deviceGuideFinish", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "deviceGuideFinish", map);
        }
    }

    /**
     * 配网成功引导界面跳过点击
     *
     * @param webViewPage
     */
    public static void deviceGuideSkipClick(@NonNull String webViewPage, @NonNull String index) {
        // The skip event records which guide step was skipped through index, a string the caller
        // supplies, next to the page.
        Logger.d(String.format("UT: %1$s ;Uri: %2$s", "deviceGuideSkip", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("index", index);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "deviceGuideSkip", map);
        }
    }

    /**
     * Pebble设备添加超时
     *
     * @param webViewPage
     */
    public static void deviceAddPebbleTimeout(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s ;Uri: %2$s;", "deviceAddPebbleTimeout", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "deviceAddPebbleTimeout", map);
        }
    }

    /**
     * 添加设备时，超时AlertDialog消失
     *
     * @param webViewPage
     * @param hasDone
     * @param deviceType
     * @param emptyList
     * @param isReconnect
     */
    public static void addDeviceTimeoutDialog(@NonNull String webViewPage, boolean hasDone, String deviceType, boolean emptyList, boolean isReconnect) {
        // The log turns hasDone into "completed" or "readd", and the map gets the same result by
        // testing !hasDone. For example, hasDone=false gives action "readd", emptyList=true gives
        // "true", and isReconnect=false gives "no".
        Logger.d(String.format("UT: %1$s ;Uri: %2$s; hasDone:%3$s;;deviceType: %4$s; emptyList: %5$s;reconnect: %6$s",
                "deviceTimeoutDialog", webViewPage, hasDone ? "completed" : "readd", deviceType, emptyList, getReconnect(isReconnect)));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("action", !hasDone ? "readd" : "completed");
        map.put("deviceType", deviceType);
        // emptyList is turned into text by a ternary, so the value is always "true" or "false" and
        // never null.
        map.put("emptyList", emptyList ? "true" : "false");
        map.put("reconnect", getReconnect(isReconnect));
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "deviceTimeoutDialog", map);
        }
    }

    /**
     * 添加设备，绑定设备成功
     *
     * @param webViewPage
     * @param isReconnect
     */
    public static void deviceBindSuccessGoHome(String webViewPage, boolean isReconnect) {
        // webViewPage has no @NonNull here or in the BLE events below, so a null page is accepted
        // and stored as a null value.
        Logger.d(String.format("UT: %1$s; Uri: %2$s;reconnect: %3$s", "bindSuccessGoHome", webViewPage, getReconnect(isReconnect)));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("reconnect", getReconnect(isReconnect));
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "bindSuccessGoHome", map);
        }
    }

    /**
     * 添加设备蓝牙连接失败
     *
     * @param webViewPage
     * @param deviceType
     */
    public static void deviceBleConnectFailed(String webViewPage, String deviceType) {
        // Connection failure and connection timeout are separate events with the same page and
        // deviceType keys, so the event name alone shows which one happened.
        Logger.d(String.format("UT: %1$s; Uri: %2$s; deviceType: %3$s;", "bleConnectFailed", webViewPage, deviceType));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("deviceType", deviceType);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "bleConnectFailed", map);
        }
    }

    /**
     * 连接设备时，蓝牙连接超时
     *
     * @param webViewPage
     * @param deviceType
     */
    public static void deviceBleConnectTimeout(String webViewPage, String deviceType) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s; deviceType: %3$s;", "bleConnectTimeout", webViewPage, deviceType));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("deviceType", deviceType);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "bleConnectTimeout", map);
        }
    }

    /**
     * 添加设备时，Pebble/Mini蓝牙设备cell点击
     *
     * @param webViewPage
     * @param isReconnect
     */
    public static void deviceBleCellClick(String webViewPage, boolean isReconnect) {
        // Tapping a device cell records page and reconnect, so first-time and reconnect flows can
        // be separated.
        Logger.d(String.format("UT: %1$s; Uri: %2$s;reconnect: %3$s", "bleCellClick", webViewPage, getReconnect(isReconnect)));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("reconnect", getReconnect(isReconnect));
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "bleCellClick", map);
        }
    }

    /**
     * 添加Pebble设备蓝牙详情弹窗点击
     *
     * @param webViewPage
     * @param isReconnect
     */
    public static void deviceBTDismiss(String webViewPage, boolean isReconnect) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s;reconnect: %3$s;", "btDismiss", webViewPage, getReconnect(isReconnect)));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("reconnect", getReconnect(isReconnect));
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "btDismiss", map);
        }
    }


    /**
     * 添加卡片item中，多行list中的item点击
     *
     * @param webViewPage
     * @param cardTitle
     * @param cardIndex
     * @param templateType
     * @param itemTitle
     * @param itemIndex
     * @param url
     */
    public static void cardItemListClick(@NonNull String webViewPage, String cardTitle, String cardIndex, String templateType, String itemTitle, String itemIndex, String url) {
        // Every argument of the card item event goes into its own key. Titles, indexes and url are
        // strings from the caller, so an index such as "2" stays text and a null stays null.
        Logger.d(String.format("UT: %1$s; Uri: %2$s; cardTitle: %3$s; cardIndex: %4$s; templateType: %5$s; itemTitle: %6$s; itemIndex: %7$s; url: %8$s;",
                "cardItemList", webViewPage, cardTitle, cardIndex, templateType, itemTitle, itemIndex, url));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("cardTitle", cardTitle);
        map.put("cardIndex", cardIndex);
        map.put("templateType", templateType);
        map.put("itemTitle", itemTitle);
        map.put("itemIndex", itemIndex);
        map.put("url", url);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "cardItemList", map);
        }
    }

    /**
     * 卡片button list中的button按钮点击
     *
     * @param webViewPage
     * @param cardTitle
     * @param cardIndex
     * @param buttonTitle
     * @param buttonIndex
     * @param url
     */
    public static void cardButtonListClick(@NonNull String webViewPage, String cardTitle, String cardIndex, String buttonTitle, String buttonIndex, String url) {
        // Button-list clicks mirror the item-list event but name the clicked button through
        // buttonTitle and buttonIndex instead of a template type.
        Logger.d(String.format("UT: %1$s; Uri: %2$s; cardTitle: %3$s; cardIndex: %4$s; buttonTitle: %5$s;buttonIndex: %6$s; url: %7$s",
                "cardButtonList", webViewPage, cardTitle, cardIndex, buttonTitle, buttonIndex, url));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("cardTitle", cardTitle);
        map.put("cardIndex", cardIndex);
        map.put("buttonTitle", buttonTitle);
        map.put("buttonIndex", buttonIndex);
        map.put("url", url);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "cardButtonList", map);
        }
    }

    /**
     * 卡片banner点击
     *
     * @param webViewPage
     * @param index
     * @param url
     */
    public static void cardBannerList(@NonNull String webViewPage, @NonNull String index, @NonNull String url) {
        // All three arguments are marked @NonNull, so callers are expected to supply a page, index
        // and url for every banner click.
        Logger.d(String.format("UT: %1$s; Uri: %2$s; index: %3$s; url: %4$s", "cardBannerList", webViewPage, index, url));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("index", index);
        map.put("url", url);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "cardBannerList", map);
        }
    }

    /**
     * 发起语音识别
     *
     * @param webViewPage
     */
    public static void openASR(@NonNull String webViewPage) {
        // Speech input is tracked in two steps: openASR when recognition starts and sendASR with
        // the recognized text. openTTS and sendTTS below do the same for synthesis.
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", "openASR", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "openASR", map);
        }
    }

    /**
     * 发送语音识别文本
     *
     * @param webViewPage
     * @param text
     */
    public static void sendASR(@NonNull String webViewPage, String text) {
        // text is stored as given, so an empty result is sent as "" and a null as a null value.
        Logger.d(String.format("UT: %1$s; Uri: %2$s;text: %3$s;", "sendASR", webViewPage, text));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("text", text);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "sendASR", map);
        }
    }

    /**
     * 发起语音合成
     *
     * @param webViewPage
     */
    public static void openTTS(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", "openTTS", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "openTTS", map);
        }
    }

    /**
     * 发送语音合成文本
     *
     * @param webViewPage
     * @param text
     */
    public static void sendTTS(@NonNull String webViewPage, String text) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s; text: %3$s; ", "sendTTS", webViewPage, text));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("text", text);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "sendTTS", map);
        }
    }

    /**
     * 点击发送快捷指令
     *
     * @param webViewPage
     */
    public static void shortcutCmd(@NonNull String webViewPage) {
        // The event name sent is "homeShortcutCmd", not the method name; that string is what
        // appears in logs.
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", "homeShortcutCmd", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "homeShortcutCmd", map);
        }
    }

    /**
     * 首页编辑文本框点击
     *
     * @param webViewPage
     */
    public static void homeEditTextClick(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", "homeEditTextClick", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "homeEditTextClick", map);
        }
    }


    /**
     * 首页换一换按钮点击
     *
     * @param webViewPage
     */
    public static void changeButtonClick(@NonNull String webViewPage) {
        // Sent as "homeChangeBtnClick", which differs from the method name in the same way.
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", "homeChangeBtnClick", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "homeChangeBtnClick", map);
        }
    }

    /**
     * 移动端各大内容app列表item点击
     *
     * @param webViewPage
     * @param index
     * @param title
     * @param url
     */
    public static void mediaList(@NonNull String webViewPage, String index, String title, String url) {
        // This and the V3 media events log with a "UT - " prefix instead of "UT: ". The map holds
        // page, index, title and url as given.
        Logger.d(String.format("UT - %1$s ; uri: %2$s; index: %3$s; title: %4$s; url: %5$s",
                "mediaList", webViewPage, index, title, url));
        Map<String, String> map = new HashMap<>();
        map.put("page", webViewPage);
        map.put("index", index);
        map.put("title", title);
        map.put("url", url);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaList", map);
        }
    }

    /**
     * 内容云3.0多媒体页面Search Bar点击
     *
     * @param appId
     * @param dataType
     * @param type
     * @param url
     */
    public static void mediaV3Search(String appId, String dataType, String type, String url) {
        // appId and dataType pass through getDefaultStr, so null becomes "". type and url do not,
        // so they can be null map values. For example, (null, "song", null, "u") gives appId "",
        // dataType "song", type null and url "u".
        Logger.d(String.format("UT - %1$s ; appId: %2$s; dataType: %3$s; type: %4$s; url: %5$s",
                "mediaV3Search", appId, dataType, type, url));
        Map<String, String> map = new HashMap<>();
        map.put("appId", getDefaultStr(appId));
        map.put("dataType", getDefaultStr(dataType));
        map.put("type", type);
        map.put("url", url);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaV3Search", map);
        }
    }

    /**
     * 内容云3.0多媒体页面Banner Item点击
     *
     * @param appId
     * @param dataType
     * @param index
     * @param url
     * @param page
     */
    public static void mediaV3Banner(String appId, String dataType, int index, String url, String page) {
        // index arrives as an int and is stored with String.valueOf, so 3 becomes "3". page is an
        // extra key that the search event does not have.
        Logger.d(String.format("UT - %1$s ; appId: %2$s; dataType: %3$s; index: %4$s; url: %5$s;url: %6$s",
                "mediaV3Banner", appId, dataType, index, url, page));
        Map<String, String> map = new HashMap<>();
        map.put("appId", getDefaultStr(appId));
        map.put("dataType", getDefaultStr(dataType));
        map.put("index", String.valueOf(index));
        map.put("url", url);
        map.put("page", page);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaV3Banner", map);
        }
    }

    /**
     * 内容云3.0多媒体页面Row(热门单曲、最新专辑等) Item点击
     *
     * @param appId
     * @param dataType
     * @param index
     * @param title
     * @param page
     */
    public static void mediaV3Row(String appId, String dataType, int index, String title, String page) {
        // Row clicks store index as text, title as given and page after it, alongside the
        // defaulted appId and dataType.
        Logger.d(String.format("UT - %1$s ; appId: %2$s; dataType: %3$s; index: %4$s; title: %5$s",
                "mediaV3Row", appId, dataType, index, title));
        Map<String, String> map = new HashMap<>();
        map.put("appId", getDefaultStr(appId));
        map.put("dataType", getDefaultStr(dataType));
        map.put("index", String.valueOf(index));
        map.put("title", title);
        map.put("page", page);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaV3Row", map);
        }
    }

    /**
     * 内容云3.0多媒体页面Category(热门歌手、专辑等) Item点击
     *
     * @param appId
     * @param dataType
     * @param index
     * @param title
     * @param groupTitle
     */
    public static void mediaV3Category(String appId, String dataType, String index, String title, String groupTitle) {
        // index is already a String here, so String.valueOf(index) uses the Object overload and
        // turns a null index into the text "null" instead of a null value.
        Logger.d(String.format("UT - %1$s ; appId: %2$s; dataType: %3$s; index: %4$s; title: %5$s; groupTitle: %6$s",
                "mediaV3Category", appId, dataType, index, title, groupTitle));
        Map<String, String> map = new HashMap<>();
        map.put("appId", getDefaultStr(appId));
        map.put("dataType", getDefaultStr(dataType));
        map.put("index", String.valueOf(index));
        map.put("title", title);
        map.put("groupTitle", groupTitle);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaV3Category", map);
        }
    }


    /**
     * 内容云3.0多媒体页面Category(热门歌手、专辑等) 更多按钮点击
     *
     * @param appId
     * @param dataType
     * @param groupTitle
     */
    public static void mediaV3CategoryMore(String appId, String dataType, String groupTitle) {
        // Only appId and dataType are defaulted; groupTitle is stored as given.
        Logger.d(String.format("UT - %1$s ; appId: %2$s; dataType: %3$s; groupTitle: %4$s",
                "mediaV3CategoryMore", appId, dataType, groupTitle));
        Map<String, String> map = new HashMap<>();
        map.put("appId", getDefaultStr(appId));
        map.put("dataType", getDefaultStr(dataType));
        map.put("groupTitle", groupTitle);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaV3CategoryMore", map);
        }
    }


    /**
     * 多媒体meidiaAll页面点击Search Bar
     *
     * @param webViewPage
     */
    public static void mediaAllInSearch(String webViewPage) {
        Logger.d(String.format("UT - %1$s ; Uri: %2$s;", "mediaAllInSearch", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaAllInSearch", map);
        }
    }

    /**
     * 多媒体播放按钮点击
     *
     * @param webViewPage
     */
    public static void mediaPlayIcon(String webViewPage) {
        // The play icon event records only the page, with no media identifiers.
        Logger.d(String.format("UT - %1$s ; uri: %2$s;", "mediaPlayIcon", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaPlayIcon", map);
        }
    }

    /**
     * 多媒体meidiaAll页面点击Category
     *
     * @param index
     * @param title
     * @param groupTitle
     */
    public static void mediaAllInCategory(String index, String title, String groupTitle) {
        // The same String.valueOf rule applies: a null index is stored as "null", while title and
        // groupTitle stay as given.
        Logger.d(String.format("UT - %1$s ; index: %2$s; title: %3$s; groupTitle: %4$s",
                "mediaAllInCategory", index, title, groupTitle));
        Map<String, String> map = new HashMap<>();
        map.put("index", String.valueOf(index));
        map.put("title", title);
        map.put("groupTitle", groupTitle);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaAllInCategory", map);
        }
    }

    /**
     * 多媒体meidiaAll页面Category更多点击
     *
     * @param groupTitle
     */
    public static void mediaAllInCategoryMore(String groupTitle) {
        Logger.d(String.format("UT - %1$s ; groupTitle: %2$s; ", "mediaAllInCategoryMore", groupTitle));
        Map<String, String> map = new HashMap<>();
        map.put("groupTitle", groupTitle);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaAllInCategoryMore", map);
        }
    }

    /**
     * 多媒体meidiaAll页面通栏
     *
     * @param url
     */
    public static void mediaAllInBar(String url) {
        // The bar event carries only the url, with no page key.
        Logger.d(String.format("UT - %1$s ; url: %2$s; ", "mediaAllInBar", url));
        Map<String, String> map = new HashMap<>();
        map.put("url", url);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaAllInBar", map);
        }
    }

    /**
     * 多媒体检索结果页面List点击
     *
     * @param index
     * @param title
     * @param groupTitle
     */
    public static void mediaListClick(String index, String title, String groupTitle) {
        Logger.d(String.format("UT - %1$s ; index: %2$s; title: %3$s; groupTitle: %4$s",
                "mediaListClick", index, title, groupTitle));
        Map<String, String> map = new HashMap<>();
        map.put("index", String.valueOf(index));
        map.put("title", title);
        map.put("groupTitle", groupTitle);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaListClick", map);
        }
    }


    /**
     * 多媒体检索结果页面List更多点击
     *
     * @param groupTitle
     */
    public static void mediaListMore(String groupTitle) {
        Logger.d(String.format("UT - %1$s ; groupTitle: %2$s;", "mediaListMore", groupTitle));
        Map<String, String> map = new HashMap<>();
        map.put("groupTitle", groupTitle);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaV3Category", map);
        }
    }



    /**
     * 内容云多媒体enter界面检索历史点击
     *
     * @param appId
     * @param keyword
     */
    public static void mediaAllSearchHistory(String appId, String keyword) {
        // The search-history, hot-search and search-bar events all send appId defaulted to "" and
        // keyword as given, under three event names.
        Logger.d(String.format("UT - %1$s ; appId: %2$s; keyword: %3$s; ", "mediaAllSearchHistory",
                appId, keyword));
        Map<String, String> map = new HashMap<>();
        map.put("appId", getDefaultStr(appId));
        map.put("keyword", keyword);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaAllSearchHistory", map);
        }
    }


    /**
     * 内容云多媒体enter界面热门检索点击
     *
     * @param appId
     * @param keyword
     */
    public static void mediaAllSearchHot(String appId, String keyword) {
        Logger.d(String.format("UT - %1$s ; appId: %2$s; keyword: %3$s; ", "mediaAllSearchHot", appId,
                keyword));
        Map<String, String> map = new HashMap<>();
        map.put("appId", getDefaultStr(appId));
        map.put("keyword", keyword);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaAllSearchHot", map);
        }
    }

    /**
     * 内容云多媒体EnterSearchBar点击
     *
     * @param appId
     * @param keyword
     */
    public static void mediaAllSearch(String appId, String keyword) {
        Logger.d(String.format("UT - %1$s ; appId: %2$s; keyword: %3$s; ", "mediaAllSearch", appId,
                keyword));
        Map<String, String> map = new HashMap<>();
        map.put("appId", getDefaultStr(appId));
        map.put("keyword", keyword);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaAllSearch", map);
        }
    }

    /**
     * 内容云多媒体EnterSearchMeidiaList点击
     *
     * @param appId
     * @param keyword
     * @param index
     */
    public static void mediaAllSearchResult(String appId, String keyword, String index) {
        // The result event adds index to the same appId and keyword pair, so a click on the third
        // result arrives as index "3" if the caller passes that.
        Logger.d(String.format("UT - %1$s ; appId: %2$s; keyword: %3$s;index: %4$s;",
                "mediaAllSearchResult", appId, keyword, index));
        Map<String, String> map = new HashMap<>();
        map.put("appId", getDefaultStr(appId));
        map.put("keyword", keyword);
        map.put("index", index);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaAllSearchResult", map);
        }
    }

    /**
     * 内容云多媒体点击Search History
     *
     * @param appId
     * @param dataType
     * @param keyword
     */
    public static void mediaV3SearchHistory(String appId, String dataType, String keyword) {
        Logger.d(String.format("UT - %1$s ; appId: %2$s; dataType: %3$s; keyword: %4$s;",
                "mediaV3SearchHistory", appId, dataType, keyword));
        Map<String, String> map = new HashMap<>();
        map.put("appId", getDefaultStr(appId));
        map.put("dataType", getDefaultStr(dataType));
        map.put("keyword", keyword);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaV3SearchHistory", map);
        }
    }


    /**
     * 内容云多媒体Search点击取消
     *
     * @param appId
     * @param dataType
     */
    public static void mediaV3SearchCancel(String appId, String dataType) {
        // Cancel carries only the defaulted appId and dataType, with no keyword.
        Logger.d(String.format("UT - %1$s ; appId: %2$s; dataType: %3$s;",
                "mediaV3SearchCancel", appId, dataType));
        Map<String, String> map = new HashMap<>();
        map.put("appId", getDefaultStr(appId));
        map.put("dataType", getDefaultStr(dataType));
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaV3SearchCancel", map);
        }
    }

    /**
     * 内容云多媒体Search检索结果条目点击
     *
     * @param appId
     * @param dataType
     * @param index
     * @param title
     * @param groupTitle
     */
    public static void mediaV3SearchResult(String appId, String dataType, String index, String title,
                                           String groupTitle) {
        // The search-result, favorite, detail and list click events share the five-key shape
        // appId, dataType, index, title, groupTitle, and only the first two are defaulted.
        Logger.d(String.format("UT - %1$s ; appId: %2$s; dataType: %3$s; index: %4$s; title:  %5$s; groupTitle: %6$s",
                "mediaV3SearchResult", appId, dataType, index, title, groupTitle));
        Map<String, String> map = new HashMap<>();
        map.put("appId", getDefaultStr(appId));
        map.put("dataType", getDefaultStr(dataType));
        map.put("index", index);
        map.put("title", title);
        map.put("groupTitle", groupTitle);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaV3SearchResult", map);
        }
    }

    /**
     * 内容云多媒体点击收藏条目
     *
     * @param appId
     * @param dataType
     * @param index
     * @param title
     * @param groupTitle
     */
    public static void mediaV3FavoriteClick(String appId, String dataType, String index,
                                            String title, String groupTitle) {
        Logger.d(String.format("UT - %1$s ; appId: %2$s; dataType: %3$s; index: %4$s; title:  %5$s; groupTitle: %6$s",
                "mediaV3FavoriteClick", appId, dataType, index, title, groupTitle));
        Map<String, String> map = new HashMap<>();
        map.put("appId", getDefaultStr(appId));
        map.put("dataType", getDefaultStr(dataType));
        map.put("index", index);
        map.put("title", title);
        map.put("groupTitle", groupTitle);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaV3FavoriteClick", map);
        }
    }

    /**
     * 内容云多媒体点击收藏更多条目
     *
     * @param appId
     * @param dataType
     * @param index
     * @param title
     * @param intent
     * @param itemTitle
     */
    public static void mediaV3FavoriteMore(String appId, String dataType, String index,
                                           String title, String intent, String itemTitle) {
        // The favorite-more and detail-more events replace groupTitle with intent and itemTitle,
        // giving six keys.
        Logger.d(String.format("UT - %1$s ; appId: %2$s; dataType: %3$s; index: %4$s; title:  %5$s; intent: %6$s; ItemTitle: %7$s",
                "mediaV3FavoriteMore", appId, dataType, index, title, intent, itemTitle));
        Map<String, String> map = new HashMap<>();
        map.put("appId", getDefaultStr(appId));
        map.put("dataType", getDefaultStr(dataType));
        map.put("index", index);
        map.put("title", title);
        map.put("intent", intent);
        map.put("itemTitle", itemTitle);

        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaV3FavoriteMore", map);
        }
    }

    /**
     * 内容云多媒体历史条目点击
     *
     * @param appId
     * @param dataType
     * @param index
     * @param title
     */
    public static void mediaV3HistoryClick(String appId, String dataType, String index,
                                           String title) {
        Logger.d(String.format("UT - %1$s ; appId: %2$s; dataType: %3$s; index: %4$s; title:  %5$s",
                "mediaV3HistoryClick", appId, dataType, index, title));
        Map<String, String> map = new HashMap<>();
        map.put("appId", getDefaultStr(appId));
        map.put("dataType", getDefaultStr(dataType));
        map.put("index", index);
        map.put("title", title);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaV3HistoryClick", map);
        }
    }

    /**
     * 内容云多媒体 Detail条目点击
     *
     * @param appId
     * @param dataType
     * @param index
     * @param title
     * @param groupTitle
     */
    public static void mediaV3DetailClick(String appId, String dataType, String index,
                                          String title, String groupTitle) {
        Logger.d(String.format("UT - %1$s ; appId: %2$s; dataType: %3$s; index: %4$s; title:  %5$s; groupTitle: %6$s",
                "mediaV3DetailClick", appId, dataType, index, title, groupTitle));
        Map<String, String> map = new HashMap<>();
        map.put("appId", getDefaultStr(appId));
        map.put("dataType", getDefaultStr(dataType));
        map.put("index", index);
        map.put("title", title);
        map.put("groupTitle", groupTitle);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaV3DetailClick", map);
        }
    }

    /**
     * 内容云多媒体 DetailMore 条目点击
     *
     * @param appId
     * @param dataType
     * @param index
     * @param title
     * @param intent
     * @param itemTitle
     */
    public static void mediaV3DetailMore(String appId, String dataType, String index,
                                         String title, String intent, String itemTitle) {
        Logger.d(String.format("UT - %1$s ; appId: %2$s; dataType: %3$s; index: %4$s; title: %5$s; intent: %6$s; itemTitle: %7$s",
                "mediaV3DetailMore", appId, dataType, index, title, intent, itemTitle));
        Map<String, String> map = new HashMap<>();
        map.put("appId", getDefaultStr(appId));
        map.put("dataType", getDefaultStr(dataType));
        map.put("index", index);
        map.put("title", title);
        map.put("intent", intent);
        map.put("itemTitle", itemTitle);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaV3DetailMore", map);
        }
    }

    /**
     * 内容云多媒体 DetailMore 控制条目点击
     *
     * @param appId
     * @param dataType
     * @param index
     * @param title
     * @param intent
     */
    public static void mediaV3DetailControlClick(String appId, String dataType, String index,
                                                 String title, String intent) {
        // The control-click event has five keys and ends with intent instead of groupTitle.
        Logger.d(String.format("UT - %1$s ; appId: %2$s; dataType: %3$s; index: %4$s; title: %5$s; intent: %6$s;",
                "mediaV3DetailControlClick", appId, dataType, index, title, intent));
        Map<String, String> map = new HashMap<>();
        map.put("appId", getDefaultStr(appId));
        map.put("dataType", getDefaultStr(dataType));
        map.put("index", index);
        map.put("title", title);
        map.put("intent", intent);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaV3DetailControlClick", map);
        }
    }

    /**
     * 内容云多媒体 List 条目点击
     *
     * @param appId
     * @param dataType
     * @param index
     * @param title
     * @param groupTitle
     */
    public static void mediaV3ListClick(String appId, String dataType, String index,
                                        String title, String groupTitle) {
        Logger.d(String.format("UT - %1$s ; appId: %2$s; dataType: %3$s; index: %4$s; title:  %5$s; groupTitle: %6$s;",
                "mediaV3ListClick", appId, dataType, index, title, groupTitle));
        Map<String, String> map = new HashMap<>();
        map.put("appId", getDefaultStr(appId));
        map.put("dataType", getDefaultStr(dataType));
        map.put("index", index);
        map.put("title", title);
        map.put("groupTitle", groupTitle);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaV3ListClick", map);
        }
    }

    /**
     * 媒体app列表上报，发起搜索并点击返回的结果时触发
     *
     * @param webViewPage
     * @param appId
     * @param type
     * @param index
     */
    public static void mediaSearchResult(@NonNull String webViewPage, String appId, String type, String index) {
        // Unlike the V3 events, appId is not defaulted here and is stored as given.
        Logger.d(String.format("UT: %1$s; Uri: %2$s; appId: %3$s; type: %4$s; index: %5$s",
                "mediaSearchResult", webViewPage, appId, type, index));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("appId", appId);
        map.put("type", type);
        map.put("index", index);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaSearchResult", map);
        }
    }

    /**
     * 媒体播放器，播放按钮点击
     */
    public static void mediaPlayerPlay(@NonNull String webViewPage, @NonNull String appId) {
        // The player button events each send page and appId. Both are marked @NonNull, so callers
        // are expected to pass a value for each.
        Logger.d(String.format("UT: %1$s; Uri: %2$s; appId: %3$s;", "mediaPlayerPlay", webViewPage, appId));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("appId", appId);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaPlayerPlay", map);
        }
    }

    /**
     * 媒体播放器，暂停按钮点击
     */
    public static void mediaPlayerPause(@NonNull String webViewPage, @NonNull String appId) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s; appId: %3$s;", "mediaPlayerPause", webViewPage, appId));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("appId", appId);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaPlayerPause", map);
        }
    }

    /**
     * 媒体播放器，切换播放源按钮点击
     *
     * @param sourceName
     * @param appId
     */
    public static void mediaSwitchSource(@NonNull String sourceName, @NonNull String appId) {
        // Here the first argument is the source name, stored under the key "name" instead of
        // "page".
        Logger.d(String.format("UT: %1$s; Uri: %2$s; appId: %3$s;", "mediaSwitchSource", sourceName, appId));
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", sourceName);
        map.put("appId", appId);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaSwitchSource", map);
        }
    }

    /**
     * 媒体播放器，收藏按钮点击
     *
     * @param webViewPage
     * @param appId
     */
    public static void mediaPlayerLike(@NonNull String webViewPage, @NonNull String appId) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s; appId: %3$s;", "mediaPlayerLike", webViewPage, appId));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("appId", appId);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaPlayerLike", map);
        }
    }

    /**
     * 媒体播放器，取消收藏按钮点击
     *
     * @param webViewPage
     * @param appId
     */
    public static void mediaPlayerUnlike(@NonNull String webViewPage, @NonNull String appId) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s; appId: %3$s;", "mediaPlayerUnlike", webViewPage, appId));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("appId", appId);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaPlayerUnlike", map);
        }
    }

    /**
     * 媒体播放器，彻底拉黑按钮点击
     *
     * @param webViewPage
     * @param appId
     */
    public static void mediaPlayerBlack(@NonNull String webViewPage, @NonNull String appId) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s; appId: %3$s;", "mediaPlayerBlack", webViewPage, appId));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("appId", appId);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaPlayerBlack", map);
        }
    }

    /**
     * 媒体播放器，下一首按钮点击
     *
     * @param webViewPage
     * @param appId
     */
    public static void mediaPlayerNext(@NonNull String webViewPage, @NonNull String appId) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s; appId: %3$s;", "mediaPlayerNext", webViewPage, appId));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("appId", appId);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaPlayerNext", map);
        }
    }

    /**
     * 媒体播放器，上一首按钮点击
     *
     * @param webViewPage
     * @param appId
     */
    public static void mediaPlayerPrevious(@NonNull String webViewPage, @NonNull String appId) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s; appId: %3$s;", "mediaPlayerPrevious", webViewPage, appId));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("appId", appId);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaPlayerPrevious", map);
        }
    }

    /**
     * 媒体播放器，歌手信息按钮点击
     */
    public static void mediaPlayerArtistInfo(@NonNull String webViewPage, @NonNull String appId) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s; appId: %3$s;", "mediaPlayerArtistInfo", webViewPage, appId));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("appId", appId);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaPlayerArtistInfo", map);
        }
    }

    /**
     * 媒体播放器，关闭按钮点击
     */
    public static void mediaBasicPlayerDismiss(@NonNull String webViewPage, @NonNull String appId) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s; appId: %3$s;", "mediaBasicPlayerDismiss", webViewPage, appId));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("appId", appId);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "mediaBasicPlayerDismiss", map);
        }
    }

    /**
     * homeBase，增加设备按钮点击
     */
    public static void homebaseAddDevice(@NonNull String webViewPage) {
        // The homebase events use the single-"page" map unless they also take index or name.
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", "homebaseAddDevice", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "homebaseAddDevice", map);
        }
    }

    /**
     * homeBase，了解更多按钮点击
     */
    public static void homebaseKnowMore(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", "homebaseKnowMore", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "homebaseKnowMore", map);
        }
    }

    /**
     * 采集一些简单的事件，代码简单一些，比较容易维护
     */
    public static void commonTrace(@NonNull String webViewPage,@NonNull String eventName) {
        // commonTrace sends a page-only event under any name the caller picks, so the name string
        // is up to the caller. An empty name is forwarded as it is.
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", eventName, webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), eventName, map);
        }
    }

    /**
     * homeBase，房间设备列表点击
     */
    public static void homebaseDeviceList(@NonNull String webViewPage, @NonNull String index, String deviceName) {
        // deviceName is stored under the key "name", next to index.
        Logger.d(String.format("UT: %1$s; Uri: %2$s; index: %3$s; name: %4$s;", "homebaseDeviceList", webViewPage, index, deviceName));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("index", index);
        map.put("name", deviceName);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "homebaseDeviceList", map);
        }
    }

    /**
     * homeBase，司机设置点击
     */
    public static void homebaseDriverSettings(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", "homebaseDriverSettings", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "homebaseDriverSettings", map);
        }
    }

    /**
     * homeBase，司机——司机列表点击
     */
    public static void homebaseDriverList(@NonNull String webViewPage, @NonNull String index, String name) {
        // The driver-list event uses the same page/index/name shape as the device list.
        Logger.d(String.format("UT: %1$s; Uri: %2$s; index: %3$s; name: %4$s;", "homebaseDriverList", webViewPage, index, name));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("index", index);
        map.put("name", name);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "homebaseDriverList", map);
        }
    }

    /**
     * homeBase，进入房间点击
     */
    public static void homebaseRoomSwitch(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", "homebaseRoomSwitch", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "homebaseRoomSwitch", map);
        }
    }

    /**
     * homeBase，点击房间列表进入房间按钮
     */
    public static void homebaseSwitchRoomList(@NonNull String webViewPage, @NonNull String index) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s; index: %3$s", "homebaseSwitchRoomList", webViewPage, index));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("index", index);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "homebaseSwitchRoomList", map);
        }
    }

    /**
     * homeBase，房间编辑设置点击
     */
    public static void homebaseRoomSettings(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", "homebaseRoomSettings", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "homebaseRoomSettings", map);
        }
    }

    /**
     * homeBase，点击添加房间按钮
     */
    public static void homebaseAddRoom(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", "homebaseAddRoom", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "homebaseAddRoom", map);
        }
    }

    /**
     * homeBase，删除房间按钮点击
     */
    public static void homebaseDeleteRoom(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", "homebaseDeleteRoom", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "homebaseDeleteRoom", map);
        }
    }

    /**
     * homeBase，房间列表点击
     */
    public static void homebaseRoomList(@NonNull String webViewPage, @NonNull String index) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s; index: %3$s", "homebaseRoomList", webViewPage, index));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("index", index);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "homebaseRoomList", map);
        }
    }

    /**
     * homeBase，司机创建界面——添加司机点击
     */
    public static void homebasePartnerAddDriver(@NonNull String webViewPage, @NonNull String name) {
        // The driver being added is identified by name under "name".
        Logger.d(String.format("UT: %1$s; Uri: %2$s; name: %3$s", "homebasePartnerAddDriver", webViewPage, name));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("name", name);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "homebasePartnerAddDriver", map);
        }
    }

    /**
     * homeBase，司机创建界面——了解更多司机点击
     */
    public static void homebasePartnerMore(@NonNull String webViewPage) {
        // The event is sent as "homebasePartnerMoreDriver", which is longer than the method name.
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", "homebasePartnerMoreDriver", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "homebasePartnerMoreDriver", map);
        }
    }

    /**
     * homeBase，了解更多界面——隐藏该功能点击
     */
    public static void homebasePartnerHide(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", "homebasePartnerHide", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "homebasePartnerHide", map);
        }
    }

    /**
     * 场景，了解更多按钮点击
     */
    public static void sceneKnowMore(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", "sceneKnowMore", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "sceneKnowMore", map);
        }
    }

    /**
     * 场景，增加场景按钮点击
     */
    public static void sceneAddScene(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", "sceneAddScene", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "sceneAddScene", map);
        }
    }

    /**
     * 场景，删除场景按钮点击
     */
    public static void sceneDeleteScene(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", "sceneDeleteScene", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "sceneDeleteScene", map);
        }
    }

    /**
     * 场景——场景列表点击
     */
    public static void sceneList(@NonNull String webViewPage, @NonNull String index, String name) {
        // Scene-list clicks carry index and name. The trigger and command list events below carry
        // index only.
        Logger.d(String.format("UT: %1$s; Uri: %2$s; index: %3$s; name: %4$s;", "sceneList", webViewPage, index, name));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("index", index);
        map.put("name", name);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "sceneList", map);
        }
    }

    /**
     * 场景——触发列表点击
     */
    public static void sceneTriggerList(@NonNull String webViewPage, @NonNull String index) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s; index: %3$s;", "sceneTriggerList", webViewPage, index));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("index", index);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "sceneTriggerList", map);
        }
    }

    /**
     * 场景——触发添加按钮
     */
    public static void sceneAddTrigger(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", "sceneAddTrigger", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "sceneAddTrigger", map);
        }
    }

    /**
     * 场景——删除触发按钮点击
     */
    public static void sceneDeleteTrigger(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", "sceneDeleteTrigger", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "sceneDeleteTrigger", map);
        }
    }

    /**
     * 场景——执行列表点击
     */
    public static void sceneCmdList(@NonNull String webViewPage, @NonNull String index) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s; index: %3$s;", "sceneCmdList", webViewPage, index));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("index", index);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "sceneCmdList", map);
        }
    }

    /**
     * 场景——添加执行按钮点击
     */
    public static void sceneAddCmd(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", "sceneAddCmd", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "sceneAddCmd", map);
        }
    }

    /**
     * 场景——删除执行按钮点击
     */
    public static void sceneDeleteCmd(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", "sceneDeleteCmd", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "sceneDeleteCmd", map);
        }
    }

    /**
     * 场景——执行类别点击
     */
    public static void sceneCmdCategory(@NonNull String webViewPage, @NonNull String index, String name) {
        // Category clicks add name alongside index, as the scene-list event does.
        Logger.d(String.format("UT: %1$s; Uri: %2$s; index: %3$s;", "sceneCmdCategory", webViewPage, index));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("index", index);
        map.put("name", name);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "sceneCmdCategory", map);
        }
    }

    /**
     * 第三方界面列表点击
     */
    public static void appList(@NonNull String webViewPage, @NonNull String index, String title, String url) {
        // The third-party list event records index, title and url from the caller as text.
        Logger.d(String.format("UT: %1$s; Uri: %2$s; index: %3$s; title: %4$s; url: %5$s", "appList", webViewPage, index, title, url));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("index", index);
        map.put("title", title);
        map.put("url", url);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "appList", map);
        }
    }

    /**
     * 提醒列表点击
     */
    public static void appAlarmList(@NonNull String webViewPage, @NonNull String index) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s; index: %3$s;", "appAlarmList", webViewPage, index));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("index", index);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "appAlarmList", map);
        }
    }

    /**
     * 添加提醒按钮点击
     */
    public static void appAddAlarm(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s", "appAddAlarm", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "appAddAlarm", map);
        }
    }

    /**
     * 删除提醒按钮点击
     */
    public static void appDeleteAlarm(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s", "appDeleteAlarm", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "appDeleteAlarm", map);
        }
    }

    /**
     * 添加、编辑提醒主题点击
     */
    public static void appAlarmTopic(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s", "appAlarmTopic", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "appAlarmTopic", map);
        }
    }

    /**
     * 添加、编辑提醒主题列表点击
     */
    public static void appAlarmTopicList(@NonNull String webViewPage, @NonNull String index, String name) {
        // The topic and repeat-mode list events share the page, index and name shape.
        Logger.d(String.format("UT: %1$s; Uri: %2$s; index: %3$s; name: %4$s;", "appAlarmTopicList", webViewPage, index, name));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("index", index);
        map.put("name", name);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "appAlarmTopicList", map);
        }
    }

    /**
     * 添加、编辑提醒方式列表点击
     */
    public static void appAlarmRepeatModeList(@NonNull String webViewPage, @NonNull String index, String name) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s; index: %3$s; name: %4$s;", "appAlarmRepeatModeList", webViewPage, index, name));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("index", index);
        map.put("name", name);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "appAlarmRepeatModeList", map);
        }
    }

    /**
     * 删除提醒点击
     */
    public static void appDeleteReminder(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", "appDeleteReminder", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "appDeleteReminder", map);
        }
    }

    /**
     * 设备设置页->设备列表点击
     */
    public static void settingsDeviceList(@NonNull String webViewPage, @NonNull String index, String type) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s; index: %3$s; type: %4$s", "settingsDeviceList", webViewPage, index, type));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("index", index);
        map.put("type", type);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "settingsDeviceList", map);
        }
    }

    /**
     * 设备页>>点击添加设备
     */
    public static void settingsAddDevice(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", "settingsAddDevice", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "settingsAddDevice", map);
        }
    }

    /**
     * 设备页>>查看添加设备更多引导
     */
    public static void settingsMoreDevice(@NonNull String webViewPage) {
        // Sent as "settingDeviceMore", a name that does not match the method.
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", "settingDeviceMore", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "settingDeviceMore", map);
        }
    }

    /**
     * 设备设置>>点击某项设置
     */
    public static void clickDeviceItem(@NonNull String webViewPage, String title, String deviceType) {
        // Device setting clicks are sent as "deviceSettingAction", with the clicked title and the
        // deviceType.
        Logger.d(String.format("UT: %1$s; Uri: %2$s; title: %3$s; deviceType: %4$s", "deviceSettingAction", webViewPage, title, deviceType));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("title", title);
        map.put("deviceType", deviceType);

        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "deviceSettingAction", map);
        }
    }

    /**
     * 设备页->隐藏/显示Vt词条
     */
    public static void settingsDeviceVtWord(@NonNull String webViewPage, String VtWord) {
        // The map key "VtWord" starts with a capital letter, like the parameter, so readers of the
        // map must use that exact case.
        Logger.d(String.format("UT: %1$s; Uri: %2$s; VtWord: %3$s", "settingsDeviceVtWord", webViewPage, VtWord));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("VtWord", VtWord);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "settingsDeviceVtWord", map);
        }
    }

    /**
     * 设置页->房间设置
     */
    public static void settingsHomebaseRoomSettings(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", "settingsHomebaseRoomSettings", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "settingsHomebaseRoomSettings", map);
        }
    }

    /**
     * 设置页->司机设置
     */
    public static void settingsHomebaseDriverSettings(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", "settingsHomebaseDriverSettings", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "settingsHomebaseDriverSettings", map);
        }
    }

    /**
     * 设置页->配网
     */
    public static void settingsNetwork(@NonNull String webViewPage) {
        // Sent as "distributionNetwork", not under a settings-prefixed name.
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", "distributionNetwork", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "distributionNetwork", map);
        }
    }

    /**
     * 设置页->收藏
     */
    public static void settingsFavorite(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", "settingsFavorite", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "settingsFavorite", map);
        }
    }

    /**
     * 设置页上下切换设备
     */
    public static void deviceSwitch(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", "deviceSwitch", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "deviceSwitch", map);
        }
    }

    /**
     * 首页切换设备，切换设备弹窗中的设备列表
     */
    public static void switchDeviceList(@NonNull String webViewPage, @NonNull String index, String type) {
        // Picking a device in the switch dialog records its position and type. deviceSwitch above
        // records only the page.
        Logger.d(String.format("UT: %1$s; Uri: %2$s; index: %3$s; type: %4$s;", "switchDeviceList", webViewPage, index, type));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("index", index);
        map.put("type", type);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "switchDeviceList", map);
        }
    }

    /**
     * 通知栏消息到达
     */
    public static void notification(@NonNull String title, @NonNull String url) {
        // These two notification events go to the delegate. They are separate from the
        // UTRequest-based push events in the first section.
        Logger.d("UT: notification");
        Map<String, String> map = new HashMap<String, String>();
        map.put("title", title);
        map.put("url", url);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "notification", map);
        }
    }

    /**
     * 通知栏消息点击打开
     */
    public static void notificationOpened(@NonNull String title, @NonNull String url) {
        Logger.d("UT: notificationOpened");
        Map<String, String> map = new HashMap<String, String>();
        map.put("title", title);
        map.put("url", url);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "notificationOpened", map);
        }
    }

    /**
     * 未开启推送
     */
    public static void pushDisabled() {
        Logger.d("UT: pushIsDisabled");
        // No map is built and null is passed as the attribute map, so the delegate receives only
        // the name "pushIsDisabled".
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "pushIsDisabled", null);
        }
    }

    public static void networkFailed(String requestString, String headerString,
                                     String responseString, String responseHeaderString, String responseBodyString) {
        Logger.d("UT: networkFailed");
        // One UUID is made per call and put before every field, so all parts of one failure share
        // the same marker; for example, the request "GET /a" becomes "<uuid> - GET /a". A null
        // argument is joined as the text "null", so these fields are never null.
        String uuid = UUIDUtils.generateUUID() + " - ";
        Map<String, String> map = new HashMap<String, String>();
        map.put("requestHeader", uuid + headerString);
        map.put("request", uuid + requestString);
        map.put("responseHeader", uuid + responseHeaderString);
        map.put("response", uuid + responseString);
        map.put("responseBody", uuid + responseBodyString);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "networkFailed", map);
        }
    }

    public static void networkTimeout(String requestString, String headerString) {
        Logger.d("UT: networkTimeout");
        // Timeouts record only the request and its header, each with the shared UUID prefix.
        String uuid = UUIDUtils.generateUUID() + " - ";
        Map<String, String> map = new HashMap<String, String>();
        map.put("requestHeader", uuid + headerString);
        map.put("request", uuid + requestString);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "networkTimeout", map);
        }
    }

    /**
     * 设备离线
     *
     * @param webViewPage
     */
    public static void deviceOffline(@NonNull String webViewPage) {
        Logger.d("UT: deviceOffline");
        // An empty map is sent, so this event carries no attributes.
        HashMap<String,String> map = new HashMap<>();
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "deviceOffline", map);
        }
    }

    public static void accountLoginFailed(@NonNull String message) {
        Logger.d("UT: accountLoginFailed");
        // The message gets the same UUID prefix as the network events, so a null message is stored
        // as "<uuid> - null".
        String uuid = UUIDUtils.generateUUID() + " - ";
        Map<String, String> map = new HashMap<String, String>();
        map.put("message", uuid + message);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "accountLoginFailed", map);
        }
    }

    /**
     * 侧边栏中的列表点击
     *
     * @param webViewPage
     * @param index
     * @param name
     */
    public static void leftMenu(String webViewPage, String index, String name) {
        // name is stored under the key "title", matching the log label rather than the parameter.
        Logger.d(String.format("UT: %1$s; Uri: %2$s; index: %3$s; title: %4$s;", "leftMenu", webViewPage, index, name));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("index", index);
        map.put("title", name);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "leftMenu", map);
        }
    }

    /**
     * 通知权限开启dialog出现时触发，确认点击是enter，取消点击是dismiss
     *
     * @param isYesClicked
     */
    public static void pushDialog(boolean isYesClicked) {
        Logger.d(String.format("UT: %1$s; action: %2$s;", "pushDialog", isYesClicked ? "enter" : "dismiss"));
        Map<String, String> map = new HashMap<String, String>();
        // The map's ternary is written the other way round from the log's but gives the same
        // result: true gives "enter" and false gives "dismiss".
        map.put("action", !isYesClicked ? "dismiss" : "enter");

        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "pushDialog", map);
        }
    }

    /**
     * 版本更新弹窗出现时触发，确认点击是enter，取消点击是dismiss
     *
     * @param isYesClicked
     */
    public static void updateDialog(boolean isYesClicked) {
        Logger.d(String.format("UT: %1$s; action: %2$s;", "updateDialog", isYesClicked ? "enter" : "dismiss"));
        Map<String, String> map = new HashMap<String, String>();
        // Uses the same enter/dismiss mapping as pushDialog, under the name updateDialog.
        map.put("action", !isYesClicked ? "dismiss" : "enter");

        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "updateDialog", map);
        }
    }

    /**
     * 5G连接弹窗中按钮的点击
     *
     * @param action
     */
    public static void click5GWifi(String action) {
        Logger.d(String.format("UT: %1$s; action: %2$s", "wifi5GAlertAction", action));
        Map<String, String> map = new HashMap<String, String>();
        // action is whatever text the dialog passes; it is not checked or changed.
        map.put("action", action);

        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "wifi5GAlertAction", map);
        }
    }

    /**
     * settings首页入口点击
     *
     * @param linkUrl
     * @param isReconnect
     */
    public static void clickBinderConfig(String linkUrl, boolean isReconnect) {
        Logger.d(String.format("UT: %1$s; linkUrl: %2$s;reconnect: %3$s", "binderConfig", linkUrl, getReconnect(isReconnect)));
        Map<String, String> map = new HashMap<String, String>();
        map.put("linkUrl", linkUrl);
        // isReconnect=true is sent as "yes" through getReconnect.
        map.put("reconnect", getReconnect(isReconnect));

        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "binderConfig", map);
        }
    }

    /**
     * 首页弹窗中的内容点击
     *
     * @param originText
     * @param deviceType
     */
    public static void appHomeAsrCorEntry(String originText, String deviceType) {
        Logger.d(String.format("UT: %1$s; OriginText: %2$s; DeviceType: %3$s", "appHomeAsrCorEntry", originText, deviceType));
        Map<String, String> map = new HashMap<String, String>();
        map.put("originText", originText);
        map.put("deviceType", deviceType);

        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "appHomeAsrCorEntry", map);
        }
    }

    /**
     * 毛玻璃中的重新联网等按钮点击
     */
    public static void clickReconnectDevice(String action) {
        Logger.d(String.format("UT: %1$s; action: %2$s", "settingDeviceReconnect", action));
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);

        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "settingDeviceReconnect", map);
        }
    }

    /**
     * 弹窗中的按钮点击
     *
     * @param targetText
     * @param buttonName
     */
    public static void appHomeAsrCorTouch(String targetText, String buttonName) {
        // Touch events record targetText and buttonName. The no-more-tip and pop-alert events
        // carry only buttonName.
        Logger.d(String.format("UT: %1$s; TargetText: %2$s; ButtonName: %3$s", "appHomeAsrCorTouch", targetText, buttonName));
        Map<String, String> map = new HashMap<String, String>();
        map.put("targetText", targetText);
        map.put("buttonName", buttonName);

        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "appHomeAsrCorTouch", map);
        }
    }

    /**
     * 不再提示按钮点击
     *
     * @param buttonName
     */
    public static void appHomeAsrCorNoMoreTip(String buttonName) {
        Logger.d(String.format("UT: %1$s; ButtonName: %2$s", "appHomeAsrCorNoMoreTip", buttonName));
        Map<String, String> map = new HashMap<String, String>();
        map.put("buttonName", buttonName);

        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "appHomeAsrCorNoMoreTip", map);
        }
    }

    /**
     * 点击历史数据
     */
    public static void appHomeAsrHistory(@NonNull String webViewPage) {
        // The log line shows only the event name; the page goes into the map.
        Logger.d(String.format("UT: %1$s", "appHomeAsrHistory"));
        Map<String, String> map = new HashMap<>();
        map.put("page", webViewPage);

        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "appHomeAsrHistory", map);
        }
    }

    /**
     * 快捷设置里的按钮点击
     */
    public static void clickDeviceShortcut(String webViewPage, String title, String deviceType) {
        // Shortcut clicks are sent as "settingDeviceShortcut", with page, title and deviceType.
        Logger.d(String.format("UT: %1$s; Uri: %2$s;title: %3$s; deviceType: %4$s;", "settingDeviceShortcut", webViewPage, title, deviceType));
        Map<String, String> map = new HashMap<>();
        map.put("page", webViewPage);
        map.put("title", title);
        map.put("deviceType", deviceType);

        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "settingDeviceShortcut", map);
        }
    }

    /**
     * settings首页一系列列表中的列表点击触发
     *
     * @param title
     */
    public static void clickSettingsItem(@NonNull String webViewPage, String title) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s; title: %3$s;", "settingAction", webViewPage, title));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        map.put("title", title);

        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "settingAction", map);
        }
    }

    /**
     * 弹窗消息点击
     *
     * @param buttonName
     */
    public static void appHomeAsrPopAlert(String buttonName) {
        Logger.d(String.format("UT: %1$s; ButtonName: %2$s", "appHomeAsrPopAlert", buttonName));
        Map<String, String> map = new HashMap<String, String>();
        map.put("buttonName", buttonName);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "appHomeAsrPopAlert", map);
        }
    }

    /**
     * 账户设置项点击
     *
     * @param webViewPage
     */
    public static void clickAccount(@NonNull String webViewPage) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s;", "settingAccount", webViewPage));
        // The map is created empty and sent as it is, so "settingAccount" carries no attributes.
        HashMap<String, String> map = new HashMap<>();

        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "settingAccount", map);
        }
    }

    /**
     * 账户设置页面列表中的item点击
     *
     * @param webViewPage
     * @param title
     */
    public static void clickAccountItem(@NonNull String webViewPage, String title) {
        Logger.d(String.format("UT: %1$s; Uri: %2$s; title: %3$s;", "accountSettingAction", webViewPage, title));
        Map<String, String> map = new HashMap<>();
        map.put("page", webViewPage);
        map.put("title", title);

        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "accountSettingAction", map);
        }
    }

    /**
     * 公用点击函数
     *
     * @param name
     * @param map
     */
    public static void commonClick(String name, Map<String, String> map) {
        // The caller's map is passed straight through with no checks, so it may be null or hold
        // any keys.
        Logger.d("UT: " + name);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), name, map);
        }
    }

    // -------------------------------- END -------------------------------- //

    // ************************* 添加设备 START ************************* //
    // -------------------------------- START -------------------------------- //

    /**
     * bindAddDevice:选择设备接口
     */
    public static void bindAddDevice(String deviceType) {
        // The device-binding events in this block key on deviceType, and add page, timeout, tts or
        // operate where a step needs it.
        Logger.d(String.format("UT: %1$s; deviceType: %2$s;", "bindAddDevice", deviceType));
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceType", deviceType);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "bindAddDevice", map);
        }
    }

    //bindConnectDevice:连接设备接口
    public static void bindConnectDevice(String deviceType, String page) {
        Logger.d(String.format("UT: %1$s; deviceType: %2$s; page: %3$s;", "bindConnectDevice", deviceType, page));
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceType", deviceType);
        map.put("page", page);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "bindConnectDevice", map);
        }
    }

    //bindDetectConnectableDevice:检测设备联网结果接口
    public static void bindDetectConnectableDevice(String page) {
        Logger.d(String.format("UT: %1$s; uri: %2$s;", "bindDetectConnectableDevice", page));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", page);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "bindDetectConnectableDevice", map);
        }
    }

    //bindHeardPromptTone:语音提示接口－听到提示音
    public static void bindHeardPromptTone(String deviceType, String page) {
        Logger.d(String.format("UT: %1$s; deviceType: %2$s; uri: %3$s;", "bindHeardPromptTone", deviceType, page));
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceType", deviceType);
        map.put("page", page);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "bindHeardPromptTone", map);
        }
    }

    //bindUnHeardPromptTone:语音提示接口－未听到提示音
    public static void bindUnHeardPromptTone(String deviceType, String page) {
        Logger.d(String.format("UT: %1$s; deviceType: %2$s; uri: %3$s;", "bindUnHeardPromptTone", deviceType, page));
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceType", deviceType);
        map.put("page", page);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "bindUnHeardPromptTone", map);
        }
    }

    //bindChooseWiFiAccount:选择WiFi－输入账号
    public static void bindChooseWiFiAccount(String deviceType) {
        Logger.d(String.format("UT: %1$s; deviceType: %2$s;", "bindChooseWiFiAccount", deviceType));
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceType", deviceType);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "bindChooseWiFiAccount", map);
        }
    }

    //bindChooseWiFiList:选择WiFi－选择列表
    public static void bindChooseWiFiList(String deviceType) {
        Logger.d(String.format("UT: %1$s; deviceType: %2$s;", "bindChooseWiFiList", deviceType));
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceType", deviceType);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "bindChooseWiFiList", map);
        }
    }

    //bindWiFiPasswordVisible:WiFi密码可显示
    public static void bindWiFiPasswordVisible(String pwdState) {
        // pwdState is a string from the caller for the password visibility toggle; it is forwarded
        // as given.
        Logger.d(String.format("UT: %1$s; pwdState: %2$s;", "bindWiFiPasswordVisible", pwdState));
        Map<String, String> map = new HashMap<String, String>();
        map.put("pwdState", pwdState);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "bindWiFiPasswordVisible", map);
        }
    }

    //bindUnsupport5G:不支持5G接口弹窗－现在就修改，重新选择
    public static void bindUnsupport5G(String deviceType) {
        Logger.d(String.format("UT: %1$s; deviceType: %2$s;", "bindUnsupport5G", deviceType));
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceType", deviceType);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "bindUnsupport5G", map);
        }
    }

    //bindSendWiFi:设备发送WiFi
    public static void bindSendWiFi(String deviceType) {
        Logger.d(String.format("UT: %1$s; deviceType: %2$s;", "bindSendWiFi", deviceType));
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceType", deviceType);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "bindSendWiFi", map);
        }
    }

    //bindTimeout:配网超时接口
    public static void bindTimeout(String deviceType, String timeout) {
        // timeout arrives as a string and is stored under "timeout", while the log labels it
        // timeOut.
        Logger.d(String.format("UT: %1$s; deviceType: %2$s; timeOut: %3$s;", "bindTimeout", deviceType, timeout));
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceType", deviceType);
        map.put("timeout", timeout);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "bindTimeout", map);
        }
    }

    //bindSuccessEnterApp:配网成功进入APP接口
    public static void bindSuccessEnterApp(String deviceType) {
        Logger.d(String.format("UT: %1$s; deviceType: %2$s;", "bindSuccessEnterApp", deviceType));
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceType", deviceType);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "bindSuccessEnterApp", map);
        }
    }

    //bindQQMusicService:QQ音乐服务接口
    public static void bindQQMusicService(String deviceType) {
        Logger.d(String.format("UT: %1$s; deviceType: %2$s;", "bindQQMusicService", deviceType));
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceType", deviceType);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "bindQQMusicService", map);
        }
    }

    //bindFailureChoosePromptTone:解决方案－语音提示
    public static void bindFailureChoosePromptTone(String deviceType, String tts) {
        Logger.d(String.format("UT: %1$s; deviceType: %2$s; tts: %3$s;", "bindFailureChoosePromptTone", deviceType, tts));
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceType", deviceType);
        map.put("tts", tts);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "bindFailureChoosePromptTone", map);
        }
    }

    //bindFailureNextStep:解决方案－下一步
    public static void bindFailureNextStep(String deviceType) {
        Logger.d(String.format("UT: %1$s; deviceType: %2$s;", "bindFailureNextStep", deviceType));
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceType", deviceType);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "bindFailureNextStep", map);
        }
    }

    //bindExceptionUnsupport5G:异常情况－不支持5G
    public static void bindExceptionUnsupport5G(String deviceType, String operate) {
        // The exception events pair deviceType with an operate value from the caller; the
        // send-failure event below has no operate.
        Logger.d(String.format("UT: %1$s; deviceType: %2$s; operate: %3$s;", "bindExceptionUnsupport5G", deviceType, operate));
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceType", deviceType);
        map.put("operate", operate);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "bindExceptionUnsupport5G", map);
        }
    }

    //bindExceptionPasswordEmpty:异常情况－WiFi密码为空
    public static void bindExceptionPasswordEmpty(String deviceType, String operate) {
        Logger.d(String.format("UT: %1$s; deviceType: %2$s; operate: %3$s;", "bindExceptionPasswordEmpty", deviceType, operate));
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceType", deviceType);
        map.put("operate", operate);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "bindExceptionPasswordEmpty", map);
        }
    }

    //bindExceptionWiFiSendFail:异常情况－WiFi账号密码发送失败
    public static void bindExceptionWiFiSendFail(String deviceType) {
        Logger.d(String.format("UT: %1$s; deviceType: %2$s;", "bindExceptionWiFiSendFail", deviceType));
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceType", deviceType);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "bindExceptionWiFiSendFail", map);
        }
    }

    //bindExceptionPhoneNetwork:异常情况－手机网络信号差
    public static void bindExceptionPhoneNetwork(String deviceType, String operate) {
        Logger.d(String.format("UT: %1$s; deviceType: %2$s; operate: %3$s;", "bindExceptionPhoneNetwork", deviceType, operate));
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceType", deviceType);
        map.put("operate", operate);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "bindExceptionPhoneNetwork", map);
        }
    }
    // -------------------------------- END -------------------------------- //

    // ************************* 云端通讯录 START ************************* //
    // -------------------------------- START -------------------------------- //

    /**
     * 开启联系人banner点击
     * 点击uri存储内容
     *
     * @param webViewPage
     */
    public static void deviceContactPhoneBanner(String webViewPage) {
        // The contact events record the page under "page"; deviceContactAddContacts records an
        // operate value instead.
        Logger.d(String.format("UT: %1$s; uri: %2$s;", "deviceContactPhoneBanner", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "deviceContactPhoneBanner", map);
        }
    }

    /**
     * 添加设备联系人
     *
     * @param operate
     */

    public static void deviceContactAddContacts(String operate) {
        Logger.d(String.format("UT: %1$s; operate: %2$s;", "deviceContactAddContacts", operate));
        Map<String, String> map = new HashMap<String, String>();
        map.put("operate", operate);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "deviceContactAddContacts", map);
        }
    }

    /**
     * 常用联系人扩展管理点击打点
     *
     * @param webViewPage
     */
    public static void deviceContactExpendManage(String webViewPage) {
        Logger.d(String.format("UT: %1$s; uri: %2$s;", "deviceContactExpendManage", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "deviceContactExpendManage", map);
        }
    }

    /**
     * 常用联系人修改点击打点
     *
     * @param webViewPage
     */
    public static void deviceContactModifyContacts(String webViewPage) {
        Logger.d(String.format("UT: %1$s; uri: %2$s;", "deviceContactModifyContacts", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "deviceContactModifyContacts", map);
        }
    }

    /**
     * 常用联系人删除点击打点
     *
     * @param webViewPage
     */
    public static void deviceContactDeleteContacts(String webViewPage) {
        Logger.d(String.format("UT: %1$s; uri: %2$s;", "deviceContactDeleteContacts", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "deviceContactDeleteContacts", map);
        }
    }

    /**
     * 常用联系人保存点击打点
     *
     * @param webViewPage
     */
    public static void deviceContactSaveContacts(String webViewPage) {
        Logger.d(String.format("UT: %1$s; uri: %2$s;", "deviceContactSaveContacts", webViewPage));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", webViewPage);
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "deviceContactSaveContacts", map);
        }
    }

    // -------------------------------- END -------------------------------- //
    // ************************* 云端通讯录 END ************************* //
    //首页新手引导出现时触发打点
    public static void noviceGuideShow() {
        Logger.d("UT noviceGuideShow is called ");
        Map<String, String> map = new HashMap<>();
        // The phone-number field is read from the account center's current user name when the call
        // is made, and the map is built before the delegate check.
        map.put("phoneNum", RKAccountCenter.Companion.getInstance().getUserName());//手机号
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "noviceGuideShow", map);
        }
    }

    //首页新手引导第一步触发打点

    public static void noviceGuideOne() {
        Logger.d("UT noviceGuideOne is called ");
        if (mDelegate != null) {
            // The guide-step events use the two-argument onEvent overload, so they send no
            // attribute map at all, unlike pushDisabled, which passes an explicit null.
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "noviceGuideOne");
        }
    }

    //首页新手引导第二步触发打点

    public static void noviceGuideTwo() {
        Logger.d("UT noviceGuideTwo is called ");
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "noviceGuideTwo");
        }
    }

    //首页新手引导第三步触发打点
    public static void noviceGuideThird() {
        Logger.d("UT noviceGuideThird is called ");
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "noviceGuideThird");
        }
    }

    //首页新手引导第四步触发打点
    public static void noviceGuideFour() {
        Logger.d("UT noviceGuideFour is called ");
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "noviceGuideFour");
        }
    }

    //首页内容出现时触发打点
    public static void homeIndexShow() {
        // Also sent through the two-argument overload, with no map.
        Logger.d("UT homeIndexShow is called ");
        if (mDelegate != null) {
            mDelegate.onEvent(BaseLibrary.getInstance().getContext(), "homeIndexShow");
        }
    }

    // ************************* default code *************************//
    // -------------------------------- START -------------------------------- //

    private static String getDefaultStr(String text) {
        // Turns null or empty text into "": getDefaultStr(null) and getDefaultStr("") both return
        // "", and any other input is returned unchanged.
        return TextUtils.isEmpty(text) ? "" : text;
    }

    private static String getReconnect(boolean isReconnect) {
        // Turns the reconnect flag into the text the events use: true gives "yes" and false gives
        // "no".
        return isReconnect ? "yes" : "no";
    }

    // -------------------------------- END -------------------------------- //
}
