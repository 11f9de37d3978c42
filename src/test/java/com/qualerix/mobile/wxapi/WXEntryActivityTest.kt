package com.qualerix.mobile.wxapi

import android.app.Application
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import com.qualerix.mobile.core.CoreTestSupport
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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

    private lateinit var app: Application

    @Before
    fun setUp() {
        CoreTestSupport.init()
        app = RuntimeEnvironment.getApplication()
    }

    /** The Intent WeChat sends back with its SDK (sender: WeChat's package). */
    private fun weChatAnswer(resp: SendAuth.Resp): Intent {
        val bundle = Bundle()
        resp.toBundle(bundle)
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token")
        val args = MMessageActV2.Args()
        args.targetPkgName = app.packageName
        args.content = "weixin://sendresp?appid="
        args.bundle = bundle
        MMessageActV2.send(object : ContextWrapper(app) {
            override fun getPackageName() = "com.tencent.mm"
        }, args)
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun weChatsAnswerComesBackAsTheEntrysResult() {
        // declared where WeChat looks for it, open to WeChat's call, and reached through onNewIntent
        val info = app.packageManager.getActivityInfo(ComponentName(app, WXEntryActivity::class.java), 0)
        assertTrue(info.exported)
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode)

        val agreed = Robolectric.buildActivity(WXEntryActivity::class.java).setup()
        agreed.newIntent(weChatAnswer(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "wx-code-1" }))
        assertTrue(agreed.get().isFinishing)
        assertEquals(WXEntryActivity.RESULT_CODE_SUCCEED, shadowOf(agreed.get()).resultCode)
        assertEquals("wx-code-1", shadowOf(agreed.get()).resultIntent.getStringExtra(WXEntryActivity.KEY_CODE))

        val cancelled = Robolectric.buildActivity(WXEntryActivity::class.java).setup()
        cancelled.newIntent(weChatAnswer(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }))
        assertEquals(WXEntryActivity.RESULT_CODE_FAILED, shadowOf(cancelled.get()).resultCode)
        assertNull(shadowOf(cancelled.get()).resultIntent)
    }
}
