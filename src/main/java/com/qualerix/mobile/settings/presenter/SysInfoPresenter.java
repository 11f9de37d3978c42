/*
 * Shows a speaker's system info page and drives its upgrade. onCreate takes the device id from the
 * intent extra, or else from the launching URI's query parameter. loadDeviceInfo shows the cached
 * info and asks the speaker for its version. EventDeviceSysUpdate replies store the new
 * VersionInfo on the device and redraw. updateSystem asks the speaker to upgrade and marks the
 * version updating on success; a failed EventDeviceStartSysUpgrade reply sets it back to waiting
 * and shows the error.
 */
package com.qualerix.mobile.settings.presenter;

import android.text.TextUtils;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.core.channel.model.VersionInfo;
import com.qualerix.mobile.core.channel.model.event.EventDeviceStartSysUpgrade;
import com.qualerix.mobile.core.channel.model.event.EventDeviceSysUpdate;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.xbase.device.DeviceManager;
import com.qualerix.mobile.settings.activity.DeviceSysInfoActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 系统信息页：显示音箱的型号、版本与更新说明，向音箱询问有无新版本，并让它升级。
 * 音箱的答复以 {@link EventDeviceSysUpdate}、{@link EventDeviceStartSysUpgrade} 到达。
 */
public class SysInfoPresenter extends BasePresenter<DeviceSysInfoActivity> {

    private RKDevice device;

    public SysInfoPresenter(DeviceSysInfoActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before the device lookup, so onDestroy's unregister matches even when
        // loadDeviceInfo finishes the page.
        EventBus.getDefault().register(this);
        String deviceId = getIntent().getStringExtra("deviceId");
        if (TextUtils.isEmpty(deviceId) && getUri() != null) {
            deviceId = getUri().getQueryParameter("deviceId");
        }
        loadDeviceInfo(deviceId);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 显示已知的信息，并向音箱询问版本；找不到音箱时关闭页面
     */
    public void loadDeviceInfo(String deviceId) {
        device = DeviceManager.getInstance().getDeviceById(deviceId);
        if (device == null) {
            LogUtil.error("RKDevice can't be null.");
            getActivity().finish();
            return;
        }
        getActivity().showDeviceInfo(device);
        // No callback is passed; the version reply is handled in onDeviceSysUpdate.
        RKDeviceCenterExt.getVersionInfo(RKDeviceCenter.Companion.getInstance(), device.getRokiId(), device.getDeviceTypeId(), null);
    }

    /**
     * 让音箱开始升级
     */
    public void updateSystem(String deviceId) {
        // Uses the device loaded by loadDeviceInfo rather than the argument; on success the status
        // is set to updating locally, before any event confirms it.
        RKDeviceCenterExt.startSystemUpdate(RKDeviceCenter.Companion.getInstance(), device.getRokiId(), device.getDeviceTypeId(), new VoidCallback() {
            @Override
            public void onSucceed() {
                if (device.getVersionInfo() != null) {
                    device.getVersionInfo().setStatus("updating");
                }
                if (isActivityBind()) {
                    getActivity().showDeviceInfo(device);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (isActivityBind()) {
                    getActivity().showUpdateError(null);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceSysUpdate(EventDeviceSysUpdate event) {
        VersionInfo info = event.getVersionInfo();
        // Drops replies for other speakers, replies without info, and those arriving before a
        // device is loaded or after the page unbinds.
        if (!isActivityBind() || device == null || !device.getRokiId().equals(event.getFrom()) || info == null) {
            return;
        }
        getActivity().stopRefresh();
        // checkCode 1：有新版本，可升级时等用户确认，否则音箱正在下载（稍后再查）；0：显示当前版本
        if (info.getCheckCode() == 1) {
            // Codes other than 1 keep whatever status the event carried.
            info.setStatus(info.isUpdateAvailable() ? "waiting" : "downloading");
            if (!info.isUpdateAvailable()) {
                getActivity().startRefresh();
            }
        }
        // Stored on the device, so later showDeviceInfo calls and updateSystem's callback see this
        // info.
        RKDeviceExtensionsKt.setVersionInfo(device.getDevice(), info);
        getActivity().showDeviceInfo(device);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartSysUpgrade(EventDeviceStartSysUpgrade event) {
        // Successful start replies are ignored here; only a failure resets the status and shows
        // the speaker's error message.
        if (!isActivityBind() || device == null || !device.getRokiId().equals(event.getFrom())
                || event.getStartSysUpgradeBean() == null || event.getStartSysUpgradeBean().isSuccess()) {
            return;
        }
        if (device.getVersionInfo() != null) {
            device.getVersionInfo().setStatus("waiting");
        }
        getActivity().showDeviceInfo(device);
        getActivity().showUpdateError(event.getStartSysUpgradeBean().getErrorMsg());
    }
}
