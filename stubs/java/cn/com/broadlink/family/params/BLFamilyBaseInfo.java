// Stand-in for cn.com.broadlink.family.params.BLFamilyBaseInfo (BroadLink SDK): one entry of the signed-in
// user's family list.
package cn.com.broadlink.family.params;

public class BLFamilyBaseInfo {
    private final BLFamilyInfo familyInfo = new BLFamilyInfo();

    public BLFamilyInfo getFamilyInfo() {
        return familyInfo;
    }
}
