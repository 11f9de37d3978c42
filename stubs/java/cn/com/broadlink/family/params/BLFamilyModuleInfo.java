// Stand-in for cn.com.broadlink.family.params.BLFamilyModuleInfo (BroadLink SDK): a module (end point) of a
// family: what shows in a room, with the device or sub-device it follows.
package cn.com.broadlink.family.params;

import java.util.List;

public class BLFamilyModuleInfo {
    private String familyId;
    private String roomId;
    private String moduleId;
    private String iconPath;
    private String name;
    private int order;
    private int flag;
    private int moduleType;
    private int followDev;
    private String extend;
    private List<ModuleDeviceInfo> moduleDevs;

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public int getFollowDev() {
        return followDev;
    }

    public void setFollowDev(int followDev) {
        this.followDev = followDev;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public List<ModuleDeviceInfo> getModuleDevs() {
        return moduleDevs;
    }

    public void setModuleDevs(List<ModuleDeviceInfo> moduleDevs) {
        this.moduleDevs = moduleDevs;
    }

    public static class ModuleDeviceInfo {
        private String did;
        private String sdid;
        private String content;

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public String getSdid() {
            return sdid;
        }

        public void setSdid(String sdid) {
            this.sdid = sdid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
