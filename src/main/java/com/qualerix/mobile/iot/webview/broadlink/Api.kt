/*
 * Declares the HTTP call behind AmapHelper: a GET to a caller-supplied full URL, where key,
 * location, radius and extensions become query parameters and the raw body comes back as a String.
 */
package com.qualerix.mobile.iot.webview.broadlink

import com.qualerix.mobile.network.http.annotation.FormUrlEncoded
import com.qualerix.mobile.network.http.annotation.Http
import com.qualerix.mobile.network.http.annotation.Query
import com.qualerix.mobile.network.http.annotation.Url
import com.qualerix.mobile.network.http.calladapter.HttpCall
import com.qualerix.mobile.network.http.http.Method

interface Api {

    @FormUrlEncoded
    @Http(method = Method.Get)
    fun amap(
            @Url url: String,
            @Query("key") key: String,
            @Query("location") location: String,
            @Query("radius") radius: String = "500",
            @Query("extensions") extensions: String = "base"
    ): HttpCall<String>
}
