/*
 * Hosts the smart-home index fragment in a plain FragmentActivity and drives its web view's
 * JavaScript bridges through BridgeCalls, as the page would. openTab signs in, initialises the IoT
 * module and attaches the fragment before each test, and releaseEnv clears the environment
 * afterwards. The tests check that the loaded page is served as HTML, the answers and error codes
 * of HomeBase.proxy, the redirect after a miHomeBind refusal, and the status codes of the LSN
 * set-up calls.
 */
package com.qualerix.mobile.iot

import android.app.Application
import android.os.Looper
import android.support.v4.app.FragmentActivity
import com.qualerix.mobile.R
import com.qualerix.mobile.base.env.APPEnv
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.core.account.logout
import com.qualerix.mobile.iot.frgament.IoTIndexFragment
import com.qualerix.mobile.webview.BridgeCalls
import com.qualerix.mobile.webview.ui.webkit.RKWebView
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The smart-home tab's bridges as its page calls them, signed in as 13800000001: HomeBase.proxy
 * against the replacement server's smart-home state, Mi Home through its (refusing) stand-in, and
 * the LSN network set-up through the EspTouch stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IoTBridgesTest {

    private lateinit var webView: RKWebView
    private lateinit var bridge: BridgeCalls

    @Before
    fun openTab() {
        CoreTestSupport.init()
        CoreTestSupport.signIn()
        // The module is initialised after sign-in and before the fragment is attached, so the
        // fragment starts with a signed-in user.
        RKIoTModule.init()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its web view can be looked up on the
        // next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, IoTIndexFragment()).commitNow()
        webView = host.findViewById(R.id.homebase_fragment_index_webView)
        bridge = BridgeCalls(webView)
    }

    /** Later tests that expect the release env (APPEnvTest leaves it so) get it back. */
    @After
    fun releaseEnv() {
        APPEnv.envImpl = null
    }

    /**
     * The namespace goes in as a JSON string, but params is spliced in raw, so it must already be
     * JSON object text, for example "{}".
     */
    private fun proxy(namespace: String, params: String): JSONObject =
        bridge.call("HomeBase", "proxy", """{"namespace":"$namespace","params":$params}""")

    /**
     * A successful bridge answer carries its payload as a JSON string under result, which is
     * parsed a second time here.
     */
    private fun result(answer: JSONObject) = JSONObject(answer.getString("result"))

    @Test
    fun theTabLoadsThePageTheServerServes() {
        // Opens a real HTTP connection to the URL the web view last loaded, so the server must be
        // reachable during this test.
        val page = URL(shadowOf(webView).lastLoadedUrl).openConnection() as HttpURLConnection
        assertEquals(200, page.responseCode)
        assertTrue(page.contentType.startsWith("text/html"))
        assertTrue(page.inputStream.bufferedReader().readText().contains("家庭"))
    }

    @Test
    fun homeBaseProxyAnswersFromTheServersState() {
        val homes = result(proxy("homes", "{}")).getJSONArray("homes")
        assertEquals("我的家", homes.getJSONObject(0).getString("name"))
        assertEquals(2, homes.getJSONObject(0).getJSONArray("rooms").length())

        // Turns the device on; the devices query for room r1 then shows the change: of its two
        // devices, the one at index 1 reports on.
        val device = result(proxy("device.control", """{"deviceId":"iot-curtain-1","power":"on"}""")).getJSONObject("device")
        assertEquals("on", device.getString("power"))
        val livingRoom = result(proxy("devices", """{"roomId":"r1"}""")).getJSONArray("devices")
        assertEquals(2, livingRoom.length())
        assertEquals("on", livingRoom.getJSONObject(1).getString("power"))

        // The value dim is expected to be refused with an error whose message contains
        // ERROR_INVALID_PARAMS; the rooms namespace is expected to fail with
        // ERROR_NAMESPACE_NOT_FOUND.
        var error = proxy("device.control", """{"deviceId":"iot-curtain-1","power":"dim"}""").getJSONObject("error")
        assertTrue(error.toString(), error.getString("message").contains("ERROR_INVALID_PARAMS"))
        error = proxy("rooms", "{}").getJSONObject("error")
        assertTrue(error.toString(), error.getString("message").contains("ERROR_NAMESPACE_NOT_FOUND"))
        // the bridge's own checks: no namespace, then no user
        assertEquals("ERROR_INVALID_PARAMS", bridge.call("HomeBase", "proxy", "{}").getJSONObject("error").getString("code"))
        // Logout is asynchronous; await blocks until its callback runs, so the next proxy call
        // finds no signed-in user.
        val out = CoreTestSupport.Result<Unit>()
        RKAccountCenter.instance.logout(out.void())
        out.await()
        assertEquals("ERROR_INVALID_SESSION", proxy("homes", "{}").getJSONObject("error").getString("code"))
    }

    @Test
    fun miHomeRefusalLoadsThePagesCallbackWithTheStatus() {
        // The refusal is expected twice: once as the bridge's error code, and once as a redirect
        // to the page's callbackURL.
        val error = bridge.call("HomeBase", "miHomeBind",
            """{"did":"mi-1","bindKey":"k1","callbackURL":"https://h5.example/mihome/bind?from=app"}""").getJSONObject("error")
        assertEquals("ERROR_OAUTH_BIND_FAILED", error.getString("code"))
        // The callback URL is loaded from a posted task, so the main looper is idled before
        // lastLoadedUrl is read; status and code are appended to the existing query with &.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://h5.example/mihome/bind?from=app&status=rejected&code=-9000", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun espTouchNeedsAnSsidAndRefusesASecondStartUnlessForced() {
        // Wraps lsnobj for the LSN namespace and returns result.code.
        fun code(method: String, lsnobj: String) =
            bridge.call("LSN", method, """{"lsnobj":$lsnobj}""").getJSONObject("result").getInt("code")
        // Expected codes in order: -2 with no SSID, 0 for the first start, -3 for a second start
        // while one runs, 0 again with forceStart 1, -4 from retrieve, 0 from stop. Each call sees
        // the state the earlier ones left, so the order matters.
        assertEquals(-2, code("startWifiEspTouchConfig", "{}"))
        val start = """{"wifiSsid":"Home","wifiPassword":"12345678"}"""
        assertEquals(0, code("startWifiEspTouchConfig", start))
        assertEquals(-3, code("startWifiEspTouchConfig", start))
        assertEquals(0, code("startWifiEspTouchConfig", """{"wifiSsid":"Home","forceStart":1}"""))
        assertEquals(-4, code("retrieveWifiEspTouchConfig", "{}"))
        assertEquals(0, code("stopWifiEspTouchConfig", "{}"))
    }
}
