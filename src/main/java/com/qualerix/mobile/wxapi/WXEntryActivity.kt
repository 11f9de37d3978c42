/*
 * Handles WeChat SDK callbacks for a login-style authorization and reports the outcome to
 * whichever activity started it. On setup it registers the configured app id, passes the launching
 * intent to the SDK and sends an auth request. The SDK then calls back through onResp, which sets
 * a result code and closes the activity. Later intents that reach this activity go through
 * onNewIntent back into the same SDK handler.
 */
package com.qualerix.mobile.wxapi

import android.content.Intent
import android.os.Bundle

import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.skill.ui.R
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 接收处理微信SDK的回调
 */
class WXEntryActivity : QualerixActivity<QualerixActivityPresenter<WXEntryActivity>>(), IWXAPIEventHandler {

    /**
     * A successful result carries the auth code as an extra under KEY_CODE. A failed result
     * carries no data.
     */
    companion object {
        const val KEY_CODE = "code"
        const val RESULT_CODE_SUCCEED = 80
        const val RESULT_CODE_FAILED = -80
    }

    private var mWXapi: IWXAPI? = null

    override fun moduleTag(): String {
        return "common"
    }

    override fun getLayoutId(): Int {
        return R.layout.common_activity_auth
    }

    override fun initPresenter(): QualerixActivityPresenter<WXEntryActivity>? {
        return null
    }

    /**
     * The SDK object must exist before onNewIntent runs, because that method dereferences it
     * without a null check.
     */
    override fun initVariables(savedInstanceState: Bundle?) {
        val appId = AppCenter.thirdInfo.thirdParty_WeChatAppId
        mWXapi = WXAPIFactory.createWXAPI(this, appId, true)
        mWXapi!!.registerApp(appId)
        mWXapi!!.handleIntent(intent, this)

        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "sample_wechat_auth"
        mWXapi!!.sendReq(req)
    }

    override fun initListeners() {
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls see the newest callback data,
        // not the launch intent.
        this.intent = intent
        mWXapi!!.handleIntent(intent, this)
    }


    override fun onReq(req: BaseReq) {
        Logger.debug(req.type.toString() + "")
    }

    override fun onResp(resp: BaseResp) {
        Logger.debug(resp.errCode.toString() + "")
        when(resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                // Only a SendAuth.Resp carries the authorization code, so the response is cast to
                // that type.
                val code = (resp as SendAuth.Resp).code
                val intent = Intent()
                intent.putExtra(KEY_CODE, code)
                setResult(RESULT_CODE_SUCCEED, intent)
            }
            // These cancel, unsupported and denied cases end with the same failure code as the
            // else branch.
            BaseResp.ErrCode.ERR_USER_CANCEL,
            BaseResp.ErrCode.ERR_UNSUPPORT,
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                setResult(RESULT_CODE_FAILED)
            }
            else -> setResult(RESULT_CODE_FAILED)
        }

        // Every response path ends here, so the caller gets its result as soon as the SDK answers.
        finish()
    }
}
