/*
 * Unchecked exception whose message falls back to the class name when null or empty.
 */
package com.qualerix.mobile.appbase.widget.popwindows;

import android.text.TextUtils;

public class PopupWindowException extends RuntimeException {

    public PopupWindowException(String message) {
        super(TextUtils.isEmpty(message) ? "PopupWindowException" : message);
    }

}
