/*
 * Runs the SMS verification-code screen for two flows, user registration and password reset,
 * chosen by the mode extra. onCreate reads the extras, sets up the views, and then either sends a
 * new code or resumes a countdown from the last saved send time. DataOperation calls only issue
 * requests; their outcomes arrive later as JCCommonEvent on EventBus and are handled on the main
 * thread in onEvent. A resend first fetches a fresh token, and onEvent then calls sendSmsCode
 * again. Registration is submitted from here, while a reset passes the code to NewPasswordActivity
 * and closes once that screen returns RESULT_OK.
 */
package com.juphoon.cloud.juphooncommon

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.Toast

import com.juphoon.cloud.juphooncommon.data.CheckAndRegisterData
import com.juphoon.cloud.juphooncommon.data.DataOperation
import com.juphoon.cloud.juphooncommon.data.GetRegisterTokenData
import com.juphoon.cloud.juphooncommon.data.GetResetPasswordTokenData
import com.juphoon.cloud.juphooncommon.data.SendSmsCodeData
import com.juphoon.cloud.juphooncommon.helper.JCCommonEvent
import com.juphoon.cloud.juphooncommon.helper.JCCommonUtils
import com.juphoon.cloud.juphooncommon.utils.CommonUtils
import com.juphoon.cloud.juphooncommon.view.CaptchaEnterView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import kotlinx.android.synthetic.main.activity_captcha.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements CaptchaEnterView.OnInputListener so captchaEnterView can report typing through
 * onInput.
 */
class CaptchaActivity : AppCompatActivity(), CaptchaEnterView.OnInputListener {
    // Timer
    private var mTimerCount: Int? = 60
    /**
     * Created lazily by startTimer and reused for every countdown, so each tick reposts this same
     * instance.
     */
    private var mTimerRunnable : Runnable? = null
    /**
     * Created with the activity on the main thread, so posted ticks run there and can update
     * views.
     */
    private val mHandler = Handler()
    /**
     * True means a new SMS must be sent now. False means a code was already sent and only the
     * countdown resumes.
     */
    private var mNeedSendSmsCode: Boolean? = false

    // 注册登录相关数据
    private var mPhone: String? = null
    private var mNickname: String? = null
    private var mPassword: String? = null
    /**
     * Part of the SMS and registration signatures. onEvent replaces it when a new token arrives.
     */
    private var mToken: String? = null
    private var mMode: String? = null

    companion object {
        const val MODE = "mode"
        // 注册
        const val MODE_USER_REGISTER = "mode_user_register"
        // 忘记密码
        const val MODE_FORGET_PASSWORD = "mode_forget_password"
        // 是否需要重新发送短信验证码
        const val NEED_SEND_SMS_CODE = "need_send_sms_code"
        /**
         * Passed to NewPasswordActivity. onActivityResult closes this screen when a result with
         * this code is RESULT_OK.
         */
        const val REQUEST_CODE_FOR_FINISH_CAPTCHA_ACTIVITY = 100

        private const val PHONE = "phone"
        private const val NICKNAME = "nickname"
        private const val PASSWORD = "password"
        private const val TOKEN = "token"

        /**
         * Registration overload: the nickname and password travel along so onLogin can build
         * CheckAndRegisterData.
         */
        fun startActivity(context: Context, mode: String, phone: String, password: String, nickName: String,
                          token: String, needSendSmsCode: Boolean) {
            val intent = Intent(context, CaptchaActivity::class.java)
            intent.putExtra(MODE, mode)
            intent.putExtra(PHONE, phone)
            intent.putExtra(PASSWORD, password)
            intent.putExtra(NICKNAME, nickName)
            intent.putExtra(TOKEN, token)
            intent.putExtra(NEED_SEND_SMS_CODE, needSendSmsCode)
            context.startActivity(intent)
        }

        //重置密码时的startActivity
        fun startActivity(context: Context, mode: String, phone: String, token: String, needSendSmsCode: Boolean){
            // Reset overload: the nickname and password extras are absent, so they read back as
            // null. They are only dereferenced in register mode.
            val intent = Intent(context, CaptchaActivity::class.java)
            intent.putExtra(MODE, mode)
            intent.putExtra(PHONE, phone)
            intent.putExtra(TOKEN, token)
            intent.putExtra(NEED_SEND_SMS_CODE, needSendSmsCode)
            context.startActivity(intent)
        }
    }

