/*
 * Describes an HTTP cache request: whether to cache, a type tag and a params string. Builder
 * assembles it, and toJsonStr serializes it to JSON and logs the result at debug level.
 */
package com.qualerix.mobile.skill.media.model

import com.qualerix.mobile.base.extension.rkToJSON
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.model.BaseModel

class CacheBaseBean : BaseModel() {

    var isCache = false
    /**
     * SOURCE retention drops the annotation at compile time, so any string is still accepted here.
     */
    @HttpCacheType
    var type = ""
    var params = ""

    @Retention(AnnotationRetention.SOURCE)
    annotation class HttpCacheType {
        companion object {
            const val MEDIA = "media"
            const val MOBILE = "mobile"
        }
    }

    class Builder {

        /**
         * The Builder creates one instance when it is constructed. build returns that same object,
         * so setter calls made after build still change it.
         */
        private val cacheBaseBean: CacheBaseBean

        init {
            cacheBaseBean = CacheBaseBean()
        }

        fun isCache(isCache: Boolean): CacheBaseBean.Builder {
            cacheBaseBean.isCache = isCache
            return this
        }

        fun type(@CacheBaseBean.HttpCacheType type: String): CacheBaseBean.Builder {
            cacheBaseBean.type = type
            return this
        }

        fun params(params: String): CacheBaseBean.Builder {
            cacheBaseBean.params = params
            return this
        }

        fun build(): CacheBaseBean {
            return cacheBaseBean
        }
    }

    fun toJsonStr(): String {
        val toJsonStr = rkToJSON()
        Logger.debug("CacheBean = $toJsonStr")
        return toJsonStr
    }


}
