/*
 * Shows a fixed-width invitation card with an image, a content text and one action button. The
 * card is built on BaseDialog's layout, view-setup and window-config hooks. initViews finds the
 * three views and loads a drawable with rounded corners. setDialogConfig sets the card's width to
 * 262 dp with the height wrapping its content. The nested Builder holds one dialog instance:
 * with() must be called first, and content() and actionListener() then write straight into that
 * dialog's views.
 */
package com.qualerix.mobile.viewcomponent.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.qualerix.mobile.base.utils.SizeUtils
import com.qualerix.mobile.viewcomponent.R
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad
import com.qualerix.mobile.appbase.imageload.SimpleImageView

class PrivateInvitationDialog(context: Context) : BaseDialog(context, R.style.Common_Dialog) {
    private var contentTxt: TextView? = null
    private var actionTxt: TextView? = null
    private var imageView: SimpleImageView? = null

    private var mListener: OnClickListener? = null

    override fun getLayoutId(): Int {
        return R.layout.privata_invitation_dialog
    }

    override fun initViews() {
        contentTxt = findViewById(R.id.private_invitation_dialog_content_txt)
        actionTxt = findViewById(R.id.private_invitation_dialog_btn)
        imageView = findViewById(R.id.private_invitation_dialog_img)

        // Loads the drawable with an 8f corner radius and center-crop scaling into imageView.
        ImageLoad.load(R.drawable.private_invitation_dialog_bg)
                .radius(8f)
                .centerCrop().into(imageView!!)

        initListener()
    }

    private fun initListener() {
        // The default action dismisses the dialog and then notifies mListener if one is set.
        actionTxt!!.setOnClickListener {
            dismiss()
            if (null != mListener) {
                mListener!!.onClick(this, it)
            }
        }
    }

    override fun setDialogConfig() {
        val window = window
        val layoutParams = window!!.attributes
        // dp2px turns 262 dp into pixels for the window width.
        layoutParams.width = SizeUtils.dp2px(262)
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
    }

    class Builder {
        /**
         * Stays null until with() runs; content() and actionListener() dereference it with !!, so
         * calling them first throws.
         */
        private var dialog: PrivateInvitationDialog? = null

        fun with(context: Context): Builder {
            dialog = PrivateInvitationDialog(context)
            return this
        }

        fun content(content: String): Builder {
            // This writes to contentTxt, so the views must already be found, or the !! fails.
            dialog!!.contentTxt!!.text = content
            return this
        }

        fun actionListener(listener: OnClickListener): Builder {
            // Setting a new click listener on actionTxt replaces the one from initListener, so the
            // tap no longer dismisses the dialog by itself; the listener gets the dialog and the
            // tapped view.
            dialog!!.actionTxt!!.setOnClickListener { listener.onClick(dialog, it) }
            return this
        }

        fun build(): PrivateInvitationDialog? {
            // This returns null when with() was never called.
            return dialog
        }
    }

    interface OnClickListener {
        fun onClick(dialog: PrivateInvitationDialog?, view: View)
    }

    companion object {
        fun newBuilder(): Builder {
            return Builder()
        }
    }
}
