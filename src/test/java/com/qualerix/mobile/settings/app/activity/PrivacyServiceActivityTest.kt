package com.qualerix.mobile.settings.app.activity

import android.app.Application
import android.view.View
import com.qualerix.mobile.account.app.helper.AccountHelper
import com.qualerix.mobile.media.app.ScreenTestSupport
import com.qualerix.mobile.media.app.ScreenTestSupport.Companion.view
import com.qualerix.mobile.settings.app.R
import com.qualerix.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The privacy page: its rows open the documents of the legal config that the app fetches from its
 * fixed address, here answered by the replacement server through the JVM's HTTP proxy setting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrivacyServiceActivityTest {

    private val screens = ScreenTestSupport()

    @After
    fun tearDown() {
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
        screens.close()
    }

    @Test
    fun rowsOpenTheLegalDocumentsOfTheFixedAddress() {
        StubServer.proxyThisJvm()
        val activity = screens.open(PrivacyServiceActivity::class.java, "qualerix://settings/privacy")
        // the title bar's title, then the two rows
        assertEquals(listOf("隐私设置", "隐私政策", "用户服务协议"),
            ScreenTestSupport.texts(activity.view<View>(android.R.id.content)).filter { it.length > 1 })

        // the config arrives from the code's own address (a tap before it did opens nothing)
        screens.waitFor { AccountHelper.get().getLegalUrl("qualerix", "privacy").isNotEmpty() }
        screens.tap(activity.view<android.view.View>(R.id.rl_privacy_layout))
        assertEquals("http://cdn.example/h5/legal/privacy.html",
            shadowOf(activity).nextStartedActivity.data!!.getQueryParameter("url"))
        screens.tap(activity.view<android.view.View>(R.id.rl_service_layout))
        assertEquals("http://cdn.example/h5/legal/service.html",
            shadowOf(activity).nextStartedActivity.data!!.getQueryParameter("url"))
    }
}
