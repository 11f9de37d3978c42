/*
 * Declares media endpoints on the app server with protocol V2_1. They cover setting and listing
 * default skills, sending control and display requests, reading play info and fetching the extra
 * media list. All but one are POSTs whose single @Body argument is the request object. Two nested
 * request classes carry the device identifiers, extend BaseModel, and are marked @Keep so code
 * shrinking leaves them intact.
 */
package com.qualerix.mobile.skill.http

import android.support.annotation.Keep
import com.qualerix.mobile.base.model.BaseModel
import com.qualerix.mobile.network.http.annotation.Body
import com.qualerix.mobile.network.http.annotation.Host
import com.qualerix.mobile.network.http.annotation.Http
import com.qualerix.mobile.network.http.annotation.ProtocolVersion
import com.qualerix.mobile.network.http.calladapter.AppServerCall
import com.qualerix.mobile.network.http.http.Method
import com.qualerix.mobile.network.http.http.Server
import com.qualerix.mobile.network.http.http.Version
import com.qualerix.mobile.skill.media.model.MediaMoreItem
import com.qualerix.mobile.skill.media.model.MediaRequest
import com.qualerix.mobile.skill.media.model.MediaResponse
import com.qualerix.mobile.skill.media.model.MediaSkill

@ProtocolVersion(version = Version.V2_1)
@Host(server = Server.AppServer)
interface MediaService {

    /**
     * The body is typed Any, so any object can be sent. A Void result means the caller learns only
     * whether the call succeeded.
     */
    @Http(method = Method.Post, path = "media/default/set")
    fun setDefaultSkill(@Body req: Any): AppServerCall<Void>

    /**
     * mediaControl and mediaDisplay take the same MediaRequest and return the same MediaResponse.
     * They differ only in path.
     */
    @Http(method = Method.Post, path = "media/control")
    fun mediaControl(@Body mediaRequest: MediaRequest): AppServerCall<MediaResponse>

    @Http(method = Method.Post, path = "media/display")
    fun mediaDisplay(@Body mediaRequest: MediaRequest): AppServerCall<MediaResponse>

    @Http(method = Method.Post, path = "media/playInfo")
    fun getPlayInfo(@Body req: GetPlayInfoReq): AppServerCall<MediaResponse>

    @Keep
    data class GetPlayInfoReq(val deviceId: String, val deviceTypeId: String) : BaseModel()

    /**
     * The configVersion query is baked into the path string, so unlike getSkillHomeData it cannot
     * be changed per call.
     */
    @Http(method = Method.Get, path = "media/more?configVersion=1.0.0")
    fun getMoreMediaList(): AppServerCall<List<MediaMoreItem>>

    @Http(method = Method.Post, path = "media/default/list")
    fun getDefaultSkillList(@Body req: DefaultSkillListReq): AppServerCall<List<MediaSkill>>

    /**
     * Adds domainId to the deviceId and deviceTypeId pair used by GetPlayInfoReq.
     */
    @Keep
    data class DefaultSkillListReq(val deviceId: String, val deviceTypeId: String, val domainId: String) : BaseModel()
}
