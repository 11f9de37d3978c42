package com.qualerix.mobile.skill.app.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.app.RouterInfo
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.core.device.DeviceState
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.base.env.APPEnv
import com.qualerix.mobile.core.device.extensions.state
import com.qualerix.mobile.lib.BaseLibrary
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad
import com.qualerix.stubs.server.StubServer
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Pages of the alarm, reminder and scene tests: the signed-in seeded user, screens opened by their routes, rows read as a phone lays them out. */
object PageSupport {

    /** A fresh replacement server, user 13800000001 signed in with its speakers online and 0501A1B2C3 current. */
    fun signedIn() {
        StubServer.stop()
        CoreTestSupport.init()
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.nativeLibraryDir = app.cacheDir.path
        BaseLibrary.initialize(app, true)
        ImageLoad.initialize(app)
        AppCenter.routerInfo = RouterInfo.Builder().routerScheme("qualerix").routerAction("com.qualerix.action.ROUTER")
            .routerWebviewUri("qualerix://webview/index").build()
        CoreTestSupport.signIn()
        // online, as the speaker's channel reports it; an earlier test may have left another one current
        val devices = CoreTestSupport.loadDevices()
        devices.forEach { it.state = DeviceState.ONLINE }
        RKDeviceCenter.instance.setCurrentDevice(devices.first { it.id == "0501A1B2C3" })
    }

    /** Later tests that expect the release env get it back. */
    fun releaseEnv() {
        APPEnv.envImpl = null
    }

    fun <T : Activity> open(cls: Class<T>, intent: Intent): T {
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        idle()
        return activity
    }

    fun <T : Activity> open(cls: Class<T>, route: String): T = open(cls, Intent(Intent.ACTION_VIEW, Uri.parse(route)))

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            idle()
            if (System.currentTimeMillis() > end) fail("$what: not reached within 10 s")
            Thread.sleep(10)
        }
    }

    /** The rows of a list, laid out on a phone-sized screen. */
    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The row of the list that shows the text. */
    fun row(list: RecyclerView, text: String): View =
        rows(list).firstOrNull { texts(it).contains(text) } ?: throw AssertionError("no row $text in ${rows(list).map { texts(it) }}")

    fun toast(): String? = ShadowToast.getLatestToast()?.view?.let { texts(it).joinToString(" ") }
}
