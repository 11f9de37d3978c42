/*
 * Declares the discovery endpoints on the app server, covering the home page, hot search words,
 * the full skill list, category and project listings, and skill detail. Every method is a GET
 * whose arguments become query parameters, and each returns an AppServerCall typed to its response
 * model. The interface-level annotations fix protocol V2_1 and the AppServer host for all of them.
 * Callers use the lazily built discoveryService instance rather than implementing this interface.
 */
package com.qualerix.mobile.skill.http

import com.qualerix.mobile.network.http.annotation.Host
import com.qualerix.mobile.network.http.annotation.Http
import com.qualerix.mobile.network.http.annotation.ProtocolVersion
import com.qualerix.mobile.network.http.annotation.Query
import com.qualerix.mobile.network.http.calladapter.AppServerCall
import com.qualerix.mobile.network.http.http.Method
import com.qualerix.mobile.network.http.http.Server
import com.qualerix.mobile.network.http.http.Version
import com.qualerix.mobile.skill.discovery.model.SkillHomeResponse
import com.qualerix.mobile.skill.discovery.model.SkillItemBean
import com.qualerix.mobile.skill.discovery.model.SkillListResponse

/**
 * No method below carries its own version or host annotation, so these two apply to every call.
 */
@ProtocolVersion(version = Version.V2_1)
@Host(server = Server.AppServer)
interface DiscoveryService {

    /**
     * Kotlin fills in the default at the call site, so a caller that omits it still sends
     * configVersion=1.0.0.
     */
    @Http(method = Method.Get, path = "/discovery/index")
    fun getSkillHomeData(@Query("configVersion") configVersion: String = "1.0.0")
            : AppServerCall<SkillHomeResponse>

    @Http(method = Method.Get, path = "/discovery/search/hotwords")
    fun getSkillHotSearch() : AppServerCall<List<String>>

    /**
     * All three parameters are required strings, so even a plain listing must pass some name
     * value.
     */
    @Http(method = Method.Get, path = "/discovery/skill/list")
    fun getAllSkillData(@Query("pageNum") pageNum: String,
                        @Query("pageSize") pageSize:String,
                        @Query("name") name:String)
            : AppServerCall<List<SkillItemBean>>


    @Http(method = Method.Get, path = "/discovery/category/detail")
    fun getSkillCategoryData(@Query("id") id: String,
                             @Query("pageNum") pageNum: String,
                             @Query("pageSize") pageSize:String)
            : AppServerCall<SkillListResponse>

    /**
     * Only this endpoint gives paging defaults: page "1" with "15" items.
     */
    @Http(method = Method.Get, path = "/discovery/card/project/detail")
    fun getSkillProjectData(@Query("id") id: String, @Query("pageNum") pageNum: String = "1", @Query("pageSize") pageSize:String = "15" )
            : AppServerCall<SkillListResponse>

    @Http(method = Method.Get, path = "/discovery/skill/detail")
    fun getSkillDetailInfo(@Query("skillId") skillId: String)
            : AppServerCall<SkillItemBean>
}
