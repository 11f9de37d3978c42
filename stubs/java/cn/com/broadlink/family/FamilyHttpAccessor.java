// Stand-in for cn.com.broadlink.family.FamilyHttpAccessor (BroadLink SDK): the family cloud's HTTP access.
// The BroadLink cloud is not here; a request is answered as the cloud answers one without a session it
// issued: -1000 with no sign-in, -1009 with a session it does not know (the account stand-in issues none).
package cn.com.broadlink.family;

import cn.com.broadlink.base.BLLoginResult;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class FamilyHttpAccessor {

    private static FamilyHttpAccessor instance;

    String secret;

    private FamilyHttpAccessor() {
    }

    static synchronized FamilyHttpAccessor getInstance() {
        if (instance == null) {
            instance = new FamilyHttpAccessor();
        }
        return instance;
    }

    String post(String url, Map<String, String> headers, String body, BLLoginResult loginInfo) {
        return refusal(loginInfo);
    }

    String multipartPost(String url, Map<String, String> headers, String body, File file, BLLoginResult loginInfo) {
        return refusal(loginInfo);
    }

    /** The status a family request gets for this sign-in. */
    static int statusFor(BLLoginResult loginInfo) {
        return loginInfo == null || loginInfo.getLoginsession() == null ? -1000 : -1009;
    }

    static String messageFor(int status) {
        return status == -1000 ? "未登录博联账号" : "博联账号会话无效";
    }

    private static String refusal(BLLoginResult loginInfo) {
        int status = statusFor(loginInfo);
        try {
            return new JSONObject().put("status", status).put("msg", messageFor(status)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
