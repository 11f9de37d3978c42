/*
 * Shows the device management list and leaves its content to DeviceManagePresenter, which clears
 * and refills adapter sections through clearSection and insertItems. A tap on a device item
 * records a tracking event and opens that device's settings page, passing the device's id. The
 * title bar's right-hand text button starts the add-device binder flow. As in the other screens,
 * the listeners set in initListeners use the adapter built in initData.
 */
package com.qualerix.mobile.settings.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindArray;
import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.xbase.tracking.EventTracker;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.R2;
import com.qualerix.mobile.settings.adatper.item.DeviceManageItem;
import com.qualerix.mobile.settings.presenter.DeviceManagePresenter;

import java.util.List;

/**
 * 设备管理
 */
@SuppressWarnings("rawtypes")
public class DeviceManageActivity extends QualerixActivity {

    @BindView(R2.id.settings_main_recyclerview)
    RecyclerView recyclerView;
    @BindView(R2.id.settings_main_titleBar)
    TitleBar titleBar;

    /**
     * Filled from a string-array resource by view binding. Nothing in the code shown here reads
     * it.
     */
    @BindArray(R.array.settings_main_section_app_name)       String[] appNameArray;

    private BaseRVAdapter<RecyclerItem> adapter;

    @Override
    protected BasePresenter createPresenter() {
        // Subclasses can change the presenter by overriding newPresenter.
        return newPresenter();
    }

    @Override
    public String getPageType() {
        return "settings";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_appinfo;
    }

    protected DeviceManagePresenter newPresenter() {
        return new DeviceManagePresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.settings_title_device_manage));
        // The right-hand title text is the add-device entry. Its click handler is attached in
        // initListeners.
        titleBar.setRightText(R.string.settings_add_device);
        initAdapter();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<RecyclerItem>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(RecyclerItem recyclerItem, int position, int type) {
                // Only items of type 2 react to taps, and they are cast to DeviceManageItem. The
                // tracking call receives the listener's type argument as a string, not the device
                // type. The device type is passed separately from the item's data.
                switch (recyclerItem.getItemType()) {
                    case 2:
                        DeviceManageItem item = (DeviceManageItem) recyclerItem;
                        EventTracker.trackDeviceManageItemClick(getUriSite(), String.valueOf(type), item.getData().getType());
                        startRouter("qualerix://settings/device/index").putExtra("deviceId", item.getData().getRokiId()).start();
                        break;
                }
            }
        });
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {
                LogUtil.info("Add device from settings module");
                EventTracker.trackAddDeviceClick(getUriSite());
                // Opens the binder's start page with "haveLogout" set to false.
                startRouter("qualerix://binder/index").putExtra("haveLogout",false).start();
            }
        });
    }

    private void initAdapter() {
        adapter = new BaseRVAdapter<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Empties the adapter section at this index.
     */
    public void clearSection(int position) {
        // The index is an adapter section, not an item position. Other sections are left as they
        // are.
        adapter.clearSection(position);
    }

    public void insertItems(int position, List<RecyclerItem> items) {
        // Hands the list to the adapter's updateItems for that section index.
        adapter.updateItems(position, items);
    }

}
