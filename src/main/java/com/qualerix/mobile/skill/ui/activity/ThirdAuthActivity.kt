/*
 * Binds third-party accounts from an activity base class. Each start method records an authType,
 * fetches that type's OAuth config through getThirdOauthInfo, and then launches the provider's
 * flow. onActivityResult dispatches on authType, so the most recent start call decides which
 * handler receives a returned result. On success, the QQ and WeChat handlers upload bind info,
 * hide the loading view, notify the caller and post an EventQQAuthState. XMLY results reach
 * XMLYAuthListener through mSsoHandler, while the KUGOU, unbind and token methods call
 * RKThirdCenter helpers directly and report only to their callbacks.
 */
package com.qualerix.mobile.skill.ui.activity

import android.content.Intent
import android.os.Bundle
import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.extension.rkToJSON
import com.qualerix.mobile.base.extension.rkBase64Encode
import com.qualerix.mobile.base.extension.rkGetString
import com.qualerix.mobile.base.extension.rkToObject
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.utils.SystemUtils
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.skill.thirdlogin.kuGouLogin
import com.qualerix.mobile.skill.thirdlogin.kuGouVerificationCode
import com.qualerix.mobile.skill.thirdlogin.RKThirdCenter
import com.qualerix.mobile.skill.thirdlogin.getThirdOauthInfo
import com.qualerix.mobile.skill.thirdlogin.getThirdOauthToken
import com.qualerix.mobile.skill.thirdlogin.unbindThirdAuth
import com.qualerix.mobile.skill.thirdlogin.uploadQQBindInfo
import com.qualerix.mobile.skill.thirdlogin.uploadThirdAuthBind
import com.qualerix.mobile.skill.thirdlogin.uploadWXBindInfo
import com.qualerix.mobile.skill.thirdlogin.model.ThirdOauthInfoBean
import com.qualerix.mobile.skill.thirdlogin.model.ThirdOauthToken
import com.qualerix.mobile.skill.ui.callback.IThirdAuthCallback
import com.qualerix.mobile.skill.ui.model.QQAuthResultBean
import com.qualerix.mobile.skill.ui.model.UploadInfoBean
import com.qualerix.mobile.skill.ui.model.event.EventQQAuthState
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter
import com.qualerix.mobile.wxapi.WXEntryActivity
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.ximalaya.ting.android.opensdk.auth.call.IXmlyAuthListener
import com.ximalaya.ting.android.opensdk.auth.exception.XmlyException
import com.ximalaya.ting.android.opensdk.auth.handler.XmlySsoHandler
import com.ximalaya.ting.android.opensdk.auth.model.XmlyAuth2AccessToken
import com.ximalaya.ting.android.opensdk.auth.model.XmlyAuthInfo
import org.greenrobot.eventbus.EventBus
import java.util.Date

/**
 * Concrete screens extend this to inherit the start and bind methods; P must be a presenter whose
 * activity is parameterized by the same P.
 */
abstract class ThirdAuthActivity<P : QualerixActivityPresenter<out QualerixActivity<out P>>> : QualerixActivity<P>() {

    /**
     * QQ第三方授权结果回调
     */
    private var mQQListener: IUiListener? = null

    /**
     * 微信授权信息bean
     */
    private var wxOauthInfoBean: ThirdOauthInfoBean? = null
    /**
     * Set only by startToWeChatAuth and read by the upload callbacks in onWXActivityResult; the QQ
     * and XMLY flows carry their callback inside their listener instead.
     */
    private var mCallback: IThirdAuthCallback? = null

    /**
     * Stays empty until a start or KuGou method runs; an empty or "KUGOU" value falls to the else
     * branch of onActivityResult, which only hides the loading view.
     */
    private var authType = ""

    companion object {
        /**
         * Used only when launching WXEntryActivity; onActivityResult never compares against it and
         * routes by authType alone.
         */
        private const val REQUEST_CODE = 99
        /**
         * Code reported to the QQ callback when the returned result cannot be turned into a
         * QQAuthResultBean.
         */
        private const val ERROR_RESULT_DATA_EMPTY = "RESULT_DATA_EMPTY"
        /**
         * QQAuthListener reads the auth fields from under this key of the serialized result before
         * parsing them.
         */
        private const val NAME_VALUE_PAIRS = "nameValuePairs" //QQ授权中，对Json字段的标识
    }

    /**
     * 喜马拉雅授权处理
     */
    protected var mSsoHandler: XmlySsoHandler? = null


