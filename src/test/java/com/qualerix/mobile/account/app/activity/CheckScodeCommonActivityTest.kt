/*
 * Walks the account pages a user meets after asking for an SMS code (set a password, reset a
 * password, delete the account) on Robolectric, with the stub server recording each code it sends.
 * Each test opens the code page with a phone number and a flag that picks the mode, waits for the
 * code, types it into the boxes and taps next. It then builds the next page from the intent the
 * code page started, so that page gets whatever the code page put in it. Account calls go through
 * RKAccountCenter to the same stub server, and their results are checked with login. The server
 * and account stores are shared between tests, so each test uses its own phone number.
 */
package com.qualerix.mobile.account.app.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.qualerix.mobile.R
import com.qualerix.mobile.appbase.widget.ScodeView
import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.app.RouterInfo
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.core.CoreTestSupport.Result
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.core.account.getScode
import com.qualerix.mobile.core.account.login
import com.qualerix.mobile.core.account.model.DeleteAccountStatus
import com.qualerix.mobile.core.account.register
import com.qualerix.mobile.core.storage.RKStorageCenter
import com.qualerix.mobile.lib.BaseLibrary
import com.qualerix.mobile.viewcomponent.edit.MultiEditText
import com.qualerix.stubs.server.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowToast

/**
 * The SMS-code page and the pages after it (register, reset password, delete the account), typed as a
 * user would against the replacement server, which plays the SMS gateway: the test reads the code it
 * sent to the number.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckScodeCommonActivityTest {

    @Before
    fun setUp() {
        CoreTestSupport.init()
        // the app's HTTP set-up: its reply adapters, picked by the request's host
        BaseLibrary.initialize(RuntimeEnvironment.getApplication(), true)
        AppCenter.routerInfo = RouterInfo.Builder().routerScheme("qualerix").routerAction("com.qualerix.action.ROUTER")
            .routerWebviewUri("qualerix://webview/index").build()
        // the account server's register call names the app (QualerixApplication sets it)
        AppCenter.info.appAccessKey = "test-access-key"
        // signed out (the stores outlive a test)
        RKStorageCenter.account().deleteAllUser()
        // Done after the store wipe so that no user from an earlier test is left in the account
        // center.
        RKAccountCenter.instance.release()
    }

    /**
     * Polls until done() holds. Each pass runs the main looper's queued work, because the paused
     * looper otherwise never delivers posted callbacks. It then sleeps 20 ms so background network
     * threads can progress, and fails after 10 s.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("not reached within 10 s")
            Thread.sleep(20)
        }
    }

    /** Opens the code page for the number in the mode (flag) and waits for the code the server sends. */
    private fun openScode(phone: String, flag: String): Pair<CheckScodeCommonActivity, String> {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://account/checkscode"))
            .putExtra("phoneNum", phone).putExtra("area", "+86").putExtra("flag", flag)
        // Cleared first so that the toast condition below can only be met by this page, not by a
        // toast left by an earlier step in the same test.
        ShadowToast.reset()
        val activity = Robolectric.buildActivity(CheckScodeCommonActivity::class.java, intent).setup().get()
        // Waits for both the server's record of the code and the page's toast, so the send has
        // finished before typing starts.
        waitFor { StubServer.get().smsCodeOf(phone) != null && ShadowToast.getLatestToast() != null }
        return activity to StubServer.get().smsCodeOf(phone)!!
    }

    /** Types the code one digit a box, as the keyboard fills the focused box. */
    private fun typeCode(activity: Activity, code: String) {
        val boxes = activity.findViewById<ScodeView>(R.id.account_activity_scode_view)
        // The box count must equal the code length (6 boxes for a 6-digit code). Otherwise the
        // test fails here instead of leaving a box empty or the code cut short.
        assertEquals(code.length, boxes.childCount)
        code.forEachIndexed { i, c -> (boxes.getChildAt(i) as EditText).setText(c.toString()) }
    }

    private fun next(activity: Activity, id: Int): Intent {
        val button = activity.findViewById<Button>(id)
        // A disabled button would make the click do nothing and the wait below time out, so the
        // state is asserted first.
        assertTrue(button.isEnabled)
        button.performClick()
        var next: Intent? = null
        // nextStartedActivity hands out each started intent once, so the loop keeps the first one
        // it sees.
        waitFor { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    private fun setPasswords(activity: Activity, top: String, bottom: String) {
        activity.findViewById<MultiEditText>(R.id.account_activity_common_top_edit).editText.setText(top)
        activity.findViewById<MultiEditText>(R.id.account_activity_common_bottom_edit).editText.setText(bottom)
    }

    private fun toast(): String {
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Flattens every TextView in the toast's view and joins them with ", ". A toast with one
        // text gives exactly that text, which is what the equality checks below rely on.
        return texts(ShadowToast.getLatestToast().view!!).joinToString()
    }

    private fun login(phone: String, password: String): String {
        val r = Result<Unit>()
        RKAccountCenter.instance.login(phone, password, r.void())
        // await gives the call's outcome as a string: "ok" on success, otherwise the error name
        // the tests compare against, such as "unauthorized" or "invalid_grant".
        return r.await()
    }

    /** Registers the number through the app's account calls (code read from the server). */
    private fun registered(phone: String, password: String) {
        val sent = Result<Unit>()
        RKAccountCenter.instance.getScode("+86", phone, sent.void())
        assertEquals("ok", sent.await())
        val r = Result<Unit>()
        // Uses the code the server recorded for this number after getScode above.
        RKAccountCenter.instance.register(phone, password, StubServer.get().smsCodeOf(phone)!!, "+86", r.void())
        assertEquals("ok", r.await())
    }

    @Test
    fun registerWithTheSmsCodeSignsInAndOpensTheBinder() {
        val (scode, code) = openScode("13900000101", "registerScode")
        typeCode(scode, code)
        val setPassword = next(scode, R.id.account_activity_next_fab)
        assertEquals("qualerix://account/register/setPassword", setPassword.dataString)

        val page = Robolectric.buildActivity(RegisterPwdActivity::class.java, setPassword).setup().get()
        setPasswords(page, "qualerix456", "qualerix456")
        assertEquals("qualerix://binder/index", next(page, R.id.account_activity_login_btn).dataString)
        assertTrue(RKAccountCenter.instance.isUserValid())
        assertEquals("13900000101", RKAccountCenter.instance.getSaveUserName())
    }

    @Test
    fun oneDeletePressClearsOneBox() {
        val (scode, code) = openScode("13900000105", "registerScode")
        typeCode(scode, code)
        val boxes = scode.findViewById<ScodeView>(R.id.account_activity_scode_view)
        // the key goes down on the last box and comes up a moment later on the box that then has the focus
        boxes.findFocus().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        // Lets wall-clock time pass between the down and up events as a real press would; the main
        // looper is not idled in between.
        Thread.sleep(150)
        // The focus is looked up again because the down event may have moved it to another box.
        boxes.findFocus().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
        // Expects exactly one digit gone: for a code of "123456" the boxes read "12345", with the
        // emptied box adding "".
        assertEquals(code.dropLast(1), (0 until boxes.childCount).joinToString("") { (boxes.getChildAt(it) as EditText).text })
    }

    @Test
    fun registrationRefusesAWrongCodeBadPasswordsAndARegisteredPhone() {
        // a wrong code: the server's reason, and the page stays
        val (scode, code) = openScode("13900000102", "registerScode")
        // Shifts every digit by one modulo 10, so "4729" becomes "5830" and 9 wraps to 0. Every
        // digit is then wrong while the length still fills all the boxes.
        typeCode(scode, code.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
        scode.findViewById<Button>(R.id.account_activity_next_fab).performClick()
        waitFor { toast() == "验证码错误" }
        // Null means the page started nothing and the user stays on the code page.
        assertNull(shadowOf(scode).nextStartedActivity)

        // passwords that differ or are too short are refused before anything is sent
        typeCode(scode, code)
        // The same code page is reused with the right code, which the server now accepts.
        val page = Robolectric.buildActivity(RegisterPwdActivity::class.java,
            next(scode, R.id.account_activity_next_fab)).setup().get()
        setPasswords(page, "qualerix456", "qualerix457")
        page.findViewById<Button>(R.id.account_activity_login_btn).performClick()
        // Checked at once, without waiting, so the mismatch must be reported within the click
        // itself.
        assertEquals(page.getString(R.string.account_pwd_diff_error), toast())
        // Four characters, equal in both fields, so only the length rule can refuse them.
        setPasswords(page, "qx45", "qx45")
        page.findViewById<Button>(R.id.account_activity_login_btn).performClick()
        assertEquals(page.getString(R.string.account_pwd_length_error), toast())
        // The number still cannot sign in, which shows nothing was registered by the refused
        // attempts.
        assertEquals("unauthorized", login("13900000102", "qualerix456"))

        // a number that is registered already
        val (known, knownCode) = openScode(CoreTestSupport.PHONE, "registerScode")
        typeCode(known, knownCode)
        val knownPage = Robolectric.buildActivity(RegisterPwdActivity::class.java,
            next(known, R.id.account_activity_next_fab)).setup().get()
        setPasswords(knownPage, "qualerix456", "qualerix456")
        knownPage.findViewById<Button>(R.id.account_activity_login_btn).performClick()
        waitFor { toast() == "该手机号已注册" }
        assertNull(shadowOf(knownPage).nextStartedActivity)
        // The existing account keeps its original password after the refused registration.
        assertEquals("ok", login(CoreTestSupport.PHONE, CoreTestSupport.PASSWORD))
    }

    @Test
    fun theTopFieldsEyeLeavesTheConfirmationFieldOpenToTheKeyboard() {
        // Both pages share the same field and eye-button ids, so one loop checks both.
        for (page in listOf(RegisterPwdActivity::class.java, ResetPwdActivity::class.java)) {
            // The code and number are put straight into the intent, so the code page is skipped.
            val activity = Robolectric.buildActivity(page, Intent().putExtra("newScode", "123456")
                .putExtra("phoneNum", "13900000104")).setup().get()
            activity.findViewById<View>(R.id.account_activity_common_top_edit).findViewById<View>(R.id.common_editText_eye_btn)
                .performClick()
            // A non-null input connection means the confirmation field still takes keyboard input.
            // The page's name is the failure message.
            assertNotNull(page.simpleName, activity.findViewById<MultiEditText>(R.id.account_activity_common_bottom_edit)
                .editText.onCreateInputConnection(EditorInfo()))
        }
    }

    @Test
    fun resetPasswordSignsInWithTheNewPasswordOnly() {
        // The number needs an account with a known password before the forget flow can change it.
        registered("13900000103", "qualerix456")
        val (scode, code) = openScode("13900000103", "forgetScode")
        typeCode(scode, code)
        val setPassword = next(scode, R.id.account_activity_next_fab)
        assertEquals("qualerix://account/resetPassword/setPassword", setPassword.dataString)

        val page = Robolectric.buildActivity(ResetPwdActivity::class.java, setPassword).setup().get()
        setPasswords(page, "qualerix789", "qualerix789")
        assertEquals("qualerix://account/login", next(page, R.id.account_activity_login_btn).dataString)
        // The old password is refused after the reset, and the new one below is accepted.
        assertEquals("invalid_grant", login("13900000103", "qualerix456"))
        assertEquals("ok", login("13900000103", "qualerix789"))
    }

    @Test
    fun deleteAccountReportsSuccessAndTheAccountIsGone() {
        registered("13900000104", "qualerix456")
        // The delete flow runs for a signed-in user.
        assertEquals("ok", login("13900000104", "qualerix456"))
        val (scode, code) = openScode("13900000104", "deleteAccount")
        typeCode(scode, code)
        val result = next(scode, R.id.account_activity_next_fab)
        assertEquals("qualerix://account/deleteResult", result.dataString)
        // The code page passes the server's answer as a serialized DeleteAccountStatus under
        // "result".
        assertEquals(true, (result.getSerializableExtra("result") as DeleteAccountStatus).status)

        val page = Robolectric.buildActivity(AccountDelResultActivity::class.java, result).setup().get()
        assertEquals("账号已注销", (page.findViewById<View>(R.id.tv_result_title) as TextView).text.toString())
        // Once deleted, the account can no longer sign in with its password.
        assertEquals("unauthorized", login("13900000104", "qualerix456"))
    }
}
