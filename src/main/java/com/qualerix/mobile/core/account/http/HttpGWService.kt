/*
 * Declares the gateway endpoints for voice accounts: delete one, update its name and child,
 * birth-year and gender settings, switch the account lock, and list accounts. Each method only
 * describes a POST call and its body; a working instance comes from HttpService create in
 * HttpGWServiceKt.
 */
package com.qualerix.mobile.core.account.http

import android.support.annotation.Keep
import com.qualerix.mobile.core.account.model.GetVoiceAccountInfoListResponse
import com.qualerix.mobile.network.http.annotation.Body
import com.qualerix.mobile.network.http.annotation.Host
import com.qualerix.mobile.network.http.annotation.Http
import com.qualerix.mobile.network.http.calladapter.HttpGWCall
import com.qualerix.mobile.network.http.http.Method
import com.qualerix.mobile.network.http.http.Server
import com.qualerix.mobile.network.http.model.HttpGWResponse
import java.util.HashMap

/**
 * @brief 声纹账号相关的http gw service
 */
@Host(server = Server.HttpGW)
interface HttpGWService {
    /**
     * The body is typed Any, so the compiler does not check which request object is sent.
     */
    @Http(method = Method.Post, path = "/v1/voiceaccount/VoiceAccount/delVoiceAccountInfo")
    fun delVoiceInfo(@Body req: Any): HttpGWCall<HttpGWResponse>


    @Http(method = Method.Post, path = "/v1/voiceaccount/VoiceAccount/updateVoiceName")
    fun updateVoiceInfo(@Body request: UpdateVoiceInfoRequest): HttpGWCall<HttpGWResponse>


    /**
     * This call returns the voice account list response type, not the plain HttpGWResponse that
     * the delete and rename calls return.
     */
    @Http(method = Method.Post, path = "/v1/voiceaccount/VoiceAccount/voiceAccountLock")
    fun switchVoiceLock(@Body request: SwitchVoiceLockRequest): HttpGWCall<GetVoiceAccountInfoListResponse>

    /**
     * Parameters go as a loose map, so key names and value types are not checked at compile time.
     */
    @Http(method = Method.Post, path = "/v1/voiceaccount/VoiceAccount/getVoiceAccountInfoList")
    fun getVoiceAccountInfoList(@Body params: HashMap<String, Any>): HttpGWCall<GetVoiceAccountInfoListResponse>

    @Keep
    data class UpdateVoiceInfoRequest(val voiceAccountId: String, val voiceName: String, val childMode: Int, val childVoice: Int, val birthYear: Int, val gender: Int)

    @Keep
    data class SwitchVoiceLockRequest(val switch: Int)
}
