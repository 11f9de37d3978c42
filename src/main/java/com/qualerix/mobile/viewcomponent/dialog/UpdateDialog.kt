/*
 * Builds an update prompt with a title, a subtitle, a scrollable message, one action button and a
 * close icon, laid out from update_layout_dialog. Callers go through newBuilder(), then
 * with(context) to create the dialog, then setters that write into the views found in initViews,
 * then build(). Closing through the icon dismisses the dialog and then calls the optional negative
 * listener. The action button only forwards its click to its listener.
 */
package com.qualerix.mobile.viewcomponent.dialog

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.qualerix.mobile.viewcomponent.R

class UpdateDialog constructor(context: Context) : BaseDialog(context, R.style.Common_Dialog) {

    private var titleTxt: TextView? = null
    private var subTitleTxt: TextView? = null
    private var actionBtn: Button? = null
    private var cancelIv: ImageView? = null
    private var messageTxt: TextView? = null
    private var mListener: OnClickListener? = null

    companion object {
        fun newBuilder(): Builder {
            return Builder()
        }
    }

    class Builder {
        /**
         * This stays null until with() runs, so the other setters throw NullPointerException and
         * build() returns null before then.
         */
        private var dialog: UpdateDialog? = null

        fun with(context: Context): Builder {
            dialog = UpdateDialog(context)
            return this
        }

        fun title(title: String): Builder {
            // The text is shown as given, with no replaceQualerix pass as in PushDialog.
            dialog!!.titleTxt!!.text = title
            return this
        }

        fun subTitle(subTitle: String): Builder {
            dialog!!.subTitleTxt!!.text = subTitle
            return this
        }

        fun message(message: String): Builder {
            dialog!!.messageTxt!!.text = message
            return this
        }

        fun cancelable(cancelable: Boolean): Builder {
            dialog!!.setCancelable(cancelable)
            dialog!!.cancelIv!!.visibility = if (cancelable) View.VISIBLE else View.GONE
            return this
        }

        fun negativeListener(listener: OnClickListener): Builder {
            dialog!!.mListener = listener
            return this
        }

        fun actionListener(actionTxt: String, listener: OnClickListener): Builder {
            // The dialog passed to the listener is read from this builder when the button is
            // clicked, which is why the listener's dialog parameter is nullable.
            dialog!!.actionBtn!!.setOnClickListener { listener.onClick(dialog, it) }
            dialog!!.actionBtn!!.text = actionTxt
            return this
        }

        fun build(): UpdateDialog? {
            return dialog
        }
    }

    override fun getLayoutId(): Int = R.layout.update_layout_dialog

    override fun initViews() {
        titleTxt = findViewById(R.id.update_layout_dialog_title)
        subTitleTxt = findViewById(R.id.update_layout_dialog_subtitle)
        actionBtn = findViewById(R.id.update_layout_dialog_actionBtn)
        cancelIv = findViewById(R.id.update_layout_dialog_cancel_iv)
        messageTxt = findViewById(R.id.update_layout_dialog_message)

        // Lets a long message be scrolled within the TextView itself.
        messageTxt!!.movementMethod = ScrollingMovementMethod.getInstance()

        initListener()
    }

    private fun initListener() {
        cancelIv!!.setOnClickListener {
            // The dialog is dismissed before the listener is notified, so the listener runs on an
            // already dismissed dialog.
            dismiss()
            if (null != mListener) {
                mListener!!.onClick(this, it)
            }
        }
    }

    override fun setDialogConfig() {
        val window = window
        val layoutParams: WindowManager.LayoutParams = window!!.attributes
        // The window's current attributes are written back unchanged, and unlike PushDialog no
        // width or height is set here.
        window.attributes = layoutParams
    }

    interface OnClickListener {
        fun onClick(dialog: UpdateDialog?, view: View)
    }
}
