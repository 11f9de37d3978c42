/*
 * Wraps each discovery request from discoveryService in its own method. Every method takes the
 * same path: it builds the call, enqueues it with an anonymous HttpCallback, logs the result, and
 * passes the data or the error code and message to the caller's RKCallback unchanged. The class
 * holds no state, so one lazily built shared instance can serve all callers.
 */
package com.qualerix.mobile.skill.discovery

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.network.http.callback.HttpCallback
import com.qualerix.mobile.skill.discovery.model.SkillHomeResponse
import com.qualerix.mobile.skill.discovery.model.SkillItemBean
import com.qualerix.mobile.skill.discovery.model.SkillListResponse
import com.qualerix.mobile.skill.http.discoveryService

class RKDiscoveryCenter {

    companion object {
        /**
         * By default, by lazy builds the instance on first access and runs that initialiser only
         * once, even across threads.
         */
        val instance: RKDiscoveryCenter by lazy { RKDiscoveryCenter() }
    }


    fun getSkillHomeData(callback: RKCallback<SkillHomeResponse>) {
        discoveryService.getSkillHomeData()
            .enqueue(object : HttpCallback<SkillHomeResponse> {

                // The data is nullable and forwarded as it is, so a success with no body reaches
                // the caller as onSucceed(null).
                override fun onSucceed(data: SkillHomeResponse?) {
                    Logger.info("getSkillHomeData is succeed, response: $data")
                    callback.onSucceed(data)
                }

                // The error is logged and forwarded as given, with no retry and no mapping of
                // codes.
                override fun onFailed(errorCode: String, errorMsg: String) {
                    Logger.error("getSkillHomeData is failed, errorCode: $errorCode; errorMsg: $errorMsg")

                    callback.onFailed(errorCode, errorMsg)
                }

            })
    }


    /**
     * Page number and size are sent as strings, so pageNum 2 and pageSize 20 become "2" and "20".
     * skillName defaults to an empty string. Because skillName comes before callback, a caller
     * that skips it must pass callback by name.
     */
    fun getAllSkillData(pageNum: Int, pageSize: Int, skillName: String = "", callback: RKCallback<List<SkillItemBean>>) {
        discoveryService.getAllSkillData(pageNum.toString(),pageSize.toString(),skillName)
            .enqueue(object : HttpCallback<List<SkillItemBean>> {

                // Nothing here checks for an empty or short page, so the caller decides whether
                // paging has ended.
                override fun onSucceed(data: List<SkillItemBean>?) {
                    Logger.info("getAllSkillData is succeed, response: $data")
                    callback.onSucceed(data)
                }

                override fun onFailed(errorCode: String, errorMsg: String) {
                    Logger.error("getAllSkillData is failed, errorCode: $errorCode; errorMsg: $errorMsg")

                    callback.onFailed(errorCode, errorMsg)
                }

            })
    }

    /**
     * skillId is passed straight through with no blank check, so an empty id still makes a
     * request.
     */
    fun getSkillDetailInfo(skillId:String,callback: RKCallback<SkillItemBean>) {
        discoveryService.getSkillDetailInfo(skillId)
            .enqueue(object : HttpCallback<SkillItemBean> {

                override fun onSucceed(data: SkillItemBean?) {
                    Logger.info("getSkillDetailInfo is succeed, response: $data")
                    callback.onSucceed(data)
                }

                override fun onFailed(errorCode: String, errorMsg: String) {
                    Logger.error("getSkillDetailInfo is failed, errorCode: $errorCode; errorMsg: $errorMsg")

                    callback.onFailed(errorCode, errorMsg)
                }

            })
    }


    /**
     * Unlike getSkillCategoryData, this sends only the id and no paging values, yet it returns the
     * same SkillListResponse type.
     */
    fun getSkillProjectData(categoryId:String,callback: RKCallback<SkillListResponse>) {
        discoveryService.getSkillProjectData(categoryId)
            .enqueue(object : HttpCallback<SkillListResponse> {

                override fun onSucceed(data: SkillListResponse?) {
                    Logger.info("getSkillProjectData is succeed, response: $data")
                    callback.onSucceed(data)
                }

                override fun onFailed(errorCode: String, errorMsg: String) {
                    Logger.error("getSkillProjectData is failed, errorCode: $errorCode; errorMsg: $errorMsg")

                    callback.onFailed(errorCode, errorMsg)
                }

            })
    }

    /**
     * Both numbers go through toString and are passed in the order id, page number, page size.
     */
    fun getSkillCategoryData(categoryId:String,pageNum: Int, pageSize: Int, callback: RKCallback<SkillListResponse>) {
        discoveryService.getSkillCategoryData(categoryId,pageNum.toString(), pageSize.toString())
            .enqueue(object : HttpCallback<SkillListResponse> {

                override fun onSucceed(data: SkillListResponse?) {
                    Logger.info("getSkillCategoryData is succeed, response: $data")
                    callback.onSucceed(data)
                }

                override fun onFailed(errorCode: String, errorMsg: String) {
                    // This failure is logged at debug level, while the other methods here log
                    // failures with Logger.error.
                    Logger.debug("getSkillCategoryData is failed, errorCode: $errorCode; errorMsg: $errorMsg")

                    callback.onFailed(errorCode, errorMsg)
                }

            })
    }


    /**
     * This request takes no parameters and yields the hot words as a plain list of strings.
     */
    fun getSkillHotSearch(callback: RKCallback<List<String>>) {
        discoveryService.getSkillHotSearch()
            .enqueue(object : HttpCallback<List<String>> {

                // A null list is forwarded as null rather than as an empty list.
                override fun onSucceed(data: List<String>?) {
                    Logger.info("getSkillHotSearch is succeed, response: $data")
                    callback.onSucceed(data)
                }

                override fun onFailed(errorCode: String, errorMsg: String) {
                    Logger.error("getSkillHotSearch is failed, errorCode: $errorCode; errorMsg: $errorMsg")

                    callback.onFailed(errorCode, errorMsg)
                }

            })
    }
}
