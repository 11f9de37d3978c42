/*
 * Adds login, logout and third-party login to RKAccountCenter, each reporting through a
 * VoidCallback. The login forms move work to a ThreadPoolHelper worker, call the blocking methods
 * of one shared LoginApi, and hand the response to handleLoginResult. On success,
 * handleLoginResult saves a User built from the returned tokens, refreshes the cached user and
 * opens the server channel, and every one of its outcomes is posted to the UI thread. Logout uses
 * the queued LoginApi call, and on a non-empty reply it clears stored user info and releases
 * BaseLibrary.
 */
package com.qualerix.mobile.core.account

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper
import com.qualerix.mobile.base.utils.MD5Utils
import com.qualerix.mobile.core.BaseLibrary
import com.qualerix.mobile.core.MobileCoreError
import com.qualerix.mobile.core.account.model.LoginResultBean
import com.qualerix.mobile.core.account.model.ThirdLoginBean
import com.qualerix.mobile.core.database.entity.User
import com.qualerix.mobile.core.storage.RKStorageCenter
import com.qualerix.mobile.network.http.HttpResponse

/**
 * A single LoginApi instance shared by every function in this file.
 */
private var loginApi = LoginApi()

/**
 * login to qualerix mobile.
 * @param phoneNum the account's phone number.
 * @param password password is plain text, it will be converted to MD5.
 */
fun RKAccountCenter.login(phoneNum: String, password: String, callback: VoidCallback) {
    // Treats the password as plain text, so it is hashed before sending.
    login(phoneNum, password, true, callback)
}

/**
 * login to qualerix mobile.
 * @param phoneNum the account's phone number.
 * @param password password
 * @param isPlainText true: password is plain text, it will be converted to MD5. <br></br>
 * false: password has already been converted to MD5 and will directly be sent.
 */
fun RKAccountCenter.login(phoneNum: String, password: String, isPlainText: Boolean, callback: VoidCallback) {
    ThreadPoolHelper.threadExecute(Runnable {
        // Hashing is skipped for an empty password, so LoginApi still receives "" and fails with
        // PARAM_INVALID naming "password". With isPlainText=false, the given string is sent
        // unchanged and also stored as passWord.
        val md5Password = if (isPlainText && password.isNotEmpty()) MD5Utils.getMD5String(password) else password
        val response: HttpResponse<LoginResultBean> = loginApi.login(phoneNum, md5Password)
        // The phone number and the possibly hashed password are kept on the saved user.
        handleLoginResult(callback, response, phoneNum, md5Password)
    })
}

fun RKAccountCenter.logout(callback: VoidCallback) {
    // The token is read from the singleton, not from the receiver.
    val userToken = RKAccountCenter.getInstance().userToken
    loginApi.logout(userToken, object : RKCallback<String> {
        override fun onSucceed(data: String?) {
            // A success whose body is null or empty is reported as RESPONSE_EMPTY, and stored user
            // info is left untouched.
            if (data.isNullOrEmpty()) {
                callback.onFailed(MobileCoreError.RESPONSE_EMPTY.CODE, MobileCoreError.RESPONSE_EMPTY.MSG)
                return
            }
            // Stored user info is cleared first, then BaseLibrary is released, and only after both
            // is success reported.
            RKStorageCenter.account().clearUserInfo()
            BaseLibrary.release()
            callback.onSucceed()
        }

        override fun onFailed(code: String, message: String) {
            callback.onFailed(code, message)
        }
    })
}

fun RKAccountCenter.thirdLogin(loginBean: ThirdLoginBean, callback: VoidCallback) {
    // The request goes ahead only when invalid() returns true; otherwise PARAM_INVALID naming
    // "loginBean" is reported on the calling thread and no worker is started.
    if (!loginBean.invalid()) {
        callback.onFailed(MobileCoreError.PARAM_INVALID.CODE,
            String.format(MobileCoreError.PARAM_INVALID.MSG, "loginBean"))
        return
    }
    ThreadPoolHelper.threadExecute(Runnable {
        val response: HttpResponse<LoginResultBean> = loginApi.thirdLogin(loginBean)
        // companyUserId becomes the stored userName, and password keeps its default of null, so
        // the saved user has no passWord.
        handleLoginResult(callback, response, loginBean.companyUserId!!)
    })
}

/**
 * Runs on the worker thread. A failed response passes on its own code and message, while a success
 * with null or invalid data is turned into RESPONSE_EMPTY.
 */
private fun handleLoginResult(callback: VoidCallback, response: HttpResponse<LoginResultBean>, username: String, password: String? = null) {
    if (!response.success) {
        ThreadPoolHelper.runOnUiThread(Runnable { callback.onFailed(response.code, response.message) })
        return
    }

    val data = response.data
    if (data == null || !data.isValid()) {
        Logger.error(MobileCoreError.RESPONSE_EMPTY.MSG)
        ThreadPoolHelper.runOnUiThread(Runnable {
            callback.onFailed(MobileCoreError.RESPONSE_EMPTY.CODE, MobileCoreError.RESPONSE_EMPTY.MSG)
        })
        return
    }

    val user = User()
    with(user) {
        userId = data.user_id
        accessToken = data.access_token
        refreshToken = data.refresh_token
        // The server's expires_in is converted by getRealExpiresIn before it is stored.
        expiresIn = RKAccountCenter.getInstance().getRealExpiresIn(data.expires_in)
        userName = username
        passWord = password
    }
    // The user is saved first, then the cache is refreshed, then the server channel is opened, and
    // only after all three is success posted.
    RKStorageCenter.account().saveUser(user)
    RKAccountCenter.getInstance().refreshCacheUser()
    RKAccountCenter.getInstance().openServerChannel()
    ThreadPoolHelper.runOnUiThread(Runnable {
        callback.onSucceed()
    })
}
