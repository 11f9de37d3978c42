/*
 * Robolectric tests drive the Bluetooth status page through the shared device-settings helpers.
 * setUp signs in and starts the speaker, each test opens the page by its link, flips the control
 * switch and waits for the list of nearby speakers. Every wait lays the page out again before
 * checking, because rows are read only from views that layout has attached. The speaker field
 * keeps the object started in setUp, so a test can check which address the page connected to.
 * tearDown hands cleanup back to the helper.
 */
package com.qualerix.mobile.settings.activity

import android.support.v7.widget.SwitchCompat
import com.qualerix.mobile.settings.R
import com.qualerix.mobile.settings.app.activity.DeviceSettingsTestSupport
import com.qualerix.mobile.settings.app.activity.DeviceSettingsTestSupport.layOut
import com.qualerix.mobile.settings.app.activity.DeviceSettingsTestSupport.open
import com.qualerix.mobile.settings.app.activity.DeviceSettingsTestSupport.tapRow
import com.qualerix.mobile.settings.app.activity.DeviceSettingsTestSupport.texts
import com.qualerix.mobile.settings.app.activity.DeviceSettingsTestSupport.waitFor
import com.qualerix.stubs.speaker.SpeakerStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The old Mini Bluetooth page against the speaker stand-in of 0501A1B2C3 (Bluetooth off at the start). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MiniBleStatusActivityTest {

    /**
     * Set in setUp before each test. The first test reads it to see which Bluetooth address the
     * speaker was asked to connect to.
     */
    private lateinit var speaker: SpeakerStub

    @Before
    fun setUp() {
        DeviceSettingsTestSupport.signIn()
        speaker = DeviceSettingsTestSupport.startSpeaker()
    }

    @After
    fun tearDown() {
        DeviceSettingsTestSupport.tearDown()
    }

    @Test
    fun switchingBluetoothOnListsTheSpeakersAroundAndATappedOneIsConnectedBelowTheSwitch() {
        val page = open(MiniBleStatusActivity::class.java, "qualerix://settings/device/bluetooth/status").get()
        // The switch may not exist until the page has loaded, so each check lays out and looks for
        // it again.
        waitFor { layOut(page); page.findViewById<SwitchCompat?>(R.id.settings_soundbox_control_switch) != null }
        val switch = page.findViewById<SwitchCompat>(R.id.settings_soundbox_control_switch)
        // a finger on the switch (the page takes only pressed flips)
        switch.isPressed = true
        switch.performClick()
        // The press ends straight after the click, before the speaker answers, unlike the second
        // test, which holds it longer.
        switch.isPressed = false
        // Both nearby speakers listed in this order show that Bluetooth came on.
        waitFor { layOut(page); texts(page.window.decorView, R.id.settings_soundbox_name_tv) == listOf("书房蓝牙音箱", "户外蓝牙音箱") }

        tapRow(page, R.id.settings_soundbox_name_tv, "书房蓝牙音箱")
        // the switch row stays above the list and shows the connected speaker
        waitFor { layOut(page); texts(page.window.decorView, R.id.settings_soundbox_device_name_tv) == listOf("书房蓝牙音箱") }
        // The connected speaker leaves the nearby list, so only the other one remains there.
        assertEquals(listOf("户外蓝牙音箱"), texts(page.window.decorView, R.id.settings_soundbox_name_tv))
        // The connect request must have reached the speaker object with this address.
        assertEquals("2C:41:A1:00:10:01", speaker.bluetoothConnected)
    }

    @Test
    fun aFingerStillOnTheSwitchWhenTheSpeakerAnswersLeavesBluetoothOn() {
        val page = open(MiniBleStatusActivity::class.java, "qualerix://settings/device/bluetooth/status").get()
        waitFor { layOut(page); page.findViewById<SwitchCompat?>(R.id.settings_soundbox_control_switch) != null }
        val switch = page.findViewById<SwitchCompat>(R.id.settings_soundbox_control_switch)
        // the finger stays on the switch while the answer redraws its row
        switch.isPressed = true
        switch.performClick()
        waitFor { layOut(page); texts(page.window.decorView, R.id.settings_soundbox_name_tv) == listOf("书房蓝牙音箱", "户外蓝牙音箱") }
        // The press ends only after the list has shown, so the redraw caused by the answer runs
        // while the switch is still pressed.
        switch.isPressed = false

        // Bluetooth is still on: a speaker around it connects
        tapRow(page, R.id.settings_soundbox_name_tv, "书房蓝牙音箱")
        waitFor { layOut(page); texts(page.window.decorView, R.id.settings_soundbox_device_name_tv) == listOf("书房蓝牙音箱") }
    }
}
