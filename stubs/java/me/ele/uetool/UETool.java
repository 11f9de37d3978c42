// Stand-in for me.ele.uetool.UETool (Ele.me UI-inspection debug tool, not served by any registry). The
// inspection overlay is not available here: showing the menu logs that and reports false.
package me.ele.uetool;

import android.util.Log;

public final class UETool {
    private static final String TAG = "UETool";

    private UETool() {
    }

    public static boolean showUETMenu() {
        Log.w(TAG, "UETool inspection menu not available");
        return false;
    }

    public static void dismissUETMenu() {
    }
}
