/*
 * Renames or deletes the room passed in the launching intent through HomebaseManager, then closes
 * the activity with a result code that tells the caller which of the two happened. Both operations
 * show a blocking status first. On success the status is hidden before finishing. On failure the
 * shared failed helper logs the error and shows the server message as a toast, and the screen
 * stays open.
 */
package com.qualerix.mobile.homebase.presenter;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.homebase.activity.EditRoomActivity;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.homebase.RoomBean;
import com.qualerix.mobile.lib.xbase.homebase.HomebaseManager;
import com.qualerix.mobile.network.http.callback.HttpCallback;

/**
 * 编辑房间页（房间在 key_selected_room）：改名后以 300 交回新房间，删除后以 400 交回原房间
 */
public class EditRoomPresenter extends BasePresenter<EditRoomActivity> {

    /**
     * Result code sent together with the room object returned by the rename request.
     */
    public static final int RESULT_RENAMED = 300;
    /**
     * Result code sent together with the room read from the intent before the delete request,
     * because the delete response carries only a String.
     */
    public static final int RESULT_DELETED = 400;

    public EditRoomPresenter(EditRoomActivity activity) {
        super(activity);
    }

    /**
     * Reads the room from the intent again on every call. It yields null when there is no intent
     * or no extra, and that null is passed on to HomebaseManager unchanged.
     */
    private RoomBean selectedRoom() {
        return getIntent() == null ? null : (RoomBean) getIntent().getParcelableExtra("key_selected_room");
    }

    public void renameRoom(String name) {
        getActivity().showStatus(false);
        HomebaseManager.getInstance().renameRoom(selectedRoom(), name, new HttpCallback<RoomBean>() {
            @Override
            public void onSucceed(RoomBean room) {
                if (isActivityBind()) {
                    getActivity().hideStatus();
                    getActivity().finishWithResult(RESULT_RENAMED, room);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                failed("rename", code, message);
            }
        });
    }

    public void deleteRoom() {
        final RoomBean room = selectedRoom();
        getActivity().showStatus(false);
        HomebaseManager.getInstance().deleteRoom(room, new HttpCallback<String>() {
            @Override
            public void onSucceed(String data) {
                if (isActivityBind()) {
                    getActivity().hideStatus();
                    getActivity().finishWithResult(RESULT_DELETED, room);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                failed("delete", code, message);
            }
        });
    }

    /**
     * The what argument only labels the log line; for example, "delete" logs "delete room failed:
     * " followed by the code and message.
     */
    private void failed(String what, String code, String message) {
        LogUtil.error(what + " room failed: " + code + " " + message);
        if (isActivityBind()) {
            getActivity().hideStatus();
            getActivity().showToast(message);
        }
    }
}
