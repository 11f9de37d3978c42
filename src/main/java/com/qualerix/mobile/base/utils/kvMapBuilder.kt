/*
 * Collects key-value pairs through chained calls, each writing into one shared map and returning
 * the same builder, then turns that map into a JSON string on build. The typed adders and put all
 * store values the same way, so a repeated key simply overwrites the earlier value.
 */
package com.qualerix.mobile.base.utils

import com.qualerix.mobile.base.extension.rkToJSON
import com.qualerix.mobile.base.logger.Logger
import java.util.HashMap

class kvMapBuilder{

    var paramsMap: MutableMap<String, Any?> = HashMap()

    /**
     * 往构造方法中传递string类型的数据
     */
    fun addStringParams(key: String, value: String?): kvMapBuilder {
        paramsMap[key] = value
        return this
    }

    /**
     * 往构造方法中传递int类型的数据
     */
    fun addIntParams(key: String, value: Int): kvMapBuilder {
        paramsMap[key] = value
        return this
    }

    /**
     * 往构造方法中传递boolean类型的数据
     */
    fun addBooleanParams(key: String, value: Boolean): kvMapBuilder {
        paramsMap[key] = value
        return this
    }

    /**
     * 往构造方法中传递Object类型的数据
     */
    fun addObjectParams(key: String, value: Any?): kvMapBuilder {
        paramsMap[key] = value
        return this
    }

    /**
     * 不分类型直接传递数据
     */
    fun put(key: String, value: Any?): kvMapBuilder{
        paramsMap[key] = value
        return this
    }

    /**
     * 将构造方法传递的数据转换成JSON
     */
    fun build(): String {

        // Converted fresh on each call, so pairs added after one build appear in the next.
        val jSON = paramsMap.rkToJSON()

        Logger.debug("The json params: $jSON")

        return jSON
    }
}
