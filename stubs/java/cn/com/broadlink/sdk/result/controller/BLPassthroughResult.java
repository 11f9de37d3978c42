// Stand-in for cn.com.broadlink.sdk.result.controller.BLPassthroughResult (BroadLink SDK): a device's raw answer to raw bytes.
package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;

public class BLPassthroughResult extends BLBaseResult {
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
