/*
 * A screen that lists the user's devices in a RecyclerView and lets them open a device or start
 * adding one. The presenter fills the list through clearAllItemView, addItemViewList and
 * setItemViewList, which forward a section id to the adapter, and it can refresh one device
 * through updateDeviceViewId. Tapping a device item opens the device index route with that
 * device's ids and records a usage event. The title bar's right button records an event and opens
 * the binder route. initListeners uses the adapter that initVariables creates, so initVariables
 * must run first.
 */
package com.qualerix.mobile.settings.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindArray;
import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.settings.app.adatper.item.DeviceManageItem;
import com.qualerix.mobile.settings.app.presenter.DeviceManagerPresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.List;

public class DeviceManageActivity extends QualerixActivity<DeviceManagerPresenter> {

    /**
     * Section id that updateDeviceViewId uses when it refreshes a device row.
     */
    public static final int SECTION_DEVICE_MANAGER = 0;

    @BindView(R.id.settings_main_titleBar)
    TitleBar titleBar;
    @BindView(R.id.settings_main_recyclerview)
    RecyclerView recyclerView;
    @BindArray(R.array.settings_main_section_app_name)
    String[] appNameArray;

    private BaseRVAdapter<BaseItem> mAdapter;

    @Override
    protected int getLayoutId() {
        // The layout is qualified with the settings module's R because the imported R is a
        // different package's R.
        return com.qualerix.mobile.settings.app.R.layout.settings_activity_appinfo;
    }

    @Override protected DeviceManagerPresenter initPresenter() {
        return new DeviceManagerPresenter(this);
    }

    @Override protected void initVariables(@Nullable Bundle savedInstanceState) {

        titleBar.setTitle(getString(com.qualerix.mobile.settings.app.R.string.settings_title_device_manage));
        titleBar.setRightText(com.qualerix.mobile.settings.app.R.string.settings_add_device);
        // Creates mAdapter, which every list method below and initListeners depend on.
        initAdapter();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override protected void initListeners() {

        // Only device-type items respond; a tap on any other item type is ignored, and viewId is
        // not consulted.
        mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<BaseItem>() {
            @Override
            public void onItemViewClick(BaseItem item, int viewId, int position) {
                // view type 2 is a device item
                if (item.getViewType() == DeviceManageItem.SETTINGS_ITEM_TYPE_DEVICE) {
                    DeviceManageItem deviceManageItem = (DeviceManageItem) item;
                    // Passes both the device id and the type id, since in this module a device is
                    // looked up by the two together.
                    Router("qualerix://settings/device/index")
                            .putExtra("deviceId", deviceManageItem.getData().getId())
                            .putExtra("deviceTypeId", deviceManageItem.getData().getDeviceTypeId())
                            .start();
                    // The list position is sent as a string, for example "2" for the third row,
                    // together with the device's type name.
                    RKUTCenter.settingsDeviceList(getUriSite(), String.valueOf(position),
                            deviceManageItem.getData().getTypeName());
                }
            }
        });

        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.i("Add device from settings module");
                RKUTCenter.settingsAddDevice(getUriSite());
                // The extra haveLogout is passed as false when the binder flow is started from
                // settings.
                Router("qualerix://binder/index").putExtra("haveLogout", false).start();
            }
        });
    }

    private void initAdapter() {
        mAdapter = new BaseRVAdapter<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Scans the adapter's items in order, skips anything that is not a device, and refreshes the
     * first device whose id equals deviceId in section 0, then stops. If nothing matches, nothing
     * changes. deviceId must not be null, because equals is called on it.
     */
    public void updateDeviceViewId(String deviceId) {
        List<BaseItem> itemList = mAdapter.getItemList();
        for (BaseItem item : itemList) {
            if (DeviceManageItem.SETTINGS_ITEM_TYPE_DEVICE != item.getViewType()) {
                continue;
            }
            DeviceManageItem deviceItem = (DeviceManageItem) item;
            if (deviceId.equals(deviceItem.getData().getId())) {
                Logger.d("SettingsIndexPresenter match device update item ");
                mAdapter.updateItemView(SECTION_DEVICE_MANAGER, deviceItem);
                break;
            }
        }
    }

    /**
     * These three methods pass straight to the adapter, so the meaning of sectionId is the
     * adapter's.
     */
    public void clearAllItemView(int sectionId) {
        mAdapter.clearAllItemView(sectionId);
    }

    public void addItemViewList(int sectionId, List<BaseItem> items) {
        mAdapter.addItemViewList(sectionId, items);
    }

    public void setItemViewList(int sectionId, List<BaseItem> items) {
        mAdapter.setItemViewList(sectionId, items);
    }

    @Override public String moduleTag() {
        return "settings";
    }
}
