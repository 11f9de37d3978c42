/*
 * Builds a modal push-style prompt with a title, a subtitle, one action button and a close icon,
 * laid out from push_layout_dialog at a fixed width. Callers go through newBuilder(), then
 * with(context) to create the dialog, then setters that write straight into the views found by
 * initViews, then build(). The close icon dismisses the dialog and then calls the optional
 * negative listener. The action button only calls its own listener and leaves any dismissal to
 * that listener.
 */
package com.qualerix.mobile.viewcomponent.dialog

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.qualerix.mobile.base.utils.SizeUtils
import com.qualerix.mobile.viewcomponent.R
import com.qualerix.mobile.viewcomponent.utils.ReplaceQualerixUtil

class PushDialog constructor(context: Context) : BaseDialog(context, R.style.Common_Dialog) {

    private var titleTxt: TextView? = null
    private var subtitleTxt: TextView? = null
    private var actionBtn: Button? = null
    private var cancelIv: ImageView? = null
    private var mListener: OnClickListener? = null

    companion object {
        fun newBuilder(): Builder {
            return Builder()
        }
    }

    class Builder {
        /**
         * Only with() sets this field, so calling any other builder method first throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var dialog: PushDialog

        fun with(context: Context): Builder {
            dialog = PushDialog(context)
            return this
        }

        fun title(title: String): Builder {
            // The title and subtitle pass through replaceQualerix before display, but the action
            // text does not.
            val titletmp = ReplaceQualerixUtil.replaceQualerix(title)
            // initViews fills in titleTxt, so this throws NullPointerException if the views have
            // not been found yet.
            dialog.titleTxt!!.text = titletmp
            return this
        }

        fun subtitle(subtitle: String): Builder {
            val subtitletmp = ReplaceQualerixUtil.replaceQualerix(subtitle)
            dialog.subtitleTxt!!.text = subtitletmp
            return this
        }

        fun cancelable(cancelable: Boolean): Builder {
            dialog.setCancelable(cancelable)
            // Hiding the close icon when the dialog is not cancelable keeps the visible way out in
            // step with setCancelable.
            dialog.cancelIv!!.visibility = if (cancelable) View.VISIBLE else View.GONE
            return this
        }

        fun negativeListener(listener: OnClickListener): Builder {
            dialog.mListener = listener
            return this
        }

        fun actionListener(actionTxt: String, listener: OnClickListener): Builder {
            // The lambda reads the builder's dialog field at click time, so calling with() again
            // on this builder makes older dialogs report the newer one.
            dialog.actionBtn!!.setOnClickListener { listener.onClick(dialog, it) }
            dialog.actionBtn!!.text = actionTxt
            return this
        }

        fun build(): PushDialog {
            return dialog
        }
    }

    override fun getLayoutId(): Int = R.layout.push_layout_dialog

    override fun initViews() {
        titleTxt = findViewById(R.id.push_layout_dialog_title)
        subtitleTxt = findViewById(R.id.push_layout_dialog_subtitle)
        actionBtn = findViewById(R.id.push_layout_dialog_actionBtn)
        cancelIv = findViewById(R.id.push_layout_dialog_cancel_iv)

        initListener()
    }

    private fun initListener() {
        // The dialog is dismissed before the listener is notified, so the negative listener sees
        // an already dismissed dialog.
        cancelIv!!.setOnClickListener {
            dismiss()
            if (null != mListener) {
                mListener!!.onClick(this, it)
            }
        }
    }

    override fun setDialogConfig() {
        val window = window
        val layoutParams: WindowManager.LayoutParams = window!!.attributes
        layoutParams.width = SizeUtils.dp2px(270)
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Assigning the attributes back is what applies the new width and height to the window.
        window.attributes = layoutParams
    }

    interface OnClickListener {
        fun onClick(dialog: PushDialog, view: View)
    }
}
