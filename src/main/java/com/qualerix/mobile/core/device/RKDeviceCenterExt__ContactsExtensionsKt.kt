/*
 * Exposes contact operations on RKDeviceCenter by delegating to one private ContactsApi shared by
 * the file. contactList turns the raw ContactsData items into ContactBean objects before calling
 * back. uploadContacts and suggestList pass the ContactsApi result or failure to the caller
 * unchanged. On every failure path the code and message are forwarded exactly as received.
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

private val contactsApi = ContactsApi()

/**
 * 获取联系人列表
 */
fun RKDeviceCenter.contactList(callBack: RKCallback<@JvmSuppressWildcards List<ContactBean>>) {
    // This wrapper callback converts the response before the caller's callback sees it.
    val rkCallback = object : RKCallback<ContactsData> {
        override fun onSucceed(data: ContactsData?) {
            val contactList: MutableList<ContactBean> = LinkedList()
            // A null response, or null or empty items, still counts as success and gives the
            // caller an empty list rather than null.
            if (data?.items.isNullOrEmpty()) {
                callBack.onSucceed(contactList)
            } else {
                Logger.debug("Start to parse the json: ${data?.items} ;class: ${ContactOutBean::class.java}")
                // This branch is reached only when items is non-null and non-empty, so the !!
                // holds; rkToList parses the items into ContactOutBean objects.
                val contactOutBeanList = (data?.items)!!.rkToList(ContactOutBean::class.java)
                // If parsing yields null or nothing, the caller still gets an empty list.
                // Otherwise each entry keeps only its name and number, so two parsed entries give
                // a two-element list.
                if (!contactOutBeanList.isNullOrEmpty()) {
                    for (item in contactOutBeanList) {
                        contactList.add(ContactBean(item.name, item.number))
                    }
                }
                callBack.onSucceed(contactList)
            }
        }

        override fun onFailed(code: String, message: String) {
            callBack.onFailed(code, message)
        }
    }

    contactsApi.contactList(rkCallback)
}

/**
 * Upload contact array to the server.
 *
 * param contactLit Contacts list
 */
fun RKDeviceCenter.uploadContacts(contactLit: List<ContactBean?>, callBack: RKCallback<JsonObject>) {
    contactsApi.uploadContacts(contactLit, object : RKCallback<JsonObject> {
        override fun onSucceed(data: JsonObject?) {
            callBack.onSucceed(data)
        }

        override fun onFailed(code: String, message: String) {
            callBack.onFailed(code, message)
        }
    }
    )
}

/**
 * Get the suggestion contact list.
 */
fun RKDeviceCenter.suggestList(callback: RKCallback<List<ContactSuggest>>) {
    // The inner callback accepts a null list and passes it straight on, so callers may receive
    // null data.
    contactsApi.suggestList(object : RKCallback<List<ContactSuggest>?> {
        override fun onSucceed(data: List<ContactSuggest>?) {
            callback.onSucceed(data)
        }

        override fun onFailed(code: String, message: String) {
            callback.onFailed(code, message)
        }
    })
}
