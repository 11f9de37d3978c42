/*
 * Holds one event's fields for a UTRequest upload: system and app identifiers, event type and
 * name, page, tracing ids, ten numbered custom key/value pairs and an optional UTRequestExtra.
 * UTRequestDataBuilder fills a single instance field by field, and build hands that instance back.
 * UTRequest.Builder then collects such instances through addUTData or data.
 */
package com.qualerix.mobile.log.ut.model

import com.qualerix.mobile.base.model.BaseModel

/**
 * Every field is nullable or zero by default, and nothing here checks that any field is set before
 * upload.
 */
class UTRequestData : BaseModel() {
    // 操作系统版本号
    var osVersion: String? = null
    // 会话ID
    var sessionId: String? = null
    // 发生时间
    var timestamp: Long = 0
    // 事件类型
    var eventType: Int = 0
    // 事件子类
    var eventSubType: String? = null
    // 事件ID
    var eventId: String? = null
    // 事件名称
    var eventName: String? = null
    // 当前页面
    var pageUri: String? = null
    // 链路ID
    var tracingId: String? = null
    // master id
    var masterId: String? = null
    // 设备ID
    var deviceId: String? = null
    var qualerixId: String? = null
    // 设备类型
    var qualerixDtId: String? = null
    // channelId
    var channelId: String? = null
    // App version
    var appVersion: String? = null
    // AppID
    var appId: String? = null
    // 日志扩展自定义1
    var k0: String? = null
    /**
     * Value paired with k0; each kN/vN pair is just two independent fields, so nothing requires a
     * key to have a value or rejects the same key in two pairs.
     */
    var v0: String? = null
    // 日志扩展自定义2
    var k1: String? = null
    var v1: String? = null
    // 日志扩展自定义3
    var k2: String? = null
    var v2: String? = null
    // 日志扩展自定义4
    var k3: String? = null
    var v3: String? = null
    // 日志扩展自定义5
    var k4: String? = null
    var v4: String? = null
    // 日志扩展自定义6
    var k5: String? = null
    var v5: String? = null
    // 日志扩展自定义7
    var k6: String? = null
    var v6: String? = null
    // 日志扩展自定义8
    var k7: String? = null
    var v7: String? = null
    // 日志扩展自定义9
    var k8: String? = null
    var v8: String? = null
    // 日志扩展自定义10
    var k9: String? = null
    /**
     * v9 closes the fixed set of ten pairs; any further custom data goes through extraKvs, which
     * holds four more key/value pairs.
     */
    var v9: String? = null
    // 额外字段
    var extraKvs: UTRequestExtra? = null

    /**
     * Every setter writes straight into the one UTRequestData held below and returns this builder,
     * so calls can be chained in any order, and a later call for the same field overwrites an
     * earlier one.
     */
    class UTRequestDataBuilder {
        /**
         * build returns this very object, not a copy, so setters called after build still change
         * the returned event, and reusing one builder for two events makes both references the
         * same object.
         */
        private val data: UTRequestData = UTRequestData()

        fun osVersion(osVersion: String?): UTRequestDataBuilder {
            data.osVersion = osVersion
            return this
        }

        fun sessionId(sessionId: String?): UTRequestDataBuilder {
            data.sessionId = sessionId
            return this
        }

        /**
         * Not validated; an event whose timestamp is never set keeps 0.
         */
        fun timestamp(timestamp: Long): UTRequestDataBuilder {
            data.timestamp = timestamp
            return this
        }

        /**
         * Left at 0 when not set, since the field is a non-null Int.
         */
        fun eventType(eventType: Int): UTRequestDataBuilder {
            data.eventType = eventType
            return this
        }

        fun eventSubType(eventSubType: String?): UTRequestDataBuilder {
            data.eventSubType = eventSubType
            return this
        }

        fun eventId(eventId: String?): UTRequestDataBuilder {
            data.eventId = eventId
            return this
        }

        fun eventName(eventName: String?): UTRequestDataBuilder {
            data.eventName = eventName
            return this
        }

        fun pageUri(pageUri: String?): UTRequestDataBuilder {
            data.pageUri = pageUri
            return this
        }

