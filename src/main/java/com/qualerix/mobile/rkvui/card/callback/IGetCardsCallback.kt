package com.qualerix.mobile.rkvui.card.callback

import com.qualerix.mobile.core.channel.model.CardMsgBean

interface IGetCardsCallback {

    /**
     * 获取卡片列表成功
     * @param cardInfoList List<CardMsgBean>?
     * @param hasMore Boolean 是否还有更多卡片数据
     */
    fun onGetCardsSucceed(cardInfoList: List<CardMsgBean>?, hasMore: Boolean = false)

    /**
     * 获取卡片列表失败
     * @param errorCode String?
     * @param errorMsg String?
     */
    fun onGetCardsFailed(errorCode: String?, errorMsg: String?)

}
