/*
 * Fetches pages of card messages through CardApi, normalizes the page size, parses the obj field
 * of the JSON response into CardMsgBean items and reports them through IGetCardsCallback. When a
 * request starts from maxDbId 0, the page is also written to card storage, replacing what was
 * stored before. One lazily created instance holds the CardApi used for all requests.
 */
package com.qualerix.mobile.rkvui.card

import android.text.TextUtils
import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.extension.rkGetJSONObject
import com.qualerix.mobile.base.extension.rkToListWithDate
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.MobileCoreError
import com.qualerix.mobile.core.channel.model.CardMsgBean
import com.qualerix.mobile.core.storage.RKStorageCenter
import com.qualerix.mobile.rkvui.card.callback.IGetCardsCallback

/**
 * 卡片消息中心，客户端仅用于获取卡片列表
 */
class RKCardCenter private constructor() {

    private val cardApi = CardApi()

    companion object {
        val instance: RKCardCenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RKCardCenter() }
    }

    /**
     * 从服务端获取卡片数据列表
     * @param pageSize Int 当前默认25 最小值 1 最大值 50
     * @param callback IGetCardsCallback
     */
    fun getCardListFromServer(maxDbId: Int, pageSize: Int = CardConstant.DEFAULT_PAGE_SIZE, callback: IGetCardsCallback) {
        // A size outside 1..50 falls back to 25 rather than being clamped to the nearest limit, so
        // both 0 and 60 query 25 items.
        val queryPageSize: Int
        if (pageSize < CardConstant.MIN_PAGE_SIZE || pageSize > CardConstant.MAX_PAGE_SIZE) {
            queryPageSize = CardConstant.DEFAULT_PAGE_SIZE
        } else {
            queryPageSize = pageSize
        }
        cardApi.getCardListFromServer(maxDbId, queryPageSize, object : RKCallback<String> {
            override fun onSucceed(data: String?) {
                // TextUtils.isEmpty is true for null as well, so data is non-null past this check,
                // and an empty body counts as success with no cards.
                if (TextUtils.isEmpty(data)) {
                    callback.onGetCardsSucceed(null)
                    return
                }
                val jsonObject = data!!.rkGetJSONObject()
                if (null == jsonObject) {
                    Logger.info("getCardListFromServer is failed: result is null or not a jsonObject String")
                    callback.onGetCardsFailed(MobileCoreError.RESPONSE_TRANSFORM.CODE, MobileCoreError.RESPONSE_TRANSFORM.MSG)
                    return
                }
                // A missing or empty obj field is treated as a malformed response, not as an empty
                // page.
                if (TextUtils.isEmpty(jsonObject.optString(CardConstant.Key.OBJ))) {
                    Logger.info("getCardListFromServer is failed: result json String do not contain obj property")
                    callback.onGetCardsFailed(MobileCoreError.RESPONSE_TRANSFORM.CODE, MobileCoreError.RESPONSE_TRANSFORM.MSG)
                    return
                }
                val objJsonStr = jsonObject.optString(CardConstant.Key.OBJ)
                Logger.debug("Start to parse the json: $objJsonStr ;class: ${CardMsgBean::class.java}")
                val list = objJsonStr.rkToListWithDate(CardMsgBean::class.java)
                if (null == list || list.isEmpty()) {
                    callback.onGetCardsSucceed(null)
                } else {
                    // A full page signals more data: with a page size of 25, receiving 25 items
                    // gives hasMore true, while 24 gives false.
                    val hasMore = list.size >= queryPageSize
                    // The list is reversed before delivery, and the callback fires before any
                    // storage write.
                    callback.onGetCardsSucceed(list.reversed(), hasMore)
                    // 表示从最新的一条开始查询的，解析完成后，将数据入库
                    if (0 == maxDbId) {
                        saveCardList(list.reversed())
                    }
                }
            }

            override fun onFailed(code: String, message: String) {
                callback.onGetCardsFailed(code, message)
            }
        })
    }

    /**
     * 保存卡片到数据库
     * @param cardList List<CardMsgBean>
     */
    private fun saveCardList(cardList: List<CardMsgBean?>?) {
        // Storage is cleared only when there is at least one item, so an empty page leaves earlier
        // cards in place.
        if (cardList.isNullOrEmpty()) return
        // 每次保存数据先删除所有的数据
        RKStorageCenter.card().deleteAllCard()
        cardList.forEach {
            // Null items and items without msgTxt are skipped. The rest are saved with their stamp
            // time, which may be null.
            if (TextUtils.isEmpty(it?.msgTxt)) {
                Logger.warn("save card msg to db but card msg txt is null ")
                return@forEach
            }
            RKStorageCenter.card().saveCard(it!!.msgTxt!!, it.msgStamp?.time)
        }
    }

}
