/*
 * Supplies the app server's host and the headers added to each request to it. These are user
 * identity, device and request data, and a signature over them, followed by the token and app
 * information.
 */
package com.qualerix.mobile.network.http.adapter

import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.utils.MD5Utils
import com.qualerix.mobile.base.utils.SystemUtils
import com.qualerix.mobile.base.utils.generateUUID
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.network.http.HttpConstants.MobileSever
import com.qualerix.mobile.network.http.http.Server

import okhttp3.HttpUrl

/**
 * App server: account, phone and app headers, signed with the user's token.
 */
class AppServerHttpAdapter : HttpAdapter {

    /**
     * An unparsable server URL gives an empty list, so this adapter then matches no host.
     */
    override fun supportList(): List<String>? = listOfNotNull(HttpUrl.parse(Server.AppServer.url)?.host())

    /**
     * Only the headers put before the sign feed it; app version and app id are added after.
     */
    override fun commonHeaders(tag: Any?): Map<String, String>? {
        val account = RKAccountCenter.instance
        val token = account.getUserToken()
        val headers = HashMap<String, String>()
        headers[MobileSever.KEY_QUALERIX_ACCOUNT] = account.getUserName()
        headers[MobileSever.KEY_QUALERIX_ACCOUNTID] = account.getUserId()
        headers[MobileSever.KEY_QUALERIX_PHONETYPE] = "android"
        headers[MobileSever.KEY_QUALERIX_PHONEID] = SystemUtils.getImei()
        // The request id and timestamp are new on every call, so each request carries a different
        // signature.
        headers[MobileSever.KEY_QUALERIX_REQUESTID] = generateUUID()
        headers[MobileSever.KEY_QUALERIX_TIMESTAMP] = System.currentTimeMillis().toString()
        headers[MobileSever.KEY_QUALERIX_APPKEY] = AppCenter.info.appKey
        // The signature covers exactly the seven headers set above, keyed with the token; the
        // token, app version and app id set afterwards are not covered, so moving a line across
        // this one changes what is signed.
        headers[MobileSever.KEY_QUALERIX_SIGN] = MD5Utils.sign(headers, token)
        headers[MobileSever.KEY_QUALERIX_ACCOUNTTOKEN] = token
        headers[MobileSever.KEY_QUALERIX_APPVERSION] = AppCenter.info.version
        headers[MobileSever.KEY_QUALERIX_APPID] = AppCenter.info.appId
        return headers
    }
}