    /**
     * Every returned activity result is routed by authType rather than requestCode, so a stale
     * authType from an earlier flow decides the handler.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // mQQListener is the listener stored by startToQQAuth just before login, so the Tencent
        // SDK reports to that flow's callback.
        when (authType) {
            "QQ" -> Tencent.onActivityResultData(requestCode, resultCode, data, mQQListener)
            "WX" -> onWXActivityResult(resultCode, data)
            "XMLY" -> onXmlyActivityResult(requestCode, resultCode, data)
            else -> {
                hideLoadingView()
            }
        }
    }

    /**
     * 喜马拉雅回调
     */
    private fun onXmlyActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The loading view is hidden before handing off, so it is cleared whatever the SSO handler
        // then reports.
        hideLoadingView()
        // mSsoHandler is only set after startToXMLYAuth's config fetch succeeds; until then the
        // safe call makes this a no-op.
        mSsoHandler?.authorizeCallBack(requestCode, resultCode, data)
    }

    /**
     * 微信授权回调
     */
    private fun onWXActivityResult(resultCode: Int, data: Intent?) {
        // Only resultCode 80 leads to an upload; -80 also shows a toast, and every branch hides
        // the loading view and posts a WX state event.
        when (resultCode) {
            80 -> {
                if (data == null) {
                    Logger.error("intent data is null")
                    hideLoadingView()
                    EventBus.getDefault().post(EventQQAuthState(false, "WX"))
                    return
                }
                val code = data.getStringExtra("code")

                // The state joins token, type, channel and device type with commas; for example,
                // token "abc" and device type "D" give "abc,WX,APP,D" before Base64 encoding.
                val originState = RKAccountCenter.getInstance().userToken + "," +
                        "WX" + "," +
                        "APP" + "," +
                        RKDeviceCenter.getInstance().currentDeviceType

                val state = originState.rkBase64Encode()

                Logger.debug("state: $originState ;Base64: $state")

                // Requires that startToWeChatAuth stored the config before launching
                // WXEntryActivity; otherwise the NullPointerException propagates out of
                // onActivityResult.
                val alias = wxOauthInfoBean
                        ?: throw NullPointerException()
                // Both outcomes hide the loading view, forward to mCallback if set, and post the
                // matching WX state event.
                RKThirdCenter.instance.uploadWXBindInfo(code,
                        state,
                        alias,
                        object : RKCallback<Boolean> {
                            override fun onSucceed(data: Boolean?) {
                                hideLoadingView()
                                mCallback?.onSucceed()
                                EventBus.getDefault().post(EventQQAuthState(true, "WX"))
                            }

                            override fun onFailed(code: String, message: String) {
                                hideLoadingView()
                                mCallback?.onFailed(code, message)
                                EventBus.getDefault().post(EventQQAuthState(false, "WX"))
                            }

                        })

            }
            -80 -> {
                // This branch and the else branch post failure without notifying mCallback.
                hideLoadingView()
                showToastLong("授权失败，请重试")
                EventBus.getDefault().post(EventQQAuthState(false, "WX"))
            }
            else -> {
                hideLoadingView()
                EventBus.getDefault().post(EventQQAuthState(false, "WX"))
            }
        }

    }


    /**
     * 响应QQ授权结果
     */
    private inner class QQAuthListener(private val thirdOauthInfoBean: ThirdOauthInfoBean,
                                       val callback: IThirdAuthCallback) : IUiListener {
        /**
         * Serializes the SDK result, unwraps the nested pairs, parses a QQAuthResultBean and
         * uploads openid, token and expiry; the three early exits report only to the callback.
         */
        override fun onComplete(result: Any) {
            val json = result.rkToJSON()
            if (json.isEmpty()) {
                Logger.error("The result is empty.")
                callback.onFailed(ERROR_RESULT_DATA_EMPTY, "The result data is empty.")
                return
            }
            Logger.debug(json)
            // The inner JSON holds the actual auth fields; an empty value counts as missing data.
            val tempJson = json.rkGetString(NAME_VALUE_PAIRS)
            if (tempJson.isEmpty()) {
                Logger.error("The result is empty.")
                callback.onFailed(ERROR_RESULT_DATA_EMPTY, "The result data is empty.")
                return
            }
            Logger.debug(tempJson)
            Logger.debug("Start to parse the json: $tempJson ;class: ${QQAuthResultBean::class.java}")
            val authResult = tempJson.rkToObject(QQAuthResultBean::class.java)
            if (authResult == null) {
                callback.onFailed(ERROR_RESULT_DATA_EMPTY, "The QQ Auth result is null.")
                return
            }
            // createTime records the current epoch milliseconds next to expires_in, so the server
            // gets the moment the expiry was counted from.
            val uploadParams = UploadInfoBean.newBuilder()
                    .openid(authResult.openid)
                    .accessToken(authResult.access_token)
                    .expiresIn(authResult.expires_in)
                    .createTime(Date().time)
                    .build()
            // Upload uses the same config bean that configured the Tencent instance, plus the
            // current device type.
            RKThirdCenter.instance.uploadQQBindInfo("QQ",
                    uploadParams.rkToJSON(),
                    thirdOauthInfoBean,
                    RKDeviceCenter.getInstance().currentDeviceType,
                    object : RKCallback<Boolean> {
                        override fun onSucceed(data: Boolean?) {
                            hideLoadingView()
                            callback.onSucceed()
                            EventBus.getDefault().post(EventQQAuthState(true, "QQ"))
                        }

                        override fun onFailed(code: String, message: String) {
                            hideLoadingView()
                            callback.onFailed(code, message)
                            EventBus.getDefault().post(EventQQAuthState(false, "QQ"))
                        }

                    })
        }

        /**
         * The numeric SDK error code is converted to a string to fit the callback's signature.
         */
        override fun onError(uiError: UiError) {
            Logger.warn("The QQ Auth is error; code" + uiError.errorCode +
                    "Message: " + uiError.errorMessage +
                    "Detail: " + uiError.errorDetail)
            callback.onFailed(uiError.errorCode.toString(), uiError.errorMessage)
            hideLoadingView()
            EventBus.getDefault().post(EventQQAuthState(false, "QQ"))
        }

        override fun onCancel() {
            Logger.debug("The QQ Auth is canceled.")
            callback.onCancel()
            hideLoadingView()
            EventBus.getDefault().post(EventQQAuthState(false, "QQ"))
        }
    }

    /**
     * qq授权回调
     */
    fun startToQQAuth(callback: IThirdAuthCallback) {
        // Set before the network fetch so the later activity result is routed to the Tencent SDK.
        authType = "QQ"
        showLoadingView()
        RKThirdCenter.instance.getThirdOauthInfo(authType,
                RKDeviceCenter.getInstance().currentDeviceType, object : RKCallback<ThirdOauthInfoBean?> {
            override fun onSucceed(data: ThirdOauthInfoBean?) {
                // Null or invalid config ends the flow here without calling the callback.
                if (data == null || !data.isDataValid()) {
                    Logger.debug("The qq thirdOauthInfoBean is null or invalid")
                    return
                }
                // The Tencent instance is created from the server-supplied baseAppId rather than a
                // fixed id.
                val baseAppInfoBean = Tencent.createInstance(data.baseAppId, this@ThirdAuthActivity.applicationContext)

                //判断如果已经登录的话，就不再弹授权页面
                if (baseAppInfoBean.isSessionValid) {
                    // An existing valid session skips the login page; the callback is not called
                    // in this case.
                    hideLoadingView()
                } else {
                    // Stored in the field so onActivityResult can hand it to
                    // Tencent.onActivityResultData.
                    mQQListener = QQAuthListener(data, callback)
                    baseAppInfoBean.login(this@ThirdAuthActivity, "get_user_info,get_simple_userinfo", mQQListener)
                }
            }

            override fun onFailed(code: String, message: String) {
                Logger.debug("get QQ Oauth info failed, do nothing")

            }

        })


    }


    /**
     * 微信授权回调
     */
    fun startToWeChatAuth(callback: IThirdAuthCallback) {

        // The availability check comes first; on failure the caller gets onUninstall and authType
        // and mCallback stay unchanged.
        if (SystemUtils.isWeixinAvailable()) {
            showLoadingView()
        } else {
            showToastLong("请先安装微信")
            callback.onUninstall()
            return
        }
        authType = "WX"
        mCallback = callback
        RKThirdCenter.instance.getThirdOauthInfo(authType,
                RKDeviceCenter.getInstance().currentDeviceType, object : RKCallback<ThirdOauthInfoBean?> {
            override fun onSucceed(data: ThirdOauthInfoBean?) {
                if (data == null || !data.isDataValid()) {
                    Logger.debug("The wx thirdOauthInfoBean is null or invalid")
                    return
                }
                // Kept for onWXActivityResult, which uploads it alongside the returned code.
                wxOauthInfoBean = data
                val baseAppInfoBean = AppCenter.thirdInfo
                // The app id is written into the shared AppCenter.thirdInfo before WXEntryActivity
                // starts; a null baseAppId becomes an empty string.
                baseAppInfoBean.thirdParty_WeChatAppId = wxOauthInfoBean!!.baseAppId ?: ""
                val wxIntent = Intent(this@ThirdAuthActivity, WXEntryActivity::class.java)
                // The result comes back through onActivityResult, where authType "WX" selects
                // onWXActivityResult.
                startActivityForResult(wxIntent, REQUEST_CODE)
            }

            override fun onFailed(code: String, message: String) {
                Logger.debug("get WX Oauth info failed, do nothing")

            }

        })


    }

    /**
     * 喜马拉雅授权回调
     */
    fun startToXMLYAuth(callback: IThirdAuthCallback) {
        // No loading view is shown for XMLY, and the callback is held only by the listener created
        // below.
        authType = "XMLY"
        RKThirdCenter.instance.getThirdOauthInfo(authType,
                RKDeviceCenter.getInstance().currentDeviceType,
                object : RKCallback<ThirdOauthInfoBean?> {
                    override fun onSucceed(data: ThirdOauthInfoBean?) {
                        if (data == null || !data.isDataValid()) {
                            Logger.debug("The xmly thirdOauthInfoBean is null or invalid")
                            return
                        }

                        // Auth info combines the server's app id, redirect URI and the bean's
                        // extra XMLY parameters.
                        val xmlyAuthInfoBean = XmlyAuthInfo(
                                this@ThirdAuthActivity,
                                data.baseAppId,
                                data.baseRedirectUri,
                                data.getXmlyParam())

                        Logger.debug("xmlayAuthInfo: ${xmlyAuthInfoBean.rkToJSON()}")

                        // Kept in a field because onXmlyActivityResult must forward the activity
                        // result to this same handler.
                        mSsoHandler = XmlySsoHandler(this@ThirdAuthActivity, xmlyAuthInfoBean)
                        mSsoHandler!!.authorize(XMLYAuthListener(callback))

                    }

                    override fun onFailed(code: String, message: String) {
                        Logger.debug("get xmly Oauth info failed, do nothing")
                    }

                }

        )
    }

    /**
     * 酷狗拉取验证码
     */
    fun getKuGouSCode(phoneNum: String, callback: VoidCallback) {
        // Marks the flow so any later activity result only hides the loading view.
        authType = "KUGOU"
        kuGouVerificationCode(phoneNum, callback)
    }

    /**
     * 酷狗登录并回传token
     */
    fun kuGouBind(phoneNum: String, scode: String, callback: VoidCallback) {
        authType = "KUGOU"
        // Two steps: the login yields a token string, which is then submitted as the KUGOU bind;
        // the caller succeeds only if both steps succeed.
        kuGouLogin(phoneNum, scode, object : RKCallback<String> {

            override fun onSucceed(data: String?) {
                Logger.info("kuGouBind kuGouLogin succeed: $data")
                // 登录成功后提交绑定信息
                RKThirdCenter.instance.uploadThirdAuthBind("KUGOU"
                        , data!!, object : VoidCallback {
                    override fun onSucceed() {
                        Logger.info("kuGouBind uploadThirdAuthBind succeed")
                        callback.onSucceed()
                    }

                    override fun onFailed(code: String, message: String) {
                        Logger.info("kuGouBind uploadThirdAuthBind failed: $code $message")
                        // Keeps the upload's error code but replaces its message with a fixed
                        // text.
                        callback.onFailed(code, "upload kugou tokenInfo fail")
                    }

                })
            }

            override fun onFailed(code: String, message: String) {
                Logger.info("kuGouBind kuGouLogin failed: $code $message")
                callback.onFailed(code, message)
            }

        })
    }

    /**
     * Reports to the caller only; the parsed token is checked for validity but is neither stored
     * nor uploaded.
     */
    private inner class XMLYAuthListener(private val callback: IThirdAuthCallback) : IXmlyAuthListener {

        override fun onComplete(values: Bundle) {
            Logger.debug("xmlyAuth onComplete ")
            // 从 Bundle 中解析 Token
            val mAccessToken = XmlyAuth2AccessToken.parseAccessToken(values)
            if (mAccessToken.isSessionValid) {
                callback.onSucceed()
                Logger.debug("xmly auth success $mAccessToken")
            } else {

                // Uses "-1" as the code both for an invalid token and for SDK exceptions.
                callback.onFailed("-1", "xmly give me token invaild")
            }
        }

        override fun onXmlyException(e: XmlyException) {
            Logger.error("xmlyAuth onXmlyException ${e.message}")
            callback.onFailed("-1", e.message)
        }

        override fun onCancel() {
            Logger.warn("xmlyAuth onCancel ")
            callback.onCancel()
        }
    }

    /**
     * Unbinding needs no UI or authType; it delegates straight to RKThirdCenter.
     */
    fun commonUnbind(type: String, callback: VoidCallback) {
        RKThirdCenter.instance.unbindThirdAuth(type, callback)
    }

    /**
     * Unwraps the fetched ThirdOauthToken so the caller receives just its token string.
     */
    fun commonToken(type: String, callback: RKCallback<String>) {
        RKThirdCenter.instance.getThirdOauthToken(type, object : RKCallback<ThirdOauthToken> {
            override fun onSucceed(data: ThirdOauthToken?) {
                callback.onSucceed(data!!.token)
            }

            override fun onFailed(code: String, message: String) {
                callback.onFailed(code, message)
            }
        })
    }

}
