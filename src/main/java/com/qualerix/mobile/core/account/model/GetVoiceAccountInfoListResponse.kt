/*
 * Carries a gateway response listing a user's voice accounts, with the user id and an integer
 * switch value, and offers a builder for assembling one by hand.
 */
package com.qualerix.mobile.core.account.model

import com.google.gson.annotations.SerializedName
import com.qualerix.mobile.network.http.model.HttpGWResponse

/**
 * <pre>
 *     desc   : 用户音色账号列表响应实体类
 * </pre>
 */
class GetVoiceAccountInfoListResponse : HttpGWResponse() {

    var voiceAccountInfo: List<VoiceAccountInfo>? = null
    var userId: String? = null

    /**
     * Gson reads the JSON key "switch" into this field; a missing key leaves the default 0.
     */
    @SerializedName("switch")
    var voiceSwitch: Int = 0


    class Builder {
        private val voiceAccountInfos: GetVoiceAccountInfoListResponse

        init {
            this.voiceAccountInfos = GetVoiceAccountInfoListResponse()
        }

        fun voiceAccountInfo(voiceAccountInfo: List<VoiceAccountInfo>): Builder {
            this.voiceAccountInfos.voiceAccountInfo = voiceAccountInfo
            return this
        }

        fun userId(userId: String): Builder {
            this.voiceAccountInfos.userId = userId
            return this
        }

        fun voiceSwitch(voiceSwitch: Int): Builder {
            this.voiceAccountInfos.voiceSwitch = voiceSwitch
            return this
        }

        /**
         * Returns the builder's single instance, not a copy, so setters called after build still
         * change it.
         */
        fun build(): GetVoiceAccountInfoListResponse {
            return this.voiceAccountInfos
        }
    }

    companion object {

        fun newBuilder(): Builder {
            return Builder()
        }
    }

}
