/*
 * Base fragment that logs its lifecycle callbacks and builds a status overlay, used for loading,
 * error and device-offline views and for loading dialogs, only when first needed. Each show method
 * creates the QualerixStatusView on first use. The hide methods and setOnErrorViewClick only log a
 * warning if it does not exist yet, and onDestroy releases it. Most UI work is posted to the host
 * activity's UI thread and is dropped without error while the fragment is detached. The intent,
 * uri and uri-site helpers read the host activity's launch intent. A subclass must assign rootView
 * to a ViewGroup before any show call, because initStatusView casts it.
 */
package com.qualerix.mobile.viewcomponent.mvp

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.router.Router
import com.qualerix.mobile.viewcomponent.dialog.RKAlertDialog
import com.qualerix.mobile.viewcomponent.toast.CenterToast
import com.qualerix.mobile.viewcomponent.utils.SoftKeyBoardUtils

import kotlin.jvm.JvmOverloads

abstract class BaseFragment : Fragment() {

    /**
     * Serves as the parent the status view is attached to and as the view the soft keyboard
     * helpers act on. Only subclasses can assign it.
     */
    protected open var rootView: View? = null
        protected set

    /**
     * Stays null until the first show call runs initStatusView. onDestroy sets it back to null
     * after releasing it.
     */
    private var mStatusView: QualerixStatusView? = null

    private val isStatusViewNull: Boolean
        get() = mStatusView == null

    /**
     * 设置 [BaseFragment] 的状态背景视图
     *
     * 启用后，此 Fragment Root View 下的背景视图将设置为纯色透明，可透视到 Activity 视图
     *
     * 该方法为可选项
     */
    protected open fun ignoreStatusViewBg(): Boolean {
        return false
    }

    /**
     * 设置 [BaseFragment] 的状态样式
     *
     * 当启用 DarkStyle 后，[showLoadingDialog] 时，Message 及 Loading Indicator 均为白色
     */
    protected open fun isDarkStyle(): Boolean {
        return false
    }

    /**
     * Returns the host activity's launch intent, or null while the fragment has no activity.
     */
    open fun getIntent(): Intent? {
        Logger.debug(javaClass.simpleName)
        if (activity == null) {
            Logger.warn("The activity is empty.")
            return null
        }
        return activity!!.intent
    }

    open fun getUri(): Uri? {
        Logger.debug(javaClass.simpleName)
        // getIntent is called again in the return. Each call reads the activity anew and writes
        // another debug log.
        if (activity == null || getIntent() == null) {
            Logger.warn("The activity or intent is empty.")
            return null
        }
        return getIntent()!!.data
    }

    open fun getUriSite(): String {
        Logger.debug(javaClass.simpleName)
        if (getUri() == null) {
            Logger.warn(javaClass.simpleName + " ,The uri is empty.")
            return ""
        }

        val uriSite = StringBuilder()
                .append(getUri()!!.scheme!!)
                .append("://")
                .append(getUri()!!.host)
                .append(getUri()!!.path)
                .toString()
        Logger.debug("${javaClass.simpleName} ,UriSite: $uriSite")
        return uriSite
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.debug(javaClass.simpleName)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        Logger.debug(javaClass.simpleName)
        super.onStart()
    }

    override fun onResume() {
        Logger.debug(javaClass.simpleName)
        super.onResume()
    }


    override fun onPause() {
        Logger.debug(javaClass.simpleName)
        super.onPause()
    }

    override fun onStop() {
        Logger.debug(javaClass.simpleName)
        super.onStop()
    }


    override fun onDestroyView() {
        Logger.debug(javaClass.simpleName)
        super.onDestroyView()
    }

    override fun onDestroy() {
        Logger.debug(javaClass.simpleName)
        super.onDestroy()
        // After the view is released the field is cleared, so a show call made later would build a
        // new status view.
        if (!isStatusViewNull) {
            mStatusView!!.release()
            mStatusView = null
        }
    }

    override fun onDetach() {
        Logger.debug(javaClass.simpleName)
        super.onDetach()
    }

    /**
     * 该回调获取准确的 Fragment 可见性状态
     *
     * @param hidden 该 fragment 是否被隐藏
     */
    override fun onHiddenChanged(hidden: Boolean) {
        Logger.info(javaClass.simpleName + " onHiddenChanged: " + hidden)
        super.onHiddenChanged(hidden)
        // hidden == false maps to onUserVisible and true maps to onUserInvisible. Subclasses
        // override those two hooks instead of this method.
        if (!hidden) {
            onUserVisible()
        } else {
            onUserInvisible()
        }
    }

    /**
     * 该 Fragment 可见时此回调方法
     */
    open fun onUserVisible() {
        Logger.debug(javaClass.simpleName)
    }

    /**
     * 该 Fragment 不可见时此回调方法
     */
    open fun onUserInvisible() {
        Logger.debug(javaClass.simpleName)
    }

