/*
 * Collects a new password twice, checks that the entries match and have at least six characters,
 * then sends either a change request carrying the login token or a reset request carrying the
 * phone, a timestamp and a key built from the SMS code and reset token. The mode read from the
 * intent picks which request goes out. Results arrive asynchronously as JCCommonEvent posts on the
 * EventBus and are handled in onEvent, which saves the password locally on success. mNewPassword
 * carries the submitted value from onOk to that handler, and the two companion launchers supply
 * the extras that handleIntent reads.
 */
package com.juphoon.cloud.juphooncommon

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.juphoon.cloud.juphooncommon.data.ChangePasswordData
import com.juphoon.cloud.juphooncommon.data.DataOperation
import com.juphoon.cloud.juphooncommon.data.ResetPasswordData
import com.juphoon.cloud.juphooncommon.helper.JCCommonEvent
import com.juphoon.cloud.juphooncommon.helper.JCCommonUtils
import com.juphoon.cloud.juphooncommon.utils.CommonUtils
import com.qmuiteam.qmui.arch.QMUIActivity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Screen for changing or resetting the user's password.
 */
class NewPasswordActivity : QMUIActivity(), TextWatcher {
    private var mNewPassword: String? = null
    /**
     * Compared with MODE_CHANGE_PASSWORD and MODE_FORGET_PASSWORD in onOk; any other value, or
     * null, means no request is sent.
     */
    private var mMode: String? = null
    /**
     * This field and the two below are filled only when the screen is opened through
     * startActivityForResult; with startActivity they stay null.
     */
    private var mPhone: String? = null
    private var mSmsCode: String? = null
    private var mResetPasswordToken: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_password)

        QMUIStatusBarHelper.setStatusBarLightMode(this)
        // Loads the mode and reset extras before any click or event can read them.
        handleIntent()

        EventBus.getDefault().register(this)

        this.findViewById<EditText>(R.id.etNewPassword).addTextChangedListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    private fun handleIntent() {
        mMode = intent.getStringExtra(MODE)
        mPhone = intent.getStringExtra(PHONE)
        mSmsCode = intent.getStringExtra(SMS_CODE)
        mResetPasswordToken = intent.getStringExtra(RESET_PASSWORD_TOKEN)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: JCCommonEvent) {
        if (event.event is JCCommonEvent.ChangedPassword) {
            // Success needs the event's result flag to be true and a response result code of 0;
            // otherwise the toast shows the response's own message instead of a fixed string.
            var changeSuccess = false
            if ((event.event as JCCommonEvent.ChangedPassword).result) {
                val response = (event.event as JCCommonEvent.ChangedPassword).response
                if (response!!.result == 0) {
                    Toast.makeText(this, getString(R.string.common_change_password_success), Toast.LENGTH_SHORT).show()
                    JCCommonUtils.savePassword(mNewPassword!!)
                    changeSuccess = true
                    finish()
                }
            }

            if (!changeSuccess) {
                Toast.makeText(this, (event.event as JCCommonEvent.ChangedPassword).response?.message, Toast.LENGTH_SHORT).show()
            }
        } else if (event.event is JCCommonEvent.ResetPassword) {
            var changeSuccess = false
            if ((event.event as JCCommonEvent.ResetPassword).result) {
                val response = (event.event as JCCommonEvent.ResetPassword).response
                if (response!!.result == 0) {
                    Toast.makeText(this, getString(R.string.common_change_password_success), Toast.LENGTH_SHORT).show()
                    JCCommonUtils.savePassword(mNewPassword!!)
                    changeSuccess = true
                    // Only the reset branch sets RESULT_OK, so a caller using
                    // startActivityForResult can tell a finished reset from a back press, which
                    // leaves the default cancelled result.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }

            if (!changeSuccess) {
                Toast.makeText(this, (event.event as JCCommonEvent.ResetPassword).response?.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun onReturn(view: View) {
        finish()
    }

    fun onOk(view: View) {
        val edNewPassword = findViewById<EditText>(R.id.etNewPassword).text.toString().trim()
        val edConfirmNewPassword = findViewById<EditText>(R.id.etConfirmNewPassword).text.toString().trim()
        // Both fields are trimmed before the comparison, so "abc123 " and "abc123" count as equal.
        if (edNewPassword != edConfirmNewPassword) {
            Toast.makeText(this, getString(R.string.common_two_password_different), Toast.LENGTH_SHORT).show()
            return
        }
        // The length check runs on the trimmed value: "12345 " trims to five characters and is
        // rejected.
        if (edNewPassword.length < 6) {
            Toast.makeText(this, getString(R.string.common_password_too_short), Toast.LENGTH_SHORT).show()
            return
        }

        mNewPassword = edNewPassword
        // The two mode checks are separate ifs, but mMode holds a single value, so at most one
        // request is sent.
        if (mMode == MODE_CHANGE_PASSWORD) {
            val data = ChangePasswordData(mNewPassword!!, JCCommonUtils.getLoginToken()!!)
            DataOperation.get().changePassword(data)
        }
        if (mMode == MODE_FORGET_PASSWORD) {
            // Whole seconds since the epoch as a decimal string, e.g. 1700000000123 ms becomes
            // "1700000000".
            val keyTimestamp = (System.currentTimeMillis()/1000).toString()
            // The key input joins phone, timestamp, SMS code and reset token in that order; a null
            // field is joined as the text "null".
            val key = CommonUtils.encode(mPhone + keyTimestamp + mSmsCode + mResetPasswordToken)
            val data = ResetPasswordData(mPhone!!, mNewPassword!!, keyTimestamp, key)
            DataOperation.get().resetPassword(data)
        }
    }

    override fun afterTextChanged(s: Editable?) {
        val btnLogin = findViewById<Button>(R.id.btnLogin)
        // Only the first password field controls the button; the confirm field is checked only
        // when onOk runs.
        btnLogin.isEnabled = !(findViewById<EditText>(R.id.etNewPassword).text?.isEmpty() ?: true)
    }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

    companion object {
        private const val PHONE = "phone"
        private const val SMS_CODE = "sms_code"
        private const val RESET_PASSWORD_TOKEN = "reset_password_token"
        const val MODE = "mode"
        const val MODE_CHANGE_PASSWORD = "mode_change_password"
        const val MODE_FORGET_PASSWORD = "mode_forget_password"
        /**
         * Passes only the mode, so phone, SMS code and token stay null; the forget-password branch
         * of onOk depends on those extras, which only startActivityForResult supplies.
         */
        fun startActivity(activity: Activity, mode: String) {
            val intent = Intent(activity, NewPasswordActivity::class.java)
            intent.putExtra(MODE, mode)
            activity.startActivity(intent)
        }

        /**
         * Token comes before smsCode in this parameter list, and each is stored under its own key,
         * so callers must keep the argument order straight.
         */
        fun startActivityForResult(activity: Activity, mode: String, phone: String, token: String, smsCode: String, requestCode: Int) {
            val intent = Intent(activity, NewPasswordActivity::class.java)
            intent.putExtra(MODE, mode)
            intent.putExtra(PHONE, phone)
            intent.putExtra(SMS_CODE, smsCode)
            intent.putExtra(RESET_PASSWORD_TOKEN, token)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
