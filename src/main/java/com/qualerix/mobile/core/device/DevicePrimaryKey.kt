/*
 * Identifies a device by the pair of its device id and device type id.
 */
package com.qualerix.mobile.core.device

data class DevicePrimaryKey(val deviceId: String = "", val deviceTypeId: String = "") {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DevicePrimaryKey) return false
        return this.deviceTypeId == other.deviceTypeId && this.deviceId == other.deviceId
    }

    /**
     * The hash is 31 times the type hash plus the id hash, built from the same two ids equals
     * compares, so equal keys hash alike.
     */
    override fun hashCode(): Int {
        var result = deviceTypeId.hashCode()
        result = 31 * result + deviceId.hashCode()
        return result
    }

    override fun toString(): String {
        return "$deviceId;$deviceTypeId"
    }

    /**
     * True when either id is empty, as with a key built from the defaults.
     */
    fun isNullOrEmpty(): Boolean {
        return deviceId.isEmpty() || deviceTypeId.isEmpty()
    }
}
