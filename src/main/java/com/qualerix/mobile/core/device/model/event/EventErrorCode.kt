/*
 * Event carrying an error code and message for a device, where only deviceTypeId is non-null.
 */
package com.qualerix.mobile.core.device.model.event

class EventErrorCode constructor(
    var deviceId: String?,
    var deviceTypeId: String,
    var errorCode: String?,
    var errorMsg: String?
) {
    /**
     * Fields are joined exactly as written, so a null deviceId gives
     * EventErrorCode{deviceId='null'deviceTypeId='t'errorCode='e', errorMsg=m}.
     */
    override fun toString(): String {
        return "EventErrorCode{" +
                "deviceId='" + deviceId + '\''.toString() +
                "deviceTypeId='" + deviceTypeId + '\''.toString() +
                "errorCode='" + errorCode + '\''.toString() +
                ", errorMsg=" + errorMsg +
                '}'.toString()
    }
}
