/*
 * Wraps three contact calls to deviceService and forwards each result or error to the caller's
 * RKCallback after logging it. The list and upload calls build a CloudRequestHelper with the same
 * domain and version but different intents. They add business and common parameters, build and
 * sign it, and then tag the call with the signed request's requestId. The suggestion call needs no
 * request object and sets no tag.
 */
package com.qualerix.mobile.core.device

import com.google.gson.JsonObject
import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.core.account.model.ContactSuggest
import com.qualerix.mobile.core.device.http.deviceService
import com.qualerix.mobile.core.device.model.CloudRequestHelper
import com.qualerix.mobile.core.device.model.ContactBean
import com.qualerix.mobile.core.device.model.ContactsData
import com.qualerix.mobile.network.http.callback.HttpCallback

class ContactsApi {

    fun contactList(callBack: RKCallback<ContactsData>) {
        Logger.info("cloud phone contacts list")
        // Name and phone are both passed as empty strings. The chain ends with sign(), and the
        // result of that call is both what is sent and what supplies the tag.
        val requestHelper = CloudRequestHelper.Builder()
                .setIntent("query_contacts")
                .setDomain("com.qualerix.cas.ctcc-cloudphone")
                .setVersion("2.0.0")
                .addBusinessParam("name", "")
                .addBusinessParam("phone", "")
                .addCommonParams()
                .build()
                .sign()

        // Reusing requestHelper.requestId as the tag ties this call to the request it carries.
        deviceService.contactList(request = requestHelper)
                .tag(requestHelper.requestId)
                .enqueue(object : HttpCallback<ContactsData> {
                    override fun onFailed(code: String, message: String) {
                        Logger.error("contactList onFailed errorCode=$code errorMsg=$message")
                        callBack.onFailed(code, message)
                    }

                    // A null body is passed on as null, with no check made here.
                    override fun onSucceed(data: ContactsData?) {
                        Logger.info("contactList is succeed, response: $data")
                        callBack.onSucceed(data)
                    }
                })
    }

    /**
     * The list goes in unchanged under persons, null entries included, and msisdn is read from the
     * current account's userName at the moment of the call.
     */
    fun uploadContacts(contactLit: List<ContactBean?>, callBack: RKCallback<JsonObject>) {
        val requestHelper = CloudRequestHelper.Builder()
                .setIntent("upload_contacts")
                .setDomain("com.qualerix.cas.ctcc-cloudphone")
                .setVersion("2.0.0")
                .addBusinessParam("msisdn", RKAccountCenter.getInstance().userName)
                .addBusinessParam("persons", contactLit)
                .addCommonParams()
                .build()
                .sign()
        deviceService.uploadContacts(request = requestHelper)
                .tag(requestHelper.requestId)
                .enqueue(object : HttpCallback<JsonObject> {
                    // Errors are logged and then passed through with the same code and message.
                    override fun onFailed(code: String, message: String) {
                        Logger.error("uploadContacts is failed, errorCode: $code; errorMsg: $message")
                        callBack.onFailed(code, message)
                    }

                    override fun onSucceed(data: JsonObject?) {
                        Logger.info("uploadContacts is succeed, response: $data")
                        callBack.onSucceed(data)
                    }
                })
    }

    /**
     * Unlike the other two calls, this one takes no arguments and is not tagged.
     */
    fun suggestList(callback: RKCallback<List<ContactSuggest>>) {
        deviceService.suggestList()
                .enqueue(object : HttpCallback<List<ContactSuggest>> {
                    override fun onSucceed(data: List<ContactSuggest>?) {
                        Logger.info("contactSuggestList is succeed response: $data")
                        callback.onSucceed(data)
                    }

                    override fun onFailed(code: String, message: String) {
                        Logger.error("contactSuggestList is failed, errorCode: $code; errorMsg: $message")
                        callback.onFailed(code, message)
                    }

                })
    }
}
