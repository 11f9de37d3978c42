/*
 * Wraps five remote calls on a user's ASR correction rules: create, find, list, update and delete.
 * Each method checks its arguments, reads the current user id from the account center where
 * needed, and fills a parameter map with keys from AsrConstant.Key. It then enqueues the matching
 * asrService call, whose HTTP callback logs the outcome and forwards it to the caller's callback,
 * unwrapping the rule or rule list on success. No state is kept between calls, so the methods can
 * be used in any order.
 */
package com.qualerix.mobile.rkvui.asr

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.core.extension.rkIsParamValid
import com.qualerix.mobile.network.http.callback.HttpCallback
import com.qualerix.mobile.rkvui.asr.model.AsrErrorCorrectBean
import com.qualerix.mobile.rkvui.asr.model.RuleListResponse
import com.qualerix.mobile.rkvui.asr.model.RuleResponse
import com.qualerix.mobile.rkvui.asr.model.RuleStringResponse
import com.qualerix.mobile.rkvui.http.asrService

class AsrErrorApi {

    /**
     * 创建一个纠错
     */
    fun createAsrError(originText: String, targetText: String, callback: RKCallback<AsrErrorCorrectBean>) {
        // Each check is given the callback, and when it yields null the method returns before any
        // request is built.
        originText.rkIsParamValid("originText", callback) ?: return
        targetText.rkIsParamValid("targetText", callback) ?: return

        // The account id comes from the signed-in user rather than from the caller, and it is
        // validated in the same way as the arguments.
        val accountId = RKAccountCenter.getInstance().userId
        if (accountId.rkIsParamValid("accountId", callback) == null) return

        val params = hashMapOf<String, Any>()
                .apply {
                    put(AsrConstant.Key.ACCOUNT_ID_KEY, accountId)
                    put(AsrConstant.Key.ORIGINTEXT_KEY, originText)
                    put(AsrConstant.Key.TARGETTEXT_KEY, targetText)
                }

        // The result arrives later through the callback rather than as a return value.
        asrService.createAsrError(params)
                .enqueue(object : HttpCallback<RuleResponse> {
                    /**
                     * 请求成功回调
                     *
                     * @param data 请求返回ResponseBody
                     */
                    override fun onSucceed(data: RuleResponse?) {
                        Logger.info("createNewAsrError is succeed, response: $data")
                        // If the response body is null, the caller receives null instead of a
                        // rule.
                        callback.onSucceed(data?.rule)
                    }

                    /**
                     * 请求错误回调
                     *
                     * @param code 错误码
                     * @param message  错误信息
                     */
                    override fun onFailed(code: String, message: String) {
                        Logger.error("createNewAsrError is failed, errorCode: $code; errorMsg: $message")
                        // Failures are logged, and the code and message are passed to the caller
                        // unchanged.
                        callback.onFailed(code, message)
                    }
                })
    }

    /**
     * 查询单个纠错
     */
    fun findAsrError(originText: String, callback: RKCallback<AsrErrorCorrectBean>) {
        // Only the original text and the account id are sent to the find endpoint.
        originText.rkIsParamValid("originText", callback) ?: return

        val accountId = RKAccountCenter.getInstance().userId
        if (accountId.rkIsParamValid("accountId", callback) == null) return

        val params = hashMapOf<String, Any>()
                .apply {
                    put(AsrConstant.Key.ACCOUNT_ID_KEY, accountId)
                    put(AsrConstant.Key.ORIGINTEXT_KEY, originText)
                }

        asrService.findAsrError(params)
                .enqueue(object : HttpCallback<RuleResponse> {
                    /**
                     * 请求成功回调
                     *
                     * @param data 请求返回ResponseBody
                     */
                    override fun onSucceed(data: RuleResponse?) {
                        Logger.info("findAsrError is succeed, response: $data")
                        callback.onSucceed(data?.rule)
                    }

                    /**
                     * 请求错误回调
                     *
                     * @param code 错误码
                     * @param message  错误信息
                     */
                    override fun onFailed(code: String, message: String) {
                        Logger.error("findAsrError is failed,errorCode: $code; errorMsg: $message")
                        callback.onFailed(code, message)
                    }
                })
    }

