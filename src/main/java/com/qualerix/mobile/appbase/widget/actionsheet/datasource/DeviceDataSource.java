/*
 * Supplies the device list for an action sheet by wrapping RKDeviceCenter's cached devices as
 * ActionDeviceItem rows. setDatasource refreshes the cache and returns it. getRvItemList builds
 * one row per cached device and hands each row this object, so the row can ask which device is
 * current. itemClicked makes the clicked device current in RKDeviceCenter, so the selection lives
 * there and not in this class.
 */
package com.qualerix.mobile.appbase.widget.actionsheet.datasource;

import android.support.annotation.NonNull;

import com.qualerix.mobile.appbase.widget.actionsheet.item.ActionDeviceItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 设备列表数据源
 */
public class DeviceDataSource implements ActionSheetDataSource<RKDevice> {

    private List<BaseItem> actionDeviceItemList;
    private String uriSite;

    /**
     * Each construction reports RKUTCenter.deviceSwitch with the site, and the same site is passed
     * again for every real switch in itemClicked.
     */
    public DeviceDataSource(@NonNull String uriSite) {
        this.uriSite = uriSite;
        RKUTCenter.deviceSwitch(uriSite);
    }

    @Override
    public List<RKDevice> setDatasource() {
        // The cache is refreshed before it is read, so the returned list reflects the latest
        // update.
        RKDeviceCenterExt.updateCacheDeviceList(RKDeviceCenter.Companion.getInstance());
        return RKDeviceCenterExt.getCachedDeviceList(RKDeviceCenter.Companion.getInstance());
    }

    @Override
    public RKDevice setSelectedData() {
        return RKDeviceCenter.Companion.getInstance().getCurrentDevice();
    }

    @Override
    public void itemClicked(BaseItem baseItem, int position) {
        if (!(baseItem instanceof ActionDeviceItem)) {
            return;
        }

        RKDevice device = ((ActionDeviceItem) baseItem).getData();
        // Clicking the device that is already current returns early, so it is not set again and no
        // switch is reported.
        if (RKDeviceCenter.Companion.getInstance().getCurrentDeviceId().equals(device.getId())) {
            return;
        }

        RKDeviceCenter.Companion.getInstance().setCurrentDevice(device);
        RKUTCenter.switchDeviceItemClicked(uriSite, device.getId(), device.getTypeName());
    }

    @Override
    public List<BaseItem> getRvItemList() {
        // Unlike setDatasource, this reads the cache without refreshing it first.
        List<RKDevice> deviceList = RKDeviceCenterExt.getCachedDeviceList(RKDeviceCenter.Companion.getInstance());
        if (CollectionUtils.isEmpty(deviceList)) {
            // A null or empty cache gives null, not an empty list, so callers must check for null.
            return null;
        }

        ActionDeviceItem item;
        List<BaseItem> items = new ArrayList<>();
        for (RKDevice device : deviceList) {
            item = new ActionDeviceItem(device);
            // Each row needs this source to decide whether it shows the checkmark for the current
            // device.
            item.setDataSource(this);
            items.add(item);
        }
        actionDeviceItemList = items;
        return items;
    }
}
