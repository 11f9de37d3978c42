/*
 * Drives a screen listing cached devices with their system update state. Callers invoke
 * getVersionInfo per device; it marks the id pending, arms a 15-second timeout and sends the
 * request. EventDeviceSysUpdate replies clear pending ids and set each item's state, and when none
 * are left, or the timeout fires, the title bar text is enabled and the update button
 * re-evaluated. The status string on each device's VersionInfo ("waiting", "downloading",
 * "updating" or empty) is the shared state that beginUpdate and showBottomUpdateBtn read. Events
 * are received from onCreate until onDestroy, which also drops the timeout.
 */
package com.qualerix.mobile.settings.app.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.core.channel.model.VersionInfo;
import com.qualerix.mobile.core.channel.model.event.EventDeviceStartSysUpgrade;
import com.qualerix.mobile.core.channel.model.event.EventDeviceSysUpdate;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.core.device.model.event.EventDeviceStatus;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.activity.SystemUpdateAllActivity;
import com.qualerix.mobile.settings.app.adatper.item.SettingsDeviceUpdateItem;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemUpdateAllPresenter extends QualerixActivityPresenter<SystemUpdateAllActivity> {

    /**
     * 15,000 ms.
     */
    public static final int TIME_OUT = 15 * 1000;
    /**
     * Bound to the main looper so the timeout runs on the UI thread, like the MAIN-mode event
     * handlers.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * Device ids with a version request still outstanding; remove(Object) drops only one
     * occurrence, so an id requested twice stays pending until a second reply.
     */
    private List<String> deviceIdList = new ArrayList<>();
    /**
     * Set in onLoadData; beginUpdate and showBottomUpdateBtn iterate it, so both need onLoadData
     * to have run first.
     */
    private List<RKDevice> deviceList;

    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.e("timeout Runnable is called ");
            getVersionInfoTimeOut();
        }

    };

    public SystemUpdateAllPresenter(SystemUpdateAllActivity activity) {
        super(activity);
    }

    @Override
    public void onLoadData() {
        setDeviceList();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Back on this screen, re-checks the item the user last clicked so an update started
        // meanwhile shows as updating.
        deviceStartToUpdating();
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
        // Drops any pending timeout so it cannot touch the activity after destroy.
        timeoutHandler.removeCallbacks(timeoutRunnable);
    }

    private void setDeviceList() {
        deviceList = RKDeviceCenterExt.getCachedDeviceList(RKDeviceCenter.Companion.getInstance());
        getActivity().setDeviceUpdateListData(deviceList);
    }

    public void getVersionInfo(String deviceId, String deviceType) {
        // Each call posts another delayed run of the same Runnable; removeCallbacks later drops
        // all of them together.
        timeoutHandler.postDelayed(timeoutRunnable, TIME_OUT);
        deviceIdList.add(deviceId);
        Logger.d("device " + deviceId + " has bean added to send rc");
        // No callback is passed; the answer arrives as an EventDeviceSysUpdate handled below.
        RKDeviceCenterExt.getVersionInfo(RKDeviceCenter.Companion.getInstance(), deviceId, deviceType, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdateInfo(EventDeviceSysUpdate eventDeviceSysUpdate) {
        if (!isActivityBind()) {
            return;
        }
        parseVersionInfoByDeviceStatus(eventDeviceSysUpdate);
        // Runs after every reply, including ones whose version info is null and so cleared
        // nothing.
        checkIsAllDeviceReceivedRc();
    }

    /**
     * Only a sender matching an adapter item is removed from the pending list; check code 1 with
     * an update available sets "waiting" and stops download monitoring, check code 1 without one
     * sets "downloading" and starts monitoring, and any other code leaves the status unchanged and
     * keeps scanning.
     */
    private void parseVersionInfoByDeviceStatus(EventDeviceSysUpdate eventDeviceSysUpdate) {
        VersionInfo versionInfo = eventDeviceSysUpdate.getVersionInfo();
        if (null != versionInfo) {
            for (int i = 0; i < getActivity().getAdapter().getItemList().size(); i++) {
                if (((SettingsDeviceUpdateItem) getActivity().getAdapter().getItemView(i)).getData().getId().equals(eventDeviceSysUpdate.getFrom())) {
                    Logger.d("device " + eventDeviceSysUpdate.getFrom() + " has bean received versionInfo = " + versionInfo.toString());
                    deviceIdList.remove(eventDeviceSysUpdate.getFrom());
                    ((SettingsDeviceUpdateItem) getActivity().getAdapter().getItemView(i)).setUpdateStatus(versionInfo);
                    RKDevice rkDevice = RKDeviceCenter.Companion.getInstance().getDevice(eventDeviceSysUpdate.getFrom(), eventDeviceSysUpdate.getDeviceTypeId());
                    // Stored on the device so later handlers and showBottomUpdateBtn read the same
                    // VersionInfo.
                    RKDeviceExtensionsKt.setVersionInfo(rkDevice, versionInfo);
                    if (1 == versionInfo.getCheckCode() && versionInfo.isUpdateAvailable()) {
                        RKDeviceExtensionsKt.getVersionInfo(rkDevice).setStatus("waiting");
                        getActivity().removeDownloadingCallback();
                        break;
                    } else if (1 == versionInfo.getCheckCode() && !versionInfo.isUpdateAvailable()) {
                        Logger.d("device " + eventDeviceSysUpdate.getFrom() + "is downloading and progress = " + versionInfo.getDownloadProgress());
                        getActivity().setDownloadingDeviceId(eventDeviceSysUpdate.getFrom(), eventDeviceSysUpdate.getDeviceTypeId());
                        getActivity().monitorDownloadProgress();
                        RKDeviceExtensionsKt.getVersionInfo(rkDevice).setStatus("downloading");
                        break;
                    }
                }
            }
        }
    }

    private void checkIsAllDeviceReceivedRc() {
        Logger.d("deviceIdList = " + deviceIdList.toString());
        // Fires only once every requested device has replied; the timeout is then no longer
        // needed.
        if (CollectionUtils.isEmpty(deviceIdList)) {
            getActivity().setTitleBarRightText(true);
            timeoutHandler.removeCallbacks(timeoutRunnable);
            showBottomUpdateBtn();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeviceStatus(EventDeviceStatus deviceStatus) {
        Logger.d("SettingsActivityAllPresenter received deviceStatus change " + deviceStatus.toString());
        RKDevice rkDevice = RKDeviceCenter.Companion.getInstance().getDevice(deviceStatus.getDevicePrimaryKey());

        VersionInfo versionInfo = RKDeviceExtensionsKt.getVersionInfo(rkDevice);

        if (null != versionInfo) {
            // Clearing the status keeps this device from counting as "waiting" when the button is
            // re-evaluated.
            versionInfo.setStatus("");
        }
        getActivity().setDeviceStateChangeView(deviceStatus.getDevicePrimaryKey().getDeviceId(),
                deviceStatus.getDevicePrimaryKey().getDeviceTypeId(), deviceStatus.isOnline());
        showBottomUpdateBtn();
    }

    /**
     * Starts an update on each online device in "waiting"; a device that is not ready is only
     * logged, and its request is still sent. On success the status becomes "updating" even when
     * the activity is gone, but the view changes only while it is bound.
     */
    public void beginUpdate() {
        for (final RKDevice rkDevice : deviceList) {
            VersionInfo versionInfo = RKDeviceExtensionsKt.getVersionInfo(rkDevice);
            if (RKDeviceExtensionsKt.isOnline(rkDevice) && null != versionInfo && "waiting".equals(versionInfo.getStatus())) {
                if (!versionInfo.isReadyToUpdate()) {
                    Logger.d("deviceId = " + rkDevice.getId() + " can't update, because updateBlockReason = " + versionInfo.getUpdateBlockReason());
                }
                RKDeviceCenterExt.startSystemUpdate(RKDeviceCenter.Companion.getInstance(), rkDevice.getId(), rkDevice.getDeviceTypeId(), new VoidCallback() {
                    @Override
                    public void onSucceed() {
                        Logger.d("deviceId = " + rkDevice.getId() + " is start to updating");
                        versionInfo.setStatus("updating");
                        if (!isActivityBind()) {
                            return;
                        }
                        getActivity().setUpdatingView(rkDevice.getId());
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        if (!isActivityBind()) {
                            return;
                        }
                        getActivity().showToastShort(R.string.settings_system_update_rc_failed);
                    }
                });
            }
        }
        // Evaluated right away, before any start reply, so it reflects the statuses as they were
        // when the requests went out.
        showBottomUpdateBtn();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStartSysUpgrade(EventDeviceStartSysUpgrade startSysUpgradeInfo) {
        Logger.d("device start to update sys event has received ");
        if (!isActivityBind()) {
            return;
        }
        // The loading view is hidden on either outcome; a failure puts the device back to
        // "waiting" so it can be retried and the button may reappear.
        getActivity().hideLoadingView();
        if (!startSysUpgradeInfo.getStartSysUpgradeBean().isSuccess()) {
            RKDevice rkDevice = RKDeviceCenter.Companion.getInstance().getDevice(startSysUpgradeInfo.getFrom(), startSysUpgradeInfo.getDeviceTypeId());
            Logger.d("deviceId = " + rkDevice.getId() + " update failed, because ErrorMsg = " + startSysUpgradeInfo.getStartSysUpgradeBean().getErrorMsg() + ", reset its status to wait");
            RKDeviceExtensionsKt.getVersionInfo(rkDevice).setStatus("waiting");
            getActivity().setUpdateFailedView(startSysUpgradeInfo.getFrom(), startSysUpgradeInfo.getStartSysUpgradeBean().getErrorMsg());
            showBottomUpdateBtn();
        }
    }

    private void deviceStartToUpdating() {
        // With no clicked item there is nothing to restore.
        if (TextUtils.isEmpty(getActivity().getItemWhichClickedId())) {
            return;
        }
        RKDevice rkDevice = RKDeviceCenter.Companion.getInstance().getDevice(getActivity().getItemWhichClickedId(), getActivity().getItemWhichClickedTypeId());
        VersionInfo versionInfo = RKDeviceExtensionsKt.getVersionInfo(rkDevice);
        if (null == versionInfo) {
            return;
        }

        if ("updating".equals(versionInfo.getStatus())) {
            getActivity().setUpdatingView(getActivity().getItemWhichClickedId());
        }
        showBottomUpdateBtn();
    }

    /**
     * Shows the button as soon as one device is both "waiting" and ready, and returns at once;
     * with none it hides the button.
     */
    public void showBottomUpdateBtn() {
        for (final RKDevice rkDevice : deviceList) {
            VersionInfo versionInfo = RKDeviceExtensionsKt.getVersionInfo(rkDevice);
            if (null != versionInfo && "waiting".equals(versionInfo.getStatus()) && versionInfo.isReadyToUpdate()) {
                getActivity().showUpdateBtn(true);
                return;
            }
        }
        getActivity().showUpdateBtn(false);
    }

    /**
     * Marks each still-pending device's item as timed out and clears its status, then empties the
     * pending list, so a late reply still updates its item but finds nothing left to remove.
     */
    private void getVersionInfoTimeOut() {
        // With nothing pending, returns without touching the title bar or button.
        if (CollectionUtils.isEmpty(deviceIdList)) {
            return;
        }
        for (int i = 0; i < deviceIdList.size(); i++) {
            for (int j = 0; j < getActivity().getAdapter().getItemList().size(); j++) {
                if (((SettingsDeviceUpdateItem) getActivity().getAdapter().getItemView(j)).getData().getId().equals(deviceIdList.get(i))) {
                    ((SettingsDeviceUpdateItem) getActivity().getAdapter().getItemView(j)).setTimeOutView();
                    VersionInfo versionInfo = RKDeviceExtensionsKt.getVersionInfo(((SettingsDeviceUpdateItem) getActivity().getAdapter().getItemView(j)).getData());
                    if (null != versionInfo) {
                        versionInfo.setStatus("");
                    }
                    break;
                }
            }
        }
        deviceIdList.clear();
        showBottomUpdateBtn();
        getActivity().setTitleBarRightText(true);
    }

}
