package com.qualerix.mobile.account.app.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.qualerix.mobile.base.sharedpreferences.DefaultSPHelper;

import java.util.List;

/**
 * The privacy protocol consent and leaving the app when it is refused.
 */
public class AccountUtils {

    private static final String KEY_SHOW_PRIVATE_PROTOCOL = "account_show_private_protocol";

    /** Whether the user has accepted the privacy protocol. */
    public static boolean hasShowPrivateProtocol() {
        return DefaultSPHelper.getInstance().getBoolean(KEY_SHOW_PRIVATE_PROTOCOL, false);
    }

    public static void showPrivateProtocol(boolean show) {
        DefaultSPHelper.getInstance().put(KEY_SHOW_PRIVATE_PROTOCOL, show);
    }

    /** Closes every task of the app and ends its process. */
    public static void killAppProcess(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
        for (ActivityManager.AppTask appTask : appTasks) {
            appTask.finishAndRemoveTask();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