    /**
     * 显示 加载动画
     */
    fun showLoadingView() {
        runOnUiThread {
            // The status view is created here when first needed, so this must run after rootView
            // is set.
            if (isStatusViewNull) {
                initStatusView()
            }
            mStatusView!!.showLoadingView()
        }
    }

    /**
     * 隐藏 加载动画
     */
    fun hideLoadingView() {
        runOnUiThread {
            // Hiding before anything has been shown does nothing except log a warning.
            if (isStatusViewNull) {
                Logger.warn(javaClass.simpleName + " ,The status view is empty.")
                return@runOnUiThread
            }
            mStatusView!!.hideLoadingView()
        }
    }

    /**
     * 显示 错误状态的 View
     */
    open fun showErrorView() {
        if (activity != null) {
            runOnUiThread {
                if (isStatusViewNull) {
                    initStatusView()
                }
                mStatusView!!.showErrorView()
            }
        }
    }

    /**
     * 隐藏 错误状态的 View
     */
    open fun hideErrorView() {
        runOnUiThread {
            if (isStatusViewNull) {
                Logger.warn(javaClass.simpleName + " ,The status view is empty.")
                return@runOnUiThread
            }
            mStatusView!!.hideErrorView()
        }
    }

    /**
     * 设置點擊事件
     */
    fun setOnErrorViewClick(onClickListener: View.OnClickListener) {
        // This runs on the calling thread at once rather than being posted. It must therefore
        // follow a show call that has already built the status view; otherwise the listener is
        // discarded.
        if (isStatusViewNull) {
            Logger.warn(javaClass.simpleName + " ,The status view is empty.")
            return
        }
        mStatusView!!.setOnErrorViewClick(onClickListener)
    }

    /**
     * 显示 设备离线状态的 View
     */
    fun showDeviceOfflineView() {
        runOnUiThread {
            if (isStatusViewNull) {
                initStatusView()
            }
            mStatusView!!.showDeviceOfflineView()
        }
    }

    /**
     * 隐藏 设备离线状态的 View
     */
    fun hideDeviceOfflineView() {
        runOnUiThread {
            if (isStatusViewNull) {
                Logger.warn(javaClass.simpleName + " ,The status view is empty.")
                return@runOnUiThread
            }
            mStatusView!!.hideDeviceOfflineView()
        }
    }

    /**
     * 显示加载的对话框
     *
     * @param isCancelable 按系统返回按键是否可取消
     */
    fun showLoadingDialog(isCancelable: Boolean) {
        // Forwards to the full overload with a timeout of 0 and the default empty text.
        showLoadingDialog(0, isCancelable)
    }

    /**
     * 显示加载的对话框带自定义文本
     *
     * @param isCancelable 按系统返回按键是否可取消
     * @param text         对话框文本内容
     */
    fun showLoadingDialog(isCancelable: Boolean, text: String) {
        showLoadingDialog(0, isCancelable, text)
    }

    /**
     * 显示加载的对话框带自定义文本
     *
     * @param isCancelable 按系统返回按键是否可取消
     * @param resId        对话框文本内容
     */
    fun showLoadingDialog(isCancelable: Boolean, @StringRes resId: Int) {
        // The string is resolved on the calling thread before any visibility or attachment check.
        // Fragment.getString throws if the fragment is not attached.
        val text = getString(resId)
        showLoadingDialog(0, isCancelable, text)
    }

    /**
     * 显示加载的对话框带自定义文本
     *
     * @param timeout      超时时间
     * @param isCancelable 按系统返回按键是否可取消
     * @param resId        对话框文本内容
     */
    fun showLoadingDialog(timeout: Long, isCancelable: Boolean, @StringRes resId: Int) {
        val text = getString(resId)
        showLoadingDialog(timeout, isCancelable, text)
    }

    /**
     * 显示加载的对话框
     *
     * @param timeout      超时时间
     * @param isCancelable 按系统返回按键是否可取消
     * @param text         对话框文本内容
     */
    @JvmOverloads
    fun showLoadingDialog(timeout: Long, isCancelable: Boolean, text: String = "") {
        // Only userVisibleHint is checked. A fragment hidden through a hide transaction (see
        // onHiddenChanged) can still show the dialog.
        if (!userVisibleHint) {
            Logger.warn(javaClass.simpleName + " ,This fragment is invisible to user, so can't show the dialog.")
            return
        }
        if (activity != null) {
            // Posts to the activity directly, with the same effect as the runOnUiThread helper
            // below.
            activity!!.runOnUiThread {
                if (isStatusViewNull) {
                    initStatusView()
                }
                mStatusView!!.showLoadingDialog(timeout, isCancelable, text)
            }
        }
    }

