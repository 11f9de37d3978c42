/*
 * Runs the web view's remaining paths. Before every test, signIn sets up a signed-in session, a
 * chosen current device and the router scheme the webview route needs. open starts WebViewActivity
 * straight from a webview link with the page address encoded as its url parameter, skipping the
 * router. Most tests then talk to the page through BridgeCalls, which sends a request and returns
 * the params of the matching answer. Others ask the web view client whether it handles a link
 * itself.
 */
package com.qualerix.mobile.webview.ui.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.qualerix.mobile.R
import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.app.RouterInfo
import com.qualerix.mobile.base.env.APPEnv
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.help.app.activity.HelpActivity
import com.qualerix.mobile.router.Router
import com.qualerix.mobile.webview.BridgeCalls
import com.qualerix.mobile.webview.ui.webkit.RKWebView
import com.qualerix.stubs.server.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The in-app web view's other jobs, signed in as 13800000001 with its living-room speaker: a link that is
 * no route, the help pages, external links, and the App, Phone and OAuth bridges.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebViewBridgesTest {

    @Before
    fun signIn() {
        CoreTestSupport.init()
        CoreTestSupport.signIn()
        // the living-room speaker (type T100), whatever an earlier test chose
        RKDeviceCenter.instance.setCacheCurrentDevice(CoreTestSupport.loadDevices().single { it.id == "0501A1B2C3" })
        // Set in every test because the router info lives on AppCenter's companion, where other
        // tests replace it.
        AppCenter.routerInfo = RouterInfo.Builder().routerScheme("qualerix").routerAction("com.qualerix.action.ROUTER")
            .routerWebviewUri("qualerix://webview/index").build()
    }

    /** Later tests that expect the release env (APPEnvTest leaves it so) get it back. */
    @After
    fun releaseEnv() {
        APPEnv.envImpl = null
    }

    private fun open(url: String): WebViewActivity = Robolectric.buildActivity(WebViewActivity::class.java,
        Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://webview/index?url=" + Uri.encode(url)))).setup().get()

    @Test
    fun aLinkThatIsNoRouteOpensInTheWebView() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A plain web address is no registered route; the router must still start the webview
        // screen and carry the address as its url parameter.
        Router.Builder(caller, "https://h5.example/news/1.html").start()
        val started = shadowOf(caller).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, caller.packageManager.resolveActivity(started, 0)!!.activityInfo.name)
        assertEquals("https://h5.example/news/1.html", started.data!!.getQueryParameter("url"))
    }

    @Test
    fun helpPagesOpenUnderTheHelpAddress() {
        val help = Robolectric.buildActivity(HelpActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://help/device/offline"))).setup().get()
        val started = shadowOf(help).nextStartedActivity
        // Both assertions hold only if APPEnv.helpUrl equals the stub server's base followed by
        // the help path, so the help address under test points at the stub server.
        assertEquals(StubServer.start() + "/help/device/offline", started.data!!.getQueryParameter("url"))
        assertEquals(APPEnv.helpUrl + "device/offline", started.data!!.getQueryParameter("url"))
        // HelpActivity only forwards to the web view and finishes itself.
        assertTrue(help.isFinishing)
    }

    @Test
    fun externalLinksStartThePhonesViewIntent() {
        val activity = open("https://h5.example/help/index.html")
        val webView = activity.findViewById<RKWebView>(R.id.webView_wv)
        for (link in listOf("tel:10086", "weixin://dl/business/?t=abc")) {
            // true means the client handled the link itself. Each such link must leave an
            // ACTION_VIEW intent carrying exactly that address.
            assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, link))
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(link, intent.dataString)
        }
        val bridge = BridgeCalls(webView)
        // The bridge opens a page-supplied address the same way and answers success. Without a url
        // it answers with the invalid-params code.
        assertEquals("success", bridge.call("App", "navigatorOpenExternal", """{"url":"https://www.example.com/"}""").getString("result"))
        assertEquals("https://www.example.com/", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals("ERROR_INVALID_PARAMS", bridge.call("App", "navigatorOpenExternal", "{}").getJSONObject("error").getString("code"))
    }

    @Test
    fun aLinkOrExternalOpenThatNoAppTakesLeavesThePageOpen() {
        val activity = open("https://h5.example/help/index.html")
        val webView = activity.findViewById<RKWebView>(R.id.webView_wv)
        // a phone without the chat app: nothing takes its links
        shadowOf(activity.application).checkActivities(true)
        // Both paths must absorb that failure: the client still reports the link handled, the
        // bridge still answers success, and the activity does not finish.
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, "weixin://dl/business/?t=abc"))
        assertEquals("success", BridgeCalls(webView).call("App", "navigatorOpenExternal", """{"url":"weixin://dl/business/?t=abc"}""").getString("result"))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theErrorViewShownFromThePagesThreadRetriesItsAddress() {
        val activity = open("https://h5.example/help/index.html")
        val webView = activity.findViewById<RKWebView>(R.id.webView_wv)
        // The request is sent from another thread and joined, so any UI work it posts waits on the
        // main looper until the idle below.
        val page = Thread { webView.webBridge!!.jsToNative("""{"type":"request","module":"NativeUI","method":"errorViewShow",""" +
            """"method_serial":"s1","params":{"retryUrl":"https://h5.example/retry.html"}}""") }
        page.start()
        page.join()
        shadowOf(Looper.getMainLooper()).idle()
        // Clicking the error layer is expected to reload the retryUrl that the request supplied.
        activity.findViewById<View>(R.id.common_error_layer).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://h5.example/retry.html", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun udpDataWithoutAPortGetsTheInvalidParamsAnswer() {
        val webView = open("https://h5.example/help/index.html").findViewById<RKWebView>(R.id.webView_wv)
        // A UDP request with host and data but no port is rejected with the invalid-params code.
        assertEquals("ERROR_INVALID_PARAMS", BridgeCalls(webView).call("Phone", "socketSendUdp",
            """{"host":"127.0.0.1","data":"aGk="}""").getJSONObject("error").getString("code"))
    }

    @Test
    fun appPhoneAndOAuthBridgeCalls() {
        val webView = open("https://h5.example/skill/auth.html").findViewById<RKWebView>(R.id.webView_wv)
        val bridge = BridgeCalls(webView)
        // The account answer reflects the session signIn created, including its user id.
        val account = bridge.call("App", "accountGetInfo", "{}").getJSONObject("result")
        assertTrue(account.getBoolean("isLogin"))
        assertEquals(CoreTestSupport.USER_ID, account.getString("userId"))

        // The set call's answer is ignored; the get that follows must read back the same text.
        bridge.call("Phone", "pasteboardSet", """{"text":"客厅灯"}""")
        assertEquals("客厅灯", bridge.call("Phone", "pasteboardGet", "{}").getJSONObject("result").getString("text"))
        // storageSave with a key but no value is rejected.
        assertEquals("ERROR_INVALID_PARAMS", bridge.call("Phone", "storageSave", """{"key":"guide"}""").getJSONObject("error").getString("code"))

        // the seeded KuGou binding of the speaker's type, until it is unbound
        val token = bridge.call("OAuth", "commonToken", """{"type":"KUGOU"}""")
        // The message argument prints the whole answer. If the call fails, the error shows instead
        // of a bare null token.
        assertEquals(token.toString(), "kugou-token-20001", token.optJSONObject("result")?.getString("token"))
        assertEquals("success", bridge.call("OAuth", "commonUnbind", """{"type":"KUGOU"}""").getString("result"))
        // After unbinding, the same token request fails with the system error, and a request
        // without a type fails parameter checks.
        assertEquals("ERROR_SYSTEM", bridge.call("OAuth", "commonToken", """{"type":"KUGOU"}""").getJSONObject("error").getString("code"))
        assertEquals("ERROR_INVALID_PARAMS", bridge.call("OAuth", "commonToken", "{}").getJSONObject("error").getString("code"))
        // the page's OAuth.MiHome goes to the HomeBase module under the bridge's namespace
        assertTrue(webView.webBridge!!.injectedScript().contains("window.QualerixBridge.HomeBase.MiHome.bind(params, callback)"))
    }
}
