/*
 * Card message record with sender, receiver, topics, text, a timestamp and a database id,
 * assembled through a fluent Builder. The Builder wraps one instance created up front, so each
 * setter writes straight into it and build returns that same object. Calling build twice yields
 * one shared instance, and setter calls made after build still change it.
 */
package com.qualerix.mobile.core.channel.model

import com.qualerix.mobile.base.model.BaseModel
import java.util.Date

class CardMsgBean : BaseModel() {

    var from: String? = null
    var to: String? = null
    /**
     * Starts as an empty string rather than null, unlike the other string fields.
     */
    var deviceTypeId: String? = ""
    var topic: String? = null
    var msgTopic: String? = null
    var msgId: String? = null
    var msgTxt: String? = null
    var msgStamp: Date? = null
    /**
     * Stays 0 unless dbId is set on the Builder.
     */
    var dbId = 0

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }

    class Builder {
        private val cardMsgBean = CardMsgBean()

        fun from(from: String?): Builder {
            cardMsgBean.from = from
            return this
        }

        fun to(to: String?): Builder {
            cardMsgBean.to = to
            return this
        }

        fun deviceTypeId(deviceTypeId: String?): Builder {
            cardMsgBean.deviceTypeId = deviceTypeId
            return this
        }

        fun topic(topic: String?): Builder {
            cardMsgBean.topic = topic
            return this
        }

        fun msgTopic(msgTopic: String?): Builder {
            cardMsgBean.msgTopic = msgTopic
            return this
        }

        fun msgId(msgId: String?): Builder {
            cardMsgBean.msgId = msgId
            return this
        }

        fun dbId(dbId: Int): Builder {
            cardMsgBean.dbId = dbId
            return this
        }

        fun msgTxt(msgTxt: String?): Builder {
            cardMsgBean.msgTxt = msgTxt
            return this
        }

        fun msgStamp(msgStamp: Date): Builder {
            cardMsgBean.msgStamp = msgStamp
            return this
        }

        fun build(): CardMsgBean {
            return cardMsgBean
        }
    }
}
