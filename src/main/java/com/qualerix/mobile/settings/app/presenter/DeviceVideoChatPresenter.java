/*
 * Lists devices for video chat by rebuilding section 0 of the activity's list from the device
 * center's cached device list. onLoadData renders the current cache at once and then asks the
 * center to refresh it. Battery, status, unbind and nickname events each trigger a full rebuild,
 * and the subscribers run on the main thread. EventBus registration in onCreate and unregistration
 * in onDestroy bound when rebuilds can happen.
 */
package com.qualerix.mobile.settings.app.presenter;

import android.util.Log;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.core.channel.model.event.EventBattery;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.core.device.model.event.EventDeviceStatus;
import com.qualerix.mobile.core.device.model.event.EventUpdateDeviceNick;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.activity.DeviceVideoChatActivity;
import com.qualerix.mobile.settings.app.adatper.item.DeviceSetingItem;
import com.qualerix.mobile.settings.app.bean.EventUnbind;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceVideoChatPresenter extends QualerixActivityPresenter<DeviceVideoChatActivity> {

    public DeviceVideoChatPresenter(DeviceVideoChatActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The first render uses whatever is cached; the refreshed list reaches the screen only through
     * a later event that calls updateDeviceList.
     */
    @Override
    public void onLoadData() {
        updateDeviceList(null);
        RKDeviceCenterExt.updateCacheDeviceList(RKDeviceCenter.Companion.getInstance());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBattery(EventBattery eventBattery) {
        Logger.d("get battery object battery=" + eventBattery.toString());
        updateDeviceList(eventBattery);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeviceStatus(EventDeviceStatus eventDeviceStatus) {
        Logger.d("SettingsIndexPresenter received deviceStatus change " + eventDeviceStatus.toString());
        updateDeviceList(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceUnBind(EventUnbind eventUnbind) {
        Logger.d("receiver device unbindDevice event, qualerixId:", eventUnbind.getDeviceId());
        updateDeviceList(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeviceNick(EventUpdateDeviceNick eventUpdateDeviceNick) {
        Logger.d("receiver device unbindDevice event, qualerixId:=" + eventUpdateDeviceNick.getDeviceId() + "newNickName=" + eventUpdateDeviceNick.getNewNickName());
        updateDeviceList(null);
    }

    /**
     * Each call replaces the whole section rather than patching items, so repeated events never
     * duplicate rows.
     */
    public void updateDeviceList(EventBattery eventBattery) {
        List<RKDevice> deviceList = RKDeviceCenterExt.getCachedDeviceList(RKDeviceCenter.Companion.getInstance());
        // With an empty cache the items already shown are cleared and nothing is added.
        if (CollectionUtils.isEmpty(deviceList)) {
            Logger.d("deviceList is empty do nothing");
            getActivity().clearAllItemView(0);
            return;
        }
        List<BaseItem> itemList = new ArrayList<BaseItem>();
        DeviceSetingItem deviceItem = null;
        for (int i = 0; i < deviceList.size(); i++) {
            RKDevice device = deviceList.get(i);
            device.setNick(device.getNick());
            deviceItem = new DeviceSetingItem(device);
            // The divider flag is set from each device's position in the full cached list: with
            // three cached devices, the first two get a line and the third does not.
            deviceItem.setNeedLine(i != deviceList.size() - 1);
            Log.d("EVA", "device.getNick()" + device.getNick());
            // only EVA devices are listed for video chat
            if (device.getNick().contains("EVA") || device.getNick().contains("Eva")) {
                itemList.add(deviceItem);
            }
        }
        getActivity().clearAllItemView(0);
        getActivity().addItemViewList(0, itemList);
    }
}
