/*
 * Checks whether the phone's location services are on and opens the system location settings
 * screen.
 */
package com.qualerix.mobile.lib.xbase.util;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.qualerix.mobile.base.utils.AppUtils;

/**
 * 手机定位（GPS）开关
 */
public class LocationUtil {

    private LocationUtil() {
    }

    /**
     * GPS或网络定位是否打开
     */
    public static boolean isGpsEnable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Without a LocationManager the device is treated as having location turned off.
        if (manager == null) {
            return false;
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 打开系统定位设置
     */
    public static void goToLocation() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Needed because the activity is started from the application context, not an Activity;
        // Android rejects that kind of start without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.getApplicationContext().startActivity(intent);
    }
}
