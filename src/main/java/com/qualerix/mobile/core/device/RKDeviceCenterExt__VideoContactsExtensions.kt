/*
 * Fetches, uploads and suggests video contacts for RKDeviceCenter by delegating to one shared
 * VideoContactsApi and relaying its callbacks to the caller. The list call converts the server's
 * contact items into ContactBean values, while the upload and suggest calls pass responses and
 * failures through unchanged.
 */
@file:JvmName("RKDeviceCenterExt")
@file:JvmMultifileClass

package com.qualerix.mobile.core.device

import com.google.gson.JsonObject
import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.extension.rkToList
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.account.model.ContactSuggest
import com.qualerix.mobile.core.device.model.ContactBean
import com.qualerix.mobile.core.device.model.ContactOutBean
import com.qualerix.mobile.core.device.model.ContactsData
import java.util.LinkedList

/**
 * One private instance shared by every extension function below, so all three calls go through the
 * same VideoContactsApi object.
 */
private val videocontactsApi: VideoContactsApi = VideoContactsApi()

/**
 * Success always delivers a list, never null: missing data, missing or empty items, or items that
 * fail to parse all yield an empty list, while transport failures are forwarded as they are.
 */
fun RKDeviceCenter.VideocontactList(callBack: RKCallback<List<ContactBean>>) {

    videocontactsApi.contactList(object : RKCallback<ContactsData> {

        override fun onSucceed(data: ContactsData?) {
            val result = LinkedList<ContactBean>()
            data?.let { contact ->
                contact.items.takeIf { !it.isNullOrEmpty() }?.run {
                    Logger.debug("Start to parse the json: $this ;class: ${ContactOutBean::class.java}")
                    // Parses the items into ContactOutBean objects; a null result leaves the list
                    // empty, and only name and number are copied into each ContactBean.
                    val outList = rkToList(ContactOutBean::class.java)
                    outList?.let { out ->
                        if(out.isNotEmpty()){
                            out.forEach {
                             //mapping
                                result.add(ContactBean(it.name,it.number))
                            }
                        }
                    }
                    callBack.onSucceed(result)
                    // Returning here keeps the fallback call below from delivering a second
                    // onSucceed for the same request.
                    return
                }
            }
            // Reached when data is null or items is null or empty, so the caller receives an empty
            // list.
            callBack.onSucceed(result)
        }
        override fun onFailed(code: String, message: String) {
            callBack.onFailed(code, message)
        }
    })
}

/**
 * Forwards the server's JsonObject, which may be null, without checking it.
 */
fun RKDeviceCenter.uploadVideoContacts(contactLit: List<ContactBean>, callBack: RKCallback<JsonObject>) {
    videocontactsApi.uploadContacts(contactLit,object : RKCallback<JsonObject> {

        override fun onSucceed(data: JsonObject?) {
            callBack.onSucceed(data)
        }

        override fun onFailed(code: String, message: String) {
            callBack.onFailed(code, message)
        }
    })

}

/**
 * A null suggestion list is passed through as null rather than being replaced by an empty list.
 */
fun RKDeviceCenter.videosuggestList( callback: RKCallback<List<ContactSuggest>?>) {
    videocontactsApi.suggestvideoList(object : RKCallback<List<ContactSuggest>?> {
        override fun onSucceed(data: List<ContactSuggest>?) {
            callback.onSucceed(data)
        }

        override fun onFailed(code: String, message: String) {
            callback.onFailed(code, message)
        }
    })
}
