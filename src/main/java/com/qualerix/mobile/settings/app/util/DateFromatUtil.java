/*
 * Turns a "yyyy-MM-dd HH:mm" string into a short label: the today prefix plus the time for today,
 * the yesterday word for the previous day, and otherwise the date part. Empty or null input gives
 * "", and any parse or split error returns the input unchanged.
 */
package com.qualerix.mobile.settings.app.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFromatUtil {
    public static String formatDateTime(String dateTime){
        // parse reads only the leading pattern, so a trailing ":ss" is accepted.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (TextUtils.isEmpty(dateTime)){
            return "";
        }
        String formatDailyDate = "";
        try{
            Date date = dateFormat.parse(dateTime);
            Calendar nowDateTime = Calendar.getInstance();
            Calendar todayStartTime = Calendar.getInstance();
            todayStartTime.set(Calendar.YEAR, nowDateTime.get(Calendar.YEAR));
            todayStartTime.set(Calendar.MONTH, nowDateTime.get(Calendar.MONTH));
            todayStartTime.set(Calendar.DAY_OF_MONTH, nowDateTime.get(Calendar.DAY_OF_MONTH));
            todayStartTime.set(Calendar.HOUR_OF_DAY, 0);
            todayStartTime.set(Calendar.MINUTE, 0);
            todayStartTime.set(Calendar.SECOND, 0);

            Calendar yesterdayStartTime = Calendar.getInstance();
            yesterdayStartTime.set(Calendar.YEAR, nowDateTime.get(Calendar.YEAR));
            yesterdayStartTime.set(Calendar.MONTH, nowDateTime.get(Calendar.MONTH));
            // On the first of a month the day becomes 0, which a lenient Calendar rolls back to
            // the last day of the previous month.
            yesterdayStartTime.set(Calendar.DAY_OF_MONTH,
                    nowDateTime.get(Calendar.DAY_OF_MONTH) - 1);
            yesterdayStartTime.set(Calendar.HOUR_OF_DAY, 0);
            yesterdayStartTime.set(Calendar.MINUTE, 0);
            yesterdayStartTime.set(Calendar.SECOND, 0);

            Calendar messageTime = Calendar.getInstance();
            messageTime.setTime(date);

            if (messageTime.after(todayStartTime)) {
                // 当天的消息，只显示时间即可
                String timeStr = dateTime.split(" ")[1];
                int index = timeStr.lastIndexOf(":");
                if (index < 0 || index == timeStr.indexOf(":")) {
                    formatDailyDate = "今天 "+ timeStr;
                }else {
                    formatDailyDate = "今天 " + timeStr.substring(0, index);
                }
            } else if (messageTime.before(todayStartTime) && messageTime
                    .after(yesterdayStartTime)) {
                formatDailyDate = "昨天";
            } else {
                // Older messages keep the text up to and including the first space, the date plus
                // a trailing space.
                int index = dateTime.indexOf(" ") + 1;
                if (index < 0) {
                    formatDailyDate = dateTime;
                }else {
                    formatDailyDate = dateTime.substring(0, index);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            formatDailyDate  =  dateTime;
        }
        return formatDailyDate;
    }
}
