// Stand-in for com.alibaba.sdk.android.push.MessageReceiver (Aliyun push SDK, not served by any
// registry). No push channel delivers here; onReceive dispatches broadcasts shaped by this stand-in
// (extra "push_event" = notification | message | opened | received_in_app | clicked_no_action | removed,
// plus "title", "summary", "extra" (JSON object text), "message_id", "content", "open_type",
// "open_activity", "open_url") to the callbacks, so a local test or tool can drive a receiver.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_EVENT = "push_event";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        String event = intent.getStringExtra(EXTRA_EVENT);
        if (event == null) return;
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extra = intent.getStringExtra("extra");
        switch (event) {
            case "notification":
                onNotification(context, title, summary, toMap(extra));
                break;
            case "received_in_app":
                onNotificationReceivedInApp(context, title, summary, toMap(extra),
                        intent.getIntExtra("open_type", 0), intent.getStringExtra("open_activity"),
                        intent.getStringExtra("open_url"));
                break;
            case "message": {
                CPushMessage message = new CPushMessage();
                message.setMessageId(intent.getStringExtra("message_id"));
                message.setTitle(title);
                message.setContent(intent.getStringExtra("content"));
                onMessage(context, message);
                break;
            }
            case "opened":
                onNotificationOpened(context, title, summary, extra);
                break;
            case "clicked_no_action":
                onNotificationClickedWithNoAction(context, title, summary, extra);
                break;
            case "removed":
                onNotificationRemoved(context, intent.getStringExtra("message_id"));
                break;
            default:
                break;
        }
    }

    static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (json == null || json.isEmpty()) return map;
        try {
            JSONObject o = new JSONObject(json);
            Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                map.put(k, o.optString(k));
            }
        } catch (Exception ignored) {
            // not a JSON object: no extras
        }
        return map;
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary,
            Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }
}
