/*
 * Provides an abstract base for full-screen, focusable popups tied to an Activity. The constructor
 * inflates the subclass layout, applies default window settings, then the subclass configuration,
 * views and listeners, in that order. Showing the popup dims the host Activity window to alpha
 * 0.6, and dismissing restores it to 1. The Activity is held only weakly, so every helper falls
 * back to null, an empty string or white once it has been collected.
 */
package com.qualerix.mobile.viewcomponent.popupwindow

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.support.annotation.ArrayRes
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.PopupWindow

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.viewcomponent.toast.CenterToast

import java.lang.ref.WeakReference

abstract class BasePopupWindow(context: Context) : PopupWindow() {

    /**
     * Weak so an open popup does not keep its Activity alive; each read may return null after
     * collection.
     */
    private val mContextWeak: WeakReference<Context> = WeakReference(context)
    @JvmField
    var mRootView: View? = null
    /**
     * Read and written under the instance lock; isDarkStyle treats only the exact value "dark" as
     * dark.
     */
    var style = "light"
        set(value) {
            synchronized(this@BasePopupWindow) {
                field = value
            }
        }

    val context: Context?
        get() = mContextWeak.get()

    protected val resources: Resources?
        get() {
            if (context != null) {
                val context = context
                if (context != null) {
                    return context.resources
                }
            }
            return null
        }

    protected fun isDarkStyle(): Boolean {
        var isDarkStyle: Boolean = false
        synchronized(this@BasePopupWindow) {
            isDarkStyle = "dark" == style
        }
        return isDarkStyle
    }

    /**
     * These abstract calls run inside the superclass constructor, before a subclass's own property
     * initializers, so overrides must not depend on subclass fields.
     */
    init {
        // A zero or negative id aborts construction with PopupWindowException before anything is
        // inflated.
        if (getLayoutId() <= 0) {
            throw PopupWindowException("The Layout id is invalid.")
        }
        mRootView = View.inflate(context, getLayoutId(), null)
        initBasePopupWindow()
        initViews()
        initListener()
    }

    /*** 设置PopupWindow, 例如: 宽高, 入场,退场动画 ***/
    protected abstract fun setPopupWindowConfig()

    /*** 获取Layout Id ***/
    protected abstract fun getLayoutId(): Int

    /*** 初始化views ***/
    protected abstract fun initViews()

    /*** 初始化listener ***/
    protected open fun initListener() {}

    /**
     * Defaults are set first so that setPopupWindowConfig, called last, can override width,
     * height, focus or animations.
     */
    private fun initBasePopupWindow() {
        contentView = mRootView
        width = ViewGroup.LayoutParams.MATCH_PARENT//设置弹窗宽度
        height = ViewGroup.LayoutParams.MATCH_PARENT//设置弹窗高度
        isFocusable = true//设置弹窗可获取焦点
        isOutsideTouchable = false//设置弹窗外点击不消失
        setBackgroundDrawable(BitmapDrawable())  //设置弹窗背景为透明色
        setPopupWindowConfig()

    }

    /**
     * Shows nothing, only logging an error, unless the context is a live Activity that is not
     * finishing; the anchor is that Activity's decor view.
     */
    fun showAtLocation(gravity: Int, x: Int, y: Int) {
        if (mContextWeak.get() == null || !(mContextWeak.get() is Activity)
                || (mContextWeak.get() as Activity).isFinishing) {
            Logger.error("The context is invalid.")
            return
        }
        val view = (mContextWeak.get() as Activity).window.peekDecorView()
        val window = (mContextWeak.get() as Activity).window
        // Dimming happens before showing, so the host window is translucent even if the show call
        // itself fails.
        setBackgroundAlpha(0.6f, window)
        super.showAtLocation(view, gravity, x, y)
    }

    fun hide() {
        dismiss()
    }

    /**
     * A plain non-Activity context skips the alpha restore and just dismisses; with an Activity
     * the alpha goes back to 1 and any dim-behind flag is cleared.
     */
    override fun dismiss() {
        if (mContextWeak.get() == null) {
            return
        }
        val window = (mContextWeak.get() as? Activity ?: return super.dismiss()).window ?: return
        setBackgroundAlpha(1f, window)
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        super.dismiss()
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

    fun showToastShort(text: CharSequence) {
        Logger.info("${javaClass.simpleName} The toast context: $text")
        if (context == null || context !is Activity) {
            Logger.warn("The context is invalid.")
            return
        }
        (context as Activity).runOnUiThread {
            CenterToast
                    .make((context as Activity).application)
                    .setText(text)
                    .setDuration(0)
                    .build()
                    .show()
        }
    }

    fun showToastLong(text: CharSequence) {
        Logger.info("${javaClass.simpleName} The toast context: $text")
        if (context == null || context !is Activity) {
            Logger.warn("The context is invalid.")
            return
        }
        (context as Activity).runOnUiThread {
            CenterToast
                    .make((context as Activity).application)
                    .setText(text)
                    .setDuration(1)
                    .build()
                    .show()
        }
    }

    /**
     * Returns an empty string instead of throwing once the context is gone.
     */
    protected fun getString(@StringRes resId: Int): String {
        var value = ""
        context?.getString(resId)?.let {
            value = it
        }
        return value
    }

    protected fun getString(@StringRes resId: Int, vararg formatArgs: Any): String {
        var value = ""
        context?.getString(resId, *formatArgs)?.let {
            value = it
        }
        return value
    }

    protected fun getStringArray(@ArrayRes resId: Int): Array<String>? {
        return context?.resources?.getStringArray(resId)
    }

    protected fun getIcon(@StringRes resId: Int): String {
        var value = ""
        context?.getString(resId)?.let {
            value = it
        }
        return value
    }

    protected fun getColor(@ColorRes resId: Int): Int {
        // Falls back to Color.WHITE when the context has been collected.
        return context?.let { ContextCompat.getColor(it, resId) } ?: Color.WHITE
    }

    protected fun getDrawable(@DrawableRes resId: Int): Drawable? {
        return context?.let { ContextCompat.getDrawable(it, resId) }
    }

    /**
     * Alpha applies to the whole Activity window, e.g. 0.6 while shown; the attributes are
     * assigned back because changing lp alone does not update the window.
     */
    private fun setBackgroundAlpha(bgAlpha: Float, window: Window) {
        val lp = window.attributes
        lp.alpha = bgAlpha
        window.attributes = lp
    }

}
