/*
 * One Robolectric test opens the accent page for device 0501A1B2C3 of type T100 and taps the
 * second system accent. It then checks the choice both in the app's device cache and in a fresh
 * fetch from the server. The chosen name comes from the string array, so the test follows whatever
 * the resources hold. waitFor is the only wait: it drains the main looper, fails after 10 s and
 * sleeps 10 ms between checks.
 */
package com.qualerix.mobile.settings.app.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.qualerix.mobile.base.extension.rkToObject
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.device.model.Accent
import com.qualerix.mobile.settings.app.R
import com.qualerix.stubs.server.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The accent picker against the replacement server (speaker 0501A1B2C3 of user 20001). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccentActivityTest {

    @Test
    fun chosenSystemAccentReachesTheServerAndIsChecked() {
        StubServer.stop()
        CoreTestSupport.init()
        CoreTestSupport.signIn()
        CoreTestSupport.loadDevices()
        // The link together with the deviceId and deviceTypeId extras picks the device. setup()
        // runs the activity to resumed.
        val activity = Robolectric.buildActivity(AccentActivity::class.java,
                Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://settings/device/accent"))
                        .putExtra("deviceId", "0501A1B2C3").putExtra("deviceTypeId", "T100")).setup().get()
        // Index 1 is the second entry of the system accent array.
        val name = activity.resources.getStringArray(R.array.settings_accent_system)[1]
        val list = activity.findViewById<RecyclerView>(R.id.settings_accent_custom_rv)
        // Idling the main looper before layout lets posted work fill the list first.
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Only children attached by the layout above are searched, and first throws
        // NoSuchElementException if no row shows the name.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.settings_accent_custom_tv)?.text == name }

        row.performClick()
        // Waits until the cached device's tts JSON parses to an Accent with that name. getDevice
        // must return a device, or the !! throws.
        waitFor { RKDeviceCenter.instance.getDevice("0501A1B2C3", "T100")!!.tts?.rkToObject(Accent::class.java)?.ttsName == name }

        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.settings_accent_custom_check_mark).visibility)
        // loadDevices fetches again, so this checks what the server holds and not only the cache.
        val fetched = CoreTestSupport.loadDevices()
        assertEquals(name, fetched.first { it.id == "0501A1B2C3" }.tts.rkToObject(Accent::class.java)!!.ttsName)
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // The condition is tested before each round, so one already true returns at once.
        // Otherwise each round drains the main looper, fails once the deadline is past and sleeps
        // 10 ms.
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("not reached within 10 s")
            Thread.sleep(10)
        }
    }
}
