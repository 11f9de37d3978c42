/*
 * Declares the gateway calls for finding, creating, updating, deleting and listing rule records,
 * each one a POST whose body may be any object and whose result is an HttpGWCall typed to a
 * response model. Find and create return RuleResponse, update and delete return
 * RuleStringResponse, and list returns RuleListResponse. No implementation appears here:
 * AsrServiceKt obtains a working instance from HttpService.create.
 */
package com.qualerix.mobile.rkvui.http

import com.qualerix.mobile.network.http.annotation.Body
import com.qualerix.mobile.network.http.annotation.Host
import com.qualerix.mobile.network.http.annotation.Http
import com.qualerix.mobile.network.http.calladapter.HttpGWCall
import com.qualerix.mobile.network.http.http.Method
import com.qualerix.mobile.network.http.http.Server
import com.qualerix.mobile.rkvui.asr.model.RuleListResponse
import com.qualerix.mobile.rkvui.asr.model.RuleResponse
import com.qualerix.mobile.rkvui.asr.model.RuleStringResponse

/**
 * Host is set once on the interface, so none of the five methods names its own server, unlike
 * CardService and HomeSuggestService.
 */
@Host(Server.HttpGW)
interface AsrService {
    /**
     * Method: Post
     * Url: /api/v2/asrc/RuleService/find
     */
    @Http(method = Method.Post, path = "/api/v2/asrc/RuleService/find")
    fun findAsrError(@Body request: Any): HttpGWCall<RuleResponse>

    /**
     * Method: Post
     * Url: /api/v2/asrc/RuleService/create
     */
    @Http(method = Method.Post, path = "/api/v2/asrc/RuleService/create")
    fun createAsrError(@Body request: Any): HttpGWCall<RuleResponse>

    /**
     * Method: Post
     * Url: /api/v2/asrc/RuleService/update
     */
    @Http(method = Method.Post, path = "/api/v2/asrc/RuleService/update")
    fun updateAsrError(@Body request: Any): HttpGWCall<RuleStringResponse>

    /**
     * Method: Post
     * Url: /api/v2/asrc/RuleService/delete
     */
    @Http(method = Method.Post, path = "/api/v2/asrc/RuleService/delete")
    fun deleteAsrError(@Body request: Any): HttpGWCall<RuleStringResponse>

    /**
     * Method: Post
     * Url: /api/v2/asrc/RuleService/list
     */
    @Http(method = Method.Post, path = "/api/v2/asrc/RuleService/list")
    fun getAsrErrorList(@Body request: Any): HttpGWCall<RuleListResponse>
}
