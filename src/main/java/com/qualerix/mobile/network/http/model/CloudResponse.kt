/*
 * Generic cloud reply envelope: error code and message, a typed data payload, ids, a request id,
 * and a success flag that defaults to false.
 */
package com.qualerix.mobile.network.http.model

import com.qualerix.mobile.base.model.BaseModel

/**
 * 云端返回的数据格式
 */
class CloudResponse<T :Any?> : BaseModel() {
    var errorCode :String ?= null

    var errorMessage :String?= null

    var data :T ?= null

    var masterId :String ?= null

    var deviceId :String ?= null

    var success = false

    var statusCode :String ?= null

    var requestId :String ?= null

}
