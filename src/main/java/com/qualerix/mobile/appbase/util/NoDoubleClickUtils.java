/*
 * Filters repeated clicks by remembering, in static state shared by every caller, the time and id
 * of the last accepted click. The overloads without an id share the id -1, and those without a
 * window use a 1000 ms window.
 */
package com.qualerix.mobile.appbase.util;

import com.qualerix.mobile.lib.base.util.Logger;

public class NoDoubleClickUtils {
    private static long lastClickTime;

    private static int lastButtonId = -1;

    //判断两次点击的间隔，如果小于1000，则认为是多次无效点击
    private static long DIFF = 1000;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(-1, DIFF);
    }

    public static boolean isFastDoubleClick(long diff) {
        return isFastDoubleClick(-1, diff);
    }

    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, DIFF);
    }

    /**
     * Example: two clicks on id 5 at 0 and 600 ms return false then true; a third at 1400 ms also
     * returns true, because a rejected click still moves lastClickTime forward. A different id
     * always passes.
     */
    public static boolean isFastDoubleClick(int buttonId, long diff) {
        long time = System.currentTimeMillis();
        long timeDiff = time - lastClickTime;
        if (lastButtonId == buttonId && lastClickTime > 0 && timeDiff < diff) {
            Logger.i("isFastDoubleClick", "短时间内按钮多次触发");
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
