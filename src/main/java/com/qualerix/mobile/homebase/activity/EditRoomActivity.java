/*
 * Renames the room passed in the key_selected_room extra, offers recommended names as tappable
 * chips, and deletes the room after a confirmation dialog. The save button checks the text in
 * order (not empty, 2 to 10 characters, no symbols per StringUtils.containSymbol) and then sends
 * the trimmed name to EditRoomPresenter.renameRoom. Delete goes to deleteRoom. A text watcher
 * keeps save disabled until the text has at least 2 characters and differs from the original name.
 * finishWithResult hands a RoomBean back to the caller and closes the page.
 */
package com.qualerix.mobile.homebase.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.widget.CommonBottomBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;
import com.qualerix.mobile.appbase.widget.FlowLayout;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.homebase.R;
import com.qualerix.mobile.homebase.R2;
import com.qualerix.mobile.homebase.adapter.item.RecommendRoomItem;
import com.qualerix.mobile.homebase.presenter.EditRoomPresenter;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.base.util.StringUtils;
import com.qualerix.mobile.lib.entity.bean.homebase.RoomBean;
import com.qualerix.mobile.lib.xbase.homebase.HomebaseManager;
import com.qualerix.mobile.lib.xbase.track.EventTracker;

import java.util.LinkedList;
import java.util.List;

/**
 * 编辑房间名称页面
 */
public class EditRoomActivity extends QualerixActivity {

    @BindView(R2.id.homebase_title_bar)
    TitleBar titleBar;
    @BindView(R2.id.homebase_add_room_edit)
    MultiEditText addRoomEdit;
    @BindView(R2.id.homebase_edit_room_delete)
    CommonBottomBar bottomBar;
    @BindView(R2.id.homebase_recommend_room_flowlayout)
    FlowLayout recommendLayout;

    /**
     * Holds the chips that addRecommendItems creates, so that onRecommendItemClick can mark only
     * the tapped one as selected.
     */
    List<RecommendRoomItem> roomItems = new LinkedList<>();

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageType() {
        return "homebase";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homebase_activity_edit_room;
    }

    protected EditRoomPresenter newPresenter() {
        return new EditRoomPresenter(this);
    }

    @Override
    protected boolean isDarkTheme() {
        return true;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        titleBar.setRightText(getString(R.string.homebase_common_save));
        // Save starts disabled; only the text watcher turns it on.
        titleBar.setRightEnable(false);
        titleBar.setTitle(getString(R.string.homebase_edit_room_name_title));

        RoomBean selectedRoom = getIntent().getParcelableExtra("key_selected_room");
        // A room with an empty name shows an error toast and finishes without filling the editor
        // or the chips.
        if(TextUtils.isEmpty(selectedRoom.getName())) {
            LogUtil.error("room name is empty");
            showToast(R.string.homebase_edit_room_name_error);
            finish();
        } else {
            addRoomEdit.getEditText().setHint(getString(R.string.homebase_edit_room_hint));
            addRoomEdit.getEditText().setHintTextColor(getResColor(R.color.common_white_30));
            addRoomEdit.setText(selectedRoom.getName());
            // Places the cursor after the last character of the prefilled name.
            addRoomEdit.setSelection(addRoomEdit.getText().length());
            addRecommendItems();
        }
    }

    private void addRecommendItems() {
        // Shows a recommended name only when the room list has no RoomBean equal to one built from
        // that name; with recommendations "Kitchen" and "Study" and an existing "Kitchen", only
        // "Study" becomes a chip.
        if(CollectionUtils.isNotEmpty(HomebaseManager.getInstance().getRecommendRoomNames())) {
            for(String roomName : HomebaseManager.getInstance().getRecommendRoomNames()) {
                boolean exists = false;
                // 房间存在不添加该房间名
                if(CollectionUtils.isNotEmpty(HomebaseManager.getInstance().getRoomList()) &&
                        HomebaseManager.getInstance().getRoomList().contains(new RoomBean(roomName))) {
                    exists = true;
                }

                if(!exists) {
                    RecommendRoomItem v = new RecommendRoomItem(this);
                    v.setRoomText(roomName);
                    // The listener's parameter is the clicked chip, which is passed on so it can
                    // be matched by identity.
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onRecommendItemClick(v);
                        }
                    });
                    roomItems.add(v);
                    recommendLayout.addView(v);
                }

            }
        }
    }

    @Override
    protected void initListeners() {
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length is counted on the untrimmed text, but the symbol check and the saved name
                // use the trimmed text; " ab " has length 4, passes, and "ab" is sent.
                if(TextUtils.isEmpty(addRoomEdit.getTextString())) {
                    showToast(R.string.homebase_add_room_empty_error);
                } else if(addRoomEdit.getTextString().length() > 10
                        || addRoomEdit.getTextString().length() < 2){
                    showToast(R.string.homebase_edit_room_name_length_error);
                } else {
                    if(StringUtils.containSymbol(addRoomEdit.getTextString().trim())) {
                        showToast(R.string.homebase_edit_room_name_char_error);
                    } else {
                        ((EditRoomPresenter) getPresenter()).renameRoom(addRoomEdit.getTextString().trim());
                    }
                }
            }
        });

        bottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positive button tracks the event and deletes; the negative button has
                // no listener and just closes the dialog.
                createAlertDialogBuilder().setTitle(getString(R.string.homebase_edit_room_delete_tip))
                        .setPositiveButton(getString(R.string.homebase_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                EventTracker.trackRoomDeleteConfirm(getUriSite());
                                ((EditRoomPresenter) getPresenter()).deleteRoom();
                            }
                        }).setNegativeButton(getString(R.string.homebase_cancel) , null)
                .show();
            }
        });

        // 监听文本框的文字长度，改变导航栏上的提交的状态
        addRoomEdit.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Needs at least 2 characters, then is forced off when the text equals the
                // original name; typing "Den" over an original "Den" disables save, and "Dens"
                // enables it.
                titleBar.setRightEnable(s.length() >= 2);
                // The original room is read again from the intent on every change rather than kept
                // in a field.
                RoomBean selectedRoom = getIntent().getParcelableExtra("key_selected_room");
                if(s.toString().equals(selectedRoom.getName())) {
                    titleBar.setRightEnable(false);
                }
            }
        });
    }

    /**
     * 提交回到上一页面结果数据后finish
     * @param result
     * @param room
     */
    public void finishWithResult(int result , RoomBean room) {
        // The caller chooses the result code; the room goes back under "result_edit_room".
        Intent intent = new Intent();
        intent.putExtra("result_edit_room" , room);
        setResult(result , intent);
        finish();
    }

    private void onRecommendItemClick(View view) {
        for(RecommendRoomItem item : roomItems) {
            // Compares by identity, so only the tapped chip stays selected and its text replaces
            // the editor's content with the cursor at the end.
            item.setSelected(item == view);
            if(item == view) {
                addRoomEdit.setText(item.getText());
                addRoomEdit.setSelection(addRoomEdit.getText().length());
            }
        }
    }
}
