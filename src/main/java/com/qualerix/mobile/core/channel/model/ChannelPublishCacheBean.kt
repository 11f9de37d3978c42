/*
 * Pairs a publish request with an optional VoidCallback, both set only through a Builder.
 */
package com.qualerix.mobile.core.channel.model

import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.model.BaseModel

class ChannelPublishCacheBean : BaseModel() {
    /**
     * The private setters leave the nested Builder as the only place these fields can be assigned,
     * so both fields are read-only from outside once the bean is built.
     */
    var publishBean: ChannelPublishBean? = null
        private set
    var callback: VoidCallback? = null
        private set

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }

    class Builder {
        private val channelPublishCacheBean = ChannelPublishCacheBean()

        fun publishBean(publishBean: ChannelPublishBean): Builder {
            channelPublishCacheBean.publishBean = publishBean
            return this
        }

        /**
         * Accepts null, so a request can be stored with no callback.
         */
        fun callback(callback: VoidCallback?): Builder {
            channelPublishCacheBean.callback = callback
            return this
        }

        fun build(): ChannelPublishCacheBean {
            return channelPublishCacheBean
        }
    }
}
