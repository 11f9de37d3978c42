/*
 * Exercises device pages that exchange messages with a SpeakerStub started for each test: firmware
 * update, Bluetooth speaker listing and connection, wake-word checks and saving, and LED colour
 * selection. setUp signs in and then starts the speaker, which also points the app's channel at
 * the stub's broker; tearDown stops both. Each test drives a page with clicks, then uses waitFor
 * to poll until the speaker, the StubServer or the page shows the change. waitFor idles the main
 * looper and starts the ChannelService the app asks for.
 */
package com.qualerix.mobile.settings.app.activity

import android.app.Activity
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.support.v7.widget.SwitchCompat
import android.widget.TextView
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.settings.app.R
import com.qualerix.mobile.settings.app.activity.DeviceSettingsTestSupport.DEVICE
import com.qualerix.mobile.settings.app.activity.DeviceSettingsTestSupport.layOut
import com.qualerix.mobile.settings.app.activity.DeviceSettingsTestSupport.open
import com.qualerix.mobile.settings.app.activity.DeviceSettingsTestSupport.tapRow
import com.qualerix.mobile.settings.app.activity.DeviceSettingsTestSupport.texts
import com.qualerix.mobile.settings.app.activity.DeviceSettingsTestSupport.waitFor
import com.qualerix.mobile.settings.app.dialog.MultiSpellDialog
import com.qualerix.stubs.server.StubServer
import com.qualerix.stubs.speaker.SpeakerStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Device pages that talk to the speaker stand-in of 0501A1B2C3 (T100, firmware 2.4.1 with 2.5.0 released). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeviceSpeakerSettingsTest {

    /**
     * Set anew in setUp. The tests read back from it what the app sent, such as the connected
     * Bluetooth address or a setting value.
     */
    private lateinit var speaker: SpeakerStub

    @Before
    fun setUp() {
        DeviceSettingsTestSupport.signIn()
        // startSpeaker must come after signIn because it looks up the device that signIn loaded
        // and marks it online.
        speaker = DeviceSettingsTestSupport.startSpeaker()
    }

    @After
    fun tearDown() {
        DeviceSettingsTestSupport.tearDown()
    }

    @Test
    fun updatingTheSpeakerInstallsTheNewReleaseWhichTheServerThenReports() {
        val activity = open(DeviceUpdateActivity::class.java, "qualerix://settings/device/update").get()
        val version = activity.findViewById<TextView>(R.id.sys_version)
        // The version field reaching 2.5.0 shows that the page has its update data before the
        // update button is tapped.
        waitFor { version.text.toString() == "2.5.0" }

        // The button asks for confirmation in an AlertDialog, and that dialog's positive button
        // starts the update.
        activity.findViewById<android.view.View>(R.id.settings_system_update_btn).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Polls the StubServer until the speaker's reported current firmware is 2.5.0.
        waitFor { StubServer.get().firmwareOf(DEVICE)["currentVersion"].asString == "2.5.0" }

        // Reloading the device list checks that the core's device data carries the new version as
        // well, not only the server.
        assertEquals("2.5.0", CoreTestSupport.loadDevices().first { it.id == DEVICE }.ota)
    }

    @Test
    fun bluetoothOpensListsTheSpeakersAroundConnectsOneAndDisconnectsIt() {
        val list = open(BTSpeakerActivity::class.java, "qualerix://settings/device/bluetooth/status").get()
        // The switch can be found only after the list is laid out, so each poll lays the page out
        // before looking.
        waitFor { layOut(list); list.findViewById<SwitchCompat?>(R.id.settings_soundbox_control_switch) != null }
        val switch = list.findViewById<SwitchCompat>(R.id.settings_soundbox_control_switch)
        // a finger on the switch (the page takes only pressed flips)
        switch.isPressed = true
        switch.performClick()
        switch.isPressed = false
        // Once the switch is on, the page lists the speakers around it; the wait ends when the
        // stub's speaker name appears in the name column.
        waitFor { layOut(list); texts(list.window.decorView, R.id.settings_soundbox_name_tv).contains("书房蓝牙音箱") }

        // tapRow clicks the nearest clickable view around the name text, which is the row itself.
        tapRow(list, R.id.settings_soundbox_name_tv, "书房蓝牙音箱")
        // After connecting, the device-name column holds exactly this one speaker.
        waitFor { layOut(list); texts(list.window.decorView, R.id.settings_soundbox_device_name_tv) == listOf("书房蓝牙音箱") }
        // The stub records the connection under that speaker's Bluetooth address.
        assertEquals("2C:41:A1:00:10:01", speaker.bluetoothConnected)

        // The detail page receives the speaker's name as an extra, in addition to the device ids
        // that open adds.
        val detail = open(BTSpeakerDetailActivity::class.java, "qualerix://settings/device/btSpeakers", "deviceName" to "书房蓝牙音箱").get()
        detail.findViewById<android.view.View>(R.id.settings_ble_action_cell).performClick()
        waitFor { detail.isFinishing }
        // The page closes with result code 3001, and the stub no longer has a connected speaker.
        assertEquals(3001, shadowOf(detail).resultCode)
        assertNull(speaker.bluetoothConnected)
    }

    @Test
    fun aWakeWordMustBeThreeToFiveChineseCharactersAndASavedOneReachesSpeakerAndServer() {
        val activity = open(DeviceVtWordActivity::class.java, "qualerix://settings/device/vtWord").get()
        val edit = activity.findViewById<com.qualerix.mobile.viewcomponent.edit.MultiEditText>(R.id.settings_vtword_editText)
        val save = activity.findViewById<android.view.View>(R.id.common_titleBar_right_text)
        // These words fail the three-to-five Chinese-character rule: two characters, six
        // characters, and a mix with Latin letters. Each one brings the same check toast.
        for (word in listOf("小白", "小白小白小白", "ab小白")) {
            edit.editText.setText(word)
            save.performClick()
            assertEquals(activity.getString(R.string.settings_vtword_check_txt), DeviceSettingsTestSupport.latestToast())
        }

        // Four Chinese characters pass the check, so saving goes on to the readings dialog.
        edit.editText.setText("小白同学")
        save.performClick()
        // 同 has two readings: each character is offered with its own readings
        waitFor { ShadowDialog.getLatestDialog() is MultiSpellDialog }
        val dialog = ShadowDialog.getLatestDialog()
        // Only one title row is shown, for the single character with more than one reading.
        assertEquals(listOf("同"), texts(dialog.window!!.decorView, R.id.settings_vtword_title))
        // Confirming the readings saves the word, and the page then finishes.
        dialog.findViewById<android.view.View>(R.id.positiveButton).performClick()
        waitFor { activity.isFinishing }

        assertEquals("小白同学", shadowOf(activity).resultIntent.getStringExtra("vtWord"))
        // The server stores the word as the txt of the first vt_words entry in the device's custom
        // config.
        assertEquals("小白同学", StubServer.get().customConfigOf(DEVICE, "vt_words")!!.asJsonArray[0].asJsonObject["txt"].asString)
    }

    @Test
    fun ledColorChosenOnTheSelectionPageReachesTheSpeakerAndIsCheckedWhenReopened() {
        // The flag extra "led" selects which list the shared selection page shows.
        val page = open(SelectionActivity::class.java, "qualerix://settings/device/selection", "flag" to "led").get()
        // The names and types arrays run in parallel: tapping the row showing names[1] should send
        // types[1] as led_color.
        val names = page.resources.getStringArray(R.array.alien_screen_light_name)
        val types = page.resources.getStringArray(R.array.alien_screen_light_type)
        tapRow(page, R.id.settings_item_selection_nameTxt, names[1])
        waitFor { speaker.getSetting("led_color") == types[1] }

        // A fresh page instance must read the saved colour back and mark only that row as checked.
        val again = open(SelectionActivity::class.java, "qualerix://settings/device/selection", "flag" to "led").get()
        waitFor { layOut(again); checked(again) == listOf(names[1]) }
    }

    /** The names of the checked rows of a selection page. */
    private fun checked(page: Activity): List<String> {
        // Only the RecyclerView's laid-out children are inspected, which is why callers run layOut
        // first. Rows without a choose icon are skipped.
        val out = ArrayList<String>()
        val rv = page.findViewById<android.support.v7.widget.RecyclerView>(R.id.settings_selection_rv)
        for (i in 0 until rv.childCount) {
            val row = rv.getChildAt(i)
            val mark = row.findViewById<android.view.View?>(R.id.settings_item_selection_chooseIcon) ?: continue
            if (mark.visibility == android.view.View.VISIBLE) out.add(row.findViewById<TextView>(R.id.settings_item_selection_nameTxt).text.toString())
        }
        return out
    }
}
