/*
 * Asks native code to write a key into a 64-byte buffer and returns the number of bytes written as
 * the length, or -1 when the key is invalid. For a valid key it Base64-encodes that prefix with no
 * line wrapping; for -1 it logs an error and returns null.
 */
package com.qualerix.server;

import android.util.Base64;
import android.util.Slog;

public class RKKey {
    private static final String TAG = "RKKey";
    
    private static int LEN = 64;
    private static int VALID_INPUT_LEN = 30;
    private static int VALID_LEN = 40;
    
    private static final native int native_getQualerixKey(byte[] buf);
            
    public static String encodeBase64(byte[] bytes, int len) throws Exception{
        // Only the first len bytes are copied, so a len greater than bytes.length throws
        // ArrayIndexOutOfBoundsException, and a negative len throws NegativeArraySizeException.
        byte[] _bytes = new byte[len];
        
        for (int i=0; i<_bytes.length; i++) {
            _bytes[i] = bytes[i];
        }
        bytes = Base64.encode(_bytes, Base64.NO_WRAP);
        return new String(bytes);
    }
    
    public static String getKeyBase64() throws Exception {
        byte[] keyBuf = new byte[LEN];
        int len = native_getQualerixKey(keyBuf);
        if (len == -1) {
            Slog.e(TAG, "INVALID QUALERIX KEY!");
            return null;
        } else {
            return encodeBase64(keyBuf, len);
        }
    }
}
