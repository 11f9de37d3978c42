/*
 * Writes each key and value, joined by a space, to the info log.
 */
package qualerix.os;

import android.util.Log;

public class RKLearner {
    private static final String TAG = "RKUPL";
    public static void feeding(String key, String value) {
        Log.i(TAG, key + " " + value);
    }
}
