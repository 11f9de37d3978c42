/*
 * TimeUtils converts a count of seconds into hours, minutes and seconds or into an "mm:ss" string,
 * and formats epoch-millisecond timestamps as date strings. processSeconds logs its input through
 * Logger.d and formatTimeSeconds logs its result through Logger.i. splitSeconds reuses
 * processSeconds and copies the result into a second Triple type.
 */
package com.qualerix.mobile.lib.base.util;

import com.qualerix.mobile.base.utils.Triple;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间处理工具类
 */

public class TimeUtils {

    public static Triple<Integer, Integer, Integer> processSeconds(int seconds) {

        Logger.d("seconds: " + seconds);

        // Example: 3725 gives h = 1, m = (3725 % 3600) / 60 = 2, s = 5.
        int h = seconds / (60 * 60);
        int m = (seconds % (60 * 60)) / 60;
        int s = seconds % 60;

        return new Triple<>(h, m, s);
    }

    /**
     * Same split as processSeconds, as the Triple with public fields that the older screens read.
     */
    public static com.qualerix.mobile.lib.base.util.Triple<Integer, Integer, Integer> splitSeconds(int seconds) {
        Triple<Integer, Integer, Integer> triple = processSeconds(seconds);
        // Each value is copied across in order, so first, second and third stay hours, minutes and
        // seconds.
        return new com.qualerix.mobile.lib.base.util.Triple<>(triple.getFirst(), triple.getSecond(), triple.getThird());
    }

    /**
     * 将秒转化为 00:00的格式
     */
    public static String formatTimeSeconds(int seconds) {
        StringBuilder parseTime = new StringBuilder();

        // Minutes are not capped at 59: 3725 seconds gives "62:05", and past 99 minutes the field
        // grows to three digits.
        int min = seconds / 60;
        if (min < 10) {
            parseTime.append("0" + String.valueOf(min));
        } else {
            parseTime.append(String.valueOf(min));
        }
        parseTime.append(":");

        int sec = seconds % 60;
        if (sec < 10) {
            parseTime.append("0" + String.valueOf(sec));
        } else {
            parseTime.append(String.valueOf(sec));
        }

        Logger.i("convert seconds: " + seconds + " to time: " + parseTime.toString());
        return parseTime.toString();
    }

    /**
     * 将 Timestamp 转换为日期格式
     */
    public static String formatTimestamp(long timestamp) {
        // A new formatter is built on each call and uses the device's default locale and time
        // zone.
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(timestamp));
    }

    public static String formatTimeWithLine(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timestamp));
    }
}
