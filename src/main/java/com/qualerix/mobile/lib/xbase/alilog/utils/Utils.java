/*
 * Click debounce shared by every caller through one static timestamp, updated under the class
 * lock.
 */
package com.qualerix.mobile.lib.xbase.alilog.utils;

/**
 * 点击防抖
 */
public class Utils {

    /**
     * 两次点击的最小间隔
     */
    private static final long MIN_CLICK_DELAY_TIME = 1000;

    private static long lastClickTime;

    private Utils() {
    }

    /**
     * 距上次点击已过最小间隔时返回true（这次点击有效），否则返回false；每次调用都记下这次点击的时间
     */
    public static synchronized boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        boolean valid = curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME;
        // Rejected taps also reset it: taps at t, t+600 and t+1200 ms give true, false, false.
        lastClickTime = curClickTime;
        return valid;
    }
}
