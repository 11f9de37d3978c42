// Stand-in for com.alibaba.sdk.android.push.AndroidPopupActivity (Aliyun push SDK, not served by any
// registry): the activity a vendor-channel notification opens. No vendor channel exists here; on create
// it hands the starting intent's "title", "summary" and "extra" (JSON object text) extras to
// onSysNoticeOpened, or does nothing when the intent carries none of them.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) return;
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extra = intent.getStringExtra("extra");
        if (title == null && summary == null && extra == null) return;
        Map<String, String> extraMap = MessageReceiver.toMap(extra);
        onSysNoticeOpened(title, summary, extraMap);
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
