// Stand-in for cn.com.broadlink.family.result.BLFamilyInfoResult (BroadLink SDK): a created or changed
// family with its rooms.
package cn.com.broadlink.family.result;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.family.params.BLFamilyInfo;
import cn.com.broadlink.family.params.BLFamilyRoomInfo;

import java.util.ArrayList;
import java.util.List;

public class BLFamilyInfoResult extends BLBaseResult {
    private final BLFamilyInfo familyInfo = new BLFamilyInfo();
    private final List<BLFamilyRoomInfo> roomInfos = new ArrayList<>();

    public BLFamilyInfo getFamilyInfo() {
        return familyInfo;
    }

    public List<BLFamilyRoomInfo> getRoomInfos() {
        return roomInfos;
    }
}
