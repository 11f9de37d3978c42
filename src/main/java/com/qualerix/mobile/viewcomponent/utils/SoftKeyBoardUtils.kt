/*
 * Both methods get the InputMethodManager from the given context and act on the given view. When
 * either one is null, they log a warning and do nothing.
 */
package com.qualerix.mobile.viewcomponent.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.qualerix.mobile.base.logger.Logger

/**
 * Shows or hides the soft keyboard for a view of the page.
 */
object SoftKeyBoardUtils {

    @JvmStatic
    fun hideSoftKeyboard(context: Context?, view: View?) {
        if (context == null || view == null) {
            Logger.warn("The context or view is empty.")
            return
        }
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hiding works by the view's window token, so any view in the same window will do.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showSoftKeyboard(context: Context?, view: View?) {
        if (context == null || view == null) {
            Logger.warn("The context or view is empty.")
            return
        }
        // The view takes focus first, since the keyboard is shown for the view that has focus.
        view.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