        fun tracingId(tracingId: String?): UTRequestDataBuilder {
            data.tracingId = tracingId
            return this
        }

        fun masterId(masterId: String?): UTRequestDataBuilder {
            data.masterId = masterId
            return this
        }

        /**
         * UTRequest.Builder fills only the outer request's deviceId from the IMEI; this per-event
         * deviceId stays null unless it is set here.
         */
        fun deviceId(deviceId: String?): UTRequestDataBuilder {
            data.deviceId = deviceId
            return this
        }

        /**
         * This is set independently of UTRequest.qualerixId. Nothing copies one into the other.
         */
        fun qualerixId(qualerixId: String?): UTRequestDataBuilder {
            data.qualerixId = qualerixId
            return this
        }

        fun qualerixDtId(qualerixDtId: String?): UTRequestDataBuilder {
            data.qualerixDtId = qualerixDtId
            return this
        }

        fun channelId(channelId: String?): UTRequestDataBuilder {
            data.channelId = channelId
            return this
        }

        fun appVersion(appVersion: String?): UTRequestDataBuilder {
            data.appVersion = appVersion
            return this
        }

        fun appId(appId: String?): UTRequestDataBuilder {
            data.appId = appId
            return this
        }

        /**
         * Key slots k0 to k9 each have their own setter; passing null clears a slot set earlier on
         * this builder.
         */
        fun k0(k0: String?): UTRequestDataBuilder {
            data.k0 = k0
            return this
        }

        fun v0(v0: String?): UTRequestDataBuilder {
            data.v0 = v0
            return this
        }

        fun k1(k1: String?): UTRequestDataBuilder {
            data.k1 = k1
            return this
        }

        fun v1(v1: String?): UTRequestDataBuilder {
            data.v1 = v1
            return this
        }

        fun k2(k2: String?): UTRequestDataBuilder {
            data.k2 = k2
            return this
        }

        fun v2(v2: String?): UTRequestDataBuilder {
            data.v2 = v2
            return this
        }

        fun k3(k3: String?): UTRequestDataBuilder {
            data.k3 = k3
            return this
        }

        fun v3(v3: String?): UTRequestDataBuilder {
            data.v3 = v3
            return this
        }

        fun k4(k4: String?): UTRequestDataBuilder {
            data.k4 = k4
            return this
        }

        fun v4(v4: String?): UTRequestDataBuilder {
            data.v4 = v4
            return this
        }

        fun k5(k5: String?): UTRequestDataBuilder {
            data.k5 = k5
            return this
        }

        fun v5(v5: String?): UTRequestDataBuilder {
            data.v5 = v5
            return this
        }

        fun k6(k6: String?): UTRequestDataBuilder {
            data.k6 = k6
            return this
        }

        fun v6(v6: String?): UTRequestDataBuilder {
            data.v6 = v6
            return this
        }

        fun k7(k7: String?): UTRequestDataBuilder {
            data.k7 = k7
            return this
        }

        fun v7(v7: String?): UTRequestDataBuilder {
            data.v7 = v7
            return this
        }

        fun k8(k8: String?): UTRequestDataBuilder {
            data.k8 = k8
            return this
        }

        fun v8(v8: String?): UTRequestDataBuilder {
            data.v8 = v8
            return this
        }

        fun k9(k9: String?): UTRequestDataBuilder {
            data.k9 = k9
            return this
        }

        fun v9(v9: String?): UTRequestDataBuilder {
            data.v9 = v9
            return this
        }

        /**
         * The UTRequestExtra is stored by reference, so later changes to that object show in this
         * event.
         */
        fun extraKvs(extraKvs: UTRequestExtra?): UTRequestDataBuilder {
            data.extraKvs = extraKvs
            return this
        }

        /**
         * Returns the builder's own instance; see the data field for why each event needs its own
         * builder.
         */
        fun build(): UTRequestData {
            return data
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers write UTRequestData.builder(); each call makes a fresh
         * builder and so a fresh event.
         */
        @JvmStatic
        fun builder(): UTRequestDataBuilder {
            return UTRequestDataBuilder()
        }
    }
}
