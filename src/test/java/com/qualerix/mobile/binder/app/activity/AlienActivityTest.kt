/*
 * Follows the Alien reconnect route on top of BinderTestSupport's set-up. The guide's bottom bar
 * opens the Wi-Fi settings page with the Alien device type. Sending a password from there opens
 * the QR page, with the phone's current network name, its BSSID and the typed password as extras.
 * Each page is built from the intent the one before it started, so the extras flow forward as they
 * do in the app.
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
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Alien guide (also its reconnect link): the Wi-Fi page, then the QR the speaker reads, with the network and password. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlienActivityTest {

    @Before
    fun setUp() {
        BinderTestSupport.init()
    }

    @Test
    fun theReconnectGuideLeadsThroughTheWifiPageToTheQR() {
        val guide = Robolectric.buildActivity(AlienActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://binder/alien/reconnect"))).setup().get()
        tap(guide.findViewById<View>(R.id.binder_alien_bottomBar))
        val wifi = shadowOf(guide).nextStartedActivity
        assertEquals("qualerix://binder/wifiSettings", wifi.dataString)
        assertEquals("Alien", wifi.getStringExtra("deviceType"))

        val settings = Robolectric.buildActivity(WifiSettingsActivity::class.java, wifi).setup().get()
        // Only the password is typed; the SSID and BSSID checked below come from the Wi-Fi
        // networks BinderTestSupport put on the phone.
        settings.findViewById<TextView>(R.id.binder_wifi_password_edit).text = "qualerix2024"
        tap(settings.findViewById<View>(R.id.binder_wifi_action_btn))

        val qr = shadowOf(settings).nextStartedActivity
        assertEquals("qualerix://binder/wifiQR", qr.dataString)
        assertEquals("Qualerix-Home", qr.getStringExtra("wifiSSID"))
        assertEquals("a4:5e:60:11:22:01", qr.getStringExtra("wifiBSSID"))
        assertEquals("qualerix2024", qr.getStringExtra("wifiPassword"))
    }
}
