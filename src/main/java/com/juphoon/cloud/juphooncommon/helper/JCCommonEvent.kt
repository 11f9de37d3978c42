package com.juphoon.cloud.juphooncommon.helper

import com.juphoon.cloud.juphooncommon.data.ResponseBean

/**
 * What the common (account) part posts on EventBus; [event] is one of the classes below. [Login] is
 * the media cloud login, the others are answers of the account server, with [result] false when the
 * request itself failed.
 */
class JCCommonEvent(val event: Any) {

    class Login(val result: Boolean, val reason: Int)

    class UserLogin(val result: Boolean, val response: ResponseBean?)

    class IsUserLogin(val result: Boolean, val response: ResponseBean?)

    class GetRegisterToken(val result: Boolean, val response: ResponseBean?)

    class SendSmsCode(val result: Boolean, val response: ResponseBean?)

    class RegisterUser(val result: Boolean, val response: ResponseBean?)

    class GetResetPasswordToken(val result: Boolean, val response: ResponseBean?)

    class ResetPassword(val result: Boolean, val response: ResponseBean?)

    class ChangedPassword(val result: Boolean, val response: ResponseBean?)

    class ChangedNickName(val result: Boolean, val response: ResponseBean?)

    override fun toString(): String {
        return "JCCommonEvent(${event.javaClass.simpleName})"
    }
}
