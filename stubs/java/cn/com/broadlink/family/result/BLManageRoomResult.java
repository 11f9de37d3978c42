// Stand-in for cn.com.broadlink.family.result.BLManageRoomResult (BroadLink SDK): the family's version after
// its rooms changed.
package cn.com.broadlink.family.result;

import cn.com.broadlink.base.BLBaseResult;

public class BLManageRoomResult extends BLBaseResult {
    private String familyVersion;

    public String getFamilyVersion() {
        return familyVersion;
    }
}
