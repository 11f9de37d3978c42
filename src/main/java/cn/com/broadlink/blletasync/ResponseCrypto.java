/*
 * Builds JSON status responses, and encrypts strings to hex text and decrypts them back using one
 * static key and IV shared by both calls.
 */
package cn.com.broadlink.blletasync;

import cn.com.broadlink.base.BLCommonTools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 响应加密
 */
public final class ResponseCrypto {

    static final byte[] iv = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    static final byte[] key = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };


    public static String buildStatusResponse(int status) {
        return buildResponse(status, null);
    }

    /**
     * status is put first and map entries after it, so a map key named status would overwrite it.
     * A null map yields only the status; for example, buildStatusResponse(-3007) gives
     * {"status":-3007}.
     */
    public static String buildResponse(int status, Map<String, Object> map) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            if (map != null) {
                Set<Map.Entry<String, Object>> entries = map.entrySet();
                Iterator<Map.Entry<String, Object>> iterator = entries.iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }


        } catch (JSONException e) {
            // On a JSONException, the fields added so far are still returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public static String encrypt(String message) {
        // The ciphertext bytes are rendered as a hex string.
        return BLCommonTools.bytes2HexString(BLCommonTools.aesNoPadding(key, iv, message));
    }

    public static String decrypt(String message) {
        return new String(BLCommonTools.aesZeroBytePaddingDecode(key, iv, BLCommonTools.parseStringToByte(message)));
    }
}
