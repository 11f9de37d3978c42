// Stand-in for cn.com.broadlink.base.BLDateUtils (BroadLink SDK): the phone's current hour and minute.
package cn.com.broadlink.base;

import java.util.Calendar;

public final class BLDateUtils {

    private BLDateUtils() {
    }

    public static int getCurrrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrrentMin() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }
}
