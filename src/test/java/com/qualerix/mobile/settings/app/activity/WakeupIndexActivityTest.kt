/*
 * Opens the wake-up page for speaker 0501A1B2C3 by its route, turns its switch off, then reads the
 * user's custom config back through RKDeviceCenter to check what the server now holds. The switch
 * is only tapped once the page shows the custom sound. The read-back happens after the page hides
 * its type layer. waitFor drives the main looper until a view condition holds or 10 s pass.
 */
package com.qualerix.mobile.settings.app.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.support.v7.widget.SwitchCompat
import android.view.View
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.core.CoreTestSupport.Result
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.device.getUserCustomConfigByUser
import com.qualerix.mobile.core.device.model.CustomConfigV2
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

/** The wake-up sound settings against the replacement server (speaker 0501A1B2C3 uses its custom sound). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WakeupIndexActivityTest {

    @Test
    fun switchingOffReachesTheServerAndKeepsTheCustomType() {
        // Stopped ahead of init, in the same order PageSupport.signedIn uses to get a fresh
        // replacement server.
        StubServer.stop()
        CoreTestSupport.init()
        CoreTestSupport.signIn()
        CoreTestSupport.loadDevices()
        val activity = Robolectric.buildActivity(WakeupIndexActivity::class.java,
                Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://settings/device/wakeup_index"))
                        .putExtra("deviceId", "0501A1B2C3").putExtra("deviceTypeId", "T100")).setup().get()
        val customCheck = activity.findViewById<View>(R.id.settings_activity_wakeup_index_custom_checkIcon)
        val typeLayer = activity.findViewById<View>(R.id.settings_activity_wakeup_index_type_layer)

        // Clicking before the custom check shows could toggle the page's defaults rather than the
        // loaded config.
        waitFor { customCheck.visibility == View.VISIBLE }
        activity.findViewById<SwitchCompat>(R.id.settings_activity_wakeup_index_switch).performClick()
        waitFor { typeLayer.visibility == View.GONE }

        val config = Result<CustomConfigV2>()
        RKDeviceCenter.instance.getUserCustomConfigByUser("0501A1B2C3", "T100", config.rk())
        assertEquals("ok", config.await())
        assertEquals("close", config.data!!.wakeup!!.action)
        // The type must stay "1" even though the action became "close".
        assertEquals("1", config.data!!.wakeup!!.type)
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // The condition is checked first, so one that already holds returns at once; the 10 ms
        // sleep gives work off the main thread time to post its results.
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("not reached within 10 s")
            Thread.sleep(10)
        }
    }
}
