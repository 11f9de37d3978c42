/*
 * Lets a user sign in with a phone number and password, or start a password reset from a
 * confirmation dialog. Requests go out through DataOperation, and their results come back as
 * JCCommonEvent posts on EventBus, which onEvent handles on the main thread. onLogin and
 * onForgetPassword store the phone (and password) in fields before sending, because onEvent reads
 * them back with !! when the answer arrives. While a login is in flight, the login button is
 * swapped for a loading view, and onEvent swaps it back on failure.
 */
package com.juphoon.cloud.juphooncommon

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.juphoon.cloud.juphooncommon.data.DataOperation
import com.juphoon.cloud.juphooncommon.data.GetResetPasswordTokenData
import com.juphoon.cloud.juphooncommon.data.UserLoginData
import com.juphoon.cloud.juphooncommon.helper.JCCommonEvent
import com.juphoon.cloud.juphooncommon.helper.JCCommonUtils
import com.juphoon.cloud.juphooncommon.utils.CommonUtils
import com.qmuiteam.qmui.arch.QMUIActivity
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUILoadingView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : QMUIActivity(), TextWatcher {

    /**
     * Must be set by onLogin or onForgetPassword before a matching event arrives, since onEvent
     * dereferences it with !!.
     */
    private var mPhone: String? = null
    private var mPassword:String? = null
    /**
     * Filled from a successful GetResetPasswordToken event and also persisted with saveResetToken,
     * so the one-minute reuse path in onForgetPassword can read it back later.
     */
    private var mResetPasswordToken: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        QMUIStatusBarHelper.setStatusBarLightMode(this)

        // Only the phone field is watched, and afterTextChanged keys the login button's enabled
        // state on it alone.
        findViewById<EditText>(R.id.etPhone).addTextChangedListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so results posted while this screen is stopped are not delivered to
        // it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: JCCommonEvent) {
        // A successful Login event is the only case that closes this screen; a failed one undoes
        // the button-to-spinner swap made in onLogin.
        if (event.event is JCCommonEvent.Login) {
            if ((event.event as JCCommonEvent.Login).result) {
                finish()
            } else {
                findViewById<Button>(R.id.btnLogin).visibility = View.VISIBLE
                findViewById<QMUILoadingView>(R.id.vLogining).visibility = View.INVISIBLE
            }
        } else if (event.event is JCCommonEvent.UserLogin) {
            // Success needs both the transport flag and a server result code of 0; the account is
            // then saved, but the screen stays open.
            if ((event.event as JCCommonEvent.UserLogin).result && (event.event as JCCommonEvent.UserLogin).response!!.result == 0) {
                JCCommonUtils.saveAccountData((event.event as JCCommonEvent.UserLogin).response!!.login_token, mPhone!!, mPassword!!, (event.event as JCCommonEvent.UserLogin).response!!.nickname)
            } else {
                findViewById<Button>(R.id.btnLogin).visibility = View.VISIBLE
                findViewById<QMUILoadingView>(R.id.vLogining).visibility = View.INVISIBLE
            }
        } else if (event.event is JCCommonEvent.GetResetPasswordToken) {
            // The token is accepted only when the server result code is 0; CaptchaActivity then
            // starts with true as its last argument, while the reuse path passes false.
            if ((event.event as JCCommonEvent.GetResetPasswordToken).result && (event.event as JCCommonEvent.GetResetPasswordToken).response!!.result == 0) {
                mResetPasswordToken = (event.event as JCCommonEvent.GetResetPasswordToken).response?.token
                JCCommonUtils.saveResetToken(mResetPasswordToken!!)
                CaptchaActivity.Companion.startActivity(this, "mode_forget_password", mPhone!!, mResetPasswordToken!!, true)
            } else {
                // The message is read null-safely, because response may be absent on failure.
                Toast.makeText(this, (event.event as JCCommonEvent.GetResetPasswordToken).response?.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun onReturn(view: View) {
        finish()
    }

    fun onForgetPassword(view: View) {
        mPhone = findViewById<EditText>(R.id.etPhone).text.toString().trim()
        // Only the length is checked after trimming, so any 11-character input passes, whether or
        // not it is all digits.
        if (mPhone!!.length != 11) {
            Toast.makeText(this, getString(R.string.common_enter_correct_phone), Toast.LENGTH_SHORT).show()
            return
        }

        val view = LayoutInflater.from(this).inflate(R.layout.layout_forget_password, null)
        val builder = AlertDialog.Builder(this)
        builder.setView(view)
        val dialog = builder.create()
        // The window background is made transparent so the layout's own background shows through;
        // the width is then fixed at 280 dp converted to pixels, and the height wraps its content.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        dialog.window!!.setLayout(QMUIDisplayHelper.dpToPx(280), ViewGroup.LayoutParams.WRAP_CONTENT)

        view.findViewById<TextView>(R.id.tvPhone).text = mPhone
        // Clicking closes the dialog, then either reuses the last reset token or requests a new
        // one.
        view.findViewById<Button>(R.id.btnReEnterPhone).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
                // Reuse the reset code already sent to this phone within the last minute
                if (JCCommonUtils.getSendResetSmsCodeAccount() == mPhone &&
                        System.currentTimeMillis()/1000 - JCCommonUtils.getSendResetSmsCodeTime() < 60) {
                    CaptchaActivity.Companion.startActivity(this@LoginActivity, "mode_forget_password", mPhone!!, JCCommonUtils.getResetToken()!!, false)
                } else {
                    // The signature is CommonUtils.encode over the phone number, the current Unix
                    // seconds and a fixed suffix, and the same seconds value is sent as its own
                    // field.
                    val data = GetResetPasswordTokenData(mPhone!!, (System.currentTimeMillis()/1000).toString(), CommonUtils.encode(mPhone+(System.currentTimeMillis()/1000).toString()+"SIGN_SALT_PLACEHOLDER"))
                    // The result arrives asynchronously as a GetResetPasswordToken event in
                    // onEvent.
                    DataOperation.get().getResetPasswordToken(data)
                }
            }
        })

        view.findViewById<Button>(R.id.btnClose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
    }

    fun onLogin(view: View) {
        mPhone = findViewById<EditText>(R.id.etPhone).text.toString().trim()
        mPassword = findViewById<EditText>(R.id.etPassword).text.toString()

        if (mPhone!!.length != 11) {
            Toast.makeText(this, getString(R.string.common_enter_correct_phone), Toast.LENGTH_SHORT).show()
            return
        }

        // The password is not trimmed, so spaces count towards the six-character minimum.
        if (mPassword!!.length < 6) {
            Toast.makeText(this, getString(R.string.common_password_too_short), Toast.LENGTH_SHORT).show()
            return
        }

        // Signature over phone, encoded password, timestamp and salt
        val data = UserLoginData(mPhone!!, (System.currentTimeMillis()/1000).toString(), CommonUtils.encode(mPhone+CommonUtils.encode(mPassword!!)+(System.currentTimeMillis()/1000).toString()+"SIGN_SALT_PLACEHOLDER"))
        // The spinner is shown only if userLogin accepts the request; when it returns false, the
        // button stays visible.
        if (DataOperation.get().userLogin(data)) {
            findViewById<Button>(R.id.btnLogin).visibility = View.INVISIBLE
            findViewById<QMUILoadingView>(R.id.vLogining).visibility = View.VISIBLE
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // Runs after every edit of the phone field; an empty field disables login.
        findViewById<Button>(R.id.btnLogin).isEnabled = !findViewById<EditText>(R.id.etPhone).text.isNullOrEmpty()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