    /**
     * 查询纠错列表
     */
    fun getAsrErrorList(page: Int, size: Int, callback: RKCallback<List<AsrErrorCorrectBean>>) {
        // Page and size are not checked here; both go into the map as Int values, unlike the rule
        // id in update, which is sent as a string.
        val accountId = RKAccountCenter.getInstance().userId
        if (accountId.rkIsParamValid("accountId", callback) == null) return

        val params = hashMapOf<String, Any>()
                .apply {
                    put(AsrConstant.Key.ACCOUNT_ID_KEY, accountId)
                    put(AsrConstant.Key.PAGE_KEY, page)
                    put(AsrConstant.Key.SIZE_KEY, size)
                }

        asrService.getAsrErrorList(params)
                .enqueue(object : HttpCallback<RuleListResponse> {
                    /**
                     * 请求成功回调
                     *
                     * @param data 请求返回ResponseBody
                     */
                    override fun onSucceed(data: RuleListResponse?) {
                        Logger.info("getAsrErrorList is succeed, response: $data")
                        // Hands on the rules list from RuleListResponse, or null when the body is
                        // missing.
                        callback.onSucceed(data?.rules)
                    }

                    /**
                     * 请求错误回调
                     *
                     * @param code 错误码
                     * @param message  错误信息
                     */
                    override fun onFailed(code: String, message: String) {
                        Logger.error("getAsrErrorList is failed, errorCode: $code; errorMsg: $message")
                        callback.onFailed(code, message)
                    }
                })
    }

    /**
     * 更新一个语音纠错
     */
    fun updateAsrError(ruleId: Long, originText: String, targetText: String, callback: VoidCallback) {
        // The rule id is checked before the texts, so when the id is invalid the text checks are
        // never reached.
        ruleId.rkIsParamValid("ruleId", callback) ?: return
        originText.rkIsParamValid("originText", callback) ?: return
        targetText.rkIsParamValid("targetText", callback) ?: return

        val accountId = RKAccountCenter.getInstance().userId
        if (accountId.rkIsParamValid("accountId", callback) == null) return

        val params = hashMapOf<String, Any>()
                .apply {
                    // The Long id is sent as its decimal string; for example, 42L becomes "42".
                    put(AsrConstant.Key.RULE_ID_KEY, ruleId.toString())
                    put(AsrConstant.Key.ACCOUNT_ID_KEY, accountId)
                    put(AsrConstant.Key.ORIGINTEXT_KEY, originText)
                    put(AsrConstant.Key.TARGETTEXT_KEY, targetText)
                }

        // Update and delete parse RuleStringResponse and report through VoidCallback, so no rule
        // object reaches the caller.
        asrService.updateAsrError(params)
                .enqueue(object : HttpCallback<RuleStringResponse> {
                    /**
                     * 请求成功回调
                     *
                     * @param data 请求返回ResponseBody
                     */
                    override fun onSucceed(data: RuleStringResponse?) {
                        Logger.info("updateAsrError is succeed, response: $data")
                        // The response body is only logged, and the caller learns of success with
                        // no data.
                        callback.onSucceed()
                    }

                    /**
                     * 请求错误回调
                     *
                     * @param code 错误码
                     * @param message  错误信息
                     */
                    override fun onFailed(code: String, message: String) {
                        Logger.error("updateAsrError is failed, errorCode: $code; errorMsg: $message")
                        callback.onFailed(code, message)
                    }
                })
    }

    /**
     * 删除一个语音纠错
     */
    fun deleteAsrError(ruleId: Long, callback: VoidCallback) {
        // Here no account id or argument check runs; the map holds only the rule id as a string.
        val params = hashMapOf<String, Any>()
                .apply {
                    put(AsrConstant.Key.RULE_ID_KEY, ruleId.toString())
                }

        asrService.deleteAsrError(params)
                .enqueue(object : HttpCallback<RuleStringResponse> {
                    /**
                     * 请求成功回调
                     *
                     * @param data 请求返回ResponseBody
                     */
                    override fun onSucceed(data: RuleStringResponse?) {
                        // On success the response content is neither logged nor forwarded.
                        Logger.info("deleteAsrError is succeed")
                        callback.onSucceed()
                    }

                    /**
                     * 请求错误回调
                     *
                     * @param code 错误码
                     * @param message  错误信息
                     */
                    override fun onFailed(code: String, message: String) {
                        Logger.error("deleteAsrError is failed, errorCode: $code; errorMsg: $message")
                        callback.onFailed(code, message)
                    }
                })
    }
}
