/*
 * Runs the shared part of the device-binding status screen. On load it fills per-step texts from
 * the bind config, then starts a once-per-second progress ticker and a one-shot timeout, both on a
 * main-thread Handler. Subclasses supply the reconnect timeout and react through onTimeout and
 * onDeviceIdMatched. getRemoteDeviceList fetches the server device list and matches the bound
 * device by the last six characters of its id, and bind sends the activity's prepared Bluetooth
 * payload. onDestroy cancels both pending tasks.
 */
package com.qualerix.mobile.binder.app.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.binder.RKBinderCenter;
import com.qualerix.mobile.binder.app.activity.BindStatusActivity;
import com.qualerix.mobile.binder.callback.IBinderCallBack;
import com.qualerix.mobile.binder.exception.BleException;
import com.qualerix.mobile.binder.model.BTDeviceBean;
import com.qualerix.mobile.binder.model.DeviceBinderData;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.device.DeviceState;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.core.device.model.bindconfig.BinderDetailInfoBean;
import com.qualerix.mobile.core.device.model.bindconfig.ProgressesBean;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.List;

public abstract class BindStatusBasePresenter extends QualerixActivityPresenter<BindStatusActivity> {

    /**
     * Seconds allowed for a first-time add. It is used as the number of progress ticks and, times
     * 1000, as the timeout delay (60 s = 60000 ms).
     */
    protected static final int TIMEOUT_ADD_DEVICE = 60;

    /**
     * Bound to the main looper, so the progress and timeout tasks run on the UI thread and can
     * update the activity directly.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Per-step "doing" and "done" texts, index-aligned with the configured progresses; public so
     * subclasses can read them when building step items.
     */
    public String[] bindStepStart;
    public String[] bindStepComplete;
    private Runnable mTimeoutTask;
    private Runnable mProgressTask;

    BindStatusBasePresenter(BindStatusActivity activity) {
        super(activity);
    }

    /**
     * Order matters: step texts and items are set up before the progress ticker starts, and the
     * timeout is armed last.
     */
    @Override
    public void onLoadData() {
        super.onLoadData();
        initProgressText();
        startProgress();
        startTimeoutTask();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Removing both runnables keeps the self-reposting progress task and the pending timeout from
     * running against a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        removeProgressTask();
        removeTimeoutTask();
    }


    /**
     * Init text to show in the step item view.
     */
    private void initProgressText() {
        BinderDetailInfoBean binderDetailInfoBean = RKDeviceCenterExt.getBinderDetailInfoBean();
        if (binderDetailInfoBean != null && !CollectionUtils.isEmpty(binderDetailInfoBean.getProgresses())) {
            // Arrays are allocated only while still null, so repeated calls overwrite entries
            // instead of reallocating.
            if (bindStepStart == null) {
                bindStepStart = new String[binderDetailInfoBean.getProgresses().size()];
            }
            if (bindStepComplete == null) {
                bindStepComplete = new String[binderDetailInfoBean.getProgresses().size()];
            }
            for (int i = 0; i < binderDetailInfoBean.getProgresses().size(); i++) {
                bindStepStart[i] = ((ProgressesBean) binderDetailInfoBean.getProgresses().get(i)).getDoingText();
                bindStepComplete[i] = ((ProgressesBean) binderDetailInfoBean.getProgresses().get(i)).getDoneText();
            }
            // Step items are created only when the config has at least one progress entry;
            // otherwise only a log line is written.
            getActivity().initBindStepItem();
        } else {
            Logger.d("binderDetailInfoBean is null");
        }
    }

    /**
     * progress bar logic handle
     */
    private void startProgress() {
        // A reconnect ticks for getReconnectTimeout() seconds instead of 60, one tick per second.
        mProgressTask = new ProgressTask(getActivity().isReconnect() ? getReconnectTimeout() : TIMEOUT_ADD_DEVICE);
        handler.post(mProgressTask);
    }

    /**
     * timeout handle
     */
    private void startTimeoutTask() {
        mTimeoutTask = new Runnable() {
            @Override
            public void run() {
                // The subclass reacts first, then the timeout is reported to RKUTCenter with the
                // activity's site.
                onTimeout();
                RKUTCenter.deviceAddPebbleTimeout(getActivity().getUriSite());
            }
        };
        // Delay in milliseconds: 60 * 1000 = 60000 for an add, or the subclass's reconnect seconds
        // times 1000.
        handler.postDelayed(mTimeoutTask, getActivity().isReconnect() ? getReconnectTimeout() * 1000 : TIMEOUT_ADD_DEVICE * 1000);
    }

