/*
 * Abstract base activity that screens extend. It builds a status overlay on top of mRootView only
 * when first needed, and uses it for loading, error and offline states and for a loading dialog;
 * those calls are posted to the UI thread. Each time the activity resumes, it may queue one
 * push-permission dialog per creation, throttled by a timestamp kept in shared preferences.
 * Subclasses must assign mRootView before any show call or initRootView, because building the
 * overlay dereferences it with !!. The rest are helpers for toasts, resources, routing, the
 * keyboard and status-bar styling.
 */
package com.qualerix.mobile.viewcomponent.mvp

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.annotation.ArrayRes
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.sharedpreferences.DefaultSPHelper
import com.qualerix.mobile.router.Router
import com.qualerix.mobile.viewcomponent.R
import com.qualerix.mobile.viewcomponent.dialog.DialogManager
import com.qualerix.mobile.viewcomponent.dialog.PushDialog
import com.qualerix.mobile.viewcomponent.dialog.RKAlertDialog
import com.qualerix.mobile.viewcomponent.toast.CenterToast
import com.qualerix.mobile.viewcomponent.utils.NotificationsUtils
import com.qualerix.mobile.viewcomponent.utils.SoftKeyBoardUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Subclasses supply moduleTag() and may override the ignoreStatusViewBg, isCheckPush and
 * isCheckUpdate hooks.
 */
abstract class BaseActivity : AppCompatActivity() {

    companion object {

        /**
         * Module tags that moduleTag() can return; setSystemStatusBar compares the result against
         * MODULE_BOOT.
         */
        const val MODULE_APP = "app"
        const val MODULE_BOOT = "boot"
        const val MODULE_HOME = "home"
        const val MODULE_ACCOUNT = "account"
        const val MODULE_COMMON = "common"
        const val MODULE_DEVICE = "device"
        const val MODULE_WEBVIEW = "webview"
        const val MODULE_GUIDE = "guide"
        const val MODULE_DEBUG = "debug"
        const val MODULE_SETTINGS = "settings"
        const val MODULE_HELP = "help"
        const val MODULE_SCENE = "SCENE"
        const val MODULE_MEDIA = "media"
    }

    /**
     * Preference key for the epoch millis at which the push dialog was last queued; an absent key
     * reads as 0, meaning it has never been shown.
     */
    private val KEY_SYSTEM_PUSH = "systemPush"

    open var style = "light"
    @JvmField var mRootView: ViewGroup? = null
    protected var mContentView: ViewGroup? = null
    /**
     * Created lazily by initStatusView and released in onDestroy.
     */
    var mStatusView: QualerixStatusView? = null
    /**
     * Preference key whose value "Miui" or "Flyme" selects a vendor branch in setSystemStatusBar.
     */
    private val KEY_SYSTEM_ROM_TYPE_NAME = "systemRoomTypeName"

    /**
     * intent-filter中指定好的Uri
     */
    val uri: Uri?
        get() {
            // Reads the activity's current intent, which onNewIntent replaces, so this value
            // follows the latest launch.
            if (null == intent) {
                Logger.debug("The intent is empty.")
                return null
            }
            return intent.data
        }

    open val uriSite: String
        get() {
            if (uri == null) {
                Logger.warn(javaClass.simpleName + " ,The Uri is empty.")
                return ""
            } else {
                val uriSite = StringBuilder().append(uri!!.scheme!!).append("://").append(uri!!.host).append(uri!!.path).toString()
                Logger.debug(javaClass.simpleName + " ,UriSite: " + uriSite)
                return uriSite
            }

        }

    /**
     * 主动申明所用模块，
     */
    abstract fun moduleTag(): String

    private val isStatusViewNull: Boolean
        get() = mStatusView == null

    val context: Context
        get() = this

    protected open val statusBarHeight: Int
        get() {
            val resources = this.resources
            // Looks up the platform's own dimension by name; getIdentifier returns 0 when it is
            // missing, so the height then stays 0.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            var dimension = 0
            if (resourceId > 0) {
                Logger.debug("resourceId: " + resourceId)
                dimension = resources.getDimensionPixelSize(resourceId)
            }
            Logger.debug("The result: $dimension")
            return dimension
        }

    /**
     * Reset to true in onCreate and cleared once the push dialog is queued, so repeated onResume
     * calls queue it at most once per creation.
     */
    private val checkPushFlag = AtomicBoolean(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.debug(this.javaClass.simpleName)
        super.onCreate(savedInstanceState)
        checkPushFlag.set(true)
    }

