/*
 * Opens BinderSearchDeviceBleActivity on the boot-guide route with a device type and a name mark
 * as extras, then checks the texts it shows and the routes it starts. The guide texts come from
 * StubServer; with the server stopped and the stored guide for the type removed, a toast reports
 * the failure instead. Scanning tests start a speaker through BinderTestSupport, tap the search
 * layer, then call BinderTestSupport.pass with a duration in milliseconds before reading the
 * result. tearDown stops the speaker only when a test started one.
 */
package com.qualerix.mobile.binder.app.activity

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.qualerix.mobile.R
import com.qualerix.mobile.binder.BinderTestSupport
import com.qualerix.mobile.binder.BinderTestSupport.tap
import com.qualerix.mobile.binder.BinderTestSupport.pass
import com.qualerix.mobile.binder.BinderTestSupport.waitFor
import com.qualerix.mobile.core.storage.RKStorageCenter
import com.qualerix.stubs.server.StubServer
import com.qualerix.stubs.speaker.BleSpeakerStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The BLE search screen of a device type: the guide the server holds for it, the speaker found after the
 * prompt tone, the network help when no speaker advertises the type's name mark, the prompt help.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BinderSearchDeviceBleActivityTest {

    /**
     * Stays null in tests that start no speaker, which is why tearDown uses a safe call.
     */
    private var speaker: BleSpeakerStub? = null

    @Before
    fun setUp() {
        BinderTestSupport.init()
    }

    @After
    fun tearDown() {
        speaker?.stop()
    }

    /**
     * deviceType selects the guide; nameMark is the advertised name the search looks for.
     */
    private fun open(deviceType: String, nameMark: String) = Robolectric.buildActivity(BinderSearchDeviceBleActivity::class.java,
        Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://binder/bootGuide"))
            .putExtra("deviceType", deviceType).putExtra("nameMark", nameMark)).setup().get()

    @Test
    fun showsTheGuideOfItsDeviceType() {
        val activity = open("迷你", "Qualerix-Mini")
        val title = activity.findViewById<TextView>(R.id.binder_device_search_title)
        // The title starts empty and is filled only once the guide arrives, so non-empty text
        // marks the load as done.
        waitFor { title.text.isNotEmpty() }

        assertEquals("连接迷你音箱", title.text.toString())
        assertEquals("听到了提示音", activity.findViewById<TextView>(R.id.binder_device_search_action_txt).text.toString())
        assertEquals("没有听到提示音", activity.findViewById<TextView>(R.id.binder_device_search_no_prompt).text.toString())
    }

    @Test
    fun aGuideThatCannotBeLoadedSaysSo() {
        // the server is out of reach and no guide of the type was kept
        StubServer.stop()
        // The key is the prefix joined with the device type, here binderDetailConfig_迷你.
        RKStorageCenter.defaultSPHelper().remove("binderDetailConfig_迷你")
        val activity = open("迷你", "Qualerix-Mini")
        // The assertion reads the text from the toast's custom view, found by common_toast_txt,
        // not from a plain toast message.
        waitFor { ShadowToast.getLatestToast() != null }

        assertEquals(activity.getString(R.string.binder_detail_load_failed),
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.common_toast_txt).text.toString())
    }

    @Test
    fun afterThePromptToneTheAdvertisingSpeakerIsFound() {
        speaker = BinderTestSupport.startSpeaker()
        // The same speaker is counted once under the name mark Qualerix-, but under Qualerix-Mini
        // the next test ends on the network help.
        val activity = open("音箱", "Qualerix-")

        tap(activity.findViewById<android.view.View>(R.id.binder_device_search_layer))
        pass(1000)

        assertEquals("1", activity.findViewById<TextView>(R.id.binder_device_search_bottom_device_number).text.toString())
    }

    @Test
    fun withNoSpeakerOfTheNameMarkTheSearchEndsOnTheNetworkHelp() {
        speaker = BinderTestSupport.startSpeaker()
        val activity = open("迷你", "Qualerix-Mini")

        tap(activity.findViewById<android.view.View>(R.id.binder_device_search_layer))
        // the scan the screen starts on its own (500 ms after it shows) restarts the 5 s window
        pass(6000)

        // The network route carries the device type on as an extra.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("qualerix://binder/network", next.dataString)
        assertEquals("迷你", next.getStringExtra("deviceType"))
    }

    @Test
    fun noPromptToneOpensThePromptHelp() {
        // No speaker is started: the help route opens on the tap alone.
        val activity = open("音箱", "Qualerix-")

        tap(activity.findViewById<android.view.View>(R.id.binder_device_search_no_prompt))

        assertEquals("qualerix://binder/prompt", shadowOf(activity).nextStartedActivity.dataString)
    }
}
