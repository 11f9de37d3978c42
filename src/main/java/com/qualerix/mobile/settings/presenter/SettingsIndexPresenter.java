/*
 * Builds the settings home screen for SettingsIndexActivity. It shows a header carousel of bound
 * devices above two fixed sections of menu items, filled from resource string arrays and icon
 * tables. updateConfig starts a background preload refresh, draws the header, fills sections 0 and
 * 1, and asks DeviceManager to sync each device and then refresh. EventBus handlers are registered
 * only between onStart and onStop, and they redraw the header on battery, status, unbind and
 * nickname events. refreshView rebuilds deviceList each time, attaches per-type action lists, and
 * either adds a new header item or updates the existing one at the last scrolled page.
 */
package com.qualerix.mobile.settings.presenter;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindArray;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.lib.base.thread.ThreadManager;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.entity.bean.device.RKDeviceAction;
import com.qualerix.mobile.core.device.model.event.EventDeviceStatus;
import com.qualerix.mobile.lib.entity.event.device.EventUnbind;
import com.qualerix.mobile.core.device.model.event.EventUpdateDeviceNick;
import com.qualerix.mobile.lib.entity.event.homebase.BatteryEvent;
import com.qualerix.mobile.lib.xbase.device.DeviceManager;
import com.qualerix.mobile.lib.xbase.mobile.PreloadManager;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.activity.SettingsIndexActivity;
import com.qualerix.mobile.settings.adatper.item.SettingsHeadDeviceItem;
import com.qualerix.mobile.settings.adatper.item.SettingsIndexItem;
import com.qualerix.mobile.settings.bean.CommonItemBean;
import com.qualerix.mobile.settings.bean.DeviceHeadBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsIndexPresenter extends BasePresenter<SettingsIndexActivity> {

    /**
     * Each name array is read by index together with its type array and its icon table, so all
     * three must be the same length; a shorter type or icon array makes loadItems throw
     * ArrayIndexOutOfBoundsException.
     */
    @BindArray(R.array.settings_main_section_device_name)
    String[] deviceNameArray;

    @BindArray(R.array.settings_main_section_device_type)
    String[] deviceTypeArray;

    @BindArray(R.array.settings_main_section_bottom_name)
    String[] bottomNameArray;

    @BindArray(R.array.settings_main_section_bottom_type)
    String[] bottomTypeArray;

    /**
     * Action names are read by the same index as the matching url array and icon table, so entry i
     * of each describes one action.
     */
    @BindArray(R.array.settings_device_action_pebble)
    String[] pebbleActionArray;
    @BindArray(R.array.settings_device_action_mini_alien)
    String[] alienAndMiniActionArray;
    @BindArray(R.array.settings_device_action_common)
    String[] commonActionArray;

    @BindArray(R.array.settings_device_pebble_url)
    String[] pebbleUrlArray;
    @BindArray(R.array.settings_device_aline_and_mini_url)
    String[] alienAndMiniUrlArray;
    @BindArray(R.array.settings_device_common_url)
    String[] commonUrlArray;

    /**
     * Each entry is compared with "accent" and "vt_word" to decide whether that action depends on
     * the device being online.
     */
    @BindArray(R.array.settings_device_action_pebble_type)
    String[] pebbleActionTypeArray;
    @BindArray(R.array.settings_device_action_mini_alien_type)
    String[] alienAndMiniTypeArray;

    /**
     * Each icon table has four entries, matched by index to the corresponding action array.
     */
    int[] pebbleIcons = new int[]{
            R.drawable.settings_wu_word,
            R.drawable.settings_voice,
            R.drawable.settings_night,
            R.drawable.settings_more
    };

    int[] alienAndMiniIcons = new int[]{
            R.drawable.settings_wu_word,
            R.drawable.settings_voice,
            R.drawable.settings_device,
            R.drawable.settings_more
    };

    int[] commonIcons = new int[]{
            R.drawable.settings_wu_word,
            R.drawable.settings_voice,
            R.drawable.settings_device,
            R.drawable.settings_more
    };

    int[] deviceIcons = new int[]{
            R.drawable.settings_device_manage,
            R.drawable.settings_update,
            R.drawable.settings_manage,
            R.drawable.settings_home
    };

    /**
     * Only two icons, so a bottomNameArray with more than two entries throws in loadItems.
     */
    int[] bottomIcons = new int[]{
            R.drawable.settings_help,
            R.drawable.settings_connect_us
    };

    /**
     * Rebuilt on every refreshView: an "add" placeholder first, then at most three devices, then a
     * "more" placeholder when there are more than three; the field may be replaced with a new
     * list.
     */
    List<RKDevice> deviceList = new LinkedList<>();

    /**
     * Last position reported by onPageScrolled, passed to headItem.updateData so a redraw keeps
     * the carousel on that page.
     */
    private int currentPage = 1;

    /**
     * Created on the first refreshView that finds devices, or whenever isInit is true, and then
     * updated in place.
     */
    SettingsHeadDeviceItem headItem;

    public SettingsIndexPresenter(SettingsIndexActivity view) {
        super(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means the @Subscribe handlers below are
        // delivered only between these two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void updateConfig() {
        LogUtil.d("Start to update config.");
        // The preload refresh runs on the ThreadManager pool, and the rest of this method
        // continues without waiting for it.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PreloadManager.getInstance().refresh();
            }
        });

        // Passing isInit true forces a new header item to be added at position 0.
        refreshView(true, null);
        // 默认设备操作列表,底部操作列表
        loadItems();
        syncDevices();

        DeviceManager.getInstance().refresh();
    }

    /**
     * Fills section 0 with device items and section 1 with bottom items. For four device names,
     * items 0–2 show a split line and item 3 does not.
     */
    private void loadItems() {
        List<RecyclerItem> deviceItems = new ArrayList<>();
        for (int i = 0; i < deviceNameArray.length; i++) {
            CommonItemBean itemBean = new CommonItemBean(deviceNameArray[i], deviceTypeArray[i], true);
            itemBean.setSplitLineVisible(!(i == deviceNameArray.length - 1));
            itemBean.setIconResId(deviceIcons[i]);
            deviceItems.add(new SettingsIndexItem(itemBean));
        }
        ((SettingsIndexActivity) getV()).getAdapter().setSectionItems(0, deviceItems);

        List<RecyclerItem> bottomItems = new ArrayList<>();
        for (int i = 0; i < bottomNameArray.length; i++) {
            CommonItemBean itemBean = new CommonItemBean(bottomNameArray[i], bottomTypeArray[i], true);
            itemBean.setSplitLineVisible(!(i == bottomNameArray.length - 1));
            itemBean.setIconResId(bottomIcons[i]);
            bottomItems.add(new SettingsIndexItem(itemBean));
        }
        ((SettingsIndexActivity) getV()).getAdapter().setSectionItems(1, bottomItems);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Chooses the action set from the type string: "Alien" and "Mini" share one set, "Pebble" has
     * its own, and "DevBoard", "Qualerix" and any other type use the common set. A null type
     * throws NullPointerException in the string switch.
     */
    private List<RKDeviceAction> buildActions(RKDevice device) {
        List<RKDeviceAction> actionList = new ArrayList<>();
        switch (device.getType()) {
            case "Alien":
            case "Mini":
                // Alien platform
                addAlienAndMiniActions(actionList, device.isOnline());
                break;
            case "Pebble":
                addPebbleActions(actionList, device.isOnline());
                break;
            case "DevBoard":
            case "Qualerix":
            default:
                addCommonActions(actionList, device.isOnline());
                break;
        }
        return actionList;
    }

    /**
     * Adds one action per entry. Entries typed "accent" or "vt_word" are enabled only when
     * isOnline is true, and all other entries are always enabled. The last entry passes false as
     * the final constructor flag and every other entry passes true, the same last-item pattern as
     * the split lines in loadItems.
     */
    public void addPebbleActions(List<RKDeviceAction> actionList, boolean isOnline) {
        for (int i = 0; i < pebbleActionArray.length; i++) {
            boolean hasEnable = true;
            if (pebbleActionTypeArray[i].equals("accent") || pebbleActionTypeArray[i].equals("vt_word")) {
                hasEnable = isOnline;
            }
            if (i == pebbleActionArray.length - 1) {
                actionList.add(new RKDeviceAction(pebbleActionArray[i], pebbleIcons[i], pebbleUrlArray[i], hasEnable, false));
            } else {
                actionList.add(new RKDeviceAction(pebbleActionArray[i], pebbleIcons[i], pebbleUrlArray[i], hasEnable, true));
            }
        }
    }

    /**
     * Uses the same enable rule and last-item flag as addPebbleActions, applied to the Alien/Mini
     * arrays.
     */
    public void addAlienAndMiniActions(List<RKDeviceAction> actionList, boolean isOnline) {
        for (int i = 0; i < alienAndMiniActionArray.length; i++) {
            boolean hasEnable = true;
            if (alienAndMiniTypeArray[i].equals("accent") || alienAndMiniTypeArray[i].equals("vt_word")) {
                hasEnable = isOnline;
            }
            if (i == alienAndMiniActionArray.length - 1) {
                actionList.add(new RKDeviceAction(alienAndMiniActionArray[i], alienAndMiniIcons[i], alienAndMiniUrlArray[i], hasEnable, false));
            } else {
                actionList.add(new RKDeviceAction(alienAndMiniActionArray[i], alienAndMiniIcons[i], alienAndMiniUrlArray[i], hasEnable, true));
            }
        }
    }

    /**
     * Builds the action list for all other device types from the common name, icon and url arrays.
     */
    public void addCommonActions(List<RKDeviceAction> actionList, boolean isOnline) {
        for (int i = 0; i < commonActionArray.length; i++) {
            boolean hasEnable = true;
            if (pebbleActionTypeArray[i].equals("accent") || pebbleActionTypeArray[i].equals("vt_word")) {
                hasEnable = isOnline;
            }
            if (i == pebbleActionArray.length - 1) {
                actionList.add(new RKDeviceAction(commonActionArray[i], commonIcons[i], commonUrlArray[i], hasEnable, false));
            } else {
                actionList.add(new RKDeviceAction(commonActionArray[i], commonIcons[i], commonUrlArray[i], hasEnable, true));
            }
        }
    }

    /**
     * Delivered on the main thread. The event is passed on to refreshView so its battery level is
     * written onto the matching device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBattery(BatteryEvent batteryEvent) {
        handleBattery(batteryEvent);
    }

    private void handleBattery(BatteryEvent battery) {
        LogUtil.d("get battery object battery=" + battery.toString());
        refreshView(false, battery);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeviceStatus(EventDeviceStatus deviceStatus) {
        LogUtil.d("SettingsIndexPresenter received deviceStatus change " + deviceStatus.toString());
        // Status, unbind and nickname events carry no data used here; each one just redraws from
        // DeviceManager's current list.
        refreshView(false, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceUnBind(EventUnbind event) {
        LogUtil.d("receiver device unbindDevice event, qualerixId:", event.getDeviceId());
        refreshView(false, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeviceNick(EventUpdateDeviceNick event) {
        LogUtil.d("receiver device unbindDevice event, qualerixId:=" + event.getDeviceId() + "newNickName=" + event.getNewNickName());
        refreshView(false, null);
    }

    /**
     * A null or empty device list returns early and leaves the header untouched, so no header
     * exists until devices are known. For example, five devices become [add, d1, d2, d3, more].
     */
    public void refreshView(boolean isInit, BatteryEvent battery) {
        List<RKDevice> list = DeviceManager.getInstance().getDeviceList();
        if (CollectionUtils.isEmpty(list)) {
            LogUtil.d("deviceList is empty do nothing");
            return;
        }

        // Battery is written onto the objects in DeviceManager's list before they are added to
        // deviceList.
        applyBattery(list, battery);
        deviceList.clear();
        deviceList.addAll(list);
        if (list.size() > 3) {
            // The subList view is wrapped in a new LinkedList so the "more" placeholder can be
            // appended.
            deviceList = new LinkedList<>(deviceList.subList(0, 3));
            deviceList.add(new RKDevice("", "more"));
        }
        // The "add" placeholder is inserted after trimming, so it does not count toward the three
        // shown devices.
        deviceList.add(0, new RKDevice("", "add"));
        for (RKDevice rkDevice : deviceList) {
            // Only entries with a non-empty id get actions and the offline check.
            if (!TextUtils.isEmpty(rkDevice.getRokiId())) {
                rkDevice.setActionList(buildActions(rkDevice));
                // The flag is cleared after the toast, so the failure message appears once per
                // manual refresh rather than on every redraw.
                if (rkDevice.isOffline() && rkDevice.isManualRefresh()) {
                    this.getV().showToast(String.format(getString(R.string.settings_device_connect_fail), rkDevice.getQualerixNick()));
                    rkDevice.setManualRefresh(false);
                }

            }
        }
        DeviceHeadBean headBean = new DeviceHeadBean();
        headBean.setDeviceList(deviceList);

        // On the first draw, or when isInit is true, a header is added at position 0. Later
        // redraws reuse headItem and keep the current page.
        if (isInit || headItem == null) {
            headItem = new SettingsHeadDeviceItem(this.getV(), headBean, pageChangeListener);
            ((SettingsIndexActivity) getV()).getAdapter().addHeader(0, headItem);
        } else {
            headItem.updateData(headBean, currentPage);
            ((SettingsIndexActivity) getV()).getAdapter().updateHeader(0, headItem);
        }
    }

    /**
     * Matches devices whose id equals the event's sender. A null event does nothing, and a device
     * with a null id throws NullPointerException.
     */
    private void applyBattery(List<RKDevice> list, BatteryEvent battery) {
        if (battery != null) {
            for (RKDevice rkDevice : list) {
                if (rkDevice.getRokiId().equals(battery.getFrom())) {
                    rkDevice.setBattery(battery.getBattery());
                }
            }
        }
    }

    /**
     * Requests a sync for every device DeviceManager currently knows. If the list is empty,
     * nothing is requested.
     */
    private void syncDevices() {
        List<RKDevice> devNicknmaeList = DeviceManager.getInstance().getDeviceList();
        if (CollectionUtils.isEmpty(devNicknmaeList)) {
            LogUtil.d("deviceList is empty do nothing");
            return;
        }
        for (RKDevice rkDevice : devNicknmaeList) {
            DeviceManager.getInstance().syncDevice(rkDevice);
        }
    }

    /**
     * Only onPageScrolled records anything. It fires repeatedly while dragging, so currentPage
     * holds the position reported by the latest scroll callback.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPage = position;
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
