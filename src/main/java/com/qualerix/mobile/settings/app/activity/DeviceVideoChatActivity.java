/*
 * Video call settings screen built on QualerixActivity, which creates a DeviceVideoChatPresenter
 * for it. Setup sets the title and builds a RecyclerView backed by a BaseRVAdapter that starts
 * with a logged-out header. Public methods let the presenter replace, append or clear the rows of
 * a section and refresh one device row. The adapter is shared state: initVariables creates it, and
 * initListeners and every public method read it, so they all rely on setup having run first.
 */
package com.qualerix.mobile.settings.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.adatper.item.DeviceSetingItem;
import com.qualerix.mobile.settings.app.adatper.item.VideoSettingsListHeadView;
import com.qualerix.mobile.settings.app.presenter.DeviceVideoChatPresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.List;

/**
 * 视频通话设置
 */
public class DeviceVideoChatActivity extends QualerixActivity<DeviceVideoChatPresenter> {


    @BindView(R.id.settings_main_titleBar)
    TitleBar titleBar;

    @BindArray(R.array.settings_main_section_app_name)
    String[] appNameArray;

    @BindView(R.id.settings_main_recyclerview)
    RecyclerView recyclerView;
    /**
     * Assigned in initAdapter; any method below called before initVariables dereferences null and
     * throws.
     */
    private BaseRVAdapter<BaseItem> mAdapter;




    public static final int SECTION_DEVICE_MANAGER = 0;




    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_appinfo;
    }

    @Override
    protected DeviceVideoChatPresenter initPresenter() {
        return new DeviceVideoChatPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.settings_title_device_video_chat));
        // Runs after the title is set, and the adapter it creates must exist before initListeners
        // registers its click listener on it.
        initAdapter();
    }



    @Override
    public void onRestart() {
        super.onRestart();

    }

    @Override
    protected void initListeners() {
        mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<BaseItem>() {
            @Override
            public void onItemViewClick(BaseItem item, int position, int clickPosition) {
                switch (item.getViewType()) {

                    default:
                }


            }
        });
    }

    private void initAdapter() {
        mAdapter = new BaseRVAdapter<>();
        // The layout manager is set before the adapter, so rows are bound as a vertical list from
        // the start.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // Starts with the header for the logged-out state; a later addHeadView call swaps in a
        // header for another state.
        addHeadView(false);
    }

    //更新列表设备昵称
    public void updateDeviceViewId(String deviceId) {
        // deviceId must be non-null because equals is called on it. Only rows of the device view
        // type are cast and compared, and the loop stops at the first row whose data id matches,
        // so a duplicate id triggers one update.
        List<BaseItem> currentItems = mAdapter.getItemList();
        for (BaseItem currentItem : currentItems) {
            if (DeviceSetingItem.SETTINGS_ITEM_TYPE_DEVICE == currentItem.getViewType()) {
                DeviceSetingItem item = (DeviceSetingItem) currentItem;

                if (deviceId.equals(item.getData().getId())) {
                    Logger.d("SettingsIndexPresenter match device update item ");
                    mAdapter.updateItemView(0, item);
                    break;
                }
            }

        }
    }

    public void addHeadView(boolean isLogin) {
        VideoSettingsListHeadView headView = new VideoSettingsListHeadView(isLogin);
        // Section head views are cleared before the header built for isLogin is added.
        mAdapter.clearAllSectionHeadView();
        mAdapter.addHeadView(headView);
    }

    /**
     * These section methods pass the caller's index straight to the adapter and check no range
     * here.
     */
    public void clearAllItemView(int sectionIndex) {
        mAdapter.clearAllItemView(sectionIndex);
    }

    public void addItemViewList(int sectionIndex, List<BaseItem> viewList) {
        mAdapter.addItemViewList(sectionIndex, viewList);
    }
    public void setItemViewList(int sectionIndex, List<BaseItem> viewList) {
        mAdapter.setItemViewList(sectionIndex, viewList);
    }


    @Override
    public String moduleTag() {
        // Same module tag as the other settings screens.
        return "settings";
    }
}
