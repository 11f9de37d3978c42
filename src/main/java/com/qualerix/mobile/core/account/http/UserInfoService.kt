/*
 * Declares app server calls that upload and fetch the user's info. The upload sends one info
 * string as a form-encoded POST field. The fetch is a GET that returns a UserInfoBean and carries
 * a configVersion query parameter.
 */
package com.qualerix.mobile.core.account.http

import com.qualerix.mobile.core.account.model.UserInfoBean
import com.qualerix.mobile.network.http.annotation.Field
import com.qualerix.mobile.network.http.annotation.FormUrlEncoded
import com.qualerix.mobile.network.http.annotation.Host
import com.qualerix.mobile.network.http.annotation.Http
import com.qualerix.mobile.network.http.annotation.Query
import com.qualerix.mobile.network.http.calladapter.AppServerCall
import com.qualerix.mobile.network.http.http.Method
import com.qualerix.mobile.network.http.http.Server

/**
 * @brief 用户信息相关事项的http service
 */
@Host(server = Server.AppServer)
interface UserInfoService {
    /**
     * 上传用户信息
     */
    @FormUrlEncoded
    @Http(method = Method.Post, path = "/v2/account/storeUserInfos")
    fun updateInfo(@Field("info") info: String): AppServerCall<String>


    /**
     * Kotlin callers that omit the argument send 1.1.0. Java callers must pass it, because no
     * JvmOverloads is declared.
     */
    @Http(method = Method.Get, path = "/v2.1/account/getUserInfos")
    fun getUserInfo(@Query("configVersion") configVersion: String="1.1.0"): AppServerCall<UserInfoBean>
}
