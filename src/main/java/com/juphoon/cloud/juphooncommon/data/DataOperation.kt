/*
 * Sends account requests (register token, SMS code, registration, login, login check, password and
 * nickname changes, password reset) to one server as JSON POSTs through a shared Volley queue, and
 * reports each answer asynchronously. Every public method serialises its data class with Gson,
 * queues a JsonObjectRequest and returns at once. The outcome arrives later as a JCCommonEvent
 * posted on the default EventBus. On success the reply is parsed into a ResponseBean; on a Volley
 * error a no-network toast is shown and the event carries false and null. Callers reach the shared
 * instance through get().
 */
package com.juphoon.cloud.juphooncommon.data

import android.widget.Toast
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.gson.Gson
import com.juphoon.cloud.juphooncommon.R
import com.juphoon.cloud.juphooncommon.SplashActivity
import com.juphoon.cloud.juphooncommon.helper.JCCommonEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class DataOperation
{
    // Built from SplashActivity.context when the instance is first created, so that context should
    // be set before the first get(); every request of the singleton goes through this one queue.
    private var mRequestQueue: RequestQueue? = Volley.newRequestQueue(SplashActivity.context)

    companion object {
        private const val TAG: String = "DataOperation"
        // Each endpoint below is this base followed by its own a= action parameter, so a request's
        // action is chosen by the URL and not by the body.
        private const val publicAddress: String = "http://cloud.example/cloud_jc/cn/message/?"
        private const val getRegisterTokenUrl: String = publicAddress + "a=JC_get_register_token"
        private const val sendSmsCodeUrl: String = publicAddress + "a=JC_send_smscode"
        private const val registerUserUrl: String = publicAddress + "a=JC_register_user"
        private const val userLoginUrl: String = publicAddress + "a=JC_user_login"
        private const val isUserLoginUrl: String = publicAddress + "a=JC_is_user_login"
        private const val changePasswordUrl: String = publicAddress + "a=JC_change_password"
        private const val changeNickNameUrl: String = publicAddress + "a=JC_change_nickname"
        private const val resetPasswordUrl: String = publicAddress + "a=JC_reset_password"
        private const val getResetPasswordUrl: String = publicAddress + "a=JC_get_reset_token"

        var alreadyHttpLogin: Boolean = false

        const val macCheckSignPublicKey: String = "MAC_SIGN_KEY_PLACEHOLDER"

        private var instance: DataOperation? = null

        private fun setInstance(value: DataOperation?) {
            instance = value
        }

        // Creates the instance lazily on first use; it has no lock of its own, so it is only
        // called from the synchronized get().
        private fun getInstance(): DataOperation? {
            if (instance == null) {
                setInstance(DataOperation())
            }
            return instance
        }

        // Synchronized on the companion, so two threads calling at once cannot both see null and
        // build two instances with two queues; the !! holds because getInstance fills the field
        // before returning it.
        @Synchronized
        fun get(): DataOperation {
            return getInstance()!!
        }
    }

    // Asks for a registration token. The true result only means the request was handed to the
    // queue; the server's answer comes later as GetRegisterToken inside a JCCommonEvent.
    fun getRegisterToken(getRegisterData: GetRegisterTokenData): Boolean {
        val jsonData = Gson().toJson(getRegisterData)
        // Volley delivers the listener and error listener on the main thread, which the Toast in
        // showNoNetToast needs.
        val jsonObjectRequest = JsonObjectRequest(
            Request.Method.POST,
            getRegisterTokenUrl, JSONObject(jsonData),
            Response.Listener<JSONObject> { post(JCCommonEvent.GetRegisterToken(true, parse(it))) },
            Response.ErrorListener { showNoNetToast(); post(JCCommonEvent.GetRegisterToken(false, null)) })

        // If the queue were null, the request would be dropped without any event being posted, yet
        // the method would still return true.
        mRequestQueue?.add(jsonObjectRequest)

        return true
    }

    // Same pattern as getRegisterToken; the answer is posted as SendSmsCode.
    fun sendSmsCode(sendSmsCodeData: SendSmsCodeData): Boolean {
        val jsonData = Gson().toJson(sendSmsCodeData)
        val jsonObjectRequest = JsonObjectRequest(
            Request.Method.POST,
            sendSmsCodeUrl, JSONObject(jsonData),
            Response.Listener<JSONObject> { post(JCCommonEvent.SendSmsCode(true, parse(it))) },
            Response.ErrorListener { showNoNetToast(); post(JCCommonEvent.SendSmsCode(false, null)) }
        )

        mRequestQueue?.add(jsonObjectRequest)

        return true
    }

    // Same pattern; the answer is posted as RegisterUser.
    fun registerUser(checkAndRegisterData: CheckAndRegisterData): Boolean {
        val jsonData = Gson().toJson(checkAndRegisterData)
        val jsonObjectRequest = JsonObjectRequest(
            Request.Method.POST,
            registerUserUrl, JSONObject(jsonData),
            Response.Listener<JSONObject> { post(JCCommonEvent.RegisterUser(true, parse(it))) },
            Response.ErrorListener { showNoNetToast(); post(JCCommonEvent.RegisterUser(false, null)) }
        )

        mRequestQueue?.add(jsonObjectRequest)

        return true
    }

    // Same pattern; the answer is posted as UserLogin.
    fun userLogin(userLoginData: UserLoginData): Boolean {
        val jsonData = Gson().toJson(userLoginData)
        val jsonObjectRequest = JsonObjectRequest(
            Request.Method.POST,
            userLoginUrl, JSONObject(jsonData),
            Response.Listener<JSONObject> { post(JCCommonEvent.UserLogin(true, parse(it))) },
            Response.ErrorListener { showNoNetToast(); post(JCCommonEvent.UserLogin(false, null)) }
        )

        mRequestQueue?.add(jsonObjectRequest)

        return true
    }

    // Same pattern; the answer is posted as IsUserLogin.
    fun isUserLogin(isUserLoginData: IsUserLoginData): Boolean {
        val jsonData = Gson().toJson(isUserLoginData)
        val jsonObjectRequest = JsonObjectRequest(
            Request.Method.POST,
            isUserLoginUrl, JSONObject(jsonData),
            Response.Listener<JSONObject> { post(JCCommonEvent.IsUserLogin(true, parse(it))) },
            Response.ErrorListener { showNoNetToast(); post(JCCommonEvent.IsUserLogin(false, null)) }
        )

        mRequestQueue?.add(jsonObjectRequest)

        return true
    }

    // Same pattern; the answer is posted as ChangedPassword.
    fun changePassword(changePasswordData: ChangePasswordData): Boolean {
        val jsonData = Gson().toJson(changePasswordData)
        val jsonObjectRequest = JsonObjectRequest(
            Request.Method.POST,
            changePasswordUrl, JSONObject(jsonData),
            Response.Listener<JSONObject> { post(JCCommonEvent.ChangedPassword(true, parse(it))) },
            Response.ErrorListener { showNoNetToast(); post(JCCommonEvent.ChangedPassword(false, null)) }
        )

        mRequestQueue?.add(jsonObjectRequest)

        return true
    }

    // Same pattern; the answer is posted as ChangedNickName.
    fun changeNickName(changeNickNameData: ChangeNickNameData): Boolean {
        val jsonData = Gson().toJson(changeNickNameData)
        val jsonObjectRequest = JsonObjectRequest(
            Request.Method.POST,
            changeNickNameUrl, JSONObject(jsonData),
            Response.Listener<JSONObject> { post(JCCommonEvent.ChangedNickName(true, parse(it))) },
            Response.ErrorListener { showNoNetToast(); post(JCCommonEvent.ChangedNickName(false, null)) }
        )

        mRequestQueue?.add(jsonObjectRequest)

        return true
    }

    // Same pattern; the answer is posted as ResetPassword.
    fun resetPassword(resetPasswordData: ResetPasswordData): Boolean {
        val jsonData = Gson().toJson(resetPasswordData)
        val jsonObjectRequest = JsonObjectRequest(
            Request.Method.POST,
            resetPasswordUrl, JSONObject(jsonData),
            Response.Listener<JSONObject> { post(JCCommonEvent.ResetPassword(true, parse(it))) },
            Response.ErrorListener { showNoNetToast(); post(JCCommonEvent.ResetPassword(false, null)) }
        )

        mRequestQueue?.add(jsonObjectRequest)

        return true
    }

    // Same pattern; the answer is posted as GetResetPasswordToken.
    fun getResetPasswordToken(getResetPasswordTokenData: GetResetPasswordTokenData): Boolean {
        val jsonData = Gson().toJson(getResetPasswordTokenData)
        val jsonObjectRequest = JsonObjectRequest(
            Request.Method.POST,
            getResetPasswordUrl, JSONObject(jsonData),
            Response.Listener<JSONObject> { post(JCCommonEvent.GetResetPasswordToken(true, parse(it))) },
            Response.ErrorListener { showNoNetToast(); post(JCCommonEvent.GetResetPasswordToken(false, null)) }
        )

        mRequestQueue?.add(jsonObjectRequest)

        return true
    }

    /** Hands an answer of the account server on to the screens (EventBus). */
    private fun post(event: Any) {
        // Every specific event is wrapped in JCCommonEvent, so subscribers to that one type get
        // all account replies and must tell them apart by the inner event.
        EventBus.getDefault().post(JCCommonEvent(event))
    }

    // Gson copies keys that match ResponseBean fields and ignores the rest, so a true flag on an
    // event only means a JSON reply arrived, not that the server accepted the request.
    private fun parse(response: JSONObject): ResponseBean? {
        return Gson().fromJson(response.toString(), ResponseBean::class.java)
    }

    // Uses the shared SplashActivity.context rather than the current screen, so the same toast can
    // be shown from the error path of any request.
    private fun showNoNetToast() {
        Toast.makeText(SplashActivity.context, SplashActivity.context?.getString(
            R.string.common_no_net), Toast.LENGTH_SHORT).show()
    }
}
