// Stand-in for com.kugou.kgmusicsdk.IKGMusicHttpResp (KuGou music SDK, not served by any registry).
package com.kugou.kgmusicsdk;

import org.json.JSONObject;

public interface IKGMusicHttpResp {
    void onSuccess(JSONObject response);

    void onFail(String message);
}
