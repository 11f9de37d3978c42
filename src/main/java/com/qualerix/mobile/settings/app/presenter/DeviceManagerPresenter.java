/*
 * Keeps the device management list in step with the cached device list. After the activity is
 * created, it listens on EventBus for battery, status, unbind and nick events. Each event rebuilds
 * the whole list from the cache into section 0. Only battery events change data as well, by
 * setting the reported level on the matching device.
 */
package com.qualerix.mobile.settings.app.presenter;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.core.channel.model.event.EventBattery;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.core.device.model.event.EventDeviceStatus;
import com.qualerix.mobile.core.device.model.event.EventUpdateDeviceNick;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.activity.DeviceManageActivity;
import com.qualerix.mobile.settings.app.adatper.item.DeviceManageItem;
import com.qualerix.mobile.settings.app.bean.EventUnbind;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceManagerPresenter extends QualerixActivityPresenter<DeviceManageActivity> {

    public DeviceManagerPresenter(DeviceManageActivity activity) {
        super(activity);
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
     * Asks the device center to refresh its cache, then draws whatever is cached at that moment
     * without waiting. Later changes reach the screen through the event handlers.
     */
    @Override
    public void onLoadData() {
        //获取列表并更新
        RKDeviceCenterExt.updateCacheDeviceList(RKDeviceCenter.Companion.getInstance());
        updateDeviceList(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBattery(EventBattery battery) {
        Logger.d("get battery object battery=" + battery.toString());
        updateDeviceList(battery);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeviceStatus(EventDeviceStatus event) {
        Logger.d("SettingsIndexPresenter received deviceStatus change " + event.toString());
        updateDeviceList(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceUnBind(EventUnbind event) {
        Logger.d("receiver device unbindDevice event, qualerixId:", event.getDeviceId());
        updateDeviceList(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeviceNick(EventUpdateDeviceNick event) {
        Logger.d("receiver device unbindDevice event, qualerixId:=" + event.getDeviceId() + "newNickName=" + event.getNewNickName());
        updateDeviceList(null);
    }

    /**
     * 更新数据源，设备名称、可能性设备电量信息的更新
     *
     * @param battery 不为空时需要更新设备电量
     */
    public void updateDeviceList(EventBattery battery) {
        List<RKDevice> deviceList = RKDeviceCenterExt.getCachedDeviceList(RKDeviceCenter.Companion.getInstance());
        // With an empty cache the method clears the rows already shown and returns early.
        if (CollectionUtils.isEmpty(deviceList)) {
            Logger.d("deviceList is empty do nothing");
            getActivity().clearAllItemView(0);
            return;
        }
        List<BaseItem> itemList = new ArrayList<>();
        for (int i = 0; i < deviceList.size(); i++) {
            RKDevice rkDevice = deviceList.get(i);
            // The battery level goes only to the device whose id equals the event source, and only
            // when the level is non-null. For example, an event from device B in a list holding A
            // and B changes B only.
            if (battery != null && battery.getFrom().equals(rkDevice.getId())) {
                if (battery.getBattery() != null) {
                    RKDeviceExtensionsKt.setBattery(rkDevice, battery.getBattery());
                }
            }
            rkDevice.setNick(rkDevice.getNick());
            DeviceManageItem item = new DeviceManageItem(rkDevice);
            boolean needLine = true;
            // Every row except the last draws a divider line, so a single device gets none.
            if (i == deviceList.size() - 1) {
                needLine = false;
            }
            item.setNeedLine(needLine);
            itemList.add(item);
        }
        // Section 0 is cleared and refilled in full on each call, so the screen never keeps rows
        // for devices that are no longer cached.
        getActivity().clearAllItemView(0);
        getActivity().addItemViewList(0, itemList);
    }
}
