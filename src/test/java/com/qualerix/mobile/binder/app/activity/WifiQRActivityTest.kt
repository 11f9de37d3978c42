/*
 * Builds WifiQRActivity with Wi-Fi name, BSSID and password extras. It checks the QR file the page
 * writes to the cache folder, the square size of its image view, the file's removal once the page
 * is destroyed, and the help route. The first test signs in and sets up the image loader with a
 * native library folder, as the other screen tests here do. The second test needs only
 * BinderTestSupport.init.
 */
package com.qualerix.mobile.binder.app.activity

import android.app.Application
import android.content.Intent
import com.qualerix.mobile.R
import com.qualerix.mobile.binder.BinderTestSupport
import com.qualerix.mobile.binder.BinderTestSupport.tap
import com.qualerix.mobile.core.CoreTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Wi-Fi QR page draws the network and the account as a QR image that it shows, removes the file when it closes, and opens its help. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WifiQRActivityTest {

    @Test
    fun qrImageIsMadeForTheNetworkAndDeletedOnClose() {
        CoreTestSupport.init()
        CoreTestSupport.signIn()
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.nativeLibraryDir = app.cacheDir.path
        com.qualerix.mobile.viewcomponent.imageloader.ImageLoad.initialize(app)
        // The lambda lists the cache folder again on each call, so the counts before and after
        // destroy are read fresh; only files whose names start with qr_ count.
        val qrFiles = { app.cacheDir.listFiles { f -> f.name.startsWith("qr_") }!!.toList() }
        // visible() attaches the window, so the image view gets a real laid-out size for the
        // square check below.
        val controller = Robolectric.buildActivity(WifiQRActivity::class.java, Intent()
            .putExtra("wifiSSID", "家里的网").putExtra("wifiBSSID", "aa:bb:cc:dd:ee:ff").putExtra("wifiPassword", "12345678")).setup().visible()

        assertEquals(1, qrFiles().size)
        assertTrue(qrFiles()[0].length() > 0)
        // the code shows whole: its view is square (not a line of a wrapped height)
        val image = controller.get().findViewById<android.view.View>(R.id.binder_qr_image)
        assertTrue(image.height > 1)
        assertEquals(image.width, image.height)
        // The file is expected to be gone once the full pause, stop and destroy chain has run.
        controller.pause().stop().destroy()
        assertEquals(0, qrFiles().size)
    }

    @Test
    fun helpOpensFromTheQRPage() {
        BinderTestSupport.init()
        val qr = Robolectric.buildActivity(WifiQRActivity::class.java, Intent()
            .putExtra("wifiSSID", "Qualerix-Home").putExtra("wifiBSSID", "a4:5e:60:11:22:01").putExtra("wifiPassword", "qualerix2024")).setup().get()

        tap(qr.findViewById<android.view.View>(R.id.binder_qr_help))

        assertEquals("qualerix://binder/wifiQR/help", shadowOf(qr).nextStartedActivity.dataString)
    }
}
