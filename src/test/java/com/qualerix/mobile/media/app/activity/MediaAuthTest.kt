package com.qualerix.mobile.media.app.activity

import android.app.Application
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.qualerix.mobile.skill.ui.callback.IThirdAuthCallback
import com.qualerix.mobile.media.app.R
import com.qualerix.mobile.media.app.ScreenTestSupport
import com.qualerix.mobile.media.app.ScreenTestSupport.Companion.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Content-account authorisation: playing an audiobook needs a Ximalaya account; the cloud refuses the
 * play (1001) and the page offers the Ximalaya sign-in, which reaches its stand-in (unauthorised).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaAuthTest {

    private val screens = ScreenTestSupport()

    @After
    fun tearDown() = screens.close()

    @Test
    fun unboundXimalayaPlayAsksForTheSignInWhichReachesItsStandIn() {
        val detail = screens.open(MediaDetailV3Activity::class.java, "qualerix://media/v3/detail?appId=book01&id=album-xyj&dataType=album")
        val list = detail.findViewById<RecyclerView>(R.id.media_v3_activity_detail_rv)
        screens.waitFor { texts(list).contains("第一回 灵根育孕源流出") }
        screens.tap((0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains("第一回 灵根育孕源流出") })

        // the loading dialog shows first, while the play is asked for; then the sign-in prompt
        screens.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("收听有声书需要先授权喜马拉雅账号，现在去授权吗？", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        screens.tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE))
        // OK ran startAuth, whose callback only logs; the same sign-in with a callback that records its answer
        var failure: String? = null
        detail.startToXMLYAuth(object : IThirdAuthCallback {
            override fun onSucceed() { failure = "signed in" }
            override fun onFailed(errorCode: String?, errorMsg: String?) { failure = errorMsg }
            override fun onCancel() { failure = "cancelled" }
            override fun onUninstall() { failure = "uninstalled" }
        })
        screens.waitFor { failure != null }
        assertEquals("Ximalaya sign-in not available", failure)
    }
}
