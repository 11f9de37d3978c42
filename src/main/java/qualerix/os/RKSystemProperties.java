/*
 * Thin static pass-throughs to Android SystemProperties.
 */
package qualerix.os;

import android.os.SystemProperties;

public class RKSystemProperties {
    private static final String TAG = "SystemProperties";

    public static String getProperties(String key) {
        return SystemProperties.get(key);
    }

    public static int getIntProperties(String key) {
        // A missing or non-numeric property yields 0.
        return SystemProperties.getInt(key, 0);
    }

    public static void setProperties(String key, String value) {
        SystemProperties.set(key, value);
    }
}
