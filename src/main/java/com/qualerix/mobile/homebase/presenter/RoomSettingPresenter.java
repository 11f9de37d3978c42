/*
 * Keeps the room list on the settings screen current. onCreate loads it behind a loading view, and
 * onRestart reloads it without one. Both paths share requestRooms, whose flag chooses how a
 * failure is shown: a full error status for the first load, or only a toast for a refresh.
 * Deleting a room removes its item from the screen and switches to the empty state once the
 * manager's room list is empty.
 */
package com.qualerix.mobile.homebase.presenter;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.homebase.activity.RoomSettingActivity;
import com.qualerix.mobile.homebase.adapter.item.RoomItem;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.homebase.RoomBean;
import com.qualerix.mobile.lib.xbase.homebase.HomebaseManager;
import com.qualerix.mobile.network.http.callback.HttpCallback;

import java.util.List;

/**
 * 房间设置页：取房间列表、删除房间；从添加、编辑页回来时重取
 */
public class RoomSettingPresenter extends BasePresenter<RoomSettingActivity> {

    public RoomSettingPresenter(RoomSettingActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadRooms();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        refreshRooms();
    }

    /** 显示加载页后取房间，失败显示可重试的错误页 */
    public void loadRooms() {
        if (isActivityBind()) {
            getActivity().showLoading();
        }
        requestRooms(true);
    }

    /** 不显示加载页，直接重取 */
    public void refreshRooms() {
        requestRooms(false);
    }

    private void requestRooms(final boolean showError) {
        HomebaseManager.getInstance().loadRooms(new HttpCallback<List<RoomBean>>() {
            @Override
            public void onSucceed(List<RoomBean> rooms) {
                if (!isActivityBind()) {
                    return;
                }
                getActivity().hideLoading();
                getActivity().showRoomList(rooms);
            }

            @Override
            public void onFailed(String code, String message) {
                LogUtil.error("load rooms failed: " + code + " " + message);
                if (!isActivityBind()) {
                    return;
                }
                getActivity().hideLoading();
                // showError is true only when the request comes from loadRooms, so a failed
                // refresh leaves the current view as it is and only reports the message.
                if (showError) {
                    getActivity().showErrorStatus();
                } else {
                    getActivity().showToast(message);
                }
            }
        });
    }

    public void deleteRoom(final RoomItem item) {
        HomebaseManager.getInstance().deleteRoom(item.getData(), new HttpCallback<String>() {
            @Override
            public void onSucceed(String data) {
                if (!isActivityBind()) {
                    return;
                }
                getActivity().removeRoomItem(item);
                // The empty state is decided from HomebaseManager's room list, not from the items
                // left in the activity's list.
                if (HomebaseManager.getInstance().getRoomList().isEmpty()) {
                    getActivity().setEmptyState(true);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                LogUtil.error("delete room failed: " + code + " " + message);
                if (isActivityBind()) {
                    getActivity().showToast(message);
                }
            }
        });
    }
}
