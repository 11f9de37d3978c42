/*
 * Handles push SDK callbacks by turning notifications into usage reports and navigation.
 * onNotification reports every arrival. Then, if the extras carry a url, it opens the video call
 * screens for topic meeting_create or starts BootActivity with the url and title.
 * onNotificationOpened parses JSON extras into a PushMessage and reports the open and click. It
 * then routes the URI from the top activity while any activity is alive, or cold-starts
 * BootActivity. The other callbacks only log.
 */
package com.qualerix.mobile.push;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.juphoon.cloud.juphooncommon.SplashActivity;
import com.juphoon.cloud.room.JoinActivity;
import com.qualerix.mobile.appbase.activity.RKActivityManager;
import com.qualerix.mobile.base.app.AppCenter;
import com.qualerix.mobile.boot.BootActivity;
import com.qualerix.mobile.home.view.UrlParse;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.MapUtils;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.router.Router;

import java.util.Map;

public class PushReceiver extends MessageReceiver {

    /**
     * Extra keys and the source value that BootActivity intents carry. PushActivity writes the
     * same keys as literal strings.
     */
    public static final String KEY_SOURCE = "source";
    public static final String KEY_URL    = "url";
    public static final String KEY_TITLE  = "title";
    public static final String VAL_SOURCE = "push";

