/*
 * A generic message envelope that wraps a typed content payload with routing details (from, to,
 * domain, appId, deviceTypeId, getInfos). Every property has a private setter, so values are set
 * only inside the class or through its nested Builder.
 */
package com.qualerix.mobile.core.channel.model

import com.qualerix.mobile.base.model.BaseModel

class ForwardMessage<T> : BaseModel() {

    /**
     * 消息通道相关属性
     */
    @Transient
    var from: String? = null
        private set

    @Transient
    var to: String? = null
        private set

    var domain: String? = null
        private set

    var content: T? = null
        private set

    var appId: String? = null
        private set

    var deviceTypeId: String? = null
        private set

    var getInfos: String? = null
        private set

    companion object {

        fun <T> builder(): Builder<T> {
            return ForwardMessage.Builder()
        }
    }

    class Builder<T> {

        /**
         * Every setter changes this single instance, and build returns it without copying, so
         * using the builder again after build also changes messages it already returned.
         */
        private val forwardMessage: ForwardMessage<T> = ForwardMessage()

        fun from(from: String): Builder<T> {
            forwardMessage.from = from
            return this
        }

        fun to(to: String): Builder<T> {
            forwardMessage.to = to
            return this
        }

        fun domain(domain: String): Builder<T> {
            forwardMessage.domain = domain
            return this
        }

        fun getInfos(getInfos: String): Builder<T> {
            forwardMessage.getInfos = getInfos
            return this
        }

        fun content(content: T): Builder<T> {
            forwardMessage.content = content
            return this
        }

        fun appId(appId: String): Builder<T> {
            forwardMessage.appId = appId
            return this
        }

        fun deviceTypeId(deviceTypeId: String): Builder<T> {
            forwardMessage.deviceTypeId = deviceTypeId
            return this
        }

        fun build(): ForwardMessage<T> {
            return forwardMessage
        }
    }

}
