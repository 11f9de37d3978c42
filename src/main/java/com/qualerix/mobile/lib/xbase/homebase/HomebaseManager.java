/*
 * Eager singleton that keeps the HomeBase room data in memory: home id, default room, room list
 * and recommended names. loadRooms refills it from the server, while addRoom, renameRoom and
 * deleteRoom patch roomList in place after a successful reply, so pages can read it without
 * another request. Device and driver methods hand the caller's callback straight to
 * HomebaseService, except that getDrivers and getDriverMarket first make sure a home id is known.
 * No failure path changes the cache.
 */
package com.qualerix.mobile.lib.xbase.homebase;

import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.entity.bean.homebase.DriverBean;
import com.qualerix.mobile.lib.entity.bean.homebase.RoomBean;
import com.qualerix.mobile.lib.entity.bean.homebase.SmartDeviceBean;
import com.qualerix.mobile.network.http.callback.HttpCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * HomeBase 的房间、设备和驱动：请求交给 {@link HomebaseService}，并缓存当前的家、
 * 默认房间、房间列表和推荐房间名，供添加、编辑房间页同步读取。回调都在主线程。
 */
public class HomebaseManager {

    private static final HomebaseManager INSTANCE = new HomebaseManager();

    /**
     * Empty string means unknown; loadRooms maps a null reply id to empty, so this is never null
     * and withHome can test isEmpty.
     */
    private String currentHomeId = "";
    /**
     * Null until a successful loadRooms, and reset to null when a reply carries no default room.
     */
    private RoomBean defaultRoom;
    /**
     * Final and changed only in place, so views from getRoomList stay live.
     */
    private final List<RoomBean> roomList = new ArrayList<>();
    private final List<String> recommendRoomNames = new ArrayList<>();

    private HomebaseManager() {
    }

    public static HomebaseManager getInstance() {
        return INSTANCE;
    }

    public String getCurrentHomeId() {
        return currentHomeId;
    }

    public RoomBean getDefaultRoom() {
        return defaultRoom;
    }

    /** 最近一次取到的房间（不含默认房间） */
    public List<RoomBean> getRoomList() {
        // A view, not a copy: later loads and edits show through it.
        return Collections.unmodifiableList(roomList);
    }

    public List<String> getRecommendRoomNames() {
        return Collections.unmodifiableList(recommendRoomNames);
    }

    /** 取房间列表并更新缓存 */
    public void loadRooms(final HttpCallback<List<RoomBean>> callback) {
        HomebaseServiceKt.getHomebaseService().getRooms().enqueue(new HttpCallback<HomebaseRooms>() {
            @Override
            public void onSucceed(HomebaseRooms data) {
                // Cleared before the null check, so a success with a null body empties both lists
                // but keeps the old home id and default room.
                roomList.clear();
                recommendRoomNames.clear();
                if (data != null) {
                    currentHomeId = data.getHomeId() == null ? "" : data.getHomeId();
                    defaultRoom = data.getDefaultRoom();
                    if (data.getRooms() != null) {
                        roomList.addAll(data.getRooms());
                    }
                    if (data.getRecommendRooms() != null) {
                        recommendRoomNames.addAll(data.getRecommendRooms());
                    }
                }
                // The caller gets a copy, so changing it does not touch the cache.
                callback.onSucceed(new ArrayList<>(roomList));
            }

            @Override
            public void onFailed(String code, String message) {
                callback.onFailed(code, message);
            }
        });
    }

    public void addRoom(String name, final HttpCallback<RoomBean> callback) {
        HomebaseServiceKt.getHomebaseService().addRoom(name).enqueue(new HttpCallback<RoomBean>() {
            @Override
            public void onSucceed(RoomBean room) {
                // A null room still reaches the callback but is not cached.
                if (room != null) {
                    roomList.add(room);
                }
                callback.onSucceed(room);
            }

            @Override
            public void onFailed(String code, String message) {
                callback.onFailed(code, message);
            }
        });
    }

    /**
     * room must be non-null; its id is read when sending and again when the reply arrives.
     */
    public void renameRoom(final RoomBean room, String name, final HttpCallback<RoomBean> callback) {
        HomebaseServiceKt.getHomebaseService().renameRoom(room.getId(), name).enqueue(new HttpCallback<RoomBean>() {
            @Override
            public void onSucceed(RoomBean renamed) {
                // Looks up the id of the room passed in, not the reply; if that room left the
                // cache meanwhile, at is -1 and nothing is replaced.
                int at = indexOf(room.getId());
                if (renamed != null && at >= 0) {
                    roomList.set(at, renamed);
                }
                callback.onSucceed(renamed);
            }

            @Override
            public void onFailed(String code, String message) {
                callback.onFailed(code, message);
            }
        });
    }

