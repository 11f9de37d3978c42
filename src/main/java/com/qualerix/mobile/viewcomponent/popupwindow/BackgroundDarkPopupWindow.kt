package com.qualerix.mobile.viewcomponent.popupwindow

import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.support.annotation.ColorInt
import android.view.Gravity
import android.view.View
import android.view.WindowManager

/**
 * A popup window that darkens the page behind it while it shows: a layer of [darkColor] is put
 * over the page (or, after [darkBelow], only over the part below a view) and taken away on dismiss.
 * Tapping the dark layer closes the popup.
 */
abstract class BackgroundDarkPopupWindow(context: Context) : BasePopupWindow(context) {

    /**
     * The window animation style of the dark layer; -1 (or 0) shows it without animation.
     */
    var darkStyle = -1

    @ColorInt
    var darkColor = Color.parseColor("#4D000000")

    /**
     * The dark layer starts below the bottom of this view; null darkens the whole page.
     */
    private var belowView: View? = null

    private var darkView: View? = null

    fun resetDarkPosition() {
        belowView = null
    }

    fun darkBelow(view: View) {
        belowView = view
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, gravity: Int) {
        showDark(anchor)
        super.showAsDropDown(anchor, xoff, yoff, gravity)
    }

    override fun dismiss() {
        removeDark()
        super.dismiss()
    }

    private fun showDark(anchor: View) {
        val context = context ?: return
        removeDark()
        val params = WindowManager.LayoutParams()
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
        params.token = anchor.windowToken
        params.format = PixelFormat.TRANSLUCENT
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        params.gravity = Gravity.TOP or Gravity.START
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        if (darkStyle > 0) {
            params.windowAnimations = darkStyle
        }
        belowView?.let {
            val location = IntArray(2)
            it.getLocationOnScreen(location)
            params.y = location[1] + it.height
            params.height = context.resources.displayMetrics.heightPixels - params.y
        }
        val view = View(context)
        view.setBackgroundColor(darkColor)
        view.setOnClickListener { dismiss() }
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).addView(view, params)
        darkView = view
    }

    private fun removeDark() {
        val view = darkView ?: return
        darkView = null
        (view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeViewImmediate(view)
    }
}
