/*
 * Holds a device name and address and treats two beans as equal only when both values match,
 * keeping hashCode in step with equals.
 */
package com.qualerix.mobile.binder.model

import com.qualerix.mobile.base.model.BaseModel

/**
 * 设备的Model
 */
class BTDeviceBean : BaseModel() {

    var name: String? = null
    var address: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so an instance of a subclass never equals this one.
        if (other == null || javaClass != other.javaClass) return false

        other as BTDeviceBean

        if (name != other.name) return false
        if (address != other.address) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field counts as 0, so a bean with both fields null hashes to 0.
        var result = name?.hashCode() ?: 0
        result = 31 * result + (address?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BTDeviceBean{" +
                "name='" + name + '\''.toString() +
                ", address='" + address + '\''.toString() +
                '}'.toString()
    }

}
