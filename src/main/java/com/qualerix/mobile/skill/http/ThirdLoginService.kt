/*
 * Declares third-party OAuth calls, made up of four app-server POSTs and two GETs to
 * caller-supplied URLs. The POSTs fetch auth info, save a token, unbind, and fetch a token. Since
 * the interface sets no protocol version, each POST names its own: V2_1 for all of them except
 * getThirdOauthToken, which uses V2_2. The two GETs have no fixed path, take the whole address
 * through @Url, and return a plain HttpCall<String>.
 */
package com.qualerix.mobile.skill.http

import com.qualerix.mobile.network.http.annotation.Body
import com.qualerix.mobile.network.http.annotation.Host
import com.qualerix.mobile.network.http.annotation.Http
import com.qualerix.mobile.network.http.annotation.ProtocolVersion
import com.qualerix.mobile.network.http.annotation.QueryMap
import com.qualerix.mobile.network.http.annotation.Url
import com.qualerix.mobile.network.http.calladapter.AppServerCall
import com.qualerix.mobile.network.http.calladapter.HttpCall
import com.qualerix.mobile.network.http.http.Method
import com.qualerix.mobile.network.http.http.Server
import com.qualerix.mobile.network.http.http.Version
import com.qualerix.mobile.skill.thirdlogin.model.ThirdOauthInfoBean
import com.qualerix.mobile.skill.thirdlogin.model.ThirdOauthRequestBean
import com.qualerix.mobile.skill.thirdlogin.model.ThirdOauthToken
import java.util.HashMap

@Host(server = Server.AppServer)
interface ThirdLoginService {

    @Http(method = Method.Post, path = "/thirdParty/oauth/info")
    @ProtocolVersion(version = Version.V2_1)
    fun getThirdOauthInfo(@Body request: ThirdOauthRequestBean): AppServerCall<ThirdOauthInfoBean>

    /**
     * Unlike its neighbours, the body is typed Any rather than ThirdOauthRequestBean, so any
     * request object can be sent.
     */
    @Http(method = Method.Post, path = "/thirdParty/token/save")
    @ProtocolVersion(version = Version.V2_1)
    fun uploadThirdAuthBind(@Body request: Any): AppServerCall<String>

    @Http(method = Method.Post, path = "/thirdParty/unbind")
    @ProtocolVersion(version = Version.V2_1)
    fun unbindThirdAuth(@Body request: ThirdOauthRequestBean): AppServerCall<String>

    /**
     * This is the only method here on protocol V2_2, so changing its annotation changes which API
     * version handles token reads.
     */
    @Http(method = Method.Post, path = "/thirdParty/token/info")
    @ProtocolVersion(version = Version.V2_2)
    fun getThirdOauthToken(@Body request: ThirdOauthRequestBean): AppServerCall<ThirdOauthToken>

    /**
     * The caller builds the full URL, including any query string, since no path or query
     * parameters are declared.
     */
    @Http(method = Method.Get)
    fun uploadWXBindInfo(@Url url: String): HttpCall<String>

    /**
     * Extra query parameters come from the map next to the caller-built URL. The parameter type is
     * HashMap, so other Map types must be copied into one.
     */
    @Http(method = Method.Get)
    fun uploadQQBindInfo(@Url url: String, @QueryMap map: HashMap<String, String>): HttpCall<String>
}
