/*
 * Builds a service request that carries a transaction id, a descriptor and a domain through a
 * fluent Builder.
 */
package com.qualerix.mobile.core.channel.model

import com.qualerix.mobile.base.model.BaseModel

/**
 * The three fields are private and have no accessors, so outside code sets them only through
 * Builder and can read them only by reflection.
 */
class ServiceRequestBean : BaseModel() {

    // -->访问请求事务ID
    private var transaction: String? = null

    // -->访问请求描述符
    private var descriptor: String? = null

    // -->请求业务所属的服务域
    private var domain: String? = null

    companion object {

        fun builder(): Builder {
            return Builder()
        }

    }

    class Builder {

        /**
         * build hands back this same instance, so later Builder calls still change it.
         */
        private val serviceRequestBean: ServiceRequestBean = ServiceRequestBean()

        fun transaction(transaction: String): Builder {
            serviceRequestBean.transaction = transaction
            return this
        }

        fun descriptor(descriptor: String): Builder {
            serviceRequestBean.descriptor = descriptor
            return this
        }

        fun domain(domain: String): Builder {
            serviceRequestBean.domain = domain
            return this
        }

        fun build(): ServiceRequestBean {
            return serviceRequestBean
        }
    }
}
