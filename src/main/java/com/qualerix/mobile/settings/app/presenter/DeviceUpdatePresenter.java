/*
 * Drives the system-update screen for one device, picked by the deviceId and deviceTypeId found in
 * the launch URI or, failing that, the intent extras. onLoadData either renders cached VersionInfo
 * or asks the device for fresh data and waits for an EventDeviceSysUpdate, with a 15-second
 * main-thread timeout as fallback. Update starts go through startUpdate, and failures come back as
 * EventDeviceStartSysUpgrade. Status strings ("waiting", "downloading", "updating") are written
 * onto the VersionInfo held by the RKDevice, so the activity reads its state from the device.
 * EventBus registration in onCreate and unregistration in onDestroy bracket all subscriber
 * methods.
 */
package com.qualerix.mobile.settings.app.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.core.channel.model.VersionInfo;
import com.qualerix.mobile.core.channel.model.event.EventDeviceStartSysUpgrade;
import com.qualerix.mobile.core.channel.model.event.EventDeviceSysUpdate;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.activity.DeviceUpdateActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceUpdatePresenter extends QualerixActivityPresenter<DeviceUpdateActivity> {

    /**
     * Resolved once in checkDeviceHasVersionInfo; later calls and callbacks read these fields.
     */
    private String deviceId;
    private String deviceTypeId;
    private VersionInfo versionInfo;
    private RKDevice device;
    /**
     * When true, cached VersionInfo is ignored and the device is always queried.
     */
    private boolean isNeedToSendRC;
    /**
     * Bound to the main looper so the timeout runs on the UI thread, like the MAIN-mode
     * subscribers; removeCallbacks drops every pending post of timeoutRunnable, so repeated
     * getVersionInfo calls are all cancelled together.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper());
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.e("DeviceUpdatePresenter timeout Runnable is called ");
            getVersionInfoTimeOut();
        }
    };

    public DeviceUpdatePresenter(DeviceUpdateActivity activity) {
        super(activity);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        checkDeviceHasVersionInfo();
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
        timeoutHandler.removeCallbacks(timeoutRunnable);
    }

    /**
     * The URI query parameter wins over the intent extra for each id. A missing device ends
     * loading early. Cached info with checkCode 0 triggers a changelog fetch, and any other
     * checkCode renders at once.
     */
    private void checkDeviceHasVersionInfo() {
        getActivity().showLoadingView();
        deviceId = getUri().getQueryParameter("deviceId");
        if (deviceId == null) {
            deviceId = getIntent().getStringExtra("deviceId");
        }
        deviceTypeId = getUri().getQueryParameter("deviceTypeId");
        if (deviceTypeId == null) {
            deviceTypeId = getIntent().getStringExtra("deviceTypeId");
        }

        isNeedToSendRC = getIntent().getBooleanExtra("sendRC", false);

        device = RKDeviceCenter.Companion.getInstance().getDevice(deviceId, deviceTypeId);
        if (device == null) {
            Logger.e("deviceId or deviceTypeId is null");
            getActivity().hideLoadingView();
            getActivity().fileList();
            return;
        }
        VersionInfo versionInfo = RKDeviceExtensionsKt.getVersionInfo(device);

        // Cached info is used only when the caller did not ask for a fresh query and the device
        // already holds a VersionInfo.
        if (!isNeedToSendRC && versionInfo != null) {
            this.versionInfo = versionInfo;
            if (this.versionInfo.getCheckCode() == 0) {
                checkDeviceVersionContent(deviceId, deviceTypeId);
            } else {
                if ("downloading".equals(this.versionInfo.getStatus())) {
                    getActivity().monitorDownloadProgress();
                }
                getActivity().hideLoadingView();
                getActivity().initViewAndValue(device);
            }
        } else {
            //request the version info from the device
            getVersionInfo(deviceId, deviceTypeId);
        }
    }

    /**
     * Arms the timeout before sending, so a reply that never arrives still clears the loading view
     * after 15000 ms. If either id is null no request is sent, and the timeout path is what ends
     * the wait.
     */
    public void getVersionInfo(String deviceId, String deviceTypeId) {
        timeoutHandler.postDelayed(timeoutRunnable, 15 * 1000);
        Logger.d("device " + deviceId + "has bean added to send rc to get versionInfo");
        if (deviceId != null && deviceTypeId != null) {
            RKDeviceCenterExt.getVersionInfo(RKDeviceCenter.Companion.getInstance(), deviceId, deviceTypeId, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdateInfo(EventDeviceSysUpdate eventDeviceSysUpdate) {
        if (!isActivityBind()) {
            Logger.w("The activity is unbind, so do nothing.");
            return;
        }
        // Loading is hidden for any device's event, but only events from this deviceId go on to
        // change state.
        getActivity().hideLoadingView();
        if (!eventDeviceSysUpdate.getFrom().equals(deviceId)) {
            return;
        }
        checkDeviceStatus(eventDeviceSysUpdate);
    }

    /**
     * Cancelling the timeout first stops a late timeout toast from overriding a real reply. The
     * new VersionInfo is stored on the device before branching, so the activity renders from it. A
     * checkCode other than 0 or 1 changes nothing on screen.
     */
    private void checkDeviceStatus(EventDeviceSysUpdate eventDeviceSysUpdate) {
        timeoutHandler.removeCallbacks(timeoutRunnable);

        this.versionInfo = eventDeviceSysUpdate.getVersionInfo();
        if (this.versionInfo != null) {
            RKDeviceExtensionsKt.setVersionInfo(device, this.versionInfo);
            // checkCode 1 with an update available means the user can start it ("waiting"), and
            // any download progress listener is removed.
            if (1 == this.versionInfo.getCheckCode() && this.versionInfo.isUpdateAvailable()) {
                getActivity().hideLoadingView();
                this.versionInfo.setStatus("waiting");
                getActivity().initViewAndValue(device);
                getActivity().removeDownloadCallback();
            } else if (1 == this.versionInfo.getCheckCode() && !this.versionInfo.isUpdateAvailable()) {
                getActivity().hideLoadingView();
                this.versionInfo.setStatus("downloading");
                getActivity().initViewAndValue(device);
                getActivity().monitorDownloadProgress();
            } else if (this.versionInfo.getCheckCode() == 0) {
                getActivity().initViewAndValue(device);
                checkDeviceVersionContent(deviceId, deviceTypeId);
            }
        }
    }

    /**
     * Requires a non-empty deviceId and versionInfo whose isReadyToUpdate is true; otherwise the
     * block reason is shown and nothing is sent.
     */
    public void startUpdate(String deviceId, String deviceTypeId) {
        if (TextUtils.isEmpty(deviceId)) {
            Logger.d("DeviceUpdatePresenter deviceId is empty");
            return;
        }

        if (!versionInfo.isReadyToUpdate()) {
            getActivity().showUpdateFailedToast(versionInfo.getUpdateBlockReason());
            return;
        }

        RKDeviceCenterExt.startSystemUpdate(RKDeviceCenter.Companion.getInstance(), deviceId, deviceTypeId, new VoidCallback() {
            @Override
            public void onSucceed() {
                // The status is written before the bind check, so the device keeps "updating" even
                // if the screen is already gone.
                RKDeviceExtensionsKt.getVersionInfo(device).setStatus("updating");
                if (!isActivityBind()) {
                    Logger.w("The activity is unbind, so do nothing.");
                    return;
                }
                getActivity().setBottomBtnViewAndValue(true, false, getString(R.string.settings_system_update_all_sys_bottom_updating));
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    Logger.w("The activity is unbind, so do nothing.");
                    return;
                }
                getActivity().showToastShort(R.string.settings_system_update_rc_failed);
            }
        });
    }

    /**
     * Only failures are handled here: the device's status goes back to "waiting", the update
     * button is re-enabled and the device's error message is shown. A successful start only hides
     * loading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStartSysUpgrade(EventDeviceStartSysUpgrade eventDeviceSysUpdate) {
        Logger.d("device start to update sys event has received ");
        if (!isActivityBind()) {
            Logger.w("The activity is unbind, so do nothing.");
            return;
        }
        getActivity().hideLoadingView();
        if (!eventDeviceSysUpdate.getStartSysUpgradeBean().isSuccess()) {
            RKDevice device = RKDeviceCenter.Companion.getInstance().getDevice(eventDeviceSysUpdate.getFrom(), eventDeviceSysUpdate.getDeviceTypeId());
            Logger.d("deviceId = " + device.getId() + " update failed, reset its status to wait");
            RKDeviceExtensionsKt.getVersionInfo(device).setStatus("waiting");
            getActivity().setBottomBtnViewAndValue(true, true, getString(R.string.settings_system_update_all_dialog_update));
            getActivity().showUpdateFailedToast(eventDeviceSysUpdate.getStartSysUpgradeBean().getErrorMsg());
        }
    }

    /**
     * Both outcomes re-render the screen, so a failed changelog fetch still ends loading; success
     * first stores the changelog on the device's VersionInfo, whether or not the activity is still
     * bound.
     */
    private void checkDeviceVersionContent(final String deviceId, String deviceTypeId) {
        RKDeviceCenterExt.getDeviceVersionContent(RKDeviceCenter.Companion.getInstance(), deviceId, deviceTypeId, new RKCallback<String>() {
            @Override
            public void onSucceed(String result) {
                RKDeviceExtensionsKt.getVersionInfo(device).setCurrentChangelog(result);
                if (!isActivityBind()) {
                    Logger.w("The activity is unbind, so do nothing.");
                    return;
                }
                getActivity().hideLoadingView();
                getActivity().initViewAndValue(device);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.e("get versionInfo failed for device: " + deviceId + " with errorCode: " + errorCode + ", errorMsg: " + errorMsg);
                if (!isActivityBind()) {
                    Logger.w("The activity is unbind, so do nothing.");
                    return;
                }
                getActivity().hideLoadingView();
                getActivity().initViewAndValue(device);
            }
        });
    }

    /**
     * Reached only when no matching EventDeviceSysUpdate arrived within 15 seconds. The screen
     * renders whatever the device holds, the bottom button is emptied and an error toast is shown.
     */
    private void getVersionInfoTimeOut() {
        if (!isActivityBind()) {
            Logger.w("The activity is unbind, so do nothing.");
            return;
        }
        getActivity().hideLoadingView();
        getActivity().initViewAndValue(device);
        getActivity().setBottomBtnViewAndValue(false, false, "");
        getActivity().showToastShort(getString(R.string.settings_system_update_all_item_update_status_error));
    }
}
