/*
 * Lists the user's rooms, lets the user add, edit or delete one, and shows an empty placeholder
 * when there are none. A RoomSettingPresenter loads and changes the data, and calls back into
 * showRoomList, removeRoomItem and setEmptyState. Each of those posts its work to the UI thread,
 * so the presenter may call from any thread. Adding and editing happen in pages opened by router
 * URI with request codes 100 and 200. Their results return through onActivityResult, which either
 * reloads the whole list or patches one row in place. All these paths share the one adapter.
 */
package com.qualerix.mobile.homebase.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.SwipeMenuLayout;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.homebase.R;
import com.qualerix.mobile.homebase.presenter.RoomSettingPresenter;
import com.qualerix.mobile.homebase.adapter.item.RoomItem;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.homebase.RoomBean;
import com.qualerix.mobile.lib.xbase.analytics.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class RoomSettingActivity extends QualerixActivity {

    @BindView(R.id.homebase_home_setting_rv)
    RecyclerView settingRv;
    @BindView(R.id.common_empty_view)
    View emptyView;
    @BindView(R.id.common_empty_icon)
    ImageView imageView;
    @BindView(R.id.common_empty_desc)
    TextView descView;

    @BindView(R.id.homebase_title_bar)
    TitleBar titleBar;

    /**
     * Created with the activity, so it already exists when initData attaches it and when presenter
     * callbacks fill it.
     */
    private BaseRVAdapter<RecyclerItem> adapter = new BaseRVAdapter<>();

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
        return R.layout.homebase_activity_home_setting;
    }

    /**
     * Protected, so a subclass may override it to supply another presenter; createPresenter
     * delegates here.
     */
    protected RoomSettingPresenter newPresenter() {
        return new RoomSettingPresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        settingRv.setLayoutManager(new LinearLayoutManager(this));
        settingRv.setAdapter(adapter);

        // The title bar's right-hand text acts as the add-room button, whose click is wired in
        // initListeners.
        titleBar.setRightText(R.string.homebase_home_setting_footer_add_room);
        titleBar.setTitle(getString(R.string.homebase_room_setting_title));
        imageView.setImageDrawable(getResDrawable(R.drawable.homebase_room_empty));
        descView.setText(R.string.homebase_room_empty_tips);
    }

    @Override
    protected void initListeners() {
        // The retry action of the base page's error state asks the presenter to load the rooms
        // again.
        setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((RoomSettingPresenter) getPresenter()).loadRooms();
            }
        });

        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackAddRoomClick(getUriSite());
                // Request code 100 marks the add-room flow, and onActivityResult matches on it.
                startRouter("qualerix://homebase/addRoom")
                        .startForResult(100);
            }
        });
    }

    /**
     * 点击 Item 的回调
     */
    RoomItem.ActionListener itemListener = new RoomItem.ActionListener() {
        @Override
        public void onDeleteClick(int sectionItemPosition, SwipeMenuLayout swipeMenuLayout) {
            // Positions are adapter positions. When no item is found, the swipe menu is closed so
            // the row does not stay open without a dialog.
            LogUtil.debug("onDeleteClick sectionItemPosition=" + sectionItemPosition);
            RecyclerItem itemView = adapter.getItem(sectionItemPosition);
            if (itemView == null) {
                LogUtil.error("itemView is null or type is not RoomItem");
                swipeMenuLayout.smoothClose();
                return;
            }
            // The cast holds because showRoomList is the only place that fills the adapter, and it
            // adds only RoomItems.
            showDeleteDialog((RoomItem) itemView);
        }

        @Override
        public void onContentClick(int sectionItemPosition) {
            LogUtil.debug("alarm item is click");
            RecyclerItem roomItem = adapter.getItem(sectionItemPosition);
            if (roomItem == null) {
                LogUtil.error("itemView is null or type is not RoomItem");
            } else {
                // The position is tracked as a string; for example, tapping the third row sends
                // "2".
                EventTracker.trackRoomItemClick(getUriSite(), String.valueOf(sectionItemPosition));
                // Request code 200 marks the edit flow; the edit page's answer is handled in
                // onActivityResult.
                startRouter("qualerix://homebase/room/edit")
                        .putParcelableExtra("key_selected_room", ((RoomItem) roomItem).getData())
                        .startForResult(200);

            }
        }
    };

    /**
     * 弹出删除确定弹窗
     */
    public void showDeleteDialog(final RoomItem startItem) {
        // Cancel passes a null listener, so it only dismisses the dialog. Confirm hands the row to
        // the presenter's deleteRoom, and nothing is removed from the list here.
        createAlertDialogBuilder()
                .setTitle(getString(R.string.homebase_edit_room_delete_tip))
                .setPositiveButton(getString(R.string.homebase_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventTracker.trackDeleteRoomConfirm(getUriSite());
                        ((RoomSettingPresenter) getPresenter()).deleteRoom(startItem);
                    }
                })
                .setNegativeButton(getString(R.string.homebase_cancel), null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful add (request 100, RESULT_OK) reloads the whole list through the presenter,
        // but only when the reply carries the new room under result_add_room.
        if (RESULT_OK == resultCode && 100 == requestCode) {
            RoomBean result = data.getParcelableExtra("result_add_room");
            if (result == null) {
                LogUtil.warn("cannot get result room when new Add finished");
            } else {
                ((RoomSettingPresenter) getPresenter()).refreshRooms();
            }
        } else if (200 == requestCode && 300 == resultCode && data != null) {
            RoomBean result = data.getParcelableExtra("result_edit_room");
            if (result == null) {
                LogUtil.warn("cannot get result room when editing finished");
            } else {
                refreshRoom(result);
            }
        }
    }

    public void showRoomList(final List<RoomBean> rooms) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Old rows are cleared first, so an empty list leaves the adapter empty and shows
                // the placeholder instead.
                adapter.clearAllItems();
                if (CollectionUtils.isEmpty(rooms)) {
                    setEmptyState(true);
                } else {
                    setEmptyState(false);
                    List<RecyclerItem> categories = new ArrayList<>();
                    RoomItem itemData;
                    for (int i = 0; i < rooms.size(); i++) {
                        itemData = new RoomItem(rooms.get(i));
                        // Every row except the last shows a divider. With three rooms, rows 0 and
                        // 1 get one and row 2 does not.
                        itemData.setDividerVisible(i != rooms.size() - 1);
                        itemData.setActionListener(itemListener);
                        categories.add(itemData);
                    }
                    adapter.setItemList(categories);
                }
            }
        });
    }

    /**
     * 更新房间数据
     * @param room
     */
    private void refreshRoom(final RoomBean room) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                replaceRoomItem(room);
            }
        });
    }

    /**
     * Runs on the UI thread through refreshRoom. The match depends on RoomBean.equals, and only
     * the first equal row is replaced and redrawn. When no row matches, nothing changes.
     */
    private void replaceRoomItem(RoomBean room) {
        RoomItem roomItem;
        for (RecyclerItem item : adapter.getItemList()) {
            roomItem = (RoomItem) item;
            if (roomItem != null && roomItem.getData().equals(room)) {
                roomItem.setData(room);
                adapter.updateItem(roomItem);
                break;
            }
        }
    }

    /**
     * Removes that exact row object rather than a row at a position; the removal is posted to the
     * UI thread.
     */
    public void removeRoomItem(final RoomItem item) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.removeItem(item);
            }
        });
    }

    /**
     * The list and the placeholder are toggled together, so only one of them is visible. true
     * shows the placeholder, and false shows the list.
     */
    public void setEmptyState(final boolean isShowEmpty) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                settingRv.setVisibility(isShowEmpty ? View.GONE : View.VISIBLE);
                emptyView.setVisibility(isShowEmpty ? View.VISIBLE : View.GONE);
            }
        });
    }
}
