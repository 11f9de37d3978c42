package com.qualerix.mobile.core.account

import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.account.http.AccountService
import com.qualerix.mobile.core.account.http.passwordService
import com.qualerix.mobile.core.extension.rkIsParamValid
import com.qualerix.mobile.network.http.callback.HttpCallback

internal class PasswordApi {

    /**
     * change password has 2 way<br></br>
     * 1. do changePassword with old password, it represent you have been logined<br></br>
     * 2. do resetPassword with verify code, it represent you are just reset your password for some reason<br></br>
     */


    /**
     * change password model 1<br></br>
     * do changePassword with oldPassword, it represent you have been logined
     */
    fun changePassword(oldPwd: String, newPwd: String, callback: VoidCallback) {
        oldPwd.rkIsParamValid("oldPwd", callback) ?: return
        newPwd.rkIsParamValid("newPwd", callback) ?: return
        val request = AccountService.Password.ChangePasswordRequest(oldPwd, newPwd)
        passwordService
                .changePassword(request)
                .enqueue(object : HttpCallback<String> {
                    override fun onFailed(code: String, message: String) {
                        Logger.error("change password is failed. errorCode:"
                                + code + " ; errorMsg:" + message)
                        callback.onFailed(code, message)
                    }

                    override fun onSucceed(data: String?) {
                        Logger.debug("Change password is succeed.")
                        callback.onSucceed()
                    }
                })
    }


    /**
     * change password model 2<br></br>
     * do resetPassword with verifyCode
     */
    fun resetPassword(phoneNum: String, newPwd: String, sCode: String, callback: VoidCallback) {
        Logger.info("do reset password")
        phoneNum.rkIsParamValid("phoneNum", callback) ?: return
        sCode.rkIsParamValid("sCode", callback) ?: return
        newPwd.rkIsParamValid("newPwd", callback) ?: return
        val request = AccountService.Password.ResetPasswordRequest(phoneNum, sCode, newPwd, newPwd)
        passwordService
                .resetPassword(request)
                .enqueue(object : HttpCallback<String> {
                    override fun onFailed(code: String, message: String) {
                        Logger.error("reset password is failed")
                        callback.onFailed(code, message)
                    }

                    override fun onSucceed(data: String?) {
                        Logger.debug("reset password is succeed")
                        callback.onSucceed()
                    }
                })
    }

}
