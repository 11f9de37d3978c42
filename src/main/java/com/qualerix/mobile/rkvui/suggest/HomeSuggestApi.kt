/*
 * Sends the home suggestion request asynchronously and passes its outcome to an RKCallback,
 * logging the response or the error code and message along the way.
 */
package com.qualerix.mobile.rkvui.suggest

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.network.http.callback.HttpCallback
import com.qualerix.mobile.rkvui.http.httpSuggestService
import com.qualerix.mobile.rkvui.suggest.model.SuggestSpeakCategories

class HomeSuggestApi {

    fun getHomeSuggestData(callback: RKCallback<List<SuggestSpeakCategories>>) {
        httpSuggestService.getHomeSuggestData().enqueue(object : HttpCallback<List<SuggestSpeakCategories>> {
            // data may be null; it is logged and passed on as it is, and no empty list is put in
            // its place.
            override fun onSucceed(data: List<SuggestSpeakCategories>?) {
                Logger.info("get home suggest data is succeed, response: $data")
                callback.onSucceed(data)
            }

            // The server's code and message reach the caller unchanged.
            override fun onFailed(code: String, message: String) {
                Logger.error("get home suggest data is failed, errorCode = $code, errorMag: $message")
                callback.onFailed(code, message)
            }
        })
    }
}
