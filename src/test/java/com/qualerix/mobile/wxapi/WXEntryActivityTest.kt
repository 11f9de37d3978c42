/*
 * Checks WXEntryActivity both as the manifest declares it and as the receiver of the WeChat SDK's
 * answer. weChatAnswer serialises a SendAuth response with the SDK's own MMessageActV2.send,
 * called from a context that reports WeChat's package. It then takes the intent that call started
 * from the shadow application, so the entry receives what the SDK produces. The first test feeds
 * an agreed and a cancelled answer through onNewIntent and reads the result code and extras. The
 * second drives a full bind from a page's OAuth request through the entry and back into the page,
 * polling the main looper with waitFor.
 */
package com.qualerix.mobile.wxapi

import android.app.Application
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import com.qualerix.mobile.R
import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.app.RouterInfo
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.webview.ui.activity.WebViewActivity
import com.qualerix.mobile.webview.ui.webkit.RKWebView
import com.qualerix.stubs.server.StubServer
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** WeChat answers the app's sign-in request through the entry the manifest declares at its fixed name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WXEntryActivityTest {

    /**
     * Set in setUp after CoreTestSupport.init; the helpers send and read their intents through
     * this application.
     */
    private lateinit var app: Application

    @Before
    fun setUp() {
        CoreTestSupport.init()
        app = RuntimeEnvironment.getApplication()
    }

    /** The Intent WeChat sends back with its SDK (sender: WeChat's package). */
    private fun weChatAnswer(resp: SendAuth.Resp): Intent {
        val bundle = Bundle()
        // toBundle writes the response fields under the SDK's keys, so the receiving side can
        // rebuild the response from the bundle.
        resp.toBundle(bundle)
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token")
        val args = MMessageActV2.Args()
        // Addresses the message to the app's own package, so the started intent targets this app.
        args.targetPkgName = app.packageName
        args.content = "weixin://sendresp?appid="
        args.bundle = bundle
        // Overriding getPackageName makes the started intent name WeChat's package as its sender.
        MMessageActV2.send(object : ContextWrapper(app) {
            override fun getPackageName() = "com.tencent.mm"
        }, args)
        // send starts an activity rather than returning the intent, so the intent is taken from
        // the application's shadow.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun weChatsAnswerComesBackAsTheEntrysResult() {
        // declared where WeChat looks for it, open to WeChat's call, and reached through onNewIntent
        val info = app.packageManager.getActivityInfo(ComponentName(app, WXEntryActivity::class.java), 0)
        // exported lets another app start the entry. singleTop delivers a repeated launch to
        // onNewIntent, which is why the answers arrive through newIntent.
        assertTrue(info.exported)
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode)

        // setup() starts the entry with no answer; the answer only arrives through newIntent
        // afterwards.
        val agreed = Robolectric.buildActivity(WXEntryActivity::class.java).setup()
        agreed.newIntent(weChatAnswer(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "wx-code-1" }))
        assertTrue(agreed.get().isFinishing)
        // An agreed answer finishes the entry with the success code and puts the auth code in the
        // result intent under KEY_CODE.
        assertEquals(WXEntryActivity.RESULT_CODE_SUCCEED, shadowOf(agreed.get()).resultCode)
        assertEquals("wx-code-1", shadowOf(agreed.get()).resultIntent.getStringExtra(WXEntryActivity.KEY_CODE))

        val cancelled = Robolectric.buildActivity(WXEntryActivity::class.java).setup()
        cancelled.newIntent(weChatAnswer(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }))
        assertEquals(WXEntryActivity.RESULT_CODE_FAILED, shadowOf(cancelled.get()).resultCode)
        // A cancelled answer sets the failure code and leaves no result intent at all.
        assertNull(shadowOf(cancelled.get()).resultIntent)
    }

    @Test
    fun anAgreedAnswerBindsTheUsersWeChatForThePage() {
        CoreTestSupport.signIn()
        CoreTestSupport.loadDevices()
        AppCenter.routerInfo = RouterInfo.Builder().routerScheme("qualerix").routerAction("com.qualerix.action.ROUTER")
            .routerWebviewUri("qualerix://webview/index").build()
        // WeChat is on the phone (signed, though not with WeChat's own key)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.tencent.mm" }
            signatures = arrayOf(Signature("0a0b0c0d"))
        })
        val page = Robolectric.buildActivity(WebViewActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://webview/index?url=http://127.0.0.1/page.html"))).setup().get()
        val webView = page.findViewById<RKWebView>(R.id.webView_wv)
        // The page asks for a bind, which is expected to start WXEntryActivity for a result.
        // waitFor polls for that because it may be posted to the main looper later.
        webView.webBridge!!.jsToNative("{\"type\":\"request\",\"module\":\"OAuth\",\"method\":\"wxBind\","
                + "\"method_serial\":\"serial_wx\",\"params\":{}}")
        var asked: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        waitFor { asked = shadowOf(page).nextStartedActivityForResult; asked != null }
        assertEquals(WXEntryActivity::class.java.name, asked!!.intent.component!!.className)

        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, asked!!.intent).setup()
        // The code is issued by the stub server for the configured app id, so the exchange that
        // follows the agreed answer can succeed.
        val code = StubServer.get().issueWeChatCode(AppCenter.thirdInfo.thirdParty_WeChatAppId)
        entry.newIntent(weChatAnswer(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; this.code = code }))
        // The entry's result is passed back to the page by hand, as the system would do once the
        // entry finishes.
        shadowOf(page).receiveResult(asked!!.intent, shadowOf(entry.get()).resultCode, shadowOf(entry.get()).resultIntent)

        // The bind completes asynchronously, so the test polls until a script carrying the
        // request's serial has been evaluated.
        waitFor { shadowOf(webView).lastEvaluatedJavascript?.contains("serial_wx") == true }
        assertTrue(shadowOf(webView).lastEvaluatedJavascript, shadowOf(webView).lastEvaluatedJavascript.contains("\\\"result\\\":\\\"success\\\""))
    }

    private fun waitFor(done: () -> Boolean) {
        // Polls for up to 10 s, idling the main looper each round so posted work runs. The sleep
        // gives background threads time between rounds.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("not reached within 10 s")
            Thread.sleep(20)
        }
    }
}