    public void deleteRoom(final RoomBean room, final HttpCallback<String> callback) {
        HomebaseServiceKt.getHomebaseService().deleteRoom(room.getId()).enqueue(new HttpCallback<String>() {
            @Override
            public void onSucceed(String data) {
                // Example: with cache [A, B, C], deleting B finds at 1 and leaves [A, C]; an id
                // not in the cache leaves it unchanged.
                int at = indexOf(room.getId());
                if (at >= 0) {
                    roomList.remove(at);
                }
                callback.onSucceed(data);
            }

            @Override
            public void onFailed(String code, String message) {
                callback.onFailed(code, message);
            }
        });
    }

    /**
     * Device calls pass the callback straight through and never touch the cached rooms.
     */
    public void getDevice(String deviceId, HttpCallback<SmartDeviceBean> callback) {
        HomebaseServiceKt.getHomebaseService().getDevice(deviceId).enqueue(callback);
    }

    public void setDeviceRoom(SmartDeviceBean device, RoomBean room, HttpCallback<SmartDeviceBean> callback) {
        // Only roomId is non-empty, so only the device's room is sent for change.
        HomebaseServiceKt.getHomebaseService().updateDevice(device.getId(), room.getId(), "", "").enqueue(callback);
    }

    public void setDeviceAliases(SmartDeviceBean device, List<String> aliases, HttpCallback<SmartDeviceBean> callback) {
        // The alias list travels as one JSON array string in a single form field.
        HomebaseServiceKt.getHomebaseService().updateDevice(device.getId(), "", JSONHelper.toJson(aliases), "")
                .enqueue(callback);
    }

    public void setDeviceDisabled(SmartDeviceBean device, boolean disabled, HttpCallback<SmartDeviceBean> callback) {
        HomebaseServiceKt.getHomebaseService().updateDevice(device.getId(), "", "", String.valueOf(disabled))
                .enqueue(callback);
    }

    public void deleteDevice(SmartDeviceBean device, HttpCallback<String> callback) {
        HomebaseServiceKt.getHomebaseService().deleteDevice(device.getId()).enqueue(callback);
    }

    public void pingDevice(SmartDeviceBean device, HttpCallback<SmartDeviceBean> callback) {
        HomebaseServiceKt.getHomebaseService().pingDevice(device.getId()).enqueue(callback);
    }

    /** 已添加的驱动；驱动页打开的添加页要用当前的家，还不知道时先取一次 */
    public void getDrivers(final HttpCallback<List<DriverBean>> callback) {
        // The same callback gets the drivers, or the loadRooms failure if the home id could not be
        // fetched.
        withHome(new Runnable() {
            @Override
            public void run() {
                HomebaseServiceKt.getHomebaseService().getDrivers().enqueue(callback);
            }
        }, callback);
    }

    public void getDriverMarket(final HttpCallback<HomebaseDriverMarket> callback) {
        withHome(new Runnable() {
            @Override
            public void run() {
                HomebaseServiceKt.getHomebaseService().getDriverMarket().enqueue(callback);
            }
        }, callback);
    }

    private void withHome(final Runnable then, final HttpCallback<?> callback) {
        // With a home id known, the request starts at once on the calling thread; otherwise rooms
        // load first and it starts from that success callback.
        if (!currentHomeId.isEmpty()) {
            then.run();
            return;
        }
        loadRooms(new HttpCallback<List<RoomBean>>() {
            @Override
            public void onSucceed(List<RoomBean> data) {
                // Runs even after a null reply body, when the home id may still be empty.
                then.run();
            }

            @Override
            public void onFailed(String code, String message) {
                callback.onFailed(code, message);
            }
        });
    }

    public void getDriverResult(String driverId, HttpCallback<String> callback) {
        HomebaseServiceKt.getHomebaseService().getDriverResult(driverId).enqueue(callback);
    }

    private int indexOf(String roomId) {
        for (int i = 0; i < roomList.size(); i++) {
            // Null ids are skipped, and a null roomId never matches, since equals on a non-null id
            // returns false.
            if (roomList.get(i).getId() != null && roomList.get(i).getId().equals(roomId)) {
                return i;
            }
        }
        return -1;
    }
}
