/*
 * Runs one MiHome authorization on request. It initializes the Xiaomi auth SDK, checks the device
 * id, and packs the app id, device id and bind key into a Bundle for callAuth. An IAuthResponse
 * then turns the SDK's result code into exactly one call on the caller's IMiHomeAuthCallback. The
 * SDK is released inside both response handlers, after the callback has fired.
 */
package com.qualerix.mobile.iot.webview.delegate

import android.content.Context
import android.os.Bundle
import android.support.annotation.Keep

import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.utils.AppUtils
import com.qualerix.mobile.iot.webview.callback.IMiHomeAuthCallback
import com.xiaomi.smarthome.authlib.IAuthMangerImpl
import com.xiaomi.smarthome.authlib.IAuthResponse

/**
 * Runs MiHome authorization through the Xiaomi auth SDK. Every outcome reaches the callback as the
 * page's callbackURL followed by "&status=accepted|rejected&code=N".
 */
@Keep
class BridgeModuleHomebaseDelegateImpl : BridgeModuleHomebaseDelegate {

    /**
     * Initialization is checked before the did, so a missing app is reported even when did is
     * empty. Any negative init result is reported as NO_MIHOME, so an init result of -3 still
     * yields "&status=rejected&code=-9000".
     */
    override fun miHome(did: String, bindKey: String, requestCode: Int, callbackURL:String,callback: IMiHomeAuthCallback) {
        //1.初始化米家SDK
        val initResult = initMiJia()
        if (initResult < 0) {
            //1.1没有安装米家APP
            Logger.error("can't found the MiJia APP")
            callback.onFailed("$callbackURL$MIHOME_CALLBACK_FAILED_PARAMS$NO_MIHOME")
            return
        }
        // Only an empty did is rejected, reporting code -9001. The bindKey value is passed on
        // without any check.
        if (did.isEmpty()) {
            //2.1 非法的参数
            Logger.info("did is invalid.")
            callback.onFailed("$callbackURL$MIHOME_CALLBACK_FAILED_PARAMS$PARAM_INVALID")
            return
        }

        val bundle = Bundle()
        bundle.putString(
            "extra_application_id",
            AppCenter.thirdInfo.thirdParty_miHomeAppId
        )
        bundle.putString("device_id", did)
        bundle.putString("device_bind_key", bindKey)
        //4.跳转授权页面
        startToMiHomeAuth(bundle, requestCode, callbackURL, callback)
    }

    /**
     * 启动米家授权码
     *
     * @param bundle      参数
     * @param requestCode 请求码
     */
    private fun startToMiHomeAuth(bundle: Bundle, requestCode: Int, callbackURL: String, callback: IMiHomeAuthCallback) {
        Logger.info("Start to call MiJia Auth.", bundle.toString() + " ;requestCode: " + requestCode)
        // The application context, not an Activity, is handed to the SDK. The result arrives later
        // through the IAuthResponse, with requestCode passed through unchanged.
        IAuthMangerImpl.getInstance()
            .callAuth(AppUtils.getApplicationContext() as Context, bundle, requestCode,
                object : IAuthResponse {
                    override fun onSuccess(requestCode: Int, response: Bundle?) {
                        Logger.info("MiJia callBack.")
                        // A null response or a missing extra_result_code leaves 0 here, which the
                        // check below treats as accepted.
                        var resultCode = 0
                        if (response != null) {
                            resultCode = response.getInt("extra_result_code", 0)
                            val resultMsg = response.getString("extra_result_msg")
                            val user_id = response.getString("extra_user_id")
                            Logger.info("onSuccess Response: \nresultCode: " + resultCode + "\nresultMsg: " + resultMsg + "\nuser_id: " + user_id + "\n")
                        }
                        // Only negative codes are rejections. For example, 0 gives
                        // callbackURL + "&status=accepted&code=0".
                        if (resultCode < 0) {
                            // 获取失败
                            callback.onFailed("$callbackURL$MIHOME_CALLBACK_FAILED_PARAMS$resultCode")
                        } else {
                            // 获取成功，授权
                            callback.onSucceed("$callbackURL$MIHOME_CALLBACK_SUCCESS_PARAMS$resultCode")
                        }
                        releaseMiJia()
                    }

                    override fun onFail(requestCode: Int, response: Bundle?) {
                        Logger.info("MiJia callBack.")
                        // onFail always reports through onFailed with the rejected suffix, even if
                        // the SDK supplies a non-negative code such as 5, which gives
                        // "&status=rejected&code=5".
                        var resultCode = -1
                        if (null != response) {
                            resultCode = response.getInt("extra_result_code", -1)
                            val resultMsg = response.getString("extra_result_msg")
                            val user_id = response.getString("extra_user_id")
                            Logger.info("onFail Response: \nresultCode: " + resultCode + "\nresultMsg: " + resultMsg + "\nuser_id: " + user_id + "\n")
                        }
                        callback.onFailed("$callbackURL$MIHOME_CALLBACK_FAILED_PARAMS$resultCode")
                        releaseMiJia()
                    }
                })
    }


    /**
     * 释放MiJia SDK
     */
    private fun releaseMiJia() {
        Logger.info("Start to release MiJia")
        try {
            // Release exceptions are logged and swallowed, so they cannot disturb a callback that
            // has already been delivered.
            IAuthMangerImpl.getInstance().release()
        } catch (e: Exception) {
            Logger.warn("MiJia release fail.")
            e.printStackTrace()
        }
    }

    /**
     * 初始化MiJia SDK
     *
     * @return 初始化状态
     */
    private fun initMiJia(): Int {
        Logger.info("Start to init MiJia")
        // Only an InterruptedException is caught. Any other exception from init propagates out of
        // miHome.
        var initResult = NO_MIHOME
        try {
            initResult = IAuthMangerImpl.getInstance().init(AppUtils.getApplicationContext() as Context)
            // Blocks the calling thread for three seconds after init, whatever init returned.
            Thread.sleep(3000)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        Logger.info("is MiJia init requestCode: $initResult")
        return initResult
    }

    companion object {
        /**
         * MiHome授权码失败的
         */
        private const val MIHOME_CALLBACK_FAILED_PARAMS = "&status=rejected&code="

        /**
         * 未安装米家APP
         */
        private const val NO_MIHOME = -9000

        /**
         * 请求参数没有对应的did
         */
        private const val PARAM_INVALID = -9001

        /**
         * MiHome授权码成功
         */
        private const val MIHOME_CALLBACK_SUCCESS_PARAMS = "&status=accepted&code="
    }
}
