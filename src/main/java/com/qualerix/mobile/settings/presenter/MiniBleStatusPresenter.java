/*
 * Drives the mini speaker's Bluetooth status page. Query, open, close, scan and connect commands
 * go out through RKDeviceCenterExt with callbacks that only log. All page updates happen when the
 * speaker's EventBluetooth replies arrive on the main thread. Each command that waits for a reply
 * arms a 30-second handler task that undoes the waiting UI if no matching event arrives.
 * onBluetoothEvent cancels the query timeout on any event from this speaker, onSwitch cancels the
 * operate timeout, and onConnectDone cancels the connect timeout. The scanned list, the listed
 * flag and the single pending connection are shared between commands and events.
 */
package com.qualerix.mobile.settings.presenter;

import android.os.Handler;
import android.os.Looper;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.core.channel.model.BluetoothBean;
import com.qualerix.mobile.core.channel.model.event.EventBluetooth;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.settings.activity.MiniBleStatusActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 迷你音箱蓝牙状态页：查询、开关音箱的蓝牙，扫描并连接周围的蓝牙音箱。指令经 {@link RKDeviceCenterExt}
 * 发给音箱，音箱的答复以 {@link EventBluetooth} 到达。
 */
public class MiniBleStatusPresenter extends BasePresenter<MiniBleStatusActivity> {

    /** 查询、开关、连接等待音箱答复的时长 */
    private static final long TIME_OUT = 30 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** 本次扫描到的设备，按地址去重 */
    private final List<BluetoothBean> devices = new ArrayList<>();
    /** 打开页面后是否已列过周围的设备 */
    private boolean listed;
    /** 正在连接的设备，没有时为 null */
    private BluetoothBean connecting;

