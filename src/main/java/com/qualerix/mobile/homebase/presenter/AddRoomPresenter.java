/*
 * Saves a new room by name through HomebaseManager and reports back to the add-room screen. A
 * blocking status appears before the request. On success the screen receives the created room; on
 * failure the status is hidden and the server's message is shown as a toast.
 */
package com.qualerix.mobile.homebase.presenter;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.homebase.activity.AddRoomActivity;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.homebase.RoomBean;
import com.qualerix.mobile.lib.xbase.homebase.HomebaseManager;
import com.qualerix.mobile.network.http.callback.HttpCallback;

/**
 * 添加房间页：保存新房间，成功后把它交回上一页
 */
public class AddRoomPresenter extends BasePresenter<AddRoomActivity> {

    public AddRoomPresenter(AddRoomActivity activity) {
        super(activity);
    }

    public void addRoom(String name) {
        getActivity().showStatus(false);
        // Both callbacks check isActivityBind, so a screen that has gone away during the request
        // is left alone.
        HomebaseManager.getInstance().addRoom(name, new HttpCallback<RoomBean>() {
            @Override
            public void onSucceed(RoomBean room) {
                if (isActivityBind()) {
                    // hideStatus is not called here, so onRoomAdded receives the room while the
                    // status is still shown.
                    getActivity().onRoomAdded(room);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                LogUtil.error("add room failed: " + code + " " + message);
                if (isActivityBind()) {
                    getActivity().hideStatus();
                    getActivity().showToast(message);
                }
            }
        });
    }
}
