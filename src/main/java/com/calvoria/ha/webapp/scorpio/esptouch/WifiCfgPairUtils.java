/*
 * Packs a 4-byte prefix chosen by a type code and the bytes of a hex MAC string into 16 bytes,
 * returned as unpadded URL-safe Base64.
 */
package com.calvoria.ha.webapp.scorpio.esptouch;

import android.util.Base64;

public class WifiCfgPairUtils {

    /**
     * Any unrecognized code gives null, which makes generateUUID return null.
     */
    private static byte[] cls2Codes(String cls$Code) {
        if (cls$Code.equals("OD_WE_OT1")) {
            return new byte[]{(byte)0xff, 0x01, 0x01, 0x00};
        }
        if (cls$Code.equals("OD_WE_PEL")) {
            return new byte[]{(byte)0xff, 0x02, 0x01, 0x00};
        }
        if (cls$Code.equals("OD_WE_IRCTL")) {
            return new byte[]{(byte)0xff, 0x04, 0x01, 0x00};
        }
        return null;
    }

    public static String generateUUID(String bleMac, String type) {
        // Each pair of hex characters becomes one byte, so an odd length is rejected.
        if (bleMac == null || (bleMac.length() % 2) == 1) {
            return null;
        }
        byte[] TYPES = cls2Codes(type);
        if (TYPES == null) return null;
        byte[] macBytes = new byte[16];
        System.arraycopy(TYPES, 0, macBytes, 0, TYPES.length);
        for (int i = 0; i < bleMac.length(); i += 2) {
            String st = bleMac.substring(i, i + 2);
            // For a 12-character MAC, pairs such as A1 fill indices 4 to 9.
            macBytes[TYPES.length + (i / 2)] = (byte)Integer.parseInt(st, 16);
        }
        if ((TYPES.length + bleMac.length()) < 16) {
            for (int i = (TYPES.length + bleMac.length()); i < 16; ++i) {
                macBytes[i] = 0;
            }
        }
        // Sixteen bytes encode to 22 characters.
        String uuid = Base64.encodeToString(macBytes, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
        return uuid;
    }
}
