package com.qualerix.mobile.binder.app.activity

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import com.qualerix.mobile.R
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.core.account.login
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The BLE search screen of a device type shows the guide the server holds for that type. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BinderSearchDeviceBleActivityTest {

    @Before
    fun setUp() {
        CoreTestSupport.init()
        // the cover image loads through Fresco, whose SoLoader wants a native library folder
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.nativeLibraryDir = app.cacheDir.path
        ImageLoad.initialize(app)
        val r = CoreTestSupport.Result<Unit>()
        RKAccountCenter.instance.login("13800000003", CoreTestSupport.PASSWORD, r.void())
        assertEquals("ok", r.await())
    }

    @Test
    fun showsTheGuideOfItsDeviceType() {
        val activity = Robolectric.buildActivity(BinderSearchDeviceBleActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://binder/bootGuide"))
                .putExtra("deviceType", "迷你").putExtra("nameMark", "Qualerix-Mini")).setup().get()
        val title = activity.findViewById<TextView>(R.id.binder_device_search_title)
        val end = System.currentTimeMillis() + 10_000
        while (title.text.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("no guide within 10 s")
            Thread.sleep(20)
        }

        assertEquals("连接迷你音箱", title.text.toString())
        assertEquals("听到了提示音", activity.findViewById<TextView>(R.id.binder_device_search_action_txt).text.toString())
        assertEquals("没有听到提示音", activity.findViewById<TextView>(R.id.binder_device_search_no_prompt).text.toString())
    }
}
