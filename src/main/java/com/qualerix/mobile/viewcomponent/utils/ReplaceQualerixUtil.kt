/*
 * Swaps the name literal for the vendor name, mapping null or empty input to "".
 */
package com.qualerix.mobile.viewcomponent.utils

import com.qualerix.mobile.base.app.AppCenter

object ReplaceQualerixUtil {

    @JvmStatic
    fun replaceQualerix(text: String?): String {
        // The cast selects the CharSequence overload, and the result is turned back into a String.
        return replaceQualerix(text as CharSequence?).toString()
    }

    @JvmStatic
    fun replaceQualerix(text: CharSequence?): CharSequence {
        if (text == null || text.isEmpty()) {
            return ""
        }

        var txt: CharSequence = text

        // With no match, the original object is returned unchanged and keeps any spans.
        if (txt.contains("若琪")) {
            txt = txt.toString().replace("若琪", AppCenter.info.vendorName)
        }
        return txt
    }

}
