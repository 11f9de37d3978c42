// Stand-in for cn.com.broadlink.sdk.data.controller.BLGetAPListResult (BroadLink SDK): the networks a device
// in AP mode can see.
package cn.com.broadlink.sdk.data.controller;

import cn.com.broadlink.base.BLBaseResult;

import java.util.ArrayList;
import java.util.List;

public class BLGetAPListResult extends BLBaseResult {
    private final List<BLAPInfo> list = new ArrayList<>();

    public List<BLAPInfo> getList() {
        return list;
    }
}
