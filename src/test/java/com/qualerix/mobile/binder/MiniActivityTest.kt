/*
 * Opens setup screens through router intents with Robolectric and checks where each one leads. The
 * Mini guide's bottom bar starts the mini/init route, which the manifest resolves to
 * MiniInitActivity. The Bluetooth search asks for Bluetooth permission first. The DevKit guide
 * runs with BinderTestSupport's full set-up and every seeded speaker advertising, and leads to a
 * search that lists only the dev board.
 */
package com.qualerix.mobile.binder

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter
import com.qualerix.mobile.binder.activity.BTSearchActivity
import com.qualerix.mobile.binder.activity.DevKitActivity
import com.qualerix.mobile.binder.activity.MiniActivity
import com.qualerix.mobile.binder.adatper.item.BTItem
import com.qualerix.mobile.binder.activity.MiniInitActivity
import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.app.RouterInfo
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad
import com.qualerix.stubs.server.StubServer
import com.qualerix.stubs.speaker.BleSpeakerStub
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The old setup guides, opened by their routes: the Mini guide shows its step and moves on to the start-up page;
 * the DevKit guide's search finds the dev board among the seed's speakers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MiniActivityTest {

    /**
     * Runs before every test; unlike BinderTestSupport.init, it signs nobody in, which the first
     * two tests do not need.
     */
    @Before
    fun setUp() {
        CoreTestSupport.init()
        val app = RuntimeEnvironment.getApplication()
        // Image loading wants a native library folder, so the app's cache folder is given as one.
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
        // setup() takes the activity through create, start and resume, so the layout and its text
        // are in place before the check.
        val activity = Robolectric.buildActivity(MiniActivity::class.java, intent).setup().get()
        assertEquals("接通 Mini 的电源", (activity.findViewById<View>(R.id.device_mini_power_txt) as TextView).text.toString())

        activity.findViewById<View>(R.id.device_mini_bottomBar).performClick()
        // Idling the main looper runs whatever the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("qualerix://binder/mini/init", next.dataString)
        // the route resolves, through the manifest, to the old start-up page
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(next, 0)
        // The non-null assertion fails the test at once if nothing in the manifest resolves the
        // route.
        assertEquals(MiniInitActivity::class.java.name, target!!.activityInfo.name)
    }

    @Test
    fun theBluetoothSearchAsksForItsPermissions() {
        // The deviceType extra names the kind of device searched for; the first permission asked
        // for on start must be BLUETOOTH.
        val search = Robolectric.buildActivity(BTSearchActivity::class.java, Intent("com.qualerix.action.ROUTER",
            Uri.parse("qualerix://binder/BTSearch")).putExtra("deviceType", "DevBoard")).setup().get()
        assertEquals(Manifest.permission.BLUETOOTH, shadowOf(search).lastRequestedPermission.requestedPermissions[0])
    }

    @Test
    fun theDevKitGuideFindsItsSpeakerAmongTheSeedsSpeakers() {
        // This test needs the signed-in user, the Bluetooth and the seed's Wi-Fi that
        // BinderTestSupport sets up.
        BinderTestSupport.init()
        // Every speaker in the seed advertises, so the list can be checked to hold the dev board
        // alone.
        val speakers = BleSpeakerStub.startAll(StubServer.start(), null, BinderTestSupport.seed())
        try {
            val guide = Robolectric.buildActivity(DevKitActivity::class.java,
                Intent("com.qualerix.action.ROUTER", Uri.parse("qualerix://binder/devKit"))).setup().get()
            BinderTestSupport.tap(guide.findViewById<View>(R.id.binder_dev_kit_bottomBar))
            // The search page is built from the intent the guide started, so the route and extras
            // the guide set carry over.
            val search = Robolectric.buildActivity(BTSearchActivity::class.java, shadowOf(guide).nextStartedActivity).setup().get()
            // A second of app time lets the scan report what it found.
            BinderTestSupport.pass(1000)

            val list = search.findViewById<View>(R.id.binder_btSearch_rv) as RecyclerView
            @Suppress("UNCHECKED_CAST")
            val found = list.adapter as BaseRVAdapter<BTItem>
            // Mapping the adapter's items to their names shows that exactly one device was listed,
            // and which one.
            assertEquals(listOf("Qualerix-Devboard-B1C2D3"), found.items.map { it.data.name })
        } finally {
            // Doing this in finally means a failed assertion does not leave the Bluetooth state or
            // the advertising speakers running into the next test.
            RKBinderCenter.instance.releaseBT()
            speakers.forEach { it.stop() }
        }
    }
}
