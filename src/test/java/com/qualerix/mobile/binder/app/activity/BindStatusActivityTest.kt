/*
 * Drives the Bluetooth bind flow end to end under Robolectric against BleSpeakerStub and
 * StubServer. Before each test, the speaker is started, found by a scan filtered on a name prefix
 * and connected by name. The send helper fills in the Wi-Fi page and returns the intent it starts.
 * One test follows that intent through the bind status page to success and home. The other sends a
 * wrong password and moves app time on by a minute until the confirm page opens.
 */
package com.qualerix.mobile.binder.app.activity

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.qualerix.mobile.R
import com.qualerix.mobile.binder.BinderTestSupport
import com.qualerix.mobile.binder.BinderTestSupport.tap
import com.qualerix.mobile.binder.BinderTestSupport.SPEAKER_ID
import com.qualerix.mobile.binder.BinderTestSupport.SPEAKER_NAME
import com.qualerix.mobile.binder.BinderTestSupport.pass
import com.qualerix.mobile.binder.BinderTestSupport.waitFor
import com.qualerix.mobile.binder.RKBinderCenter
import com.qualerix.mobile.binder.callback.IBTConnectCallBack
import com.qualerix.mobile.binder.callback.IBTScanCallBack
import com.qualerix.mobile.binder.exception.BleException
import com.qualerix.mobile.binder.model.BTDeviceBean
import com.qualerix.mobile.core.device.RKDeviceCenter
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

/**
 * Binding over Bluetooth with the stand-in speaker: the Wi-Fi credentials go over the link, the bind status
 * follows the user's device list until the speaker is on it, then the success page and home; a speaker
 * that never gets on the network ends on the confirm page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindStatusActivityTest {

    /**
     * Started anew in each setUp and stopped in tearDown.
     */
    private lateinit var speaker: BleSpeakerStub

    @Before
    fun setUp() {
        BinderTestSupport.init()
        speaker = BinderTestSupport.startSpeaker()
        // found and connected as the search screen does it
        var found = false
        // The name prefix filter matches the speaker's advertised name; the callback only records
        // that something was found.
        RKBinderCenter.btScanner().startBTScan(arrayOf("Qualerix-"), object : IBTScanCallBack {
            override fun onNewDevicesFound(device: BTDeviceBean) { found = true }
        })
        // Half a second of app time lets the scan report the speaker.
        pass(500)
        assertEquals(true, found)
        // It stays null until a callback sets it, so the wait can tell "no answer yet" from a
        // failed connect.
        var connected: Boolean? = null
        RKBinderCenter.btMirror().connect(SPEAKER_NAME, object : IBTConnectCallBack {
            override fun onConnectSucceed(btDeviceBean: BTDeviceBean) { connected = true }
            override fun onConnectFailed(btDeviceBean: BTDeviceBean, e: BleException) { connected = false }
        })
        // waitFor idles the main looper and polls until either callback has answered, and fails
        // after 10 s.
        waitFor { connected != null }
        assertEquals(true, connected)
    }

    @After
    fun tearDown() {
        // Releasing the binder's Bluetooth state keeps this test's connection from carrying into
        // the next one.
        RKBinderCenter.instance.releaseBT()
        speaker.stop()
    }

    /** Sends the credentials from the Wi-Fi page; returns the bind status page it opens. */
    private fun send(password: String): Intent {
        val settings = Robolectric.buildActivity(WifiSettingsActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://binder/wifiSettings")).putExtra("deviceType", "音箱")).setup().get()
        settings.findViewById<TextView>(R.id.binder_wifi_password_edit).text = password
        tap(settings.findViewById<View>(R.id.binder_wifi_action_btn))
        var next: Intent? = null
        // It polls instead of reading once, because the next page may start only after the
        // credentials have gone over the link.
        waitFor { next = shadowOf(settings).nextStartedActivity; next != null }
        return next!!
    }

    @Test
    fun theSpeakerOnTheUsersListLeadsToTheSuccessPageAndHome() {
        val status = send("qualerix2024")
        assertEquals("qualerix://binder/connect/wifi", status.dataString)
        // deviceId carries the Bluetooth name the link was opened with, not the server id checked
        // later.
        assertEquals(SPEAKER_NAME, status.getStringExtra("deviceId"))
        assertEquals("qualerix2024", status.getStringExtra("password"))
        assertEquals("Qualerix-Home", status.getStringExtra("wifiSSID"))
        assertEquals("a4:5e:60:11:22:01", status.getStringExtra("bssid"))

        val bindStatus = Robolectric.buildActivity(BindStatusActivity::class.java, status).setup().get()
        var success: Intent? = null
        // It polls because the success page opens only once the server lists the speaker.
        waitFor { success = shadowOf(bindStatus).nextStartedActivity; success != null }
        assertEquals("qualerix://binder/wifi/success", success!!.dataString)
        // By this point the speaker holds the new user's id, and the app has made it the current
        // device under its server id.
        assertEquals(BinderTestSupport.NEW_USER_ID, speaker.boundTo())
        assertEquals(SPEAKER_ID, RKDeviceCenter.instance.currentDevice!!.id)

        val done = Robolectric.buildActivity(BinderSuccessActivity::class.java, success).setup().get()
        tap(done.findViewById<View>(R.id.binder_finish_btn))
        assertEquals("qualerix://home/index", shadowOf(done).nextStartedActivity.dataString)
    }

    @Test
    fun aSpeakerThatCannotJoinTheNetworkEndsOnTheConfirmPage() {
        val bindStatus = Robolectric.buildActivity(BindStatusActivity::class.java, send("not-the-password")).setup().get()

        // A minute of app time passes at once, with no real waiting, so the status page reaches
        // its timeout path.
        pass(60_000)

        // The advance already ran everything that fell due, so the started page is read once; the
        // speaker must still be unbound.
        val confirm = shadowOf(bindStatus).nextStartedActivity
        assertEquals("qualerix://binder/confirm/device/state", confirm.dataString)
        assertEquals("-99", confirm.getStringExtra("errorType"))
        assertEquals(null, speaker.boundTo())
    }
}
