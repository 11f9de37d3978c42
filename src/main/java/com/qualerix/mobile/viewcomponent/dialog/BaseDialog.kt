package com.qualerix.mobile.viewcomponent.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.annotation.ColorInt
import android.support.annotation.StyleRes
import android.support.v7.app.AppCompatDialog
import android.view.View

/**
 * Subclasses supply the layout and setup through the abstract methods: the layout is inflated into
 * [mRootView] and set as the content, then [initViews] and [setDialogConfig] run, all from this
 * constructor (before the subclass's own constructor body).
 */
abstract class BaseDialog @JvmOverloads constructor(context: Context, @StyleRes themeResId: Int = 0)
    : AppCompatDialog(context, themeResId) {

    protected val mRootView: View = View.inflate(context, this.getLayoutId(), null)

    init {
        setContentView(mRootView)
        initViews()
        setDialogConfig()
    }

    /**
     * 设置 Dialog 窗体的背景颜色
     */
    fun setBackgroundColorInt(@ColorInt color: Int) {
        window?.setBackgroundDrawable(ColorDrawable(color))
    }

    /*** 获得布局 ID ***/
    abstract fun getLayoutId(): Int

    /*** 初始化页面控件 ***/
    abstract fun initViews()

    /*** 设置窗口属性, 例如: 宽高, 位置, 动画 ***/
    abstract fun setDialogConfig()
}
