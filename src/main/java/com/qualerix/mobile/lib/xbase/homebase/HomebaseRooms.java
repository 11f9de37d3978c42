/*
 * Read-only reply model for the rooms endpoint; HomebaseManager treats a null home id as empty and
 * null lists as empty when copying it.
 */
package com.qualerix.mobile.lib.xbase.homebase;

import com.qualerix.mobile.lib.entity.bean.homebase.RoomBean;

import java.util.List;

/**
 * 房间接口的回复：家、默认房间、用户的房间和推荐的房间名
 */
public class HomebaseRooms {

    private String homeId;
    private RoomBean defaultRoom;
    private List<RoomBean> rooms;
    private List<String> recommendRooms;

    public String getHomeId() {
        return homeId;
    }

    public RoomBean getDefaultRoom() {
        return defaultRoom;
    }

    public List<RoomBean> getRooms() {
        return rooms;
    }

    public List<String> getRecommendRooms() {
        return recommendRooms;
    }
}