    /**
     * handleIntent must run first because initView and sendSmsCode read mMode, mPhone and mToken.
     * Registering with EventBus before sendSmsCode means the reply event has a subscriber.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_captcha)
        EventBus.getDefault().register(this)
        handleIntent()
        initView()
        initListener()
        sendSmsCode()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun handleIntent() {
        // 各种情况下能够获取对应的intent
        mPhone = intent.getStringExtra(PHONE)
        mNickname = intent.getStringExtra(NICKNAME)
        mPassword = intent.getStringExtra(PASSWORD)
        mToken = intent.getStringExtra(TOKEN)
        mMode = intent.getStringExtra(MODE)
        // A missing extra gives false, which takes the resume-countdown path in sendSmsCode.
        mNeedSendSmsCode = intent.getBooleanExtra(NEED_SEND_SMS_CODE, false)
    }

    private fun initView() {
        tvPhone.text = intent.getStringExtra(PHONE)

        // Reset mode leads on to the new-password screen, so the button reads "next"; register
        // mode submits directly, so it reads "login".
        if (mMode == MODE_FORGET_PASSWORD) {
            btnNext.text = getString(R.string.common_next)
        } else if (mMode == MODE_USER_REGISTER) {
            btnNext.text = getString(R.string.common_login)
        }
    }

    private fun sendSmsCode() {
        // Resume path: the remaining seconds come from the saved send time. For example, saved
        // 1000 and now 1015 gives 60 - 15 = 45, so the label shows 45 and ticking continues from
        // there.
        if (!mNeedSendSmsCode!!) {
            val time = if (mMode == MODE_USER_REGISTER) {
                JCCommonUtils.getSendRegisterSmsCodeTime()
            } else {
                JCCommonUtils.getSendResetSmsCodeTime()
            }
            // 更新下 count
            mTimerCount = (60 - (System.currentTimeMillis() / 1000 - time)).toInt()

            tvTimerCount.text = getString(R.string.common_second).format(mTimerCount)
            startTimer()
            return
        }

        // A fresh send always restarts the full 60-second countdown.
        mTimerCount = 60

        // 如果需要重发验证码
        val sendSmsCodeData = SendSmsCodeData(mPhone!!,
                (System.currentTimeMillis()/1000).toString(),
                CommonUtils.encode(mPhone + (System.currentTimeMillis()/1000).toString() + mToken))

        // The Boolean only says whether the request was issued. The timer starts and the send time
        // is saved only then, and the server's answer arrives as a SendSmsCode event.
        if (DataOperation.get().sendSmsCode(sendSmsCodeData)) {
            startTimer()
            saveTimerParameter()
        }
    }

    /**
     * Each call schedules one tick a second later. A tick decrements the count and reposts while
     * the count stays above zero. For example, from 2 one tick shows 1, and the next shows the
     * resend text and enables the label.
     */
    private fun startTimer() {
        if (mTimerRunnable == null) {
            mTimerRunnable = object : Runnable {
                override fun run() {
                    mTimerCount = mTimerCount!! - 1

                    if (mTimerCount!! > 0) {
                        tvTimerCount.text = getString(R.string.common_second).format(mTimerCount)
                        mHandler.postDelayed(mTimerRunnable, 1000)
                    } else {
                        tvTimerCount.text = getString(R.string.common_resend)
                        tvTimerCount.isEnabled = true
                    }
                }
            }
        }

        mHandler.postDelayed(mTimerRunnable, 1000)
    }

    /**
     * Tapping the countdown label starts a resend. It requests a new token first, and the matching
     * token event in onEvent then triggers sendSmsCode.
     */
    private fun initListener() {
        tvTimerCount.setOnClickListener {
            // 重新发送验证码
            mNeedSendSmsCode = true

            // 发送短信验证码
            if (mMode == MODE_USER_REGISTER) {
                // Signs the phone, the timestamp in seconds and a constant suffix. Disabling the
                // label on issue blocks repeated taps until onEvent re-enables it on failure.
                val checkUserData = GetRegisterTokenData(mPhone!!,
                        (System.currentTimeMillis()/1000).toString(),
                        CommonUtils.encode(mPhone + (System.currentTimeMillis()/1000).toString() + "SIGN_SALT_PLACEHOLDER"))

                if (DataOperation.get().getRegisterToken(checkUserData)) {
                    tvTimerCount.isEnabled = false
                }
            } else if (mMode == MODE_FORGET_PASSWORD) {
                // The same token request as the register branch, but for the reset flow.
                val checkUserData = GetResetPasswordTokenData(mPhone!!,
                        (System.currentTimeMillis()/1000).toString(),
                        CommonUtils.encode(mPhone + (System.currentTimeMillis()/1000).toString() + "SIGN_SALT_PLACEHOLDER"))

                if (DataOperation.get().getResetPasswordToken(checkUserData)) {
                    tvTimerCount.isEnabled = false
                }
            }
        }

        captchaEnterView.setOnInputListener(this)
    }