    protected open fun initRootView() {
        initStatusView()
    }

    /**
     * The action button dismisses the dialog and opens the system notification settings; the
     * dialog goes to DialogManager with value 20 instead of being shown directly.
     */
    private fun createPushDialog() {
        Logger.debug("createPushDialog is called ")
        val dialog = PushDialog.newBuilder()
                .with(this)
                .title(getString(R.string.push_dialog_title))
                .subtitle(getString(R.string.push_dialog_subtitle))
                .actionListener(getString(R.string.push_dialog_action), object : PushDialog.OnClickListener {
                    override fun onClick(pushDialog: PushDialog, v: View) {
                        pushDialog.dismiss()
                        NotificationsUtils.gotoSysNotification(this@BaseActivity)
                    }
                })
                .build()
        DialogManager.enqueue(20, dialog)
    }

    private fun shouldShowPushDialog(): Boolean {
        // Decides from the stored timestamp and the current notification state; the branches that
        // return true also overwrite the timestamp with now, so calling this has side effects.
        if (!isCheckPush()) return false

        val pushDisableTime = DefaultSPHelper.getInstance().getLong(KEY_SYSTEM_PUSH, 0L)
        val pushEnable = NotificationsUtils.isNotificationEnabled(this)
        Logger.debug("shouldShowPushDialog pushDisableTime=$pushDisableTime push is ${if (pushEnable) "enable" else " disable"}")
        // A negative stored value is treated as invalid: no dialog, and the key is left as is.
        if (pushDisableTime < 0) {
            Logger.error("shouldShowPushDialog pushDisableTime <0  illegal")
            return false
        }

        //push是启用状态且时间记录不是0 清空
        if (pushEnable && 0L != pushDisableTime) {
            Logger.debug("shouldShowPushDialog push is enable clear disable time")
            DefaultSPHelper.getInstance().remove(KEY_SYSTEM_PUSH)
        }

        // First case: no stamp and notifications off gives true right away and records the time.
        if (0L == pushDisableTime && !pushEnable) {
            Logger.debug("shouldShowPushDialog the device is first use and push is disable  should show push dialog")
            //首次使用push非可用状态，提示并记录弹出时间
            DefaultSPHelper.getInstance().put(KEY_SYSTEM_PUSH, System.currentTimeMillis())
            return true
        }

        // Despite the name, this holds seven days: 7×24×60×60×1000 = 604,800,000 ms.
        val millisInDay = 7 * 24 * 60 * 60 * 1000L
        //终端关闭了推送 超过7天再提醒用户
        if (System.currentTimeMillis() - pushDisableTime > millisInDay && !pushEnable) {
            Logger.debug("shouldShowPushDialog More than seven days push still disable  should show push dialog")
            //显示提示记录当前时间
            DefaultSPHelper.getInstance().put(KEY_SYSTEM_PUSH, System.currentTimeMillis())
            return true
        }
        return false
    }

    override fun onNewIntent(intent: Intent) {
        Logger.debug(this.javaClass.simpleName)
        super.onNewIntent(intent)
        // Without setIntent, getIntent would keep returning the first intent, and uri would go
        // stale.
        setIntent(intent)
    }

    override fun onStart() {
        Logger.debug(this.javaClass.simpleName)
        super.onStart()
    }

    override fun onRestart() {
        Logger.debug(this.javaClass.simpleName)
        super.onRestart()
    }

    override fun onResume() {
        Logger.debug(this.javaClass.simpleName)
        super.onResume()
        // The flag is tested first so that shouldShowPushDialog, which writes preferences, is not
        // called again after the dialog has been queued.
        if (checkPushFlag.get() && shouldShowPushDialog()) {
            checkPushFlag.set(false)
            createPushDialog()
        }
    }


    override fun onPause() {
        Logger.debug(this.javaClass.simpleName)
        super.onPause()
    }

    override fun onStop() {
        Logger.debug(this.javaClass.simpleName)
        super.onStop()
    }

