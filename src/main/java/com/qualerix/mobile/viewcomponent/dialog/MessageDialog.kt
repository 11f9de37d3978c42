/*
 * Collects a message dialog's title, message, optional custom view, button texts, click listeners,
 * cancel flag and window animation style through chained setters, then turns them into a
 * MessageDialog in create(). create() inflates common_dialog_message and fills it. A custom view
 * takes the place of the title and message. Each button stays hidden unless it has a text or a
 * listener. Setters may be called in any order, because create() reads the builder's fields only
 * at the moment it runs.
 */
package com.qualerix.mobile.viewcomponent.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.qualerix.mobile.viewcomponent.R

class MessageDialog : Dialog {
    constructor(context: Context) : super(context)
    /**
     * create() uses this themed constructor with R.style.Common_Dialog.
     */
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    class Builder(private val context: Context) {
        private var message: String? = null
        private var title: String? = null
        private var contentView: View? = null
        private var customView: View? = null
        private var positiveButtonText: String? = null
        private var negativeButtonText: String? = null
        private var positiveButtonClickListener: DialogInterface.OnClickListener? = null
        private var negativeButtonClickListener: DialogInterface.OnClickListener? = null
        // Defaults to true; besides setCancelable on the dialog, this also makes create() dismiss
        // on any touch that reaches the root view.
        private var cancelable = true
        // Style resource passed to the window's setWindowAnimations; it stays R.style.Common_Theme
        // unless setAnimation is called.
        private var animation = R.style.Common_Theme

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        // The resource-id overloads resolve the text right away through context.getText, so the
        // builder keeps only the String.
        fun setMessage(message: Int): Builder {
            this.message = context.getText(message) as String
            return this
        }

        fun setTitle(title: Int): Builder {
            this.title = context.getText(title) as String
            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setContentView(v: View): Builder {
            this.contentView = v
            return this
        }

        fun setCustomView(v: View): Builder {
            this.customView = v
            return this
        }

        fun setPositiveButton(positiveButtonText: Int, listener: DialogInterface.OnClickListener): Builder {
            this.positiveButtonText = context.getText(positiveButtonText) as String
            this.positiveButtonClickListener = listener
            return this
        }

        fun setPositiveButton(positiveButtonText: String, listener: DialogInterface.OnClickListener): Builder {
            this.positiveButtonText = positiveButtonText
            this.positiveButtonClickListener = listener
            return this
        }

        // Changes only the label and leaves any listener from an earlier setPositiveButton call in
        // place; setNegativeButtonText works the same way.
        fun setPositiveButtonText(positiveButtonText: String): Builder {
            this.positiveButtonText = positiveButtonText
            return this
        }

        fun setNegativeButton(negativeButtonText: Int, listener: DialogInterface.OnClickListener): Builder {
            this.negativeButtonText = context.getText(negativeButtonText) as String
            this.negativeButtonClickListener = listener
            return this
        }

        fun setNegativeButton(negativeButtonText: String, listener: DialogInterface.OnClickListener): Builder {
            this.negativeButtonText = negativeButtonText
            this.negativeButtonClickListener = listener
            return this
        }

        fun setNegativeButtonText(negativeButtonText: String): Builder {
            this.negativeButtonText = negativeButtonText
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setAnimation(animation: Int): Builder {
            this.animation = animation
            return this
        }

        // Builds a new dialog and inflates a new layout tree on every call, wiring the buttons to
        // that dialog.
        fun create(): MessageDialog {
            val dialog = MessageDialog(context, R.style.Common_Dialog)
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            contentView = inflater.inflate(R.layout.common_dialog_message, null, false) as View
            if (null != customView) {
                // With a custom view, the container is emptied before the view is added, and the
                // title and message fields are not touched.
                val viewContainer = contentView!!.findViewById<ViewGroup>(R.id.viewContainer)!!
                viewContainer.removeAllViews()
                viewContainer.addView(customView)
            } else {
                // TextUtils.isEmpty is true for both null and "", so setTitle("") hides the title
                // just as leaving it unset does.
                if (!TextUtils.isEmpty(title)) {
                    (contentView!!.findViewById<View>(R.id.title) as TextView).text = this.title
                    contentView!!.findViewById<View>(R.id.title)!!.visibility = View.VISIBLE
                } else {
                    contentView!!.findViewById<View>(R.id.title)!!.visibility = View.GONE
                }
                (contentView!!.findViewById<View>(R.id.message) as TextView).text = message
            }
            val negativeButton = contentView!!.findViewById<View>(R.id.negativeButton) as TextView
            // The button shows when either a text or a listener is set; with only a listener it
            // keeps the label from the layout.
            if (null == negativeButtonText && null == negativeButtonClickListener) {
                negativeButton.visibility = View.GONE
            } else {
                negativeButton.visibility = View.VISIBLE
                if (null != negativeButtonText) {
                    negativeButton.text = negativeButtonText
                }
                if (null != negativeButtonClickListener) {
                    // The dialog is dismissed first, so the listener runs after it closes and gets
                    // BUTTON_NEGATIVE; the isShowing check keeps a repeated tap from dismissing
                    // twice.
                    negativeButton.setOnClickListener {
                        if (dialog!!.isShowing) dialog.dismiss()
                        negativeButtonClickListener!!.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
                    }
                } else {
                    // Without a listener, the visible button only closes the dialog.
                    negativeButton.setOnClickListener {
                        if (dialog!!.isShowing) dialog.dismiss()
                    }
                }
            }
            val positiveButton = contentView!!.findViewById<View>(R.id.positiveButton) as TextView
            if (null == positiveButtonText && null == positiveButtonClickListener) {
                positiveButton.visibility = View.GONE
            } else {
                positiveButton.visibility = View.VISIBLE
                // Same order as the negative button: dismiss, then call the listener with
                // BUTTON_POSITIVE.
                if (null != positiveButtonClickListener) {
                    positiveButton.setOnClickListener {
                        if (dialog!!.isShowing) dialog.dismiss()
                        positiveButtonClickListener!!.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                    }
                } else {
                    positiveButton.setOnClickListener {
                        if (dialog!!.isShowing) dialog.dismiss()
                    }
                }
                if (null != positiveButtonText) {
                    positiveButton.text = positiveButtonText
                }
            }
            dialog!!.setContentView(contentView!!)
            // This governs the back key and outside touches; the root touch listener below is
            // added only when this is true.
            dialog.setCancelable(cancelable)
            if (cancelable) {
                // A touch that no child consumes reaches the root view, which dismisses the dialog
                // and returns true to consume the event.
                contentView!!.findViewById<View>(R.id.rootView)!!.setOnTouchListener { _, _ ->
                    if (dialog.isShowing) dialog.dismiss()
                    true
                }
            }

            val window = dialog.window
            // Applies the chosen style as the enter and exit animations of this dialog's window.
            window!!.setWindowAnimations(animation)
            return dialog
        }
    }
}
