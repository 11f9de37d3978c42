/*
 * Loads and shows a device's reminder list. onLoadData picks the device from the activity URI's
 * query parameters, falling back to the current device, and makes it the current device.
 * checkCurrentDeviceStatus then either shows the offline view or requests the remind list and arms
 * a main-thread timeout. Replies and device changes arrive as EventBus events on the main thread,
 * which is why onCreate registers before any request is sent. onRemindResponse cancels the timeout
 * and fills the list, and onDestroy unregisters and removes the pending timeout.
 */
package com.qualerix.mobile.skill.app.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qualerix.mobile.appbase.widget.SwipeMenuLayout;
import com.qualerix.mobile.core.channel.ChannelMsgUtil;
import com.qualerix.mobile.core.channel.model.AlarmContentBean;
import com.qualerix.mobile.core.channel.model.event.EventRemindBean;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceChange;
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceStatus;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.skill.app.activity.RemindActivity;
import com.qualerix.mobile.skill.app.adapter.AppConstants;
import com.qualerix.mobile.skill.skill.RKSkillCenter;
import com.qualerix.mobile.skill.skill.RKSkillCenterExt;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemindPresenter extends QualerixActivityPresenter<RemindActivity> {

    /**
     * Main-looper handler that holds the timeout task; every post of the task comes right after a
     * removeCallbacks, so at most one timeout is pending at a time.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * 数据获取超时任务。
     */
    Runnable timeOutErrorViewTask = new Runnable() {
        // Runs after a delay, when the activity may already be unbound, so it checks the binding
        // before touching any view.
        @Override
        public void run() {
            if (!isActivityBind()) {
                Logger.e("RemindPresenter showErrorView activity not band ");
                return;
            }
            // Reached only if no matching EventRemindBean removed this task within
            // AppConstants.skill_TIME_OUT.
            getActivity().showErrorView();
        }
    };

    public RemindPresenter(RemindActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration is what delivers the @Subscribe methods below; it is paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removing the task stops the timeout from firing on a destroyed screen; the handler
        // reference is then dropped.
        mHandler.removeCallbacks(timeOutErrorViewTask);
        mHandler = null;
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        String deviceId = getActivity().getUri().getQueryParameter("deviceId");
        String deviceTypeId = getActivity().getUri().getQueryParameter("deviceTypeId");
        Logger.d("RemindPresenter onLoadData deviceId=" + deviceId);
        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();

        // The current device is used only when the URI omits deviceId; a deviceId given in the URI
        // always takes precedence.
        if (TextUtils.isEmpty(deviceId) && currentDevice != null) {
            deviceId = currentDevice.getId();
        }
        // With no type in the URI, the type of the first device listed under this id is used; if
        // none is listed, the type stays empty and the lookup below decides.
        if (TextUtils.isEmpty(deviceTypeId)) {
            List<RKDevice> deviceList = RKDeviceCenter.Companion.getInstance().getDevice(deviceId);
            if (CollectionUtils.isNotEmpty(deviceList)) {
                deviceTypeId = deviceList.get(0).getDeviceTypeId();
            }
        }
        // A null result ends the screen with a toast, so everything after this point has a valid
        // device.
        RKDevice device = RKDeviceCenter.Companion.getInstance().getDevice(deviceId, deviceTypeId);
        if (device == null) {
            Logger.e("The deviceId is invalid, so finish the activity");
            getActivity().showToastLong(R.string.skill_device_not_found);
            getActivity().finish();
            return;
        }
        // checkCurrentDeviceStatus reads the device back from RKDeviceCenter, so the device must
        // be set as current first.
        RKDeviceCenter.Companion.getInstance().setCurrentDevice(device);
        checkCurrentDeviceStatus();
    }

    /**
     * Shared by initial load and both device events: it re-reads the current device, finishes the
     * screen if there is none, and otherwise branches on online state.
     */
    public void checkCurrentDeviceStatus() {
        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (currentDevice == null) {
            Logger.e(" Check CurrentDevice is null ");
            getActivity().finish();
            return;
        }
        // Any earlier timeout is cancelled first, so a device that has just gone offline does not
        // later flip to the error view.
        mHandler.removeCallbacks(timeOutErrorViewTask);
        if (RKDeviceExtensionsKt.isOnline(currentDevice)) {
            getActivity().hideErrorView();
            getActivity().hideDeviceOfflineView();
            getActivity().showLoadingView();
            // The timeout is armed before the request, so a reply that never comes still ends the
            // loading state with the error view.
            mHandler.postDelayed(timeOutErrorViewTask, AppConstants.skill_TIME_OUT);
            RKDevice device = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
            if (device != null) {
                RKSkillCenterExt.getRemindList(RKSkillCenter.INSTANCE, device.getId(), device.getDeviceTypeId());
            }
        } else {
            // Offline branch sends no request and arms no timeout.
            getActivity().showDeviceOfflineView();
            Logger.e(currentDevice.getId() + " is offLine");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemindResponse(EventRemindBean statusEventBean) {
        if (statusEventBean == null) {
            Logger.d("The event is empty.");
            return;
        }
        // Replies for other devices are ignored and leave the timeout running.
        if (!ChannelMsgUtil.INSTANCE.isCurrentDeviceMsg(statusEventBean.getFrom(), statusEventBean.getDeviceTypeId())) {
            Logger.d("This message is not the current device.");
            return;
        }
        mHandler.removeCallbacks(timeOutErrorViewTask);
        getActivity().hideLoadingView();
        // Items are cleared before the empty check, so stale reminders never stay behind the empty
        // view.
        getActivity().clearAllItem();
        if (CollectionUtils.isEmpty(statusEventBean.getRemindList())) {
            Logger.w("remind list is empty ");
            getActivity().showEmptyView();
            return;
        }
        ((RemindActivity) getActivity()).setRemindData(statusEventBean.getRemindList());
        // The foot tips are added only when the list has data.
        getActivity().addFootTips();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChange(EventCurrentDeviceChange eventCurrentDeviceChange) {
        Logger.d("RemindPresenter currentDeviceChange  is called ");
        // Clearing first keeps the old device's reminders off screen while the new device is
        // checked.
        getActivity().clearAllItem();
        checkCurrentDeviceStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentDeviceStatusChange(EventCurrentDeviceStatus eventCurrentDeviceStatus) {
        Logger.e("onCurrentDeviceStatusChange has receiver in remind main deviceId=" + eventCurrentDeviceStatus.getDevicePrimaryKey().getDeviceId() + " isOnline=" + eventCurrentDeviceStatus.isOnline());
        // A status change reloads the same way as a device change: the online case refetches, the
        // offline case shows the offline view.
        getActivity().clearAllItem();
        checkCurrentDeviceStatus();
    }

    /**
     * Sends a delete for the given alarm on the current device; the swipe menu is closed even when
     * no device is set. The list is not refreshed here.
     */
    public void deleteRemind(AlarmContentBean alarmInfo, SwipeMenuLayout swipeMenuLayout) {
        RKDevice device = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (device != null) {
            RKSkillCenterExt.deleteRemind(RKSkillCenter.INSTANCE, device.getId(), device.getDeviceTypeId(), alarmInfo);
        }
        swipeMenuLayout.smoothClose();
    }
}
