/*
 * Assembles a request packet of topic, vendor and typed payload through a builder, then turns it
 * into a JSON string with rkToJSON. The fields are private, so the builder is the only way to set
 * them, and it hands out only the JSON, never the object.
 */
package com.qualerix.mobile.binder.model

import com.qualerix.mobile.base.extension.rkToJSON
import com.qualerix.mobile.base.model.BaseModel

/**
 * 请求配网底层通道的协议包
 */
class BdfRequestBean<T : Any> : BaseModel() {
    private var topic: String? = null
    private var vendor: String? = null
    private var data: T? = null


    companion object {
        fun <D : Any> newBuilder(): BdfRequestBean.Builder<D> {
            return BdfRequestBean.Builder()
        }
    }

    class Builder<D : Any> {
        /**
         * Each builder holds one instance, so setters called after toJson change the same object
         * and a later toJson includes them.
         */
        private val mBdfRequestBean = BdfRequestBean<D>()

        fun topic(topic: String): Builder<D> {
            mBdfRequestBean.topic = topic
            return this
        }

        fun vendor(vendor: String): Builder<D> {
            mBdfRequestBean.vendor = vendor
            return this
        }

        fun data(data: D): Builder<D> {
            mBdfRequestBean.data = data
            return this
        }

        fun toJson(): String {
            return mBdfRequestBean.rkToJSON()
        }
    }

}
