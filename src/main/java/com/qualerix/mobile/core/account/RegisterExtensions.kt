/*
 * Exposes registration on RKAccountCenter through one file-level RegisterApi. register works in
 * two steps: it first checks the verification code, and only when that succeeds does it send the
 * registration with the password passed through MD5Utils.getMD5String. A failure at either step
 * reaches the caller's callback unchanged, and checkScode and getScode forward straight to
 * RegisterApi.
 */
package com.qualerix.mobile.core.account

import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.utils.MD5Utils

private var registerApi =
    RegisterApi()

fun RKAccountCenter.register(
    phoneNum: String,
    password: String,
    sCode: String,
    areaCode: String,
    callback: VoidCallback
) {
    checkScode(sCode, phoneNum, object :
        VoidCallback {
        override fun onFailed(code: String, message: String) {
            callback.onFailed(code, message)
        }

        override fun onSucceed() {
            // Registration starts only from the code check's success callback, so a rejected code
            // never reaches the register request.
            startToRegister(phoneNum, password, sCode, areaCode, callback)
        }
    })
}

private fun startToRegister(
    phone: String,
    pwd: String,
    sCode: String,
    areaCode: String,
    callback: VoidCallback
) {
    // The password is handed to RegisterApi as its MD5 string, not as typed.
    registerApi.register(
        phone,
        MD5Utils.getMD5String(pwd),
        sCode,
        areaCode,
        object : VoidCallback {
            override fun onSucceed() {
                callback.onSucceed()
            }

            override fun onFailed(code: String, message: String) {
                callback.onFailed(code, message)
            }
        })
}

fun RKAccountCenter.checkScode(
    sCode: String,
    phoneNum: String,
    callback: VoidCallback
) {
    registerApi.checkScode(
        sCode,
        phoneNum,
        object :
            VoidCallback {
            override fun onSucceed() {
                callback.onSucceed()
            }

            override fun onFailed(code: String, message: String) {
                callback.onFailed(code, message)
            }
        })
}

fun RKAccountCenter.getScode(
    regionCode: String,
    phoneNum: String,
    callback: VoidCallback
) {
    // Like checkScode, this adds no logic of its own; both outcomes are relayed as they are.
    registerApi.getScode(regionCode, phoneNum, object :
        VoidCallback {
        override fun onSucceed() {
            callback.onSucceed()
        }

        override fun onFailed(code: String, message: String) {
            callback.onFailed(code, message)
        }
    })
}
