/*
 * Robolectric tests open the account settings page through a ScreenTestSupport instance, wait
 * until the list shows the expected row texts and then tap rows. Each test climbs from the matched
 * text view to its first clickable ancestor before tapping. follow checks that the tap started the
 * expected page by its link, and tearDown closes the screens after each test.
 */
package com.qualerix.mobile.settings.app.activity

import android.app.Application
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import com.qualerix.mobile.account.app.activity.LoginActivity
import com.qualerix.mobile.appbase.activity.RKActivityManagerCallbacks
import com.qualerix.mobile.media.app.ScreenTestSupport
import com.qualerix.mobile.media.app.ScreenTestSupport.Companion.texts
import com.qualerix.mobile.media.app.ScreenTestSupport.Companion.view
import com.qualerix.mobile.media.app.ScreenTestSupport.Companion.withText
import com.qualerix.mobile.settings.app.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Account settings: the user's rows from the replacement server, the account rows, and their links. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountSettingActivityTest {

    /**
     * One helper per test instance. The pages it opens are closed in tearDown.
     */
    private val screens = ScreenTestSupport()

    @After
    fun tearDown() = screens.close()

    @Test
    fun rowsShowTheAccountAndChangePasswordOpensItsPage() {
        val activity = screens.open(AccountSettingActivity::class.java, "qualerix://settings/account")
        val list = activity.view<RecyclerView>(R.id.settings_main_recyclerview)
        // containsAll ignores order and extra rows, so additional rows do not fail the wait.
        screens.waitFor { texts(list).containsAll(listOf("昵称", "小测", "性别", "女", "生日", "1990-01-01", "账号", "13800000001", "修改密码", "注销账号")) }

        var row = withText(list, "修改密码")!!
        // Climbs through parents until a clickable view is found. It throws ClassCastException if
        // it reaches a parent that is not a View first.
        while (!row.isClickable) row = row.parent as android.view.View
        screens.tap(row)
        assertTrue(screens.follow(activity, PwdChangeActivity::class.java, "qualerix://settings/changePassword") is PwdChangeActivity)
    }

    @Test
    fun signingOutFromTheFooterClosesTheSettingsAndOpensTheLoginPage() {
        // the activity stack that signing out closes, as QualerixApplication keeps it
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(RKActivityManagerCallbacks())
        // The callbacks are registered before the page opens, so they see it created.
        val activity = screens.open(AccountSettingActivity::class.java, "qualerix://settings/account")
        val list = activity.view<RecyclerView>(R.id.settings_main_recyclerview)
        screens.waitFor { texts(list).contains("注销账号") }

        // The wait only checks the delete row. The sign-out row is then looked up with !!, which
        // throws if it is not shown.
        var row = withText(list, "退出登录")!!
        while (!row.isClickable) row = row.parent as android.view.View
        screens.tap(row)
        // last() takes the most recently shown AlertDialog and ignores any shown before it.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last()
        screens.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        screens.waitFor { activity.isFinishing }
        assertTrue(screens.follow(activity, LoginActivity::class.java, "qualerix://account/login") is LoginActivity)
    }
}
