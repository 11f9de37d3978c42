/*
 * Sends alarm add, update and delete requests for the current device from the edit screen, then
 * closes that screen. onLoadData must run first, because it reads the topic id and name from the
 * intent that addAlarm puts into each new alarm. Each action returns silently when there is no
 * current device, otherwise sends its request through RKSkillCenterExt and finishes the activity
 * if it is still bound. The activity is finished right after the request is sent; this code does
 * not wait for any reply. setAlarmRepeatDate builds the date label that add and update both store
 * on the alarm.
 */
package com.qualerix.mobile.skill.app.presenter;

import com.qualerix.mobile.core.channel.model.AlarmContentBean;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.skill.app.activity.AlarmEditOrAddActivity;
import com.qualerix.mobile.skill.skill.RKSkillCenter;
import com.qualerix.mobile.skill.skill.RKSkillCenterExt;
import com.qualerix.mobile.skill.skill.util.AlarmUtil;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.Calendar;

public class AlarmEditOrAddPresenter extends QualerixActivityPresenter<AlarmEditOrAddActivity> {

    private String topicId;
    private String topicName;

    public AlarmEditOrAddPresenter(AlarmEditOrAddActivity activity) {
        super(activity);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // getStringExtra returns null when an extra is absent, so topicId and topicName stay null
        // and addAlarm passes null values to the builder.
        topicId = getIntent().getStringExtra("alarmTopicId");
        topicName = getIntent().getStringExtra("alarmTopicName");
    }

    public void deleteAlarm(AlarmContentBean alarmContentBean) {
        Logger.i("delete Alarm is called ");
        RKDevice rkDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (rkDevice == null) {
            Logger.d("deleteAlarm failed: current device is null");
            return;
        }
        RKSkillCenterExt.deleteAlarm(RKSkillCenter.INSTANCE, rkDevice.getId(), rkDevice.getDeviceTypeId(), alarmContentBean);
        if (!isActivityBind()) {
            return;
        }
        // The screen closes as soon as the delete request has been handed off.
        getActivity().finish();
    }

    public void updateAlarm(AlarmContentBean alarmBean, int hour, int minute, String repeat) {
        RKDevice rkDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (rkDevice == null) {
            Logger.d("addAlarm failed: current device is null");
            return;
        }
        // The list row shows the label of the new time and repeat, as for an added alarm.
        alarmBean.setDate(setAlarmRepeatDate(hour, minute, repeat));
        RKSkillCenterExt.updateAlarm(RKSkillCenter.INSTANCE, rkDevice.getId(), rkDevice.getDeviceTypeId(), alarmBean
                , hour, minute, repeat);
        if (!isActivityBind()) {
            return;
        }
        getActivity().finish();
    }

    public void addAlarm(int hour, int minute, String repeat) {
        RKDevice rkDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (rkDevice == null) {
            Logger.d("addAlarm failed: current device is null");
            return;
        }
        // Unlike updateAlarm, a new bean is built here, carrying the topic id and name read in
        // onLoadData.
        AlarmContentBean alarmContentBean = new AlarmContentBean.Builder()
                .hour(hour)
                .minute(minute)
                .repeat(repeat)
                .topicId(topicId)
                .topicName(topicName)
                .date(setAlarmRepeatDate(hour, minute, repeat))
                .build();
        RKSkillCenterExt.addAlarm(RKSkillCenter.INSTANCE, rkDevice.getId(), rkDevice.getDeviceTypeId(), alarmContentBean);
        if (!isActivityBind()) {
            return;
        }
        getActivity().finish();
    }

    /**
     * For the repeat value "-1" the label is today or tomorrow, found by comparing minutes since
     * midnight. For example, a chosen time of 07:30 gives 450 and a current time of 08:00 gives
     * 480; since 450 is not greater than 480 the label is tomorrow. Any other repeat value is
     * turned into a label by AlarmUtil.getRepeatName.
     */
    private String setAlarmRepeatDate(int hour, int minute, String repeat) {
        if ("-1".equals(repeat)) {
            Calendar calendar = Calendar.getInstance();
            int selectTime = hour * 60 + minute;
            int currentTime = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
            // An alarm set for the current minute counts as already passed and is labelled
            // tomorrow.
            if (selectTime <= currentTime) {
                Logger.w("selectTime < currentTime so day ++ auto");
                return getString(R.string.skill_alarm_tomorrow);
            } else {
                return getString(R.string.skill_alarm_today);
            }
        } else {
            return AlarmUtil.getRepeatName(repeat);
        }
    }

}
