// Stand-in for cn.com.broadlink.family.result.BLAllFamilyInfoResult (BroadLink SDK): the families asked for,
// each with rooms, modules and devices.
package cn.com.broadlink.family.result;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.family.params.BLFamilyAllInfo;

import java.util.ArrayList;
import java.util.List;

public class BLAllFamilyInfoResult extends BLBaseResult {
    private final List<BLFamilyAllInfo> allInfos = new ArrayList<>();

    public List<BLFamilyAllInfo> getAllInfos() {
        return allInfos;
    }
}
