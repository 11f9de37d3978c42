/*
 * Offers make(), which returns a plain AlertDialog.Builder for the given context. The protected
 * constructors keep code outside the class hierarchy from creating an RKAlertDialog directly.
 */
package com.qualerix.mobile.viewcomponent.dialog

import android.content.Context
import android.content.DialogInterface
import android.support.annotation.StyleRes
import android.support.v7.app.AlertDialog

class RKAlertDialog: AlertDialog {
    protected constructor(context: Context) : super(context)
    protected constructor(context: Context, @StyleRes themeResId: Int) : super(context, themeResId)
    protected constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener)

    companion object {

        // The returned builder's create() yields an AlertDialog, never an RKAlertDialog.
        fun make(context: Context): AlertDialog.Builder {
            return AlertDialog.Builder(context)
        }
    }

}