    /**
     * Every branch treats a request as failed when result is false or the response code is
     * nonzero, and shows the response message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: JCCommonEvent) {
        when (event.event) {
            is JCCommonEvent.RegisterUser -> {
                if (!event.event.result || event.event.response!!.result != 0) {
                    // 注册失败
                    Toast.makeText(this, event.event.response?.message, Toast.LENGTH_SHORT).show()
                    // Restores the button that onLogin swapped for the progress view.
                    btnNext.visibility = View.VISIBLE
                    vLogining.visibility = View.INVISIBLE
                }
            }

            is JCCommonEvent.SendSmsCode -> {
                if (!event.event.result || event.event.response!!.result != 0) {
                    // 发送失败
                    Toast.makeText(this, event.event.response?.message, Toast.LENGTH_SHORT).show()
                }
            }

            is JCCommonEvent.GetRegisterToken -> {
                // 发送失败
                if (!event.event.result || event.event.response!!.result != 0) {
                    tvTimerCount.isEnabled = true
                    Toast.makeText(this, event.event.response?.message, Toast.LENGTH_SHORT).show()
                } else {
                    // mNeedSendSmsCode was set true by the tap, so sendSmsCode now sends a new SMS
                    // signed with this token.
                    mToken = event.event.response!!.token!!
                    JCCommonUtils.saveRegisterToken(mToken!!)
                    sendSmsCode()
                }
            }

            is JCCommonEvent.GetResetPasswordToken -> {
                if (!event.event.result || event.event.response!!.result != 0) {
                    tvTimerCount.isEnabled = true
                    Toast.makeText(this, event.event.response?.message, Toast.LENGTH_SHORT).show()
                } else {
                    mToken = event.event.response!!.token!!
                    JCCommonUtils.saveResetToken(mToken!!)
                    sendSmsCode()
                }
            }
        }
    }

    /**
     * Left empty. Submission happens only when onLogin is called.
     */
    override fun onSucess(code: String) {
        // captcha 输入完毕
    }

    fun onReturn(view: View) {
        finish()
    }

    /**
     * Requires exactly four characters. Register mode signs the phone, time, code and token, and
     * shows the progress view until a RegisterUser event arrives. Reset mode hands the code and
     * token to NewPasswordActivity.
     */
    fun onLogin(view: View) {
        // 获取验证码
        val verifyCode = captchaEnterView.getPhoneCode()
        if (verifyCode.length != 4) {
            Toast.makeText(this, getString(R.string.common_sms_code_too_short), Toast.LENGTH_SHORT).show()
            return
        }

        if (mMode == MODE_USER_REGISTER) {
            // 启动注册
            val checkUserData = CheckAndRegisterData(mPhone!!, mNickname!!, mPassword!!,
                    (System.currentTimeMillis()/1000).toString(),
                    CommonUtils.encode(mPhone + (System.currentTimeMillis()/1000).toString() + verifyCode + mToken))

            if (DataOperation.get().registerUser(checkUserData)) {
                btnNext.visibility = View.INVISIBLE
                vLogining.visibility = View.VISIBLE
            }
        }

        if (mMode == MODE_FORGET_PASSWORD) {
            // 忘记密码界面
            NewPasswordActivity.startActivityForResult(this, MODE_FORGET_PASSWORD,
                    mPhone!!, mToken!!, verifyCode, REQUEST_CODE_FOR_FINISH_CAPTCHA_ACTIVITY)
        }
    }

    /**
     * 收不到验证码
     */
    fun onNotReceive(view: View) {
        // Builds the help dialog for users who did not receive a code.
        val contentView = LayoutInflater.from(this).inflate(R.layout.layout_captcha_not_receive, null)
        val builder = AlertDialog.Builder(this)
        builder.setView(contentView)
        val dialog = builder.create()

        // 背景透明
        val window: Window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        // The size is set after show so the 280dp width applies to the displayed window.
        dialog.window!!.setLayout(QMUIDisplayHelper.dpToPx(280), ViewGroup.LayoutParams.WRAP_CONTENT)

        // Finishing returns to the previous screen so the user can enter a different phone number.
        contentView.findViewById<Button>(R.id.btnReEnterPhone).setOnClickListener {
            // 重新输入电话号码
            finish()
        }

        contentView.findViewById<Button>(R.id.btnClose).setOnClickListener {
            // 关闭对话框
            dialog.dismiss()
        }
    }

    /**
     * Stores the phone and the send time in seconds, per mode. sendSmsCode reads the time back
     * when a later instance resumes the countdown.
     */
    private fun saveTimerParameter() {
        // 保存发送验证码的账号和时间
        if (mMode == MODE_USER_REGISTER) {
            JCCommonUtils.saveSendRegisterSmsCodeAccount(mPhone!!)
            JCCommonUtils.saveSendRegisterSmsCodeTime(System.currentTimeMillis() / 1000)
        } else {
            JCCommonUtils.saveSendResetSmsCodeAccount(mPhone!!)
            JCCommonUtils.saveSendResetSmsCodeTime(System.currentTimeMillis() / 1000)
        }
    }

    /**
     * Enables the button as soon as any character is typed. The four-character check happens in
     * onLogin.
     */
    override fun onInput() {
        // 输入
        btnNext.isEnabled = captchaEnterView.getPhoneCode().isNotEmpty()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful return from NewPasswordActivity closes this screen. Any other result
        // keeps it open.
        if (requestCode == REQUEST_CODE_FOR_FINISH_CAPTCHA_ACTIVITY && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }
}
