/*
 * Debug page that calls the cloud alarm skill for the current device. query reads the list, add
 * creates a fixed 07:30 alarm, update moves the last alarm to 08:00 and delete removes the last
 * alarm. Every call gets an AlarmCallback, which replaces alarmList with the list in the answer
 * and shows it in a toast. So update and delete act on whatever the latest answer held. The four
 * actions take a View they never read. Closing the page shows the debug floating layer again.
 */
package com.qualerix.mobile.debug.activity

import android.os.Bundle
import android.view.View

import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.channel.model.AlarmContentBean
import com.qualerix.mobile.core.channel.model.event.EventAlarmBean
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.device.model.RKDevice
import com.qualerix.mobile.debug.R
import com.qualerix.mobile.debug.view.DebugFloatingLayer
import com.qualerix.mobile.skill.skill.RKSkillCenter
import com.qualerix.mobile.skill.skill.addCloudAlarm
import com.qualerix.mobile.skill.skill.deleteCloudAlarm
import com.qualerix.mobile.skill.skill.getCloudAlarmList
import com.qualerix.mobile.skill.skill.updateCloudAlarm
import com.qualerix.mobile.viewcomponent.bar.TitleBar
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter

/**
 * Cloud alarm debug page.
 */
class AlarmCloudDebugActivity : QualerixActivity<QualerixActivityPresenter<out AlarmCloudDebugActivity>>() {

    override fun moduleTag(): String {
        return "debug"
    }

    /**
     * The page has no presenter.
     */
    override fun initPresenter(): QualerixActivityPresenter<AlarmCloudDebugActivity>? {
        return null
    }

    override fun getLayoutId(): Int {
       return layoutId
    }

    private val layoutId = R.layout.debug_activity_alarm

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android requires super.onCreate, so the page is built first; without the debug flag it
        // then closes at once.
        super.onCreate(savedInstanceState)
        if (!AppCenter.info.debug) {
            showToastShort("您无权操作此界面")
            finish()
            return
        }
        // The cloud add, update and delete change the list cached by the query, so it is read
        // first.
        query(findViewById(R.id.debug_alarm_titlebar))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Shows the floating layer again when the page goes away, if a layer instance exists.
        DebugFloatingLayer.instance?.show()
    }

    override fun initVariables(savedInstanceState: Bundle?) {
        val titleBar: TitleBar = findViewById(R.id.debug_alarm_titlebar)
        titleBar.setTitle("cloud闹钟接口调试")
    }

    override fun initListeners() {

    }

    /**
     * The alarm list of the current device, as last returned by the cloud.
     */
    private var alarmList: List<AlarmContentBean> = emptyList()

    /**
     * The alarm is built from fixed values: 07:30, repeat "-1", topic "1". The new list arrives
     * through the callback.
     */
    fun add(view: View) {
        // With no current device, currentDevice has already toasted, so the action just stops.
        val device = currentDevice() ?: return
        val alarmContentBean = AlarmContentBean.CREATOR.builder()
                .hour(7)
                .minute(30)
                .repeat("-1")
                .topicId("1")
                .topicName("传统的人").build()
        RKSkillCenter.addCloudAlarm(device.id, device.deviceTypeId, alarmContentBean, AlarmCallback("添加"))
    }

    /**
     * Deletes the last alarm of the list.
     */
    fun delete(view: View) {
        val device = currentDevice() ?: return
        val alarm = lastAlarm() ?: return
        // A missing alarmId is sent as an empty string.
        RKSkillCenter.deleteCloudAlarm(device.id, device.deviceTypeId, alarm.alarmId ?: "", AlarmCallback("删除"))
    }

    /**
     * Moves the last alarm of the list to 08:00.
     */
    fun update(view: View) {
        val device = currentDevice() ?: return
        val alarm = lastAlarm() ?: return
        // The bean inside alarmList is changed in place before the call. If the call fails, the
        // local copy keeps 08:00 until the next answer replaces the list.
        alarm.hour = 8
        alarm.minute = 0
        RKSkillCenter.updateCloudAlarm(device.id, device.deviceTypeId, alarm, AlarmCallback("更新"))
    }

    fun query(view: View) {
        val device = currentDevice() ?: return
        RKSkillCenter.getCloudAlarmList(device.id, device.deviceTypeId, AlarmCallback("查询"))
    }

    /**
     * Toasts and returns null when no device is selected. Each action relies on this message
     * instead of showing its own.
     */
    private fun currentDevice(): RKDevice? {
        val device = RKDeviceCenter.instance.currentDevice
        if (device == null) {
            showToastShort("没有当前设备")
        }
        return device
    }

    /**
     * alarmList starts empty, so delete and update only toast here until a query or add has
     * answered.
     */
    private fun lastAlarm(): AlarmContentBean? {
        val alarm = alarmList.lastOrNull()
        if (alarm == null) {
            showToastShort("没有闹钟，请先查询或添加")
        }
        return alarm
    }

    /**
     * Shows each answer of the cloud: the alarms after the call, or the error.
     */
    private inner class AlarmCallback(private val action: String) : RKCallback<EventAlarmBean> {
        override fun onSucceed(data: EventAlarmBean?) {
            // A null answer or null list becomes an empty list, so a later lastAlarm reports that
            // there are no alarms.
            alarmList = ArrayList(data?.alarmList ?: emptyList<AlarmContentBean>())
            // Each alarm shows as zero-padded time, e.g. hour 7, minute 5 gives "07:05", joined by
            // spaces.
            val alarms = alarmList.joinToString(" ") { String.format("%02d:%02d", it.hour, it.minute) }
            Logger.info("$action alarm is succeed: $alarms")
            // The toast is posted to the UI thread, whichever thread the callback arrives on.
            runOnUiThread { showToastShort("${action}成功，共 ${alarmList.size} 个闹钟 $alarms") }
        }

        override fun onFailed(code: String, message: String) {
            Logger.error("$action alarm is failed, errorCode: $code; errorMsg: $message")
            // The failure toast shows the cloud's code and message; alarmList is left as it was.
            runOnUiThread { showToastShort("${action}失败：$code $message") }
        }
    }

}
