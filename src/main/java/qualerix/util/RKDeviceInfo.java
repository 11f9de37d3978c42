package qualerix.util;

import android.os.Build;
import android.os.SystemProperties;

public class RKDeviceInfo{
    /**
     * Product "r2" keeps the serial number in ro.serialno; every other product reads
     * ro.sys.qualerix.serialno.
     */
    public static String sn() {
        if (Build.PRODUCT.equals("r2")){
            return SystemProperties.get("ro.serialno");
        }else{
            return SystemProperties.get("ro.sys.qualerix.serialno");
        }
    }
}
