/*
 * Collects a phone number, nickname and password, checks them, and asks the server for a register
 * token through DataOperation; the reply arrives later as a JCCommonEvent on the EventBus. On
 * success the token is saved and CaptchaActivity opens. onNext sends the request and swaps the
 * Next button for a spinner, and onEvent only acts while that spinner is visible, restoring the
 * button when it finishes. The m-fields are filled by onNext and read by onEvent, so onNext must
 * run before a reply is handled. If a code was sent to the same phone under 60 seconds ago, the
 * saved token is reused and no request is made.
 */
package com.juphoon.cloud.juphooncommon

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.juphoon.cloud.juphooncommon.data.DataOperation
import com.juphoon.cloud.juphooncommon.data.GetRegisterTokenData
import com.juphoon.cloud.juphooncommon.helper.JCCommonEvent
import com.juphoon.cloud.juphooncommon.helper.JCCommonUtils
import com.juphoon.cloud.juphooncommon.utils.CommonUtils
import com.qmuiteam.qmui.arch.QMUIActivity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUILoadingView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// 先在服务器获取 token，然后跳转到验证码页面
class RegisterActivity : QMUIActivity(), TextWatcher {

    /**
     * Filled from the trimmed inputs in onNext and handed to CaptchaActivity; mNickName falls back
     * to the phone number when left empty.
     */
    private var mPhone: String? = null
    private var mNickName: String? = null
    private var mPassword: String? = null
    /**
     * Token from the last successful reply; it is also persisted through JCCommonUtils so the
     * quick path in onNext can reuse it.
     */
    private var mRegisterToken: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        initView()

        // The activity is its own TextWatcher, and only phone edits are watched, so only they
        // update the Next button's enabled state.
        findViewById<EditText>(R.id.etPhone).addTextChangedListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Registered from the first start until destroy, so events posted while this screen is
        // stopped are still delivered here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    /**
     * Delivered on the main thread, so the handler can read and change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: JCCommonEvent) {

        // 服务端取 token; only the reply to this screen's own request (spinner shown): the captcha
        // screen's resend posts the same event while this screen is stopped
        if (event.event is JCCommonEvent.GetRegisterToken
                && findViewById<QMUILoadingView>(R.id.vLogining).visibility == View.VISIBLE) {

            // Success needs both the delivery flag and a server result of 0; a failed request has
            // no response.
            if (event.event.result && event.event.response!!.result == 0) {
                // 取结果成功后，跳转到验证码页面
                mRegisterToken = event.event.response!!.token
                // Persisted so that a retry within 60 seconds can open the captcha screen without
                // another server call.
                JCCommonUtils.saveRegisterToken(mRegisterToken!!)
                // The final flag is true here, while the reuse path in onNext passes false.
                CaptchaActivity.startActivity(this, "mode_user_register", mPhone!!, mPassword!!, mNickName!!, mRegisterToken!!, true)
                findViewById<TextView>(R.id.tvPhoneAlreadyRegister).visibility = View.GONE
                findViewById<Button>(R.id.btnNext).visibility = View.VISIBLE
                // Hiding the spinner also makes later GetRegisterToken events skip this whole
                // branch.
                findViewById<QMUILoadingView>(R.id.vLogining).visibility = View.INVISIBLE
            } else {
                // 取结果失败后，展示接口返回的错误信息
                if (event.event.response?.result == 702) {
                    // Only server result 702 shows the already-registered label; any other failure
                    // just shows the toast.
                    findViewById<TextView>(R.id.tvPhoneAlreadyRegister).visibility = View.VISIBLE
                }
                // The message is null when the request failed with no response.
                Toast.makeText(this, event.event.response?.message, Toast.LENGTH_SHORT).show()

                findViewById<Button>(R.id.btnNext).visibility = View.VISIBLE
                findViewById<QMUILoadingView>(R.id.vLogining).visibility = View.INVISIBLE
            }
        }
    }

    fun onReturn(view: View) {
        finish()
    }


    fun onNext(view: View) {
        mPhone = findViewById<EditText>(R.id.etPhone).text.toString().trim()
        mNickName = findViewById<EditText>(R.id.etNickName).text.toString().trim()
        mPassword = findViewById<EditText>(R.id.etPassword).text.toString().trim()

        // Only the length after trim is checked, not the characters: "13800000000" (11 characters)
        // passes, while "1380000000" (10) shows the toast and stops.
        if (mPhone!!.length != 11) {
            Toast.makeText(this, getString(R.string.common_enter_correct_phone), Toast.LENGTH_SHORT).show()
            return
        }
        if (mNickName!!.isEmpty()) {
            mNickName = mPhone
        }
        if (mPassword!!.length < 6) {
            Toast.makeText(this, getString(R.string.common_password_too_short), Toast.LENGTH_SHORT).show()
            return
        }

        // Sms 已经发送成功且距离发送时间没有超过 1 分钟，直接跳转到验证码页面
        if (JCCommonUtils.getSendRegisterSmsCodeAccount() == mPhone
                && System.currentTimeMillis() / 1000 - JCCommonUtils.getSendRegisterSmsCodeTime() < 60) {
            // The times are in seconds. Example: a code sent at 1000 and a tap at 1059 gives 59 <
            // 60, so this path runs; at 1060 it falls through to a new request.
            CaptchaActivity.startActivity(this, "mode_user_register", mPhone!!, mPassword!!, mNickName!!, JCCommonUtils.getRegisterToken()!!, false)
            return
        }


        // clientId and timeStamp are both the current Unix time in seconds.
        val clientId = ((System.currentTimeMillis()) / 1000).toString()
        val timeStamp = ((System.currentTimeMillis()) / 1000).toString()
        // CommonUtils.encode is applied to the phone, the timestamp and a fixed suffix, joined in
        // that order.
        val sign = CommonUtils.encode(mPhone + timeStamp + "SIGN_SALT_PLACEHOLDER")
        val registerData = GetRegisterTokenData(mPhone!!, clientId, sign)
        // The spinner appears only if the request was accepted, and its visibility is what lets
        // onEvent act on the reply.
        if (DataOperation.get().getRegisterToken(registerData)) {
            findViewById<Button>(R.id.btnNext).visibility = View.INVISIBLE
            findViewById<QMUILoadingView>(R.id.vLogining).visibility = View.VISIBLE
        }

    }

    override fun afterTextChanged(s: Editable?) {
        // Enabled whenever the phone field has any text; the 11-character check happens later, in
        // onNext.
        findViewById<Button>(R.id.btnNext).isEnabled = !findViewById<EditText>(R.id.etPhone).text.isNullOrEmpty()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
