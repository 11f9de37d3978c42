// Stand-in for cn.com.broadlink.family.params.BLFamilyRoomInfo (BroadLink SDK): a room of a family, with the
// change asked for it (add, modify, delete).
package cn.com.broadlink.family.params;

public class BLFamilyRoomInfo {
    private String roomId;
    private String name;
    private int type;
    private String action;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
