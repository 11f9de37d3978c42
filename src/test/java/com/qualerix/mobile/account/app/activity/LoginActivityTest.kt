package com.qualerix.mobile.account.app.activity

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.os.PatternMatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.qualerix.mobile.R
import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.app.RouterInfo
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.core.storage.RKStorageCenter
import com.qualerix.mobile.viewcomponent.edit.MultiEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowToast

/** Password login through the login screen against the replacement server (user 20001 has two speakers). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginActivityTest {

    /**
     * The same action goes into RouterInfo and into the intent filters below; the filters only
     * match router intents if the two agree.
     */
    private val ACTION = "com.qualerix.action.ROUTER"

    @Before
    fun setUp() {
        CoreTestSupport.init()
        val app = RuntimeEnvironment.getApplication()
        AppCenter.routerInfo = RouterInfo.Builder().routerScheme("qualerix").routerAction(ACTION)
            .routerWebviewUri("qualerix://webview/index").build()
        // signed out (the stores outlive a test); the screens the login opens are routable
        RKStorageCenter.account().deleteAllUser()
        RKAccountCenter.instance.release()
        val target = ComponentName(app, LoginActivity::class.java)
        // The package manager has to know the activity before intent filters can be attached to
        // it.
        shadowOf(app.packageManager).addActivityIfNotPresent(target)
        for (host in listOf("home", "binder")) {
            shadowOf(app.packageManager).addIntentFilterForActivity(target, IntentFilter(ACTION).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("qualerix")
                // A null port matches any port on the host.
                addDataAuthority(host, null)
                // The "/" prefix matches any path, such as /index.
                addDataPath("/", PatternMatcher.PATTERN_PREFIX)
            })
        }
    }

    /** Types phone and password, ticks the agreement and taps login. */
    private fun login(phone: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://account/login"))).setup().get()
        activity.findViewById<MultiEditText>(R.id.account_activity_common_top_edit).editText.setText(phone)
        activity.findViewById<MultiEditText>(R.id.account_activity_common_bottom_edit).editText.setText(password)
        // The agreement must be ticked; the enabled assertion below checks that the button accepts
        // the input.
        activity.findViewById<CheckBox>(R.id.account_activity_register_checkbox).isChecked = true
        val button = activity.findViewById<Button>(R.id.account_activity_login_btn)
        assertTrue(button.isEnabled)
        button.performClick()
        return activity
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            // Runs queued main-looper work each pass, sleeps 20 ms for the network threads and
            // fails after 10 s.
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("not reached within 10 s")
            Thread.sleep(20)
        }
    }

    /**
     * Collects the text of every TextView under the view, depth first; a toast's text may sit
     * inside a layout.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun passwordLoginSignsInAndOpensHome() {
        // The number is typed with spaces, and the test expects it to sign in as the seeded user.
        val activity = login("138 0000 0001", CoreTestSupport.PASSWORD)
        var next: Intent? = null
        waitFor { next = shadowOf(activity).nextStartedActivity; next != null }

        assertEquals("qualerix://home/index", next!!.dataString)
        assertTrue(RKAccountCenter.instance.isUserValid())
        assertEquals(CoreTestSupport.USER_ID, RKAccountCenter.instance.getUserId())
    }

    @Test
    fun refusedLoginShowsTheServersReasonAndStaysSignedOut() {
        val activity = login(CoreTestSupport.PHONE, "wrong-password")
        waitFor { ShadowToast.getLatestToast() != null }

        assertTrue(texts(ShadowToast.getLatestToast().view!!).contains(activity.getString(R.string.account_error_account_pwd)))
        // After a refusal the button is enabled again, so the user can retry.
        assertTrue(activity.findViewById<Button>(R.id.account_activity_login_btn).isEnabled)
        assertFalse(RKAccountCenter.instance.isUserValid())
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        // Reset so that the wait below needs a new toast from the second login.
        ShadowToast.reset()
        // A number the server has no account for gets a different message from a wrong password.
        val unknown = login("13900000999", CoreTestSupport.PASSWORD)
        waitFor { ShadowToast.getLatestToast() != null }
        assertTrue(texts(ShadowToast.getLatestToast().view!!).contains(unknown.getString(R.string.account_error_login_not_register)))
    }

    @Test
    fun theSliderCheckOpensWhenTheServerAsksForIt() {
        // the server asks for the slider from the third wrong password in a row on
        val activity = login("13800000002", "wrong-password")
        val button = activity.findViewById<Button>(R.id.account_activity_login_btn)
        waitFor { ShadowToast.getLatestToast() != null }
        // Two more wrong attempts after the first, each waiting for its toast, make three in a
        // row.
        repeat(2) {
            ShadowToast.reset()
            button.performClick()
            waitFor { ShadowToast.getLatestToast() != null }
        }
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        // The fourth tap is checked without waiting, so the check page is started within the click
        // itself.
        button.performClick()
        assertEquals("qualerix://account/login/check", shadowOf(activity).nextStartedActivity.dataString)
    }
}
