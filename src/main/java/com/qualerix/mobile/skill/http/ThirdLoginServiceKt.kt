/*
 * Lazily creates one shared ThirdLoginService from the HttpService instance on first access.
 */
package com.qualerix.mobile.skill.http

import com.qualerix.mobile.network.http.HttpService

val thirdLoginService: ThirdLoginService by lazy {
    HttpService.getInstance().create(ThirdLoginService::class.java)
}