    /**
     * 推送通知的回调方法
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Logger.i("Push onNotification.");
        Logger.e("Receive notification, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);


        // Both values default to empty strings, so the two report calls below get non-null
        // arguments even when the title or extras are missing.
        String reportTitle = "";
        if (!TextUtils.isEmpty(title)) {
            reportTitle = title;
        }
        String url = "";
        if (null != extraMap && !TextUtils.isEmpty(extraMap.get("url"))) {
            url = extraMap.get("url");
        }

        // 用户收到Push通知的时候进行数据上报
        RKUTCenter.notification(reportTitle, url);

        // 用户收到Push通知，不管打开了还是没打开都需要上报
        RKUTCenter.notificationArrived(reportTitle, url);

        // Reporting has already happened by this point. An empty map or a missing url returns here
        // without launching anything.
        if (MapUtils.isEmpty(extraMap)) {
            Logger.w("This push message extra is empty,so do nothing.");
            return;
        }
        String routeUrl = extraMap.get("url");
        if (TextUtils.isEmpty(routeUrl)) {
            Logger.w("This push message extra is empty,so do nothing.");
            return;
        } else {
            Logger.d("Message Url: " + routeUrl);
        }

        // A null title becomes empty before it is put into the intent.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        Logger.d("Message Title: " + title);
        // The topic value picks the branch below. Keys such as device_id or userId that are
        // missing from the URL become null extras.
        Map<String, String> params = UrlParse.getUrlParams(routeUrl);
        for (Map.Entry entry : params.entrySet()) {
            Log.d(" PushReceiver URL", entry.getKey()+"  :  "+entry.getValue());
        }

        if ("meeting_create".equals(params.get("topic"))) {
            // Both screens are started through the application context before the implicit
            // video_call intent. NEW_TASK lets context.startActivity launch it from a context that
            // need not be an activity.
            JoinActivity.startActivity(context, (Application) context.getApplicationContext());
            SplashActivity.startActivity(context, (Application) context.getApplicationContext());
            Intent pIntent = new Intent("com.qualerix.action.video_call");
            pIntent.addCategory(Intent.CATEGORY_DEFAULT);
            pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            Log.d("topic","deviceid="+params.get("device_id")+"devicetypeid="+params.get("device_type_id")+"id="+params.get("id")+"uuid"+params.get("uuid"));
            pIntent.putExtra("deviceid", params.get("device_id"));
            pIntent.putExtra("devicetypeid", params.get("device_type_id"));
            pIntent.putExtra("id", params.get("id"));
            pIntent.putExtra("uuid", params.get("uuid"));
            pIntent.putExtra("userId", params.get("userId"));
            pIntent.putExtra("tag", "push");
            context.startActivity(pIntent);
        }else{
            // Arrival was already reported above, so unlike PushActivity this branch makes no
            // notificationOpened report.
            Intent intent = new Intent(context, BootActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(KEY_SOURCE, VAL_SOURCE);
            intent.putExtra(KEY_URL, routeUrl);
            intent.putExtra(KEY_TITLE, title);
            context.startActivity(intent);
        }
    }

    /**
     * 应用处于前台时通知到达回调。
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     * @param openType
     * @param openActivity
     * @param openUrl
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        // Notifications that arrive while the app is in the foreground are only logged here, with
        // no report or navigation.
        Logger.i("Push onNotificationReceivedInApp");
        Logger.d("title: " + title + ", summary: " + summary + ", extraMap:" + extraMap + ", openType:"
                + openType + ", openActivity:" + openActivity + ", openUrl:" + openUrl);
    }

    /**
     * 处理推送消息
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        // Messages are only logged; nothing is routed or reported for them.
        Logger.i("Push onMessage");
        Logger.d("messageId: " + cPushMessage.getMessageId() + ", title: " + cPushMessage.getTitle()
                + ", content:" + cPushMessage.getContent());

    }

    /**
     * 推送点击的回调方法
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        //点击了通知，跳转到用户写好的路由逻辑上
        Logger.i("Push onNotificationOpened");
        Logger.e("title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);

        // Here the extras come as a JSON string rather than a map. An empty string, a null parse
        // result or an empty URI each return early, before any report is made.
        if (TextUtils.isEmpty(extraMap)) {
            Logger.w("This push message extra is empty,so do nothing.");
            return;
        }
        // The route comes from getUri on the parsed object, not from a "url" key as in the other
        // callbacks.
        PushMessage pushMessage = JSONHelper.fromJson(extraMap, PushMessage.class);
        if (null == pushMessage) {
            Logger.e("The data is empty.");
            return;
        }
        String url = pushMessage.getUri();
        if (TextUtils.isEmpty(url)) {
            Logger.w("This push message extra is empty,so do nothing.");
            return;
        } else {
            Logger.d("Message Url: " + url);
        }
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        Logger.d("Message Title: " + title);


        // The app counts as alive while RKActivityManager holds any activity. This chooses between
        // in-app routing and a cold start.
        boolean isAppAlive = !RKActivityManager.getInstance().isActivityListEmpty();
        Logger.d("Now is the qualerix app alive? " + isAppAlive);

        // 用户通知栏的打开情况
        RKUTCenter.notificationOpened(title, url);
        // 用户是否点击（可能点击未打开）Push
        RKUTCenter.notificationClicked(title, url);

        if (isAppAlive) {
            // Routes from the current top activity using the app's router action, and adds the
            // title as a URI parameter.
            Router.Builder builder = new Router.Builder(RKActivityManager.getInstance().getTopActivity(), url);
            builder.setAction(AppCenter.Companion.getRouterInfo().getRouterAction())
                    .putUriParameter("title", title)
                    .start();
        } else {
            Intent intent = new Intent(context, BootActivity.class);
            // NEW_TASK is needed to start from this context. RESET_TASK_IF_NEEDED lets the system
            // reset the task when it brings it forward.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            intent.putExtra(KEY_SOURCE, VAL_SOURCE);
            intent.putExtra(KEY_URL, url);
            intent.putExtra(KEY_TITLE, title);
            context.startActivity(intent);
        }
    }

    /**
     * 无动作通知点击回调。
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        // Only logs; a click with no action triggers no report or navigation.
        Logger.i("Push onNotificationClickedWithNoAction");
        Logger.d("title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
    }

    /**
     * 通知删除回调
     */
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        // Only logs the id of the removed notification.
        Logger.i("Push onNotificationRemoved");
        Logger.d("messageId: " + messageId);

    }
}
