/*
 * Shared helpers for account screens: agreement text whose service and privacy parts open legal
 * pages in a web view, a next button switched between active and inactive looks, and checks on a
 * password pair. The helpers keep no state besides the companion length bounds, which checkPwd
 * reads.
 */
package com.qualerix.mobile.account.app.activity

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.qualerix.mobile.account.app.R
import com.qualerix.mobile.account.app.helper.AccountHelper
import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.lib.base.util.StringUtils
import com.qualerix.mobile.router.Router
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter

abstract class AccountBaseActivity<P : QualerixActivityPresenter<*>> : QualerixActivity<P>() {

    /**
     * Inclusive password length bounds: 8 and 20 characters pass, 7 and 21 fail.
     */
    companion object {
        val MIN_LENGTH = 8
        val MAX_LENGTH = 20
    }

    /**
     * start and end mark the service link inside text. The text needs at least five characters,
     * because the privacy range is taken from its end: for a 30-character text it covers indices
     * 25 to 28.
     */
    fun setAgreementContent(text: String, textView: TextView, start: Int, end: Int) {
        val ss = SpannableStringBuilder(text)
        ss.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        // The privacy link covers the trailing characters of the text, excluding the last one
        ss.setSpan(UnderlineSpan(), ss.length - 5, ss.length - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        // On click, fetches the service legal URL from AccountHelper. A null or empty URL does
        // nothing; any other URL opens the web view page, passed as its url parameter.
        val serviceClickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                Logger.d("serviceClickSpan is click ")
                val serviceUrl = AccountHelper.get().getLegalUrl("qualerix", "service")
                if (TextUtils.isEmpty(serviceUrl)) {
                    return
                }
                Router("qualerix://webview/index")
                        .putUriParameter("url", serviceUrl)
                        .start()
            }

            // Keeps the base link styling but replaces the color with qualerix_main_color.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = getCompatColor(R.color.qualerix_main_color)
            }
        }
        // Same flow as the service span, but it looks up the privacy URL.
        val privacyClickSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                Logger.d("privacyClickSpan is click ")
                val privacyUrl = AccountHelper.get().getLegalUrl("qualerix", "privacy")
                if (TextUtils.isEmpty(privacyUrl)) {
                    return
                }
                Router("qualerix://webview/index")
                        .putUriParameter("url", privacyUrl)
                        .start()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = getCompatColor(R.color.qualerix_main_color)
            }
        }
        ss.setSpan(serviceClickSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        ss.setSpan(privacyClickSpan, ss.length - 5, ss.length - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        textView.text = ss
        textView.highlightColor = Color.TRANSPARENT //设置点击后的颜色为透明
        textView.movementMethod = LinkMovementMethod.getInstance()//开始响应点击事件
    }

    /**
     * Swaps in the unclickable background and turns off both clickable and enabled, so the button
     * neither reacts nor looks pressable.
     */
    fun setNextDisable(nextBt: Button) {
        nextBt.background = getCompatDrawable(R.drawable.common_bg_bottom_btn_unclickable)
        nextBt.isClickable = false
        nextBt.isEnabled = false
    }

    fun setNextEnable(nextBt: Button) {
        nextBt.background = getCompatDrawable(R.drawable.common_bg_bottom_btn_clickable_selector)
        nextBt.isClickable = true
        nextBt.isEnabled = true
    }

    /**
     * The checks run in this order: mismatch first, then length of topPwd, then a character-mix
     * test. The first failure shows a toast and returns false. Only the mismatch and mix failures
     * re-enable nextbt. Example: "abc12345" entered twice passes the equality and length (8)
     * checks, and the result then rests on the mix test.
     */
    fun checkPwd(topPwd: String, bottomPwd: String, nextbt: Button): Boolean {
        if (topPwd != bottomPwd) {
            showToastShort(R.string.account_pwd_diff_error)
            setNextEnable(nextbt)
            return false
        }

        if (topPwd.length < MIN_LENGTH || topPwd.length > MAX_LENGTH) {
            showToastShort(R.string.account_pwd_length_error)
            return false
        }

        if (!StringUtils.isContainTwoOfEnNumSymbol(topPwd)) {
            showToastShort(R.string.account_pwd_length_error)
            setNextEnable(nextbt)
            return false
        }

        return true
    }
}
