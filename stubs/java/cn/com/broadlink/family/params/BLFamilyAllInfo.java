// Stand-in for cn.com.broadlink.family.params.BLFamilyAllInfo (BroadLink SDK): a family with its rooms,
// modules, devices and sub-devices.
package cn.com.broadlink.family.params;

import java.util.ArrayList;
import java.util.List;

public class BLFamilyAllInfo {
    private final BLFamilyInfo familyInfo = new BLFamilyInfo();
    private final List<BLFamilyRoomInfo> roomInfos = new ArrayList<>();
    private final List<BLFamilyModuleInfo> moduleInfos = new ArrayList<>();
    private final List<BLFamilyDeviceInfo> deviceInfos = new ArrayList<>();
    private final List<BLFamilyDeviceInfo> subDeviceInfos = new ArrayList<>();

    public BLFamilyInfo getFamilyInfo() {
        return familyInfo;
    }

    public List<BLFamilyRoomInfo> getRoomInfos() {
        return roomInfos;
    }

    public List<BLFamilyModuleInfo> getModuleInfos() {
        return moduleInfos;
    }

    public List<BLFamilyDeviceInfo> getDeviceInfos() {
        return deviceInfos;
    }

    public List<BLFamilyDeviceInfo> getSubDeviceInfos() {
        return subDeviceInfos;
    }
}
