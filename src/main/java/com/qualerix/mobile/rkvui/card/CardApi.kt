/*
 * Requests one page of card messages for the signed-in account from the card service. It relays
 * either the raw response body or the error code and message to the caller's RKCallback. Each
 * outcome is logged before it is passed on, and no parsing happens here.
 */
package com.qualerix.mobile.rkvui.card

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.utils.kvMapBuilder
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.network.http.callback.HttpCallback
import com.qualerix.mobile.rkvui.http.cardService

internal class CardApi {

    /**
     * 从服务端获取卡片数据列表
     * @param callback RKCallback<String>
     */
    fun getCardListFromServer(maxDbId: Int, pageSize: Int, callback: RKCallback<String>) {
        Logger.debug("Start to get the cardList from Server")
        // The query goes to the current user, is fixed to the card topic and is paged by pageSize
        // from maxDbId. These values pass through unchecked, so any range limits must be applied
        // by the caller.
        val params = kvMapBuilder()
            .addStringParams(CardConstant.Key.TO, RKAccountCenter.instance.getUserId())
            .addIntParams(CardConstant.Key.PAGE_SIZE, pageSize)
            .addStringParams(CardConstant.Key.MSG_TOPIC, "card")
            .addIntParams(CardConstant.Key.MAX_DB_ID, maxDbId)
            .build()
        cardService.getCardList(params)
            .enqueue(object : HttpCallback<String> {
                override fun onSucceed(data: String?) {
                    Logger.info("getCardListFromServer is succeed, response: ${data}")
                    callback.onSucceed(data)
                }

                override fun onFailed(code: String, message: String) {
                    Logger.error("getCardListFromServer is failed, errorCode: $code; errorMsg: $message")
                    callback.onFailed(code, message)
                }
            })
    }

}
