/*
 * Robolectric tests of the device settings home, opened for the helper's DEVICE after sign-in. The
 * first test reads the row names and taps one to check the intent it starts. The second follows
 * the night mode row into its page, and the third unbinds the speaker and checks the server, the
 * device cache and the device list page. The unbind test changes the server's device list, so it
 * calls restoreSpeakers at its end. tearDown cleans up through the helper after every test.
 */
package com.qualerix.mobile.settings.app.activity

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.support.v7.widget.SwitchCompat
import android.view.View
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.device.getCachedDeviceList
import com.qualerix.mobile.settings.app.R
import com.qualerix.mobile.settings.app.activity.DeviceSettingsTestSupport.layOut
import com.qualerix.mobile.settings.app.activity.DeviceSettingsTestSupport.open
import com.qualerix.mobile.settings.app.activity.DeviceSettingsTestSupport.tapRow
import com.qualerix.mobile.settings.app.activity.DeviceSettingsTestSupport.texts
import com.qualerix.mobile.settings.app.activity.DeviceSettingsTestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The device settings home (speakers of user 20001, which report firmware 2.4.1). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeviceIndexActivityTest {

    @After
    fun tearDown() {
        DeviceSettingsTestSupport.tearDown()
    }

    @Test
    fun showsEverySettingOfTheListAndOpensItsPageForTheSpeaker() {
        DeviceSettingsTestSupport.signIn()
        val activity = open(DeviceIndexActivity::class.java, "qualerix://settings/device/index").get()
        // Laid out once so the rows are attached. The name list below drops its first entry, so
        // that row is not compared.
        layOut(activity)

        // items without a version limit show for a speaker that reports its version
        assertEquals(listOf("设备名称", "设备位置", "关于设备", "系统更新", "夜间模式", "唤醒词", "唤醒应答", "口音",
                "默认音源", "蓝牙音箱", "屏幕设置", "视频通话", "通讯录", "视频通话联系人", "解除绑定", "恢复出厂设置"),
                texts(activity.window.decorView, R.id.settings_device_common_item_name).drop(1))
        tapRow(activity, R.id.settings_device_common_item_name, "关于设备")
        // nextStartedActivity is the intent the tap asked to start. It is read here rather than
        // run.
        val next = shadowOf(activity).nextStartedActivity
        // substringBefore('?') drops any query, so only scheme, host and path are compared.
        assertEquals("qualerix://settings/device/about", next.data.toString().substringBefore('?'))
        assertEquals(DeviceSettingsTestSupport.DEVICE, next.getStringExtra("deviceId"))
    }

    @Test
    fun nightModeOpensInTheStateTheSpeakerHolds() {
        DeviceSettingsTestSupport.signIn()
        val activity = open(DeviceIndexActivity::class.java, "qualerix://settings/device/index").get()

        tapRow(activity, R.id.settings_device_common_item_name, "夜间模式")
        // The intent started by the tap builds the night mode page, so the page gets the same link
        // and extras the home page sent.
        val nightMode = Robolectric.buildActivity(DeviceNightModeActivity::class.java,
            shadowOf(activity).nextStartedActivity).setup().get()

        // the seed's speaker has night mode off (22:00 to 07:00 kept)
        assertEquals(false, nightMode.findViewById<SwitchCompat>(R.id.settings_night_mode_control_switch).isChecked)
        // The time chooser must be INVISIBLE while night mode is off.
        assertEquals(View.INVISIBLE, nightMode.findViewById<View>(R.id.settings_night_mode_time_choose_layer).visibility)
    }

    @Test
    fun unbindingTakesTheSpeakerOffTheServerAndTheDeviceList() {
        DeviceSettingsTestSupport.signIn()
        val activity = open(DeviceIndexActivity::class.java, "qualerix://settings/device/index").get()

        tapRow(activity, R.id.settings_device_common_item_name, "解除绑定")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The device cache is polled because the unbind finishes after asynchronous work.
        waitFor { RKDeviceCenter.instance.getCachedDeviceList().none { it.id == DeviceSettingsTestSupport.DEVICE } }

        // Only the second speaker is left on the server.
        assertEquals(listOf("0502D4E5F6"), CoreTestSupport.loadDevices().map { it.id })
        val list = open(DeviceManageActivity::class.java, "qualerix://settings/device_list").get()
        layOut(list)
        assertEquals(listOf("卧室音箱"), texts(list.window.decorView, R.id.settings_item_device_nickName))
        // Puts the server's speakers back. It runs only if every assertion above passed.
        DeviceSettingsTestSupport.restoreSpeakers()
    }
}
