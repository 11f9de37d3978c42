/*
 * Tests the change-password page against the MD5 of the seeded user's password that the StubServer
 * keeps. The first test saves with a wrong old password and expects the failure toast and an
 * unchanged hash. It then retries with the right old password and expects the new password's hash
 * and a success toast. The second test checks that save is enabled when the old password is typed
 * after the new ones. ScreenTestSupport opens the pages and is closed after each test.
 */
package com.qualerix.mobile.settings.app.activity

import android.app.Application
import com.qualerix.mobile.base.utils.MD5Utils
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.media.app.ScreenTestSupport
import com.qualerix.mobile.settings.app.R
import com.qualerix.mobile.viewcomponent.edit.MultiEditText
import com.qualerix.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Change password against the replacement server's updatePwd (user 13800000001, password qualerix123). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PwdChangeActivityTest {

    private val screens = ScreenTestSupport()

    @After
    fun tearDown() = screens.close()

    @Test
    fun wrongOldPasswordIsRefusedAndTheRightOneChangesIt() {
        val activity = screens.open(PwdChangeActivity::class.java, "qualerix://settings/changePassword")
        val save = activity.findViewById<android.view.View>(R.id.common_titleBar_right_text)
        // A local helper that sets the text of the MultiEditText with the given id.
        fun type(id: Int, text: String) = activity.findViewById<MultiEditText>(id).setText(text)
        type(R.id.settings_pwdChange_pwd_edit, "wrongpass1")
        type(R.id.settings_pwdChange_newPwd_edit, "newpass123")
        type(R.id.settings_pwdChange_newPwd_verify_edit, "newpass123")
        assertEquals("保存", (save as android.widget.TextView).text.toString())

        screens.tap(save)
        // The failure toast is polled for because the answer comes back from the server
        // asynchronously.
        screens.waitFor { ScreenTestSupport.toast() == activity.getString(R.string.settings_pwd_change_failed) }
        assertFalse(activity.isFinishing)
        // The hash stored on the server still matches the seeded password.
        assertEquals(MD5Utils.getMD5String(CoreTestSupport.PASSWORD).lowercase(), StubServer.get().passwordMd5Of(CoreTestSupport.PHONE)!!.lowercase())

        type(R.id.settings_pwdChange_pwd_edit, CoreTestSupport.PASSWORD)
        screens.tap(save)
        screens.waitFor { activity.isFinishing }
        // The server now holds the MD5 of the new password.
        assertEquals(MD5Utils.getMD5String("newpass123").lowercase(), StubServer.get().passwordMd5Of(CoreTestSupport.PHONE))
        assertTrue(ScreenTestSupport.toast() == activity.getString(R.string.settings_pwd_change_success))
    }

    @Test
    fun saveIsEnabledWhenTheOldPasswordIsTypedLast() {
        val activity = screens.open(PwdChangeActivity::class.java, "qualerix://settings/changePassword")
        fun type(id: Int, text: String) = activity.findViewById<MultiEditText>(id).setText(text)
        type(R.id.settings_pwdChange_newPwd_edit, "newpass123")
        type(R.id.settings_pwdChange_newPwd_verify_edit, "newpass123")
        // Typing the old password last checks that the save button's enabled state is recomputed
        // when that field changes too, not only the new-password fields.
        type(R.id.settings_pwdChange_pwd_edit, CoreTestSupport.PASSWORD)
        assertTrue(activity.findViewById<android.view.View>(R.id.common_titleBar_right_text).isEnabled)
    }
}
