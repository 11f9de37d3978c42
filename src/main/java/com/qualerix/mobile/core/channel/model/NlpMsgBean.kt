/*
 * Models a typed message whose body holds a list of NLP results, each carrying a version, domain,
 * intent and caller-typed slots and params.
 */
package com.qualerix.mobile.core.channel.model

import com.qualerix.mobile.base.model.BaseModel

class NlpMsgBean : BaseModel() {

    var type: String? = null

    var message: MessageBean? = null

    class MessageBean : BaseModel() {

        /**
         * Because of the star projection, the slot and param types of each element are unknown
         * here, and readers must cast them.
         */
        var nlp: List<NlpBean<*, *>>? = null

        class NlpBean<S, P> : BaseModel() {
            var version: String? = null
            var slots: S? = null
            var domain: String? = null
            var intent: String? = null
            var params: P? = null
        }

        companion object {
            const val KEY_NLP = "nlp"
        }
    }


    companion object {
        const val SLOTS_TYPE = 101
    }
}
