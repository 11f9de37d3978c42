/*
 * Handles a tapped system notification, which the push base class reports through
 * onSysNoticeOpened with its extras. The method reads the "url" extra and parses its query
 * parameters. For topic meeting_create it opens the video call screens; for any other topic it
 * hands the URL and title to BootActivity. The activity finishes itself on every path. The window
 * flags set in onCreate let it appear over the lock screen and wake the display.
 */
package com.qualerix.mobile.push;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.juphoon.cloud.juphooncommon.SplashActivity;
import com.juphoon.cloud.room.JoinActivity;
import com.qualerix.mobile.boot.BootActivity;
import com.qualerix.mobile.home.view.UrlParse;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.MapUtils;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;

import java.util.Map;

public class PushActivity extends AndroidPopupActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d("onCreate");
        // 在锁屏上显示并点亮、保持屏幕
        this.getWindow().addFlags((WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {
        Logger.i("Push onSysNoticeOpened");
        Logger.d("title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);

        // The early returns here and below finish the activity before returning.
        if (MapUtils.isEmpty(extraMap)) {
            Logger.w("This push message extra is empty,so do nothing.");
            finish();
            return;
        }
        // Only the "url" extra is used; other extras are just logged.
        String url = extraMap.get("url");

        if (TextUtils.isEmpty(url)) {
            Logger.w("This push message extra is empty,so do nothing.");
            finish();
            return;
        } else {
            Logger.d("Message Url: " + url);
        }

        // A null title becomes empty, so the intent extra and the report always get a string.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        Logger.d("Message Title: " + title);
        // The map's topic value picks the branch below. Keys missing from the URL, such as uuid,
        // become null extras on the call intent.
        Map<String, String> params = UrlParse.getUrlParams(url);
        for (Map.Entry entry : params.entrySet()) {
            Log.d("PushURL", entry.getKey()+"  :  "+entry.getValue());
        }

        if ("meeting_create".equals(params.get("topic"))) {
            // Both screens are started before the implicit video_call intent. NEW_TASK gives that
            // intent its own task, and EXCLUDE_FROM_RECENTS keeps the task out of the recents
            // list.
            JoinActivity.startActivity(this, (Application) getApplicationContext());
            SplashActivity.startActivity(this, (Application) getApplicationContext());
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
            startActivity(pIntent);
        } else {

            // Any other topic, or none, goes to BootActivity with source "push", the full URL and
            // the title. The open is reported only in this branch.
            Intent intent = new Intent(PushActivity.this, BootActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("source", "push");
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            startActivity(intent);
            RKUTCenter.notificationOpened(title, url);

        }
        // Finishes after either branch, so this activity does not stay on the back stack.
        finish();
    }
}
