// Stand-in for cn.com.broadlink.sdk.result.controller.BLStdControlResult (BroadLink SDK): a device's answer to a standard control request.
package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.base.BLBaseResult;

public class BLStdControlResult extends BLBaseResult {
    private BLStdData data;

    public BLStdData getData() {
        return data;
    }

    public void setData(BLStdData data) {
        this.data = data;
    }
}
