/*
 * Drives a settings screen for a device's built-in Bluetooth. It reads the device identity from
 * the launching intent and sends open, close, connect, scan and status-query commands through
 * RKDeviceCenterExt. The callbacks of those commands only log; the real outcome arrives later as
 * an EventBluetooth on the main thread, and the activity is updated from there. Each command arms
 * a timeout Runnable on a main-looper Handler that resets the view if no event comes, and the
 * matching event cancels it. Three AtomicBoolean flags block overlapping toggles, connects and
 * scans, and nearby devices collect in surroundDeviceList, which is rebuilt into list items on
 * every change.
 */
package com.qualerix.mobile.settings.app.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.core.channel.model.BluetoothBean;
import com.qualerix.mobile.core.channel.model.event.EventBluetooth;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.core.device.model.event.EventDeviceStatus;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.activity.BTSpeakerActivity;
import com.qualerix.mobile.settings.app.adatper.item.SettingsBTSpeakerHeadItem;
import com.qualerix.mobile.settings.app.adatper.item.SettingsBTSpeakerItem;
import com.qualerix.mobile.settings.app.bean.MiniBean;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BTSpeakerPresenter extends QualerixActivityPresenter<BTSpeakerActivity> {
    /**
     * Scan guard window: ten seconds after startScanBT, noDeviceFoundTask clears isRefreshing even
     * if no device-list event arrived.
     */
    private static final int TIME_OUT_CAN_REFRESH = 10 * 1000;
    /**
     * How long queryConnState waits for any Bluetooth event before showing the query-failed
     * dialog.
     */
    private static final int TIME_OUT_GET_STATUS = 30 * 1000;
    /**
     * Shared by the open/close timeout (actionBLEStatusTimeoutTask) and the connect timeout
     * (ConnectTimeoutTask).
     */
    private static final int TIME_OUT_OPERATE_BLE = 30 * 1000;

    /**
     * Model behind the head item, created in parseIntent and then changed in place by
     * updateConnState and updateSwitchButtonView; null until parseIntent succeeds.
     */
    MiniBean bean;
    SettingsBTSpeakerHeadItem topItem;

    /**
     * Bound to the main looper so the timeout tasks run on the same thread as the MAIN-mode
     * EventBus subscribers below, and the flags and views are only touched from one thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()); // 用于发送超时的对象
    private RKDevice currentDevice; // 当前设备的数据
    /**
     * Nearby devices found by scans, without duplicates by equals; copy-on-write, so the loop in
     * updateConnState can remove an entry while iterating over its snapshot.
     */
    private CopyOnWriteArrayList<BluetoothBean> surroundDeviceList = new CopyOnWriteArrayList<>();

    /**
     * True from a sent open/close request until updateSwitchButtonView or the toggle timeout
     * clears it; connect and scan are refused meanwhile.
     */
    private AtomicBoolean isOperate = new AtomicBoolean(false); // 操作状态，开关蓝牙
    private AtomicBoolean isConnecting = new AtomicBoolean(false); // 是否进行连接
    private AtomicBoolean isRefreshing = new AtomicBoolean(false); // 是否进行扫描蓝牙

    /**
     * Lets only the first open, connected or disconnected event start an automatic scan; later
     * events leave scanning to the user.
     */
    private boolean isFistLoad = true;

    public BTSpeakerPresenter(BTSpeakerActivity activity) {
        super(activity);
    }

    @Override
    public void onLoadData() {
        // On bad intent data parseIntent finishes the activity and leaves currentDevice null, so
        // no query is sent.
        parseIntent();
        if (currentDevice == null) {
            return;
        }
        queryConnState(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Needed for onBluetoothEvent and updateDeviceStatus to receive anything; undone in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            // Cancel the pending timeouts so none of them runs against a destroyed activity.
            mHandler.removeCallbacks(queryBLEStatusTimeoutTask);
            mHandler.removeCallbacks(connectDeviceTimeoutTask);
            mHandler.removeCallbacks(actionBLEStatusTimeoutTask);
        }
        mHandler = null;
        connectDeviceTimeoutTask = null;
        super.onDestroy();
    }

    /**
     * Requires non-empty "deviceId" and "deviceTypeId" extras and a device known to RKDeviceCenter
     * for that pair; any failure logs and finishes the activity.
     */
    private void parseIntent() {
        final Intent intent = getIntent();
        if (intent == null) {
            Logger.e("parseIntent is null finish ");
            getActivity().finish();
            return;
        }

        String qualerixId = intent.getStringExtra("deviceId");
        if (TextUtils.isEmpty(qualerixId)) {
            Logger.e("QualerixId can't be null.");
            getActivity().finish();
            return;
        }

        final String qualerixDeviceTypeId = intent.getStringExtra("deviceTypeId");
        if (TextUtils.isEmpty(qualerixDeviceTypeId)) {
            Logger.e("QualerixDeviceTypeId can't be null.");
            getActivity().finish();
            return;
        }

        this.currentDevice = RKDeviceCenter.Companion.getInstance().getDevice(qualerixId, qualerixDeviceTypeId);
        if (currentDevice == null) {
            Logger.e("RKDevice can't be null.");
            getActivity().finish();
            return;
        }

        // The head item wraps the same bean instance, so later bean updates show after
        // updateConnectionStatusView(topItem).
        bean = new MiniBean(currentDevice);
        topItem = new SettingsBTSpeakerHeadItem(bean);
        getActivity().setHeadItem(topItem);
    }

    /**
     * 打开蓝牙
     */
    public void openBluetooth() {
        Logger.i("open bluetooth is called");
        // Ignore taps while an open or close is still waiting for its event.
        if (isOperate.get()) {
            Logger.w("open bluetooth is doing,do nothing");
            return;
        }

        // Offline: show a toast and draw the switch as closed again, which also clears isOperate
        // and the connected device.
        if (!RKDeviceExtensionsKt.isOnline(currentDevice)) {
            getActivity().showOffLineToast();
            updateSwitchButtonView(false, null);
            return;
        }

        // Set before sending; cleared by updateSwitchButtonView when an event arrives, or by
        // actionBLEStatusTimeoutTask after thirty seconds.
        isOperate.set(true);

        startLoadingView(true);

        mHandler.postDelayed(actionBLEStatusTimeoutTask, TIME_OUT_OPERATE_BLE);

        // onSucceed means only that the request was sent; Bluetooth being open is reported later
        // as ON_OPENED.
        RKDeviceCenterExt.openBluetooth(RKDeviceCenter.Companion.getInstance(), currentDevice.getId(), currentDevice.getDeviceTypeId(), new VoidCallback() {
            @Override
            public void onSucceed() {
                if (!isActivityBind()) {
                    Logger.e("activity not band");
                    return;
                }

                Logger.d("send open bluetooth event success: ");
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    Logger.e("activity not band");
                    return;
                }

                Logger.e("send open bluetooth event fail", "errorCode:" + errorCode + ",errorMsg:" + errorMsg);
            }
        });
    }

    /**
     * 关闭蓝牙
     */
    public void closeBluetooth() {
        Logger.i("close bluetooth is called");
        if (isOperate.get()) {
            Logger.w("close bluetooth is doing,do nothing");
            return;
        }

        if (!RKDeviceExtensionsKt.isOnline(currentDevice)) {
            getActivity().showOffLineToast();
            // Offline: draw the switch as open again, since closing did not happen.
            updateSwitchButtonView(true, null);
            return;
        }

        isOperate.set(true);

        // A running scan animation is stopped before closing, as the device list is cleared on
        // ON_CLOSED anyway.
        getActivity().stopRefreshRotateNow(topItem);

        startLoadingView(true);

        mHandler.postDelayed(actionBLEStatusTimeoutTask, TIME_OUT_OPERATE_BLE);

        RKDeviceCenterExt.closeBluetooth(RKDeviceCenter.Companion.getInstance(), currentDevice.getId(), currentDevice.getDeviceTypeId(), new VoidCallback() {
            @Override
            public void onSucceed() {
                if (!isActivityBind()) {
                    Logger.e("activity not band");
                    return;
                }

                Logger.d("send close bluetooth event success: ");
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    Logger.e("activity not band");
                    return;
                }

                Logger.e("send close bluetooth fail", "errorCode:" + errorCode + ",errorMsg:" + errorMsg);
            }
        });
    }

    /**
     * 链接蓝牙
     */
    public void connectBluetooth(@NonNull String address, @NonNull String name) {
        Logger.i("connection device is called");
        // A connect during a pending open or close is refused with a toast rather than silently.
        if (isOperate.get()) {
            Logger.w("close bluetooth is doing,do nothing");
            getActivity().showToastShort(getString(R.string.settings_mini_closing));
            return;
        }

        // Only one connect at a time; cleared by ON_CONNECTED, ON_CONNECTED_FAILED or
        // ConnectTimeoutTask.
        if (isConnecting.get()) {
            Logger.w("connection device is done,do nothing");
            return;
        }

        if (!RKDeviceExtensionsKt.isOnline(currentDevice)) {
            getActivity().showOffLineToast();
            return;
        }
        isConnecting.set(true);

        // A temporary bean with status "connecting" marks the equal entry in the list as
        // connecting and every other entry as disconnect; the match depends on
        // BluetoothBean.equals.
        BluetoothBean temBluetoothBean = new BluetoothBean(name, address, "connecting");
        updateBTDataConnState(temBluetoothBean);

        // A new task per connect keeps this bean, so on timeout that same entry is set to
        // "disconnect" and its name appears in the failure dialog.
        connectDeviceTimeoutTask = new ConnectTimeoutTask(temBluetoothBean);
        mHandler.postDelayed(connectDeviceTimeoutTask, TIME_OUT_OPERATE_BLE);

        RKDeviceCenterExt.connectDevice(RKDeviceCenter.Companion.getInstance(), currentDevice.getId(), currentDevice.getDeviceTypeId(), address, name, new VoidCallback() {
            @Override
            public void onSucceed() {
                if (!isActivityBind()) {
                    Logger.e("activity not band");
                    return;
                }

                Logger.d("send connect device success");
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    Logger.e("activity not band");
                    return;
                }

                Logger.e("send connect device fail", "errorCode:" + errorCode + ",errorMsg:" + errorMsg);
            }
        });

    }

    /**
     * 发送查询信息
     */
    public void queryConnState(boolean showLoading) {
        Logger.i("query mini bluetooth status called.");
        // Offline here shows a dialog instead of a toast, and no timeout is armed.
        if (!RKDeviceExtensionsKt.isOnline(currentDevice)) {
            getActivity().miniOfflineDialog();
            return;
        }

        if (showLoading) {
            getActivity().showLoadingDialog();
        }

        // Cancelled by any Bluetooth event in onBluetoothEvent, whatever its name.
        mHandler.postDelayed(queryBLEStatusTimeoutTask, TIME_OUT_GET_STATUS);

        RKDeviceCenterExt.queryStatus(RKDeviceCenter.Companion.getInstance(), currentDevice.getId(), currentDevice.getDeviceTypeId(), new VoidCallback() {
            @Override
            public void onSucceed() {
                if (!isActivityBind()) {
                    Logger.e("activity not band");
                    return;
                }

                Logger.d("send query mini bluetooth status success");
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    Logger.e("activity not band");
                    return;
                }

                Logger.e("send mini bluetooth status fail", "errorCode:" + errorCode + ",errorMsg:" + errorMsg);
            }
        });
    }

    /**
     * 刷新蓝牙设备列表
     */
    public void startScanBT() {
        Logger.i("refresh mini bluetooth devices called.");
        // Scanning is refused while an open or close is pending, with the same toast as
        // connectBluetooth.
        if (isOperate.get()) {
            Logger.w("close bluetooth is doing,do nothing");
            getActivity().showToastShort(getString(R.string.settings_mini_closing));
            return;
        }

        if (isRefreshing.get()) {
            Logger.w("mini bluetooth status is refreshing");
            return;
        }

        if (!RKDeviceExtensionsKt.isOnline(currentDevice)) {
            getActivity().showOffLineToast();
            return;
        }

        // Cleared by ON_DEVICE_LIST_CHANGE or by noDeviceFoundTask after ten seconds.
        isRefreshing.set(true);

        mHandler.postDelayed(noDeviceFoundTask, TIME_OUT_CAN_REFRESH);

        // Empties the list before the request so the section shows only devices from this scan.
        startRotateTask();

        RKDeviceCenterExt.refreshDevices(RKDeviceCenter.Companion.getInstance(), currentDevice.getId(), currentDevice.getDeviceTypeId(), new VoidCallback() {
            @Override
            public void onSucceed() {
                if (!isActivityBind()) {
                    Logger.e("activity not band");
                    return;
                }

                Logger.d("send refresh mini bluetooth event success: ");
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    Logger.e("activity not band");
                    return;
                }

                Logger.e("send refresh bluetooth event fail", "errorCode:" + errorCode + ",errorMsg:" + errorMsg);
            }

        });
    }

    /**
     * start rotate
     */
    private void startRotateTask() {
        // Stopping the rotation before showing it restarts the animation if it was already
        // running.
        surroundDeviceList.clear();
        getActivity().clearDevicesView();
        getActivity().stopRefreshRotateNow(topItem);
        getActivity().showRefreshRotateView(topItem);
    }

    /**
     * No Bluetooth event within thirty seconds of a query: the switch is shown closed and a
     * failure dialog appears.
     */
    private Runnable queryBLEStatusTimeoutTask = new Runnable() {
        public void run() {
            if (!isActivityBind()) {
                return;
            }
            getActivity().hideLoadingDialog();
            updateSwitchButtonView(false, null);
            getActivity().showQueryFailDialog();
        }
    };

    /**
     * No event within thirty seconds of open/close: isOperate is unblocked and the spinner hidden,
     * but the switch state is left as it was.
     */
    private Runnable actionBLEStatusTimeoutTask = new Runnable() {
        public void run() {
            if (!isActivityBind()) {
                return;
            }
            getActivity().hideLoadingDialog();
            isOperate.set(false);
            startLoadingView(false);
        }
    };

    /**
     * Replaced by each connectBluetooth call and set to null in onDestroy.
     */
    Runnable connectDeviceTimeoutTask;

    private class ConnectTimeoutTask implements Runnable {

        private BluetoothBean mDevice;

        public ConnectTimeoutTask(BluetoothBean device) {
            mDevice = device;
        }

        @Override
        public void run() {
            if (!isActivityBind()) {
                return;
            }
            // The stored bean is marked "disconnect" so updateConnState resets the matching list
            // entry before the failure dialog shows.
            mDevice.setStatus("disconnect");
            updateViewOnConnFail(mDevice);
            isConnecting.set(false);
        }

    }

    /**
     * Only unblocks further scans; the rotation and the device list are left untouched.
     */
    private Runnable noDeviceFoundTask = new Runnable() {
        public void run() {
            isRefreshing.set(false);
        }
    };

    /**
     * Runs on the main thread; any Bluetooth event cancels the status-query timeout before the
     * event name string picks the branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothEvent(EventBluetooth bluetooth) {
        Logger.d("BleStatusPresenter receive bluetooth event:", bluetooth.toString());
        mHandler.removeCallbacks(queryBLEStatusTimeoutTask);
        switch (bluetooth.getEvent()) {
            // Disconnected still means Bluetooth is on, so the switch shows open, with the
            // template's current device if it has one.
            case "ON_DISCONNECTED":
                updateSwitchButtonView(true, bluetooth);
                autoRefreshDevices();
                break;
            case "ON_CONNECTED":
                // The connect succeeded: cancel its timeout, free the connect guard, show the
                // device in the header and drop it from the list.
                mHandler.removeCallbacks(connectDeviceTimeoutTask);
                isConnecting.set(false);
                updateSwitchButtonView(true, bluetooth);
                autoRefreshDevices();
                onConnectDeviceSuccess(bluetooth);
                break;
            // Only the views are cleared here; surroundDeviceList itself is emptied on the next
            // startRotateTask.
            case "ON_CLOSED":
                updateSwitchButtonView(false, bluetooth);
                getActivity().clearDevicesView();
                getActivity().stopRefreshRotateNow(topItem);
                break;
            // Resets the list and restarts rotation before merging any devices carried by the
            // opened event.
            case "ON_OPENED":
                startRotateTask();
                updateSwitchButtonView(true, bluetooth);
                autoRefreshDevices();
                updateDevicesViewReceivedNew(bluetooth);
                break;
            case "ON_DEVICE_LIST_CHANGE":
                updateDevicesViewReceivedNew(bluetooth);
                // A list result frees the scan guard at once, earlier than noDeviceFoundTask
                // would.
                isRefreshing.set(false);
                break;

            case "ON_CONNECTED_FAILED":
                mHandler.removeCallbacks(connectDeviceTimeoutTask);
                isConnecting.set(false);
                onConnectDeviceFail(bluetooth);
                break;

            // Unknown event names are only logged; the query timeout has already been cancelled
            // above.
            default:
                Logger.e("bluetooth event no such .");
                break;
        }
    }

    /**
     * Only events whose device id matches the current device enable or disable the header button;
     * the type id is not compared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeviceStatus(EventDeviceStatus status) {
        Logger.d("BleStatusPresenter received deviceStatus change: " + status.toString());
        if (this.currentDevice == null) {
            return;
        }
        if (status.getDevicePrimaryKey().getDeviceId().equals(this.currentDevice.getId())) {
            Logger.d("BleStatusPresenter match device update switch button click status");
            topItem.setButtonEnable(status.isOnline());
        }
    }

    /**
     * Sets the header state directly, without clearing isOperate or cancelling the toggle timeout
     * as updateSwitchButtonView does.
     */
    public void updateConnState(boolean opened, BluetoothBean data) {
        this.bean.setBluetoothOpen(opened);
        this.bean.setConnectedBT(data);
        getActivity().updateConnectionStatusView(topItem);
    }

    /**
     * Without a current device in the template nothing changes in the list, though the header was
     * already updated by the caller.
     */
    private void onConnectDeviceSuccess(EventBluetooth bluetooth) {
        if (bluetooth.getTemplate() != null && bluetooth.getTemplate().getCurrentDevice() != null) {
            BluetoothBean connectedBean = bluetooth.getTemplate().getCurrentDevice();
            // Status "connected" makes updateConnState remove this device from the list and mark
            // all others disconnect.
            connectedBean.setStatus("connected");
            updateBTDataConnState(connectedBean);
        }
    }

    private void onConnectDeviceFail(EventBluetooth bluetooth) {
        if (bluetooth != null && bluetooth.getTemplate() != null && bluetooth.getTemplate().getCurrentDevice() != null) {
            BluetoothBean faileBean = bluetooth.getTemplate().getCurrentDevice();
            faileBean.setStatus("disconnect");
            updateViewOnConnFail(faileBean);
        } else {
            // Without device details the dialog names the generic soundbox string instead of a
            // device.
            getActivity().showConnectFailDialog(getString(R.string.settings_soundbox));
        }
    }

    private void updateViewOnConnFail(BluetoothBean bluetoothBean) {
        updateBTDataConnState(bluetoothBean);
        getActivity().showConnectFailDialog(bluetoothBean.getName());
    }

    /**
     * isOperate and the toggle timeout are reset before the bind check, so they are freed even
     * when the activity is gone.
     */
    private void updateSwitchButtonView(boolean opened, EventBluetooth bluetooth) {
        isOperate.set(false);
        mHandler.removeCallbacks(actionBLEStatusTimeoutTask);
        if (!isActivityBind()) {
            return;
        }
        getActivity().hideLoadingDialog();
        startLoadingView(false);
        this.bean.setBluetoothOpen(opened);
        // A missing template or current device clears the connected device shown in the header.
        if (bluetooth != null && bluetooth.getTemplate() != null && bluetooth.getTemplate().getCurrentDevice() != null) {
            this.bean.setConnectedBT(bluetooth.getTemplate().getCurrentDevice());
        } else {
            this.bean.setConnectedBT(null);
        }
        getActivity().updateConnectionStatusView(topItem);
    }

    public void startLoadingView(boolean visible) {
        topItem.startLoadingView(visible);
    }

    /**
     * Example: ON_OPENED then ON_CONNECTED starts one scan on the first event; the second finds
     * isFistLoad false and returns.
     */
    private void autoRefreshDevices() {
        if (!isFistLoad) {
            return;
        }
        isFistLoad = false;

        startScanBT();
    }

    /**
     * The whole section is rebuilt from the merged list; the rotation stops with a fade only when
     * is_completed says the scan finished, so partial results keep it spinning.
     */
    private void updateDevicesViewReceivedNew(EventBluetooth bluetooth) {
        if (bluetooth == null || bluetooth.getTemplate() == null) {
            Logger.e("event or template is null do nothing");
            return;
        }
        List<BluetoothBean> list = addNewDeviceToList(bluetooth.getTemplate().getDeviceList());
        List<BaseItem> items = getBTItemList(list);
        getActivity().updateSurroundDevicesSection(items);
        if (!bluetooth.getTemplate().is_completed()) {
            return;
        }

        getActivity().stopRefreshRotateWithFadeout(topItem);
    }

    /**
     * Returns an empty list for null or empty input, otherwise one SettingsBTSpeakerItem per bean
     * in the same order.
     */
    public List<BaseItem> getBTItemList(List<BluetoothBean> list) {
        List<BaseItem> items = new LinkedList<>();
        if (CollectionUtils.isEmpty(list)) {
            return items;
        }
        for (BluetoothBean bluetoothBean : list) {
            items.add(new SettingsBTSpeakerItem(bluetoothBean));
        }
        return items;
    }

    /**
     * Appends only beans not already present by equals and keeps existing entries with their
     * status. Example: list [A, B] and incoming [B, C] give [A, B, C]. Returns the live list, not
     * a copy.
     */
    private synchronized List<BluetoothBean> addNewDeviceToList(List<BluetoothBean> list) {
        if (CollectionUtils.isEmpty(list)) {
            Logger.d("device list is null do nothing");
            return surroundDeviceList;
        }

        for (BluetoothBean bluetoothBean : list) {
            if (!surroundDeviceList.contains(bluetoothBean)) {
                surroundDeviceList.add(bluetoothBean);
            }
        }

        return surroundDeviceList;
    }

    /**
     * 更新单个设备状态
     */
    private void updateBTDataConnState(BluetoothBean bluetoothBean) {
        getActivity().updateSurroundDevicesSection(getBTItemList(updateConnState(bluetoothBean)));
    }

    /**
     * One pass over the list: the entry equal to the given bean takes its status, every other
     * entry is set to "disconnect". Example: list [A, B, C] with B "connecting" gives A
     * disconnect, B connecting, C disconnect; with B "connected" B is removed and A and C become
     * disconnect. A status other than the three handled leaves the matching entry unchanged. An
     * empty list or null bean returns the list untouched.
     */
    private synchronized List<BluetoothBean> updateConnState(BluetoothBean bluetoothBean) {
        if (CollectionUtils.isEmpty(surroundDeviceList) || bluetoothBean == null) {
            Logger.d("surroundDeviceList is null do nothing");
            return surroundDeviceList;
        }
        for (BluetoothBean bluetoothBean1 : surroundDeviceList) {
            if (bluetoothBean1.equals(bluetoothBean)) {
                switch (bluetoothBean.getStatus()) {
                    case "connected":
                        surroundDeviceList.remove(bluetoothBean1);
                        break;
                    case "connecting":
                        bluetoothBean1.setStatus("connecting");
                        break;
                    case "disconnect":
                        bluetoothBean1.setStatus("disconnect");
                        break;
                }
            } else {
                bluetoothBean1.setStatus("disconnect");
            }
        }
        return surroundDeviceList;
    }
}
