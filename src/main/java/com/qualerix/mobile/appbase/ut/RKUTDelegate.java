/*
 * Forwards the app's analytics calls to the Umeng SDK through the UTUmenDelegate contract.
 * initialize configures UMConfigure and MobclickAgent with the library's application context, and
 * every other method passes its arguments straight to MobclickAgent without checking or changing
 * them.
 */
package com.qualerix.mobile.appbase.ut;

import android.content.Context;
import android.support.annotation.NonNull;

import com.qualerix.mobile.base.app.AppCenter;
import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.UTUmenDelegate;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class RKUTDelegate implements UTUmenDelegate {
    @Override
    public void initialize() {
        UMConfigure.init(BaseLibrary.getInstance().getContext(),
                UMConfigure.DEVICE_TYPE_PHONE,
                "");
        // Uncaught exceptions are reported to Umeng, and automatic activity duration tracking is
        // switched off, so page timing comes only from the onPageStart and onPageEnd calls below.
        MobclickAgent.setCatchUncaughtExceptions(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(BaseLibrary.getInstance().getContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        // SDK logging is turned on only when the app info reports a debug build.
        if (AppCenter.Companion.getInfo().getDebug()) {
            Logger.d("Open the UT debug mode.");
            UMConfigure.setLogEnabled(true);
        }
    }

    @Override
    public void onResume(@NonNull Context ctx) {
        MobclickAgent.onResume(ctx);
    }

    @Override
    public void onPause(@NonNull Context ctx) {
        MobclickAgent.onPause(ctx);
    }

    @Override
    public void onPageStart(@NonNull String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPageEnd(@NonNull String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onEvent(Context context, String event, Map<String, String> map) {
        MobclickAgent.onEvent(context, event, map);
    }

    @Override
    public void onEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }
}
