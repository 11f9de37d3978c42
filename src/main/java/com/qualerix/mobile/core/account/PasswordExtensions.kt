/*
 * Changes and resets passwords for the account center, sending only MD5 hashes of the passwords
 * through one shared PasswordApi. A change goes straight to the API and, on success, writes the
 * new hash into the stored user. A reset first passes the sCode check and only then calls the
 * reset API. Every path ends by passing success, or the failure code and message, to the caller's
 * callback.
 */
package com.qualerix.mobile.core.account

import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.utils.MD5Utils
import com.qualerix.mobile.core.storage.RKStorageCenter

/**
 * One API object is shared by every function in this file.
 */
private val passwordApi = PasswordApi()

/**
 * @Desc: 修改密码
 */
fun RKAccountCenter.changePassword(oldPwd: String, newPwd: String, callback: VoidCallback) {
    val md5OldPwd = MD5Utils.getMD5String(oldPwd)
    val md5NewPwd = MD5Utils.getMD5String(newPwd)

    passwordApi.changePassword(md5OldPwd, md5NewPwd, object : VoidCallback {
        override fun onSucceed() {
            //CALL THE NETWORK TO CHANGE PASSWORD SUCCESS, SO SAVE NEW PASSWORD.
            val user = RKStorageCenter.account().getUser()

            //IF THE ACCOUNT CACHE IS NOT EMPTY, SO SAVE THE NETWORK CACHE PASSWORD.
            if (user != null) {
                // Stores the hash, not the plain password, so the stored value matches what was
                // sent.
                user.passWord = md5NewPwd
                RKStorageCenter.account().saveUser(user)
            }

            callback.onSucceed()
        }

        override fun onFailed(code: String, message: String) {
            callback.onFailed(code, message)
        }
    })
}

/**
 * @Desc: 重置密码
 */
fun RKAccountCenter.resetPassword(phoneNum: String, newPwd: String, sCode: String, callback: VoidCallback) {
    val md5NewPwd = MD5Utils.getMD5String(newPwd)

    checkScode(sCode, phoneNum, object : VoidCallback {
        override fun onFailed(code: String, message: String) {
            callback.onFailed(code, message)
        }

        override fun onSucceed() {
            // Reached only after the code check succeeds, and receives the password already
            // hashed.
            startToResetPsw(phoneNum, md5NewPwd, sCode, callback)
        }
    })
}

/**
 * @desc: 重置密码
 */
private fun startToResetPsw(phoneNum: String, md5NewPwd: String, sCode: String, callback: VoidCallback) {
    passwordApi.resetPassword(phoneNum, md5NewPwd, sCode, object : VoidCallback {
        override fun onSucceed() {
            callback.onSucceed()
        }

        override fun onFailed(code: String, message: String) {
            callback.onFailed(code, message)
        }
    })
}
