// Stand-in for cn.com.broadlink.family.result.BLFamilyBaseInfoListResult (BroadLink SDK): the signed-in
// user's families.
package cn.com.broadlink.family.result;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.family.params.BLFamilyBaseInfo;

import java.util.ArrayList;
import java.util.List;

public class BLFamilyBaseInfoListResult extends BLBaseResult {
    private final List<BLFamilyBaseInfo> infoList = new ArrayList<>();

    public List<BLFamilyBaseInfo> getInfoList() {
        return infoList;
    }
}
