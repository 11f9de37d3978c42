// Stand-in for cn.com.broadlink.sdk.param.controller.BLStdControlParam (BroadLink SDK): a standard control
// request, "get" or "set" with its parameters and values.
package cn.com.broadlink.sdk.param.controller;

import cn.com.broadlink.sdk.data.controller.BLStdData;

public class BLStdControlParam extends BLStdData {
    private String act;

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }
}
