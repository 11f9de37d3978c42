/*
 * Checks whether a context holds every given runtime permission.
 */
package com.qualerix.mobile.lib.xbase.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限检查
 */
public class PermissionUtil {

    private PermissionUtil() {
    }

    /**
     * 所有权限都已授予
     */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        // Stops at the first permission not granted; an empty argument list returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
