/*
 * Loads and shows the alarm list for one device and keeps that list in step with device events.
 * onLoadData works out the device from the screen URI, falling back to the current device, makes
 * it the current device and calls checkCurrentDeviceStatus. That method either requests the alarm
 * list and arms a timeout, or shows the offline view. The reply arrives as an EventAlarmBean
 * through EventBus, and device change or status events clear the list and run the check again. The
 * presenter registers with EventBus in its constructor and unregisters in onDestroy, and a single
 * timeout task is shared across all requests.
 */
package com.qualerix.mobile.skill.app.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qualerix.mobile.core.channel.ChannelMsgUtil;
import com.qualerix.mobile.core.channel.model.event.EventAlarmBean;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceChange;
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceStatus;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.skill.app.activity.AlarmActivity;
import com.qualerix.mobile.skill.app.adapter.AppConstants;
import com.qualerix.mobile.skill.skill.RKSkillCenter;
import com.qualerix.mobile.skill.skill.RKSkillCenterExt;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 在主线程调用
 */
public class AlarmPresenter extends QualerixActivityPresenter<AlarmActivity> {

    /**
     * Bound to the main looper, so the timeout task runs on the UI thread; it is set to null in
     * onDestroy.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Shows the error view if no alarm reply cancels this task before the delay runs out; it does
     * nothing once the activity is unbound.
     */
    private Runnable timeOutErrorViewTask = new Runnable() {
        @Override
        public void run() {
            if (!isActivityBind()){
                Logger.e("AppAlarmPresenter showErrorView activity not band ");
                return ;
            }
            getActivity().showErrorView();
        }
    };

    public AlarmPresenter(AlarmActivity activity) {
        super(activity);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering before the handler is cleared stops event callbacks, which use the handler
        // through checkCurrentDeviceStatus, from running afterwards.
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacks(timeOutErrorViewTask);
        mHandler = null;
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        String deviceId = getActivity().getUri().getQueryParameter("deviceId");
        String deviceTypeId = getActivity().getUri().getQueryParameter("deviceTypeId");
        Logger.d("AppAlarmPresenter onLoadData deviceId=" + deviceId);
        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        // The device id is taken from the URI first and from the current device only when the URI
        // has none, so a deep link can open a device other than the current one.
        if (TextUtils.isEmpty(deviceId)) {
            if (currentDevice != null) {
                deviceId = currentDevice.getId();
            }
        }

        if (TextUtils.isEmpty(deviceTypeId)) {
            // When the URI has no type id, the type of the first device returned for that id is
            // used; if the list is empty the type id stays empty for the lookup below.
            List<RKDevice> rkDeviceList = RKDeviceCenter.Companion.getInstance().getDevice(deviceId);
            if (CollectionUtils.isNotEmpty(rkDeviceList)) {
                deviceTypeId = rkDeviceList.get(0).getDeviceTypeId();
            }
        }

        RKDevice rkDevice = RKDeviceCenter.Companion.getInstance().getDevice(deviceId, deviceTypeId);
        // An id and type pair that matches no device shows a toast and closes the screen.
        if (rkDevice == null) {
            Logger.e("The deviceId is invalid, so finish the activity");
            getActivity().showToastLong(R.string.skill_device_not_found);
            getActivity().finish();
            return;
        }
        // 用户进入这个界面，设备切换使用rkDevice
        RKDeviceCenter.Companion.getInstance().setCurrentDevice(rkDevice);
        checkCurrentDeviceStatus();
    }

    public void checkCurrentDeviceStatus() {
        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (currentDevice == null) {
            Logger.e(" Check CurrentDevice is null ");
            getActivity().finish();
            return;
        }
        // Removing any pending timeout first ensures that at most one timeout is waiting, even
        // when the check runs again from an event.
        mHandler.removeCallbacks(timeOutErrorViewTask);
        if (RKDeviceExtensionsKt.isOnline(currentDevice)) {
            Logger.d(currentDevice.getId() + " is online");
            getActivity().hideErrorView();
            getActivity().hideDeviceOfflineView();
            getActivity().showLoadingView();
            // The delay is AppConstants.skill_TIME_OUT milliseconds, and onAlarmResponse cancels
            // it when the reply arrives.
            mHandler.postDelayed(timeOutErrorViewTask, AppConstants.skill_TIME_OUT);
            getActivity().showBottomBar();
            RKSkillCenterExt.getAlarmList(RKSkillCenter.INSTANCE, currentDevice.getId(), currentDevice.getDeviceTypeId());
        } else {
            // The offline branch arms no timeout, so the error view cannot replace the offline
            // view later.
            getActivity().hideBottomBar();
            getActivity().showDeviceOfflineView();
            Logger.e(currentDevice.getId() + " is offLine");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlarmResponse(EventAlarmBean event) {
        Logger.d("onAlarmResponse is called, event = " + event);
        if (!isActivityBind()) {
            Logger.e("The activity is not bind.");
            return;
        }
        if (event == null) {
            Logger.e("The event is empty.");
            return;
        }
        // Replies from any device other than the current one are dropped, which leaves the timeout
        // running.
        if (!ChannelMsgUtil.INSTANCE.isCurrentDeviceMsg(event.getFrom(), event.getDeviceTypeId())) {
            Logger.d("This message is not the current device.");
            return;
        }
        // Cancelling the timeout before any UI change keeps a late timeout from covering the list
        // with the error view.
        mHandler.removeCallbacks(timeOutErrorViewTask);
        getActivity().hideLoadingView();
        getActivity().clearAllItem();
        int topic = event.getTopic();
        String topicName = event.getTopicName();
        Logger.d("topicName=" + topicName + " topic=" + topic);
        Logger.d("alarmList = "+event.getAlarmList());
        if (CollectionUtils.isEmpty(event.getAlarmList())) {
            Logger.w("alarmTile list is empty ");
            getActivity().showEmptyView();
            // The theme row is added whether or not the list is empty; only a non-empty list also
            // gets the footer tips.
            getActivity().addThemeView(topic, topicName);
        } else {
            ((AlarmActivity) getActivity()).setAlarmData(event.getAlarmList());
            getActivity().addFootTips();
            getActivity().addThemeView(topic, topicName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChange(EventCurrentDeviceChange response) {
        Logger.d("onDeviceChange is called ");
        if (!isActivityBind()) {
            Logger.e("The activity is not bind.");
            return;
        }
        // Items are cleared before the check so that the old device's alarms are never shown while
        // the new request is pending.
        getActivity().clearAllItem();
        checkCurrentDeviceStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentDeviceStatusChange(EventCurrentDeviceStatus response) {
        if (!isActivityBind()) {
            Logger.e("The activity is not bind.");
            return;
        }
        Logger.e("onCurrentDeviceStatusChange has receiver in alarmNative deviceId="
                + response.getDevicePrimaryKey().getDeviceId() + " isOnline=" + response.isOnline());
        getActivity().clearAllItem();
        checkCurrentDeviceStatus();
    }

}
