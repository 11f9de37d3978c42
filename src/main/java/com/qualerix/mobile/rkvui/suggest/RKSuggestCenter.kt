/*
 * Provides a process-wide single entry point for home suggestions. It delegates to one
 * HomeSuggestApi and forwards each success or failure unchanged to the caller's callback.
 */
package com.qualerix.mobile.rkvui.suggest

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.rkvui.suggest.model.SuggestSpeakCategories
import kotlin.LazyThreadSafetyMode

class RKSuggestCenter private constructor() {

    companion object {
        /**
         * SYNCHRONIZED mode ensures that concurrent first accesses build only one instance, and
         * the private constructor prevents any other creation.
         */
        val instance: RKSuggestCenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RKSuggestCenter()
        }
    }

    private val homeSuggestApi = HomeSuggestApi()

    fun getHomeSuggestData(callback: RKCallback<List<SuggestSpeakCategories>>) {
        homeSuggestApi.getHomeSuggestData(object : RKCallback<List<SuggestSpeakCategories>> {
            override fun onSucceed(data: List<SuggestSpeakCategories>?) {
                callback.onSucceed(data)
            }

            override fun onFailed(code: String, message: String) {
                callback.onFailed(code, message)
            }
        })
    }

}
