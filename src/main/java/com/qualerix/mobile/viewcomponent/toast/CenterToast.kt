/*
 * Keeps one shared centered toast with a custom layout and hands out builders that change its text
 * and duration in place. The companion's getInstance creates the toast from the first context it
 * is given and returns that same toast on later calls. Build sets fields on it, and build()
 * returns it for show(), which resets the background before displaying.
 */
package com.qualerix.mobile.viewcomponent.toast

import android.content.Context
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.viewcomponent.R
import com.qualerix.mobile.viewcomponent.utils.SingletonHolder

class CenterToast private constructor(context: Context) : Toast(context) {
    private val mContext = context
    /**
     * Inflated once with no parent, so every message reuses this view and its text field.
     */
    private val rootView: View = LayoutInflater.from(mContext).inflate(R.layout.common_layout_toast, null)
    private val toastTxt: TextView = rootView.findViewById(R.id.common_toast_txt)!!

    init {
        this.setGravity(android.view.Gravity.CENTER, 0, 0)
        this.view = rootView
    }

    override fun show() {
        rootView.background = ContextCompat.getDrawable(
            mContext,
            R.drawable.common_loading_light_bg
        )
        super.show()
    }

    class Build(context: Context) {
        /**
         * After the first call this returns the cached toast, so this context only matters the
         * first time and every Build edits the same object.
         */
        private val centerToast: CenterToast = CenterToast.getInstance(context)

        fun setText(text: CharSequence): Build {
            // Every occurrence of the name literal becomes the vendor name; the text is flattened
            // to a String, so spans are dropped.
            centerToast.toastTxt.text = text.toString().replace("若琪", AppCenter.info.vendorName)
            return this
        }

        fun setText(@StringRes resId: Int): Build {
            centerToast.toastTxt.text = centerToast.mContext.getString(resId).replace("若琪", AppCenter.info.vendorName)
            return this
        }

        /**
         * Passed straight to Toast, which expects Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
         */
        fun setDuration(duration: Int): Build {
            centerToast.duration = duration
            return this
        }

        fun build(): CenterToast {
            return centerToast
        }

    }

    /**
     * The constructor reference is the creator, which lets the private constructor be reached
     * through getInstance.
     */
    companion object : SingletonHolder<CenterToast, Context>(::CenterToast) {

        fun make(context: Context): Build {
            return Build(context)
        }
    }
}