    /**
     * Asks the server for the device list and looks for the device whose id ends with the same six
     * characters as deviceId. Each outcome reaches onDeviceIdMatched, unless deviceId is empty or
     * the activity is no longer bound when the callback runs.
     */
    protected void getRemoteDeviceList(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        // Both ids must be at least six characters long; for example, "ABCDEF123456" is compared
        // as "123456".
        final String targetId = deviceId.substring(deviceId.length() - 6, deviceId.length());
        Logger.d("getRemoteDeviceList  target deviceId= " + targetId);
        // Cached count taken before the request. After a match, a longer server list (e.g. 3
        // cached, 4 returned) is passed to deviceLinkSuccess as true.
        int insertNum = RKDeviceCenterExt.getCachedDeviceList(RKDeviceCenter.Companion.getInstance()).size();
        RKDeviceCenterExt.getDeviceListFromServer(RKDeviceCenter.Companion.getInstance(), new RKCallback<List<RKDevice>>() {
            @Override
            public void onSucceed(List<RKDevice> rkDevices) {
                if (!isActivityBind()) {
                    return;
                }
                if (CollectionUtils.isEmpty(rkDevices)) {
                    Logger.w("getRemoteDeviceList Remote DeviceList empty");
                    onDeviceIdMatched(false);
                } else {
                    boolean matchSuccess = false;
                    // Stops at the first match. The timeout is cancelled, the activity is
                    // notified, and the device is marked online and made current.
                    for (RKDevice rkDevice : rkDevices) {
                        String newId = rkDevice.getId().substring(rkDevice.getId().length() - 6, rkDevice.getId().length());
                        if (targetId.equals(newId)) {
                            matchSuccess = true;
                            Logger.d("getRemoteDeviceList target deviceId=" + targetId + " match success \ud83d\ude0a");
                            onDeviceIdMatched(true);
                            removeTimeoutTask();
                            getActivity().deviceLinkSuccess(rkDevices.size() > insertNum, rkDevice);
                            RKDeviceExtensionsKt.setState(rkDevice, DeviceState.ONLINE);
                            RKDeviceCenter.Companion.getInstance().setCurrentDevice(rkDevice);
                            break;
                        }
                    }
                    // No suffix matched; this is reported as a failure, just like an empty list or
                    // a request error.
                    if (!matchSuccess) {
                        onDeviceIdMatched(false);
                    }
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    return;
                }
                Logger.e("getRemoteDeviceList failed errorCode = " + errorCode + "errorMsg=" + errorMsg);
                onDeviceIdMatched(false);
            }
        });
    }

    /**
     * Drops queued posts of the ticker; because it re-posts itself only from run, this ends it.
     */
    public void removeProgressTask() {
        Logger.d("removeProgressTask is called ");
        if (handler != null) {
            handler.removeCallbacks(mProgressTask);
        }
    }

    protected void removeTimeoutTask() {
        Logger.d("removeTimeoutTask is called ");
        if (handler != null) {
            handler.removeCallbacks(mTimeoutTask);
        }
    }

    /**
     * Returns null only when ssid, bssid and the user id are all empty; an empty password becomes
     * "".
     */
    private DeviceBinderData generateBTData(String ssid, String pwd, String bssid) {
        String userId = RKAccountCenter.Companion.getInstance().getUserId();

        if (TextUtils.isEmpty(ssid)
                && TextUtils.isEmpty(bssid)
                && TextUtils.isEmpty(userId)) {
            Logger.i("WifiSettingsActivity getBTData ssid pwd bssid phone both empty ");
            return null;
        }

        return DeviceBinderData.Companion.newBuilder()
                .userId(userId)
                .wifiPwd(TextUtils.isEmpty(pwd) ? "" : pwd)
                .wifiSsid(ssid)
                .wifiBssid(bssid)
                .build();
    }

    /**
     * Sends the payload held in BindStatusActivity.btData; on success the device's Bluetooth name
     * is stored in the activity's btName.
     */
    protected void bind(String ssid, String pwd, String bssid) {
        RKBinderCenter.Companion.getInstance().bind(BindStatusActivity.btData, new IBinderCallBack() {
            @Override
            public void onSendSucceed(BTDeviceBean btDeviceBean) {
                Logger.i("WifiSettingPresenter sendBTBinderData success btDeviceBean = " + btDeviceBean.toString());
                getActivity().btName = btDeviceBean.getName();
            }

            @Override
            public void onSendFailed(BTDeviceBean btDeviceBean, BleException Exception) {
                Logger.e("WifiSettingPresenter sendBTBinderData failed Exception = " + Exception);
            }
        });
    }

    /**
     * Receives the outcome of getRemoteDeviceList's lookup.
     */
    protected abstract void onDeviceIdMatched(boolean ret);

    /**
     * Runs on the main thread once the timeout delay passes without removeTimeoutTask being
     * called.
     */
    protected abstract void onTimeout();

    /**
     * Seconds used for both progress ticks and the timeout while the activity is reconnecting.
     */
    protected abstract int getReconnectTimeout();

    /**
     * progress bar task
     */
    protected class ProgressTask implements Runnable {
        /**
         * maxCount is the total number of ticks; count is the ticks done so far, starting at 0.
         */
        private int maxCount;
        private int count;

        ProgressTask(int maxProgress) {
            this.maxCount = maxProgress;
        }

        @Override
        public void run() {

            // A detached activity ends the ticker here without re-posting.
            if (!isActivityBind()) {
                return;
            }

            // Once count passes maxCount the task returns without re-posting, which ends the
            // ticker.
            if (count > maxCount) {
                Logger.d("count=" + count + " maxCount=" + maxCount + " finish ");
                return;
            }

            count++;

            // Percentage of ticks done; e.g. maxCount 60 and count 30 give 3000 / 60 = 50.
            int currentProgress = count * 100 / maxCount;
            Logger.d("currentProgress=" + currentProgress + " count=" + count);
            getActivity().setProgressBar(currentProgress);
            // Re-posts itself every 1000 ms, so maxCount is also the run time in seconds.
            handler.postDelayed(this, 1000);
        }
    }
}