    /**
     * 隐藏加载的对话框
     */
    fun hideLoadingDialog() {
        if (activity != null) {
            activity!!.runOnUiThread {
                if (isStatusViewNull) {
                    Logger.warn(javaClass.simpleName + " ,The status view is empty.")
                    return@runOnUiThread
                }
                mStatusView!!.hideLoadingDialog()
            }
        }
    }

    /**
     * 生成一个 AlertDialog
     */
    open fun makeAlertDialog(): AlertDialog.Builder? {
        // Returns null while detached, so every caller has to handle a missing builder.
        return if (activity == null) {
            null
        } else
            RKAlertDialog.make(activity!!)
    }

    /**
     * 获取资源色值
     */
    open fun getCompatColor(@ColorRes resId: Int): Int? {
        // Boxed as Int? so that "detached" (null) can be told apart from a real colour value.
        return if (activity == null) {
            null
        } else
            ContextCompat.getColor(activity!!, resId)
    }

    /**
     * 获取资源图片
     */
    open fun getCompatDrawable(@DrawableRes id: Int): Drawable? {
        return if (activity == null) {
            null
        } else
            ContextCompat.getDrawable(activity!!, id)
    }

    /**
     * 路由跳转接口
     *
     * @param uri 跳转界面路径
     */
    open fun Router(uri: String): Router.Builder? {
        Logger.info(javaClass.simpleName + " ,The Router : " + uri)

        // The builder is bound to the host activity, and its action comes from
        // AppCenter.routerInfo. It is null while detached.
        return if (activity == null) {
            null
        } else Router.Builder(activity!!, uri).setAction(AppCenter.routerInfo.routerAction)
    }

    /**
     * 显示一个短时间吐司
     */
    fun showToastShort(@StringRes resId: Int) {
        // The resource is resolved before the visibility checks in the CharSequence overload.
        showToastShort(getString(resId))
    }

    /**
     * 显示一个短时间吐司
     */
    fun showToastShort(text: CharSequence?) {
        // A null text, a false userVisibleHint and a missing activity all drop the toast. All
        // three log the same "invisible" warning.
        if (text == null || !userVisibleHint || activity == null) {
            Logger.warn(javaClass.simpleName + " ,This fragment is invisible to user, so can't show the toast.")
            return
        }
        Logger.info(javaClass.simpleName + " ,The toast context: " + text)
        runOnUiThread {
            // The toast is built from the application context rather than from the activity.
            CenterToast.make(activity!!.applicationContext)
                    .setText(text)
                    .setDuration(Toast.LENGTH_SHORT)
                    .build().show()
        }
    }

    /**
     * 显示一个长时间吐司
     */
    fun showToastLong(text: CharSequence?) {
        if (text == null || !userVisibleHint || activity == null) {
            Logger.warn(javaClass.simpleName + " ,This fragment is invisible to user, so can't show the toast.")
            return
        }
        Logger.info(javaClass.simpleName + " ,The toast context: " + text)
        runOnUiThread {
            CenterToast.make(activity!!.applicationContext)
                    .setText(text)
                    .setDuration(Toast.LENGTH_LONG)
                    .build().show()
        }
    }

    /**
     * 隐藏键盘
     */
    fun hideSoftKeyboard() {
        // Skipped, with a warning, when the fragment is not visible to the user or is detached.
        if (!userVisibleHint || activity == null) {
            Logger.warn(javaClass.simpleName + " ,This fragment is invisible to user, so can't hide the softKeyboard.")
            return
        }
        // context and rootView are read when the posted action runs, not when this method is
        // called.
        runOnUiThread { SoftKeyBoardUtils.hideSoftKeyboard(context, rootView) }
    }

    /**
     * 显示键盘
     */
    fun showSoftKeyboard() {
        if (!userVisibleHint || activity == null) {
            Logger.warn(javaClass.simpleName + " ,This fragment is invisible to user, so can't show the softKeyboard.")
            return
        }
        runOnUiThread { SoftKeyBoardUtils.showSoftKeyboard(context, rootView) }
    }

    /**
     * 初始化 状态视图
     */
    protected fun initStatusView() {
        Logger.warn(javaClass.simpleName + " ,The status view is initializing.")
        // context!! throws if the fragment is detached. The rootView cast throws if rootView is
        // null or is not a ViewGroup. isDarkStyle and ignoreStatusViewBg are read only here, so
        // later changes take effect only when the view is rebuilt after onDestroy.
        mStatusView = QualerixStatusView.newBuilder()
                .with(context!!)
                .rootView(rootView as ViewGroup)
                .isDarkStyle(isDarkStyle())
                .ignoreBg(ignoreStatusViewBg())
                .build()
    }

    /**
     * 当前Activity的UI Thread中运行
     */
    protected fun runOnUiThread(action: Runnable) {
        // With no activity the action is dropped without any log. On the UI thread,
        // Activity.runOnUiThread runs the action at once instead of queueing it.
        if (activity != null) {
            activity!!.runOnUiThread(action)
        }
    }
}
