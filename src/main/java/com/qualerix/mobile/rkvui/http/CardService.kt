/*
 * Declares one app-server GET on /v2/rc/card that sends msg as a query parameter and returns the
 * response body as a String.
 */
package com.qualerix.mobile.rkvui.http

import com.qualerix.mobile.network.http.annotation.Host
import com.qualerix.mobile.network.http.annotation.Http
import com.qualerix.mobile.network.http.annotation.Query
import com.qualerix.mobile.network.http.calladapter.AppServerCall
import com.qualerix.mobile.network.http.http.Method
import com.qualerix.mobile.network.http.http.Server

interface CardService {

    /**
     * The result is typed as a raw String, so this layer does no conversion into a model.
     */
    @Host(Server.AppServer)
    @Http(method = Method.Get, path = "/v2/rc/card")
    fun getCardList(@Query("msg") msg: String) : AppServerCall<String>

}
