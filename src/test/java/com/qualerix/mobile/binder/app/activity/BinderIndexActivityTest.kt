package com.qualerix.mobile.binder.app.activity

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.os.PatternMatcher
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.qualerix.mobile.R
import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.app.RouterInfo
import com.qualerix.mobile.binder.BinderTestSupport
import com.qualerix.mobile.binder.RKBinderCenter
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.core.account.login
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The add-device index for a user with no speaker (13800000003): server device types, tap opens the guide. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BinderIndexActivityTest {

    /**
     * The same string is given to RouterInfo and to the intent filter below; the two must match
     * for routed intents to resolve.
     */
    private val ACTION = "com.qualerix.action.ROUTER"

    @Before
    fun setUp() {
        // CoreTestSupport.init points the app at StubServer, drops main-thread EventBus events
        // left pending by an earlier test, and initialises BaseLibrary once per sandbox.
        CoreTestSupport.init()
        // the item pictures load through Fresco, whose SoLoader wants a native library folder
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.nativeLibraryDir = app.cacheDir.path
        ImageLoad.initialize(app)
        // The scheme and action set here are what the intent filter below accepts.
        AppCenter.routerInfo = RouterInfo.Builder().routerScheme("qualerix").routerAction(ACTION)
            .routerWebviewUri("qualerix://webview/index").build()
        val target = ComponentName(app, BinderIndexActivity::class.java)
        shadowOf(app.packageManager).addActivityIfNotPresent(target)
        shadowOf(app.packageManager).addIntentFilterForActivity(target, IntentFilter(ACTION).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("qualerix")
            addDataAuthority("binder", null)
            // PATTERN_PREFIX on "/" accepts every path under the binder authority, e.g. /index as
            // well as /bootGuide.
            addDataPath("/", PatternMatcher.PATTERN_PREFIX)
        })
        // await pumps the main looper for up to 10 s, so a failed login ends setUp here with its
        // failure code in place of "ok".
        val r = CoreTestSupport.Result<Unit>()
        RKAccountCenter.instance.login("13800000003", CoreTestSupport.PASSWORD, r.void())
        assertEquals("ok", r.await())
    }

    /**
     * The condition is checked before the first idle, so a state already reached returns at once;
     * otherwise queued main-looper work runs every 20 ms until the condition holds or 10 s pass.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("not reached within 10 s")
            Thread.sleep(20)
        }
    }

    @Test
    fun listsDeviceTypesAndOpensTheGuideOfTheTappedOne() {
        val activity = Robolectric.buildActivity(BinderIndexActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://binder/index"))).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.binder_home_rv)
        // The adapter fills asynchronously, and this account's list holds two device types.
        waitFor { list.adapter!!.itemCount == 2 }
        // A RecyclerView binds no view holders until it is measured and laid out; without these
        // calls findViewHolderForAdapterPosition returns null and the !! below throws.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // only 迷你 (isNew) shows its mark, and the mark has a picture
        fun mark(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
            .findViewById<ImageView>(R.id.binder_item_index_device_new_icon)
        assertEquals(View.INVISIBLE, mark(0).visibility)
        assertEquals(View.VISIBLE, mark(1).visibility)
        assertNotNull(mark(1).drawable)

        // The tap on the second card starts the guide route, with that type's name and name mark
        // as extras.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // nextStartedActivity consumes the recorded start, so a second read would return the next
        // one or null.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("qualerix://binder/bootGuide", next.dataString)
        assertEquals("迷你", next.getStringExtra("deviceType"))
        assertEquals("Qualerix-Mini", next.getStringExtra("nameMark"))
    }

    @Test
    fun aRetryAfterAConnectFindsTheSpeakerAgain() {
        BinderTestSupport.init()
        // The returned handle must be stopped; the finally block below does so.
        val speaker = BinderTestSupport.startSpeaker()
        try {
            // Each call builds a fresh activity instance on the same index route.
            fun open() = Robolectric.buildActivity(BinderIndexActivity::class.java,
                Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://binder/index"))).setup().get()
            fun found(index: BinderIndexActivity) =
                index.findViewById<TextView>(R.id.binder_home_search_bottom_device_number).text.toString()
            val first = open()
            BinderTestSupport.pass(1000)
            assertEquals("1", found(first))
            // the tap on its card stops the scan and keeps the list; the bind then fails and 重新连接 opens a new page
            first.presenter!!.connectBT(BinderTestSupport.SPEAKER_NAME)
            // The retry page is opened only after the failed bind on the first page has started
            // its next page.
            BinderTestSupport.waitFor { shadowOf(first).nextStartedActivity != null }

            // The new page must count the speaker again even though the first page's connect
            // stopped the scan.
            val retry = open()
            BinderTestSupport.pass(1000)
            assertEquals("1", found(retry))
        } finally {
            // Run in finally so a failed assertion does not leave Bluetooth held or the speaker
            // running into the next test.
            RKBinderCenter.instance.releaseBT()
            speaker.stop()
        }
    }
}
