/*
 * Declares the account endpoints as annotated interfaces, with no implementations here: each
 * method pairs an HTTP method and path with its parameters, and its return type names the call
 * wrapper handed back. The outer interface and its nested Register, Password and LoginService
 * groups are turned into instances by HttpService in AccountServiceKt. Hosts come from @Host, set
 * on the outer interface and again on changePassword.
 */
package com.qualerix.mobile.core.account.http

import android.support.annotation.Keep

import com.qualerix.mobile.core.account.model.LoginResultBean
import com.qualerix.mobile.network.http.annotation.Body
import com.qualerix.mobile.network.http.annotation.Field
import com.qualerix.mobile.network.http.annotation.FormUrlEncoded
import com.qualerix.mobile.network.http.annotation.Host
import com.qualerix.mobile.network.http.annotation.Http
import com.qualerix.mobile.network.http.annotation.Query
import com.qualerix.mobile.network.http.calladapter.AppServerCall
import com.qualerix.mobile.network.http.calladapter.HttpCall
import com.qualerix.mobile.network.http.http.Method
import com.qualerix.mobile.network.http.http.Server

import java.util.HashMap

@Host(server = Server.Account)
interface AccountService {

    @FormUrlEncoded
    @Http(
            method = Method.Post,
            path = "/oauth/token.do"
    )
    /**
     * Shares its path with the first login overload, but grant_type has no default here and must
     * be passed by the caller.
     */
    fun refreshToken(
            @Field("grant_type") grantType: String,
            @Field("client_id") clientId: String,
            @Field("client_secret") clientSecret: String,
            @Field("refresh_token") refreshToken: String
    ): HttpCall<LoginResultBean>

    interface Register {
        @Http(
                method = Method.Post,
                path = "/sms/token/mobile.do"
        )
        fun getSCode(@Body request: GetSCodeRequest): HttpCall<String>

        @Http(
                method = Method.Get,
                path = "/token/verify.do"
        )
        // A GET, so the phone number and code travel as the query parameters mobile and token.
        fun checkSCode(
                @Query("mobile") phoneNum: String,
                @Query("token") sCode: String
        ): HttpCall<String>

        @Http(
                method = Method.Post,
                path = "/v2/register.do"
        )
        // The body is an untyped map, so the field names sent are whatever keys the caller puts in
        // it.
        fun register(@Body request: HashMap<String, String>): HttpCall<String>

        // @Keep stops code shrinking from removing or renaming this class and its properties, so
        // their names stay as declared; timeOut is 60 unless set.
        @Keep
        data class GetSCodeRequest(
                val mobile: String,
                val regionCode: String,
                val accessKey: String,
                val sourceId: String,
                val timeOut: Int = 60
        )
    }

    interface Password {
        @Http(
                method = Method.Put,
                path = "/v2/pwd_reset.do"
        )
        fun resetPassword(@Body request: ResetPasswordRequest): HttpCall<String>

        @Host(server = Server.AppServer)
        @Http(
                method = Method.Post,
                path = "/v2.1/account/updatePwd"
        )
        fun changePassword(@Body request: ChangePasswordRequest): AppServerCall<String>

        @Keep
        data class ResetPasswordRequest(
                val mobile: String,
                val token: String,
                val password: String,
                val confirmPassword: String
        )

        @Keep
        data class ChangePasswordRequest(
                val oldPassword: String,
                val newPassword: String
        )
    }

    interface LoginService {
        @FormUrlEncoded
        @Http(
                method = Method.Post,
                path = "/oauth/token.do"
        )
        /**
         * grant_type defaults to password and client_type to 1; Kotlin callers get these filled in
         * at the call site, while a Java caller must pass every argument.
         */
        fun login(
                @Field("client_id") clientId: String,
                @Field("client_secret") clientSecret: String,
                @Field("device_id") deviceId: String,
                @Field("username") username: String,
                @Field("password") password: String,
                @Field("grant_type") grantType: String = "password",
                @Field("client_type") clientType: Int = 1
        ): HttpCall<LoginResultBean>

        @FormUrlEncoded
        @Http(
                method = Method.Post,
                path = "/thirdCompany/bind.do"
        )
        /**
         * Overloads login for the bind path; token is the only nullable field, and sign and
         * timestamp are both supplied by the caller.
         */
        fun login(
                @Field("device_id") deviceId: String,
                @Field("client_id") clientId: String,
                @Field("access_key") accessKey: String,
                @Field("company_user_id") companyUserId: String,
                @Field("token") token: String?,
                @Field("timestamp") timestamp: Long,
                @Field("sign") sign: String,
                @Field("grant_type") grantType: String = "password",
                @Field("client_type") clientType: Int = 1
        ): HttpCall<LoginResultBean>

        @FormUrlEncoded
        @Http(
                method = Method.Post,
                path = "/oauth/revoke.do"
        )
        fun logout(
                @Field("client_id") clientId: String,
                @Field("client_secret") clientSecret: String,
                @Field("token") token: String
        ): HttpCall<String>
    }
}
