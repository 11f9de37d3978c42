/*
 * Modal dialog that shows the agreement text with a tappable privacy link and makes the user
 * choose. Confirm records acceptance through AccountUtils, dismisses the dialog and notifies the
 * listener; refuse kills the app process. Instances come from Builder, which must be given
 * with(context) before any of its other calls.
 */
package com.qualerix.mobile.account.app.dialog

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.qualerix.mobile.account.app.R
import com.qualerix.mobile.account.app.helper.AccountHelper
import com.qualerix.mobile.account.app.utils.AccountUtils
import com.qualerix.mobile.appbase.widget.dialog.BaseDialog
import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.utils.SizeUtils
import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.router.Router

/**
 * <pre>
 *     desc   : 隐私协议dialog
 * </pre>
 */
class PrivyProtocolDialog(context: Context) : BaseDialog(context, R.style.Common_Dialog) {

    private var tvTipContent: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_privprotocol_layout
    }

    override fun initViews() {
        tvTipContent = findViewById<View>(R.id.tv_tip_content) as TextView
        // Accept path: the acceptance flag is stored before the dialog is dismissed. A null
        // listener turns the callback into a no-op.
        findViewById<View>(R.id.tv_sure)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AccountUtils.showPrivateProtocol(true)
                dismiss()
                listener?.onContinued()
            }
        })
        findViewById<View>(R.id.tv_refuse)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AccountUtils.killAppProcess(context)
            }
        })

        // The privacy link covers the first occurrence of the highlight string in the agreement
        // text. If the string is absent, no spans are set and the view is left as is. Example:
        // "Privacy Policy" in "Please read Privacy Policy." gives start 12 and end 26.
        val argumentHighLight = context.getString(R.string.account_argment_highlight)
        val agreementContent = getString(R.string.account_qualerix_agreement)
        val start: Int = agreementContent.indexOf(argumentHighLight)
        if (start != -1) {
            setAgreementContent(agreementContent, tvTipContent!!,
                    start, start + argumentHighLight.length)
        }

        // The back key and outside touches cannot close the dialog, which leaves the two buttons
        // as the only way out.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    private fun setAgreementContent(text: String, textView: TextView, start: Int, end: Int) {
        val ss = SpannableStringBuilder(text)
        ss.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        // On click, fetches the privacy legal URL from AccountHelper. A null or empty URL does
        // nothing; any other URL opens the web view page through builderRouter, passed as its url
        // parameter.
        val privacyClickSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                Logger.d("privacyClickSpan is click ")
                val privacyUrl = AccountHelper.get().getLegalUrl("qualerix", "privacy")
                if (TextUtils.isEmpty(privacyUrl)) {
                    return
                }
                builderRouter("qualerix://webview/index")
                        .putUriParameter("url", privacyUrl)
                        .start()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = getCompatColor(R.color.qualerix_main_color)
            }
        }
        ss.setSpan(privacyClickSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        textView.text = ss
        textView.highlightColor = Color.TRANSPARENT //设置点击后的颜色为透明
        textView.movementMethod = LinkMovementMethod.getInstance()//开始响应点击事件
    }

    /**
     * Logs the target, then makes a router builder bound to this dialog's context, using the
     * action from AppCenter.routerInfo. Callers add parameters and start it.
     */
    fun builderRouter(uri: String): Router.Builder {
        com.qualerix.mobile.base.logger.Logger.info(this.javaClass.getSimpleName() + " Begin to start activity Uri: " + uri)
        return Router.Builder(context, uri).setAction(AppCenter.routerInfo.routerAction)
    }

    private fun getCompatColor(resid: Int): Int {
        return ContextCompat.getColor(context, resid)
    }

    interface OnClickListener {
        fun onContinued()
    }

    /**
     * Null until Builder.setListener. It is read with a safe call, so a missing listener is
     * skipped.
     */
    private var listener: OnClickListener? = null

    companion object {
        fun newBuilder(): Builder {
            return Builder()
        }
    }

    /**
     * Fixes the width at 300 dp converted to pixels, wraps the height and dims what lies behind by
     * 0.3. Without a window it logs and keeps the defaults.
     */
    override fun setDialogConfig() {
        val window: Window? = getWindow()
        if (window == null) {
            Logger.e("initWindow window is null")
            return
        }
        val params: WindowManager.LayoutParams = window.getAttributes()
        params.width = SizeUtils.dp2px(300)
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.dimAmount = 0.3f
        window.setAttributes(params)
    }

    class Builder {
        /**
         * Null until with(context). setListener skips a null dialog, show throws on one, and build
         * returns it unchanged.
         */
        private var dialog: PrivyProtocolDialog? = null

        fun with(context: Context): Builder {
            dialog = PrivyProtocolDialog(context)
            return this
        }

        fun setListener(listener: OnClickListener): Builder {
            dialog?.listener = listener
            return this
        }

        fun show(): Builder {
            dialog!!.show()
            return this
        }

        fun build(): PrivyProtocolDialog? {
            return dialog
        }
    }
}
