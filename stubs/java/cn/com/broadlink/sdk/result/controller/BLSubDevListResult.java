// Stand-in for cn.com.broadlink.sdk.result.controller.BLSubDevListResult (BroadLink SDK): one page of a
// gateway's sub-devices and their total.
package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import java.util.ArrayList;
import java.util.List;

public class BLSubDevListResult extends BLBaseResult {
    private SubDevListInfo data;

    public SubDevListInfo getData() {
        return data;
    }

    public void setData(SubDevListInfo data) {
        this.data = data;
    }

    public static class SubDevListInfo {
        private final int total;
        private final List<BLDNADevice> list;

        public SubDevListInfo(int total, List<BLDNADevice> list) {
            this.total = total;
            this.list = new ArrayList<>(list);
        }

        public int getTotal() {
            return total;
        }

        public List<BLDNADevice> getList() {
            return list;
        }
    }
}
