// Stand-in for cn.com.broadlink.sdk.result.controller.BLBaseBodyResult (BroadLink SDK): a cloud answer with its JSON body.
package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;

public class BLBaseBodyResult extends BLBaseResult {
    private String responseBody;

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }
}
