/*
 * Gates android.util.Log behind one static switch, so while it is off a call costs only a flag
 * read.
 */
package qualerix.connection.utils;

import android.util.Log;

/**
 * Log of the connection manager: prints only after setShouldPrintLog(true).
 */
public class R2CMLog {

    /**
     * Volatile so a switch made on one thread is seen by logging threads; starts off.
     */
    private static volatile boolean sShouldPrintLog = false;

    public static void setShouldPrintLog(boolean shouldPrintLog) {
        sShouldPrintLog = shouldPrintLog;
    }

    public static void d(String tag, String msg) {
        if (sShouldPrintLog) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sShouldPrintLog) {
            Log.e(tag, msg);
        }
    }
}
