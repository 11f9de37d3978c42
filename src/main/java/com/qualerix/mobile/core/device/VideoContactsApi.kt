/*
 * Wraps three cloud-phone contact requests behind callback methods. contactList and uploadContacts
 * each build a CloudRequestHelper with an intent, domain, version, business params and common
 * params, then sign it. They send it through deviceService tagged with its request id, log the
 * outcome and pass it on to the caller's RKCallback. suggestvideoList calls the service with no
 * helper or tag. The class keeps no state, so the methods can be called in any order.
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

/**
 * VideoContactsApi
 * @description  视频通话Api
 */
class VideoContactsApi {

    /**
     * contacts list
     */
    fun contactList(callBack: RKCallback<ContactsData>) {
        Logger.info("cloud phone contacts list")

        // Name and phone are sent as empty strings, and sign() runs on the built helper only after
        // every business and common param has been added.
        val requestHelper = CloudRequestHelper.Builder()
            .setIntent("query_contacts")
            .setDomain("com.qualerix.cas.ctcc-cloudphone")
            .setVersion("2.0.0")
            .addBusinessParam("name", "")
            .addBusinessParam("phone", "")
            .addCommonParams()
            .build()
            .sign()

        // The call is tagged with the same request id the helper carries, linking the network call
        // to this request.
        deviceService.VideocontactList(requestHelper)
            .tag(requestHelper.requestId)
            .enqueue(object : HttpCallback<ContactsData> {
                // The code and message go to the caller unchanged after logging.
                override fun onFailed(code: String, message: String) {
                    Logger.error("contactList onFailed errorCode=$code errorMsg=$message")
                    callBack.onFailed(code, message)
                }

                // The response is passed through as is, so the callback must accept a null
                // ContactsData.
                override fun onSucceed(data: ContactsData?) {
                    Logger.info("contactList is succeed, response: $data")
                    callBack.onSucceed(data)
                }
            })
    }

    /**
     * uploadVideoContacts
     */
    fun uploadContacts(contactLit: List<ContactBean>, callBack: RKCallback<JsonObject>) {
        // The msisdn is read from the current account at call time, and the contact list goes in
        // as the persons param even when it is empty.
        val requestHelper = CloudRequestHelper.Builder()
            .setIntent("upload_contacts")
            .setDomain("com.qualerix.cas.ctcc-cloudphone")
            .setVersion("2.0.0")
            .addBusinessParam("msisdn", RKAccountCenter.getInstance().userName)
            .addBusinessParam("persons", contactLit)
            .addCommonParams()
            .build()
            .sign()
        deviceService.uploadVideoContacts(requestHelper)
            .tag(requestHelper.requestId)
            .enqueue(object : HttpCallback<JsonObject> {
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
     * phone book suggest
     */
    fun suggestvideoList(callback: RKCallback<List<ContactSuggest>>) {
        // Unlike the other two methods, this call builds no signed helper and sets no tag.
        deviceService.VideouggestList()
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
