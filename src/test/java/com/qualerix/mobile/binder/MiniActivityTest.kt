package com.qualerix.mobile.binder

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.qualerix.mobile.binder.activity.MiniActivity
import com.qualerix.mobile.binder.activity.MiniInitActivity
import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.app.RouterInfo
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The old Mini setup guide, opened by its route: it shows its step and moves on to the start-up page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MiniActivityTest {

    @Before
    fun setUp() {
        CoreTestSupport.init()
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.nativeLibraryDir = app.cacheDir.path
        ImageLoad.initialize(app)
        // the router's scheme and action, as the app's Application sets them
        AppCenter.routerInfo = RouterInfo.Builder().routerScheme("qualerix").routerAction("com.qualerix.action.ROUTER")
            .routerWebviewUri("qualerix://webview/index").build()
        // ButterKnife's static click guard, which an earlier test may have left off
        butterknife.internal.DebouncingOnClickListener::class.java.getDeclaredField("enabled")
            .apply { isAccessible = true }.setBoolean(null, true)
    }

    @Test
    fun showsThePowerStepAndOpensTheStartUpPage() {
        val intent = Intent("com.qualerix.action.ROUTER", Uri.parse("qualerix://binder/mini"))
        val activity = Robolectric.buildActivity(MiniActivity::class.java, intent).setup().get()
        assertEquals("接通 Mini 的电源", (activity.findViewById<View>(R.id.device_mini_power_txt) as TextView).text.toString())

        activity.findViewById<View>(R.id.device_mini_bottomBar).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("qualerix://binder/mini/init", next.dataString)
        // the route resolves, through the manifest, to the old start-up page
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(next, 0)
        assertEquals(MiniInitActivity::class.java.name, target!!.activityInfo.name)
    }
}
