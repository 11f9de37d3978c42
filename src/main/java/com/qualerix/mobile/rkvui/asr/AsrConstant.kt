/*
 * Holds the request parameter keys and endpoint paths used by the ASR correction rule calls. Each
 * path inserts Version.V2 after /api, so CREATE_ASR_ERROR becomes /api/v2/asrc/RuleService/create.
 */
package com.qualerix.mobile.rkvui.asr

/**
 * asr模块常量
 */
object AsrConstant {

    /**
     * 参数Key值
     */
    interface Key {
        companion object {
            const val ORIGINTEXT_KEY = "originText"
            const val TARGETTEXT_KEY = "targetText"
            const val ACCOUNT_ID_KEY = "accountId"
            const val RULE_ID_KEY = "ruleId"
            const val PAGE_KEY = "page"
            const val SIZE_KEY = "size"
        }
    }

    interface Version {
        companion object {
            const val V2 = "/v2"
        }
    }

    interface Api {
        companion object {
            /**
             * All five paths reuse V2, so changing it moves every endpoint at once.
             */
            const val CREATE_ASR_ERROR = "/api${Version.V2}/asrc/RuleService/create"
            const val DELETE_ASR_ERROR = "/api${Version.V2}/asrc/RuleService/delete"
            const val FIND_ASR_ERROR = "/api${Version.V2}/asrc/RuleService/find"
            const val LIST_ASR_ERROR = "/api${Version.V2}/asrc/RuleService/list"
            const val UPDATE_ASR_ERROR = "/api${Version.V2}/asrc/RuleService/update"
        }
    }
}
