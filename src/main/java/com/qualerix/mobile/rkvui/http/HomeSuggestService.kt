/*
 * Declares the app-server GET that fetches home suggestion categories as a list of
 * SuggestSpeakCategories. Its path comes from SuggestConstant and works out to /v2/suggests.
 */
package com.qualerix.mobile.rkvui.http

import com.qualerix.mobile.network.http.annotation.Host
import com.qualerix.mobile.network.http.annotation.Http
import com.qualerix.mobile.network.http.calladapter.AppServerCall
import com.qualerix.mobile.network.http.http.Method
import com.qualerix.mobile.network.http.http.Server
import com.qualerix.mobile.rkvui.suggest.SuggestConstant
import com.qualerix.mobile.rkvui.suggest.model.SuggestSpeakCategories

interface HomeSuggestService {

    /**
     * Annotation arguments must be compile-time constants, which is why the path is taken from a
     * const val rather than built at runtime.
     */
    @Host(Server.AppServer)
    @Http(method = Method.Get, path = SuggestConstant.Api.SUGGESTS_V2)
    fun getHomeSuggestData() : AppServerCall<List<SuggestSpeakCategories>>

}
