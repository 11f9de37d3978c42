/*
 * Declares one POST endpoint on the ChannelRegister server that sends a GetMQTTTokenRequest as the
 * body and answers with a ChannelRegisterResult call. A single shared implementation is built by
 * HttpService on first use.
 */
package com.qualerix.mobile.core.channel.http

import android.support.annotation.Keep

import com.qualerix.mobile.core.channel.model.ChannelRegisterResult
import com.qualerix.mobile.network.http.HttpService
import com.qualerix.mobile.network.http.annotation.Body
import com.qualerix.mobile.network.http.annotation.Host
import com.qualerix.mobile.network.http.annotation.Http
import com.qualerix.mobile.network.http.calladapter.HttpCall
import com.qualerix.mobile.network.http.http.Method
import com.qualerix.mobile.network.http.http.Server

import kotlin.LazyThreadSafetyMode

@Host(server = Server.ChannelRegister)
interface ChannelApi {

    @Keep
    data class GetMQTTTokenRequest(
        val mobileId: String,
        val mobileTypeId: String,
        val accountId: String,
        val token: String,
        val extra: String
    )

    /**
     * mobileType defaults to "Android" when the caller omits it.
     */
    @Keep
    data class GetMQTTTokenExtra(
        val mobileId: String,
        val appVersion: String,
        val mobileType: String = "Android"
    )

    @Http(method = Method.Post)
    fun getMQTTToken(
        @Body request: GetMQTTTokenRequest
    ): HttpCall<ChannelRegisterResult>

    companion object {
        /**
         * SYNCHRONIZED lazy means create runs only once, even when several threads touch
         * channelApi at the same moment.
         */
        val channelApi: ChannelApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HttpService.getInstance().create(ChannelApi::class.java)
        }
    }

}