    override fun onDestroy() {
        Logger.debug(this.javaClass.simpleName)
        super.onDestroy()
        // Releases the overlay and drops the reference so a destroyed activity does not keep it.
        if (!isStatusViewNull) {
            mStatusView?.release()
            mStatusView = null
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Show methods create the overlay on demand; the matching hide methods only log when it is
     * absent, so hiding before any show does nothing.
     */
    open fun showLoadingView() {
        runOnUiThread {
            if (isStatusViewNull) {
                initStatusView()
            }
            mStatusView?.showLoadingView()
        }
    }

    open fun hideLoadingView() {
        runOnUiThread {
            if (isStatusViewNull) {
                Logger.warn(javaClass.simpleName + " ,The status view is empty.")
            } else {
                mStatusView?.hideLoadingView()
            }
        }
    }

    open fun showErrorView() {
        runOnUiThread {
            if (isStatusViewNull) {
                initStatusView()
            }
            mStatusView?.showErrorView()
        }
    }

    open fun hideErrorView() {
        runOnUiThread {
            if (isStatusViewNull) {
                Logger.warn(javaClass.simpleName + " ,The status view is empty.")
            } else {
                mStatusView?.hideErrorView()
            }
        }
    }

    /**
     * Unlike the others, this runs on the calling thread and never creates the overlay, so a
     * listener set before any show call is dropped with a warning.
     */
    open fun setOnErrorViewClick(onClickListener: View.OnClickListener) {
        if (isStatusViewNull) {
            Logger.warn(javaClass.simpleName + " ,The status view is empty.")
        } else {
            mStatusView?.setOnErrorViewClick(onClickListener)
        }
    }

    open fun showDeviceOfflineView() {
        runOnUiThread {
            if (isStatusViewNull) {
                initStatusView()
            }
            mStatusView?.showDeviceOfflineView()
        }
    }

    open fun hideDeviceOfflineView() {
        runOnUiThread {
            if (isStatusViewNull) {
                Logger.warn(javaClass.simpleName + " ,The status view is empty.")
            } else {
                mStatusView?.hideDeviceOfflineView()
            }
        }
    }

    /**
     * All overloads funnel into the three-argument version, with timeout 0 and empty text unless
     * given.
     */
    open fun showLoadingDialog(isCancelable: Boolean) {
        showLoadingDialog(0, isCancelable, "")
    }

    open fun showLoadingDialog(isCancelable: Boolean, text: String) {
        showLoadingDialog(0, isCancelable, text)
    }

    open fun showLoadingDialog(isCancelable: Boolean, @StringRes resId: Int) {
        showLoadingDialog(0, isCancelable, getString(resId))
    }

    open fun showLoadingDialog(timeout: Long, isCancelable: Boolean, @StringRes resId: Int) {
        showLoadingDialog(timeout, isCancelable, getString(resId))
    }

    @JvmOverloads
    open fun showLoadingDialog(timeout: Long = 0, isCancelable: Boolean = false, text: String = "") {
        runOnUiThread {
            if (isStatusViewNull) {
                initStatusView()
            }
            mStatusView?.showLoadingDialog(timeout, isCancelable, text)
        }
    }

    open fun hideLoadingDialog() {
        runOnUiThread {
            if (isStatusViewNull) {
                Logger.warn(javaClass.simpleName + " ,The status view is empty.")
            } else {
                mStatusView?.hideLoadingDialog()
            }
        }
    }

    private fun initStatusView() {
        Logger.warn(javaClass.simpleName + " ,The status view is initializing.")
        // Throws if mRootView is still null; ignoreBg takes its value from the subclass hook.
        mStatusView = QualerixStatusView.newBuilder().with(this)
                .rootView(mRootView!!)
                .ignoreBg(ignoreStatusViewBg())
                .build()
    }

    protected fun getStringArray(@ArrayRes id: Int): Array<String> {
        return resources.getStringArray(id)
    }

    protected fun getCompatColor(@ColorRes resId: Int): Int {
        return ContextCompat.getColor(this, resId)
    }

    protected fun getCompatColor(colorStr: String): Int {
        return Color.parseColor(colorStr)
    }

    protected fun getCompatDrawable(@DrawableRes id: Int): Drawable? {
        return ContextCompat.getDrawable(this, id)
    }

    /**
     * Resolves a string resource by its name in this package, e.g. "net_error" yields the text of
     * R.string.net_error.
     */
    protected fun getErrorMsg(errorName: String): String {
        val errorMsg: String
        try {
            // An unknown name makes getIdentifier return 0, getString(0) throws NotFoundException,
            // and the catch below turns that into "".
            errorMsg = getString(resources.getIdentifier(errorName, "string", packageName))
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
            return ""
        }

        return errorMsg
    }

    /**
     * 启动Router
     * @param uri String 指定了路由的uri , 比如rokid://home/...
     */
    fun Router(uri: String): Router.Builder {
        Logger.info(javaClass.simpleName + " Begin to start activity Uri: " + uri)
        return Router.Builder(this, uri).setAction(AppCenter.routerInfo.routerAction)
    }

    fun showToastShort(@StringRes resId: Int) {
        showToastShort(getString(resId))
    }

    fun showToastLong(@StringRes resId: Int) {
        showToastLong(getString(resId))
    }

    fun showToastShort(@StringRes resId: Int, vararg formatArgs: Any) {
        showToastShort(getString(resId, *formatArgs))
    }

    fun showToastLong(@StringRes resId: Int, vararg formatArgs: Any) {
        showToastLong(getString(resId, *formatArgs))
    }

    /**
     * A null text is logged but shows nothing; the toast uses the application context and is shown
     * on the UI thread.
     */
    fun showToastShort(text: CharSequence?) {
        Logger.info(javaClass.simpleName + " The toast context: " + text)
        if (text == null) {
            return
        }
        runOnUiThread { CenterToast.make(applicationContext).setText(text).setDuration(Toast.LENGTH_SHORT).build().show() }
    }

    fun showToastLong(text: CharSequence?) {
        Logger.info(javaClass.simpleName + " The toast context: " + text)
        if (text == null) {
            return
        }
        runOnUiThread { CenterToast.make(applicationContext).setText(text).setDuration(Toast.LENGTH_LONG).build().show() }
    }

    /**
     * 常规的AlertDialog
     */
    fun makeAlertDialog(): AlertDialog.Builder {
        return RKAlertDialog.make(this)
    }

    fun hideSoftKeyboard() {
        // Both keyboard helpers act on mRootView, so they need it to be assigned.
        runOnUiThread { SoftKeyBoardUtils.hideSoftKeyboard(context, mRootView) }
    }

    fun showSoftKeyboard() {
        runOnUiThread { SoftKeyBoardUtils.showSoftKeyboard(context, mRootView) }
    }

    /**
     * 设置全局顶部状态栏状态
     */
    protected fun setSystemStatusBar(rootView: View) {

        // The boot module keeps the default status bar and skips every step below.
        if (MODULE_BOOT == moduleTag()) {
            return
        }
        ViewCompat.setFitsSystemWindows(rootView, true)
        // Only API 19 and 20 get the translucent-status flag, applied to the window's attributes
        // object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            val attributes = window.attributes
            val flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            attributes.flags = attributes.flags or flagTranslucentStatus

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            val decorView = window.decorView
            // On API 23+ this replaces the decor view's whole systemUiVisibility with dark status
            // icons plus a layout drawn under the status bar.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        // Looks up a vendor constant by reflection and passes it as both value and mask to
        // setExtraFlags, setting that bit; any reflection failure is logged and ignored.
        if ("Miui" == DefaultSPHelper.getInstance().getString(KEY_SYSTEM_ROM_TYPE_NAME, "")) {
            val clazz = window.javaClass
            try {
                var darkModeFlag = 0
                val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                darkModeFlag = field.getInt(layoutParams)
                val extraFlagField = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE)
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag)
            } catch (e: Exception) {
                Logger.warn(javaClass.simpleName + " ,This is not Miui")
            }

        } else if ("Flyme" == DefaultSPHelper.getInstance().getString(KEY_SYSTEM_ROM_TYPE_NAME, "")) {
            try {
                val window = window
                val lp = window.attributes
                val darkFlagField = WindowManager.LayoutParams::class.java
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val meizuFlags = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
                darkFlagField.isAccessible = true
                meizuFlags.isAccessible = true
                val darkFlag = darkFlagField.getInt(null)

                var flags = meizuFlags.getInt(lp)
                flags = flags and darkFlag.inv()
                meizuFlags.setInt(lp, flags)
                window.attributes = lp
            } catch (e: Exception) {
                Logger.warn(javaClass.simpleName + " ,This is not MEIZU")
            }

        }

    }

    /**
     * Passed to the status view builder as ignoreBg; defaults to false.
     */
    protected open fun ignoreStatusViewBg(): Boolean {
        return false
    }

    /**
     * Override to return false and the push check returns false before it reads or writes
     * preferences.
     */
    protected open fun isCheckPush(): Boolean {
        return true
    }

    //是否检查版本更新
    open fun isCheckUpdate(): Boolean {
        return true
    }

}