    /**
     * No query reply: clear loading and spinner, show Bluetooth closed with no current device, and
     * offer the failure dialog.
     */
    private final Runnable queryTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!isActivityBind()) {
                return;
            }
            getActivity().hideLoading();
            getActivity().setRotating(false);
            getActivity().updateBluetoothState(false, null);
            getActivity().showQueryFailDialog();
        }
    };
    /**
     * No open or close reply: only the spinner stops, and the switch keeps the position the user
     * set.
     */
    private final Runnable operateTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (isActivityBind()) {
                getActivity().setRotating(false);
            }
        }
    };
    /**
     * No connect reply: mark the pending device failed, which also clears connecting.
     */
    private final Runnable connectTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (isActivityBind() && connecting != null) {
                onConnectFailed(connecting);
            }
        }
    };

    public MiniBleStatusPresenter(MiniBleStatusActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        // Queries only when the activity already has a device; the other public methods call
        // getDevice() without a null check and so expect one.
        if (getActivity().getDevice() != null) {
            query(true);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Removes all three pending timeouts, so none touches the page after teardown.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 查询音箱的蓝牙开关与连接状态；音箱离线时提示离线
     */
    public void query(boolean showLoading) {
        RKDevice device = getActivity().getDevice();
        if (!device.isOnline()) {
            getActivity().showOfflineDialog();
            return;
        }
        if (showLoading) {
            getActivity().showLoading();
        }
        // Re-arms rather than stacking, so a retry restarts the 30-second window.
        handler.removeCallbacks(queryTimeoutTask);
        handler.postDelayed(queryTimeoutTask, TIME_OUT);
        RKDeviceCenterExt.queryStatus(RKDeviceCenter.Companion.getInstance(), device.getRokiId(), device.getDeviceTypeId(), logCallback("query"));
    }

    /** 状态页上的重试 */
    public void retry() {
        query(true);
    }

    public void openBluetooth() {
        // false is the switch position to restore if the speaker is offline.
        RKDevice device = operableDevice(false);
        if (device != null) {
            RKDeviceCenterExt.openBluetooth(RKDeviceCenter.Companion.getInstance(), device.getRokiId(), device.getDeviceTypeId(), logCallback("open"));
        }
    }

    public void closeBluetooth() {
        RKDevice device = operableDevice(true);
        if (device != null) {
            // The scan spinner stops at once; operableDevice starts the switch's own rotation.
            getActivity().stopRefreshRotateNow();
            RKDeviceCenterExt.closeBluetooth(RKDeviceCenter.Companion.getInstance(), device.getRokiId(), device.getDeviceTypeId(), logCallback("close"));
        }
    }

    /**
     * 开关蓝牙前：音箱离线时提示并把开关拨回原处，否则转圈等答复
     */
    private RKDevice operableDevice(boolean wasOpen) {
        RKDevice device = getActivity().getDevice();
        if (!device.isOnline()) {
            getActivity().showOfflineTips();
            getActivity().updateBluetoothState(wasOpen, null);
            return null;
        }
        getActivity().setRotating(true);
        handler.removeCallbacks(operateTimeoutTask);
        handler.postDelayed(operateTimeoutTask, TIME_OUT);
        return device;
    }

    /**
     * 重新扫描周围的蓝牙设备
     */
    public void refresh() {
        RKDevice device = getActivity().getDevice();
        if (!device.isOnline()) {
            getActivity().showOfflineTips();
            return;
        }
        // A scan drops earlier results and sets listed, so later connected or disconnected events
        // do not trigger another scan.
        devices.clear();
        listed = true;
        getActivity().setRefreshing();
        getActivity().startRefreshRotate();
        RKDeviceCenterExt.refreshDevices(RKDeviceCenter.Companion.getInstance(), device.getRokiId(), device.getDeviceTypeId(), logCallback("refresh"));
    }

    /**
     * 连接一台周围的蓝牙设备；同一时间只连一台
     */
    public void connect(String name, String address) {
        RKDevice device = getActivity().getDevice();
        // Only one connection at a time: a second call while connecting is ignored, even before
        // the online check.
        if (connecting != null) {
            LogUtil.warn("connecting " + connecting.getAddress() + ", do nothing");
            return;
        }
        if (!device.isOnline()) {
            getActivity().showOfflineTips();
            return;
        }
        // The row shows as connecting through setStatus, which matches it against the scanned list
        // with BluetoothBean.equals.
        connecting = new BluetoothBean(name, address, "connecting");
        setStatus(connecting);
        // No removeCallbacks is needed: whenever connecting is null, the connect timeout has
        // already run or been removed.
        handler.postDelayed(connectTimeoutTask, TIME_OUT);
        RKDeviceCenterExt.connectDevice(RKDeviceCenter.Companion.getInstance(), device.getRokiId(), device.getDeviceTypeId(), address, name, logCallback("connect"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothEvent(EventBluetooth event) {
        RKDevice device = isActivityBind() ? getActivity().getDevice() : null;
        // Events with no sender are accepted as this speaker's; those from other speakers, or
        // arriving with no bound page, are dropped.
        if (device == null || (event.getFrom() != null && !event.getFrom().equals(device.getRokiId()))) {
            return;
        }
        LogUtil.debug("bluetooth event: " + event);
        // Any event from this speaker counts as the query answer, so the query timeout and loading
        // are cleared before dispatch.
        handler.removeCallbacks(queryTimeoutTask);
        getActivity().hideLoading();
        BluetoothBean current = event.getTemplate() == null ? null : event.getTemplate().getCurrentDevice();
        // String.valueOf turns a null event name into "null", which falls to the default branch
        // instead of throwing.
        switch (String.valueOf(event.getEvent())) {
            case "ON_OPENED":
                // Opened: the list restarts from the devices in this reply, and listed is set.
                onSwitch(true, current);
                devices.clear();
                listed = true;
                onDeviceList(event);
                break;
            case "ON_CLOSED":
                // Closed: the list is emptied and listed reset, so the next connected or
                // disconnected event rescans through listOnce.
                onSwitch(false, null);
                devices.clear();
                listed = false;
                getActivity().setRefreshing();
                getActivity().stopRefreshRotateNow();
                break;
            case "ON_CONNECTED":
                // Connected: the connected device is removed from the scanned list, because it is
                // shown as the current device.
                onConnectDone();
                onSwitch(true, current);
                if (current != null && devices.remove(current)) {
                    getActivity().updateDeviceList(devices);
                }
                listOnce();
                break;
            case "ON_DISCONNECTED":
                onSwitch(true, null);
                listOnce();
                break;
            case "ON_CONNECTED_FAILED":
                // The failed device is picked before onConnectDone clears connecting; the event's
                // current device wins when present.
                BluetoothBean failed = current != null ? current : connecting;
                onConnectDone();
                if (failed != null) {
                    onConnectFailed(failed);
                }
                break;
            case "ON_DEVICE_LIST_CHANGE":
                onDeviceList(event);
                break;
            default:
                LogUtil.warn("unknown bluetooth event " + event.getEvent());
                break;
        }
    }

    /** 蓝牙开着而还没列过周围的设备时（页面打开后的首个答复），扫描一次 */
    private void listOnce() {
        if (!listed) {
            refresh();
        }
    }

    /** 并入事件带来的设备（按地址去重），扫描完成时停下转圈 */
    private void onDeviceList(EventBluetooth event) {
        // Known entries (by equals) are skipped, so repeated list events append only new devices;
        // the page refreshes even for an empty batch, and the spinner fades only on the completed
        // batch.
        if (event.getTemplate() == null) {
            return;
        }
        if (event.getTemplate().getDeviceList() != null) {
            for (BluetoothBean bean : event.getTemplate().getDeviceList()) {
                if (!devices.contains(bean)) {
                    devices.add(bean);
                }
            }
        }
        getActivity().updateDeviceList(devices);
        if (event.getTemplate().is_completed()) {
            getActivity().stopRefreshRotateWithFadeout();
        }
    }

    private void onSwitch(boolean open, BluetoothBean current) {
        handler.removeCallbacks(operateTimeoutTask);
        getActivity().setRotating(false);
        getActivity().updateBluetoothState(open, current);
    }

    private void onConnectDone() {
        handler.removeCallbacks(connectTimeoutTask);
        connecting = null;
    }

    private void onConnectFailed(BluetoothBean failed) {
        connecting = null;
        // Mutates the given bean, then copies its status onto the matching list entry, which may
        // be a different instance.
        failed.setStatus("disconnect");
        setStatus(failed);
        getActivity().showConnectFailDialog(failed.getName());
    }

    /** 把列表中这台设备标成它的新状态 */
    private void setStatus(BluetoothBean bean) {
        for (BluetoothBean device : devices) {
            if (device.equals(bean)) {
                device.setStatus(bean.getStatus());
            }
        }
        getActivity().updateDeviceList(devices);
    }

    /**
     * Send results are only logged; UI changes come from the events and timeouts.
     */
    private VoidCallback logCallback(final String action) {
        return new VoidCallback() {
            @Override
            public void onSucceed() {
                LogUtil.debug("bluetooth " + action + " sent");
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                LogUtil.error("bluetooth " + action + " failed: " + errorCode + ", " + errorMsg);
            }
        };
    }
}
