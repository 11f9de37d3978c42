/*
 * Lifecycle hooks take a Context, page hooks take a non-null page name, and events come either
 * with or without a string-to-string parameter map.
 */
package com.qualerix.mobile.lib.xbase.ut;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Map;

/**
 * UT 统计代理，由 App 实现（如友盟），RKUTCenter 把页面与事件转给它
 */
public interface UTUmenDelegate {

    void initialize();

    void onResume(@NonNull Context ctx);

    void onPause(@NonNull Context ctx);

    void onPageStart(@NonNull String pageName);

    void onPageEnd(@NonNull String pageName);

    void onEvent(Context context, String event, Map<String, String> map);

    void onEvent(Context context, String event);
}
