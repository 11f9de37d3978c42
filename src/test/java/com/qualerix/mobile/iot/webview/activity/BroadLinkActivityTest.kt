/*
 * Starts BroadLinkActivity with a view intent whose url query parameter carries the page address,
 * then drives the BroadLink bridge through BridgeCalls. One test walks through SDK init,
 * EasyConfig, scanning, device control, profile query, sub-device management, account login and
 * SDK destroy, checking each status. The other checks that setNavBar sets the title, that back
 * goes to the page while the JS callback is open, and that finishCurrentPage finishes the
 * activity. releaseEnv resets APPEnv after each test.
 */
package com.qualerix.mobile.iot.webview.activity

import android.Manifest
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import com.qualerix.mobile.R
import com.qualerix.mobile.base.env.APPEnv
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.viewcomponent.bar.TitleBar
import com.qualerix.mobile.webview.BridgeCalls
import com.qualerix.mobile.webview.ui.webkit.RKWebView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * BroadLink's H5 container started as the host starts it (its page's address in the data), and its
 * bridge against the BroadLink SDK stand-in: a gateway waits in config mode, a door sensor in its
 * pairing range.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BroadLinkActivityTest {

    private lateinit var controller: ActivityController<BroadLinkActivity>
    private lateinit var bridge: BridgeCalls

    @Before
    fun open() {
        CoreTestSupport.init()
        // The page URL is encoded so its own colon and slashes stay inside the route's url query
        // parameter.
        val page = Uri.encode("https://h5.example/broadlink/index.html")
        controller = Robolectric.buildActivity(BroadLinkActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://webview/index?url=$page"))).setup()
        // Later calls go through the activity's web view found by R.id.webView_wv.
        bridge = BridgeCalls(controller.get().findViewById<RKWebView>(R.id.webView_wv))
    }

    /** Later tests that expect the release env (APPEnvTest leaves it so) get it back. */
    @After
    fun releaseEnv() {
        APPEnv.envImpl = null
    }

    /** A BroadLink call; its answer is the JSON string of the result. */
    private fun bl(method: String, params: String, waitMs: Long = 10_000): JSONObject =
        JSONObject(bridge.call("BroadLink", method, params, waitMs).getString("result"))

    /**
     * JSONObject.quote turns JSON text into a JSON string literal, because the bridge takes params
     * and endPointInfo as strings that hold JSON.
     */
    private fun q(json: String) = JSONObject.quote(json)

    @Test
    fun configScanControlAndSubDevicesFromTheStandIn() {
        // sdkInit is expected to return -3009 until the read and write storage permissions are
        // granted, and 0 afterwards.
        assertEquals(-3009, bl("sdkInit", "{}").getInt("status"))
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        assertEquals(0, bl("sdkInit", "{}").getInt("status"))

        // the timeout must be over 10 s; the gateway joins and is paired
        assertEquals(-3002, bl("deviceConfig", """{"action":"EasyConfig","params":${q("""{"ssid":"Home","timeout":10}""")}}""").getInt("status"))
        // The 20 s config timeout outlasts the default 10 s wait in bl, so this call waits up to
        // 30 s.
        val config = bl("deviceConfig", """{"action":"EasyConfig","params":${q("""{"ssid":"Home","password":"12345678","timeout":20}""")}}""", 30_000)
        assertEquals(config.toString(), 0, config.getInt("status"))
        val device = config.getJSONObject("deviceInfo")
        assertEquals("智能网关", device.getString("name"))
        // ScanDevices must list the device just configured in first place, matched by did.
        val scan = bl("deviceConfig", """{"action":"ScanDevices","params":"{}"}""")
        assertEquals(device.getString("did"), scan.getJSONArray("list").getJSONObject(0).getString("did"))

        // The endpoint is the config result's deviceInfo with type 1, quoted so it travels as a
        // string.
        val endPoint = q("""{"type":1,"deviceInfo":$device}""")
        // Sets pwr to 0 and then reads it back; the get expects the same 0 at data.vals[0][0].val.
        val set = bl("deviceControl", """{"action":"DevControl","endPointInfo":$endPoint,"params":${q("""{"act":"set","params":["pwr"],"vals":[[{"val":0,"idx":1}]]}""")}}""")
        assertEquals(0, set.getInt("status"))
        val get = bl("deviceControl", """{"action":"DevControl","endPointInfo":$endPoint,"params":${q("""{"act":"get","params":["pwr"]}""")}}""")
        assertEquals(0, get.getJSONObject("data").getJSONArray("vals").getJSONArray(0).getJSONObject(0).getInt("val"))
        // the profile needs the product's script, which the async layer downloads on -3103
        val profile = bl("deviceControl", """{"action":"QueryProfile","endPointInfo":$endPoint,"params":"{}"}""")
        // The profile arrives as a JSON string; its params object must contain pwr.
        assertTrue(profile.getString("profile"), JSONObject(profile.getString("profile")).getJSONObject("params").has("pwr"))
        // An empty endPointInfo is expected to be refused with -3002, the same status as the
        // short-timeout config.
        assertEquals(-3002, bl("deviceControl", """{"action":"DevControl","endPointInfo":"{}","params":"{}"}""").getInt("status"))

        // Adds a sub-device under the configured gateway; the query that follows expects exactly
        // one.
        val added = bl("subDeviceManagement", """{"action":"AddSubDevice","endPointInfo":$endPoint,"params":"{}"}""")
        assertEquals("门磁传感器", added.getJSONObject("subDeviceInfo").getString("name"))
        val subs = bl("subDeviceManagement", """{"action":"QuerySubDevice","endPointInfo":$endPoint,"params":"{}"}""")
        assertEquals(1, subs.getJSONArray("list").length())

        // the BroadLink cloud answers no one signed in
        assertEquals(-1000, bl("accountManagement", """{"action":"LoginWithPassword","params":${q("""{"username":"a","password":"b"}""")}}""").getInt("status"))
        // sdkDestroy ends the sequence and is expected to return 0.
        assertEquals(0, bl("sdkDestroy", "{}").getInt("status"))
    }

    @Test
    fun navBarSetsTheTitleAndBackGoesToThePageWhileItAsks() {
        val activity = controller.get()
        // setNavBar with a left icon sets the title bar's text; the assertions after it show it
        // also turns on isOpenJSCallBack.
        assertEquals(0, bl("setNavBar", """{"left":[{"type":"ICON"}],"center":{"text":"博联设备"}}""").getInt("status"))
        assertEquals("博联设备", activity.findViewById<TitleBar>(R.id.webView_titleBar).title.toString())
        assertTrue(activity.isOpenJSCallBack)
        // While the callback is open, back is passed to the page: after the looper is idled, the
        // last loaded URL is a script containing initEvent('goBack'.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(activity.findViewById<RKWebView>(R.id.webView_wv)).lastLoadedUrl.contains("initEvent('goBack'"))

        // closeJSCallBack runs before finishCurrentPage; whether the page was finished is then
        // read from isFinishing.
        assertEquals(0, bl("closeJSCallBack", "{}").getInt("status"))
        assertEquals(0, bl("finishCurrentPage", "{}").getInt("status"))
        assertTrue(activity.isFinishing)
    }
}
