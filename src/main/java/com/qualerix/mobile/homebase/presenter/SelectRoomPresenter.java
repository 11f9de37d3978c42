/*
 * Lists rooms to choose from, putting the manager's default room, when there is one, ahead of the
 * rooms returned by loadRooms. When a room is picked, saveRoom assigns it to the device from the
 * launching intent through HomebaseManager, and only after that returns the room to the caller. If
 * the intent has no device, the room is returned at once with no request. A failed save keeps the
 * screen open and shows the server message.
 */
package com.qualerix.mobile.homebase.presenter;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.homebase.activity.SelectRoomActivity;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.homebase.RoomBean;
import com.qualerix.mobile.lib.entity.bean.homebase.SmartDeviceBean;
import com.qualerix.mobile.lib.xbase.homebase.HomebaseManager;
import com.qualerix.mobile.network.http.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择房间页：默认房间在前，其后是用户的房间；选中后可先把设备存进该房间（key_selected_device）
 */
public class SelectRoomPresenter extends BasePresenter<SelectRoomActivity> {

    public SelectRoomPresenter(SelectRoomActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadRooms();
    }

    public void loadRooms() {
        HomebaseManager.getInstance().loadRooms(new HttpCallback<List<RoomBean>>() {
            @Override
            public void onSucceed(List<RoomBean> rooms) {
                if (!isActivityBind()) {
                    return;
                }
                // A new list is built so the default room can be put in front without changing the
                // list passed to the callback; a default room D and rooms [R1, R2] are shown as
                // [D, R1, R2].
                List<RoomBean> all = new ArrayList<>();
                if (HomebaseManager.getInstance().getDefaultRoom() != null) {
                    all.add(HomebaseManager.getInstance().getDefaultRoom());
                }
                // rooms must not be null here, because addAll throws NullPointerException on a
                // null collection.
                all.addAll(rooms);
                getActivity().hideLoading();
                getActivity().showRooms(all);
            }

            @Override
            public void onFailed(String code, String message) {
                LogUtil.error("load rooms failed: " + code + " " + message);
                if (isActivityBind()) {
                    getActivity().hideLoading();
                    getActivity().showErrorStatus();
                }
            }
        });
    }

    public void saveRoom(final RoomBean room) {
        SmartDeviceBean device = getIntent() == null ? null
                : (SmartDeviceBean) getIntent().getParcelableExtra("key_selected_device");
        if (device == null) {
            LogUtil.error("no device to save the room for");
            getActivity().returnResult(room);
            return;
        }
        HomebaseManager.getInstance().setDeviceRoom(device, room, new HttpCallback<SmartDeviceBean>() {
            @Override
            public void onSucceed(SmartDeviceBean data) {
                if (isActivityBind()) {
                    // The picked room is returned only after the server has accepted the change,
                    // and it is the room the user chose, not the device data in the response.
                    getActivity().returnResult(room);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                LogUtil.error("save room failed: " + code + " " + message);
                if (isActivityBind()) {
                    getActivity().hideStatus();
                    getActivity().showToast(message);
                }
            }
        });
    }
}
