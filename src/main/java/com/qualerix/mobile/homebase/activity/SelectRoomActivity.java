/*
 * Lets the user pick a room, with the current room shown checked, and returns the pick to the
 * caller as result_room with RESULT_OK. A SelectRoomPresenter loads the rooms into showRooms. When
 * the launching Intent sets flag_save_when_select, a pick is handed to the presenter to save;
 * otherwise it is returned at once through returnResult. A room created in the add-room page
 * (request code 100) is returned directly as the pick.
 */
package com.qualerix.mobile.homebase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.viewcomponent.bar.BottomBar;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.homebase.R;
import com.qualerix.mobile.homebase.presenter.SelectRoomPresenter;
import com.qualerix.mobile.homebase.adapter.item.SelectRoomItem;
import com.qualerix.mobile.lib.entity.bean.homebase.RoomBean;
import com.qualerix.mobile.lib.xbase.analytics.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class SelectRoomActivity extends QualerixActivity {

    @BindView(R.id.homebase_select_room_rv)
    RecyclerView selectRoomRv;
    @BindView(R.id.homebase_title_bar)
    TitleBar titleBar;
    @BindView(R.id.homebase_select_room_add_Bar)
    BottomBar addBar;

    /**
     * The row last tapped; returnResult checks this row and unchecks every other.
     */
    private SelectRoomItem selectedItem;

    private BaseRVAdapter<RecyclerItem> adapter;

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
        return R.layout.homebase_activity_select_room;
    }

    protected SelectRoomPresenter newPresenter() {
        return new SelectRoomPresenter(this);
    }

    @Override
    protected boolean isDarkTheme() {
        return true;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        showLoading();
        titleBar.setTitle(getString(R.string.homebase_select_room_title));
        // The adapter is built here rather than at declaration, and initListeners dereferences it,
        // so initListeners depends on initData having run first.
        adapter = new BaseRVAdapter<>();
        selectRoomRv.setLayoutManager(new LinearLayoutManager(this));
        selectRoomRv.setAdapter(adapter);
        addBar.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<RecyclerItem>() {
            @Override
            public void onItemClick(RecyclerItem item, int itemViewType, int position) {
                // The cast relies on showRooms adding only SelectRoomItems.
                RoomBean room = ((SelectRoomItem) item).getData();
                // With flag_save_when_select, the status indicator is shown and the room goes to
                // the presenter; no result is returned on this branch.
                if (getIntent().getBooleanExtra("flag_save_when_select", false)) {
                    showStatus(false);
                    ((SelectRoomPresenter) getPresenter()).saveRoom(room);
                } else {
                    returnResult(room);
                }
                selectedItem = (SelectRoomItem) item;

            }
        });

        addBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.trackAddRoomClick(getUriSite());
                // The device this page was opened with is forwarded unchanged to the add-room
                // page.
                startRouter("qualerix://homebase/addRoom")
                        .putParcelableExtra("key_selected_device", getIntent().getParcelableExtra("key_selected_device"))
                        .startForResult(100);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A newly added room becomes the pick and is returned without reloading the list.
        if (RESULT_OK == resultCode && 100 == requestCode) {
            RoomBean addRoom = data.getParcelableExtra("result_add_room");
            returnResult(addRoom);
        }
    }

    /**
     * runOnUiThread runs the block at once when already on the UI thread, and posts it otherwise.
     * The result is then set, the status indicator hidden and the page finished.
     */
    public void returnResult(final RoomBean room) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (RecyclerItem item : adapter.getItemList()) {
                    ((SelectRoomItem) item).setChecked(selectedItem == item);
                    adapter.updateItem(item);
                }
            }
        });
        Intent result = new Intent();
        result.putExtra("result_room", room);
        setResult(RESULT_OK, result);
        hideStatus();
        finish();
    }

    public void showRooms(List<RoomBean> roomList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<RecyclerItem> data = new ArrayList<>();
                SelectRoomItem item;
                // The row whose room id equals current_room_id starts checked; the ids are
                // compared as strings.
                String currentRoomId = getIntent().getStringExtra("current_room_id");
                for (RoomBean bean : roomList) {
                    item = new SelectRoomItem(bean);
                    if (currentRoomId.equals(item.getData().getId())) {
                        item.setChecked(true);
                    }
                    data.add(item);
                }
                adapter.setItemList(data);
            }
        });

    }
}
