/*
 * Holds one Bluetooth device's name, address and connection status, and can be passed through an
 * Android Parcel. Equality rests on the address alone, and the name reads back a fixed default
 * whenever no name is stored.
 */
package com.qualerix.mobile.core.channel.model

import android.os.Parcel
import android.os.Parcelable
import com.qualerix.mobile.base.model.BaseModel

/**
 * 蓝牙设备信息封装
 *
 */
class BluetoothBean : BaseModel, Parcelable {
    /**
     * 蓝牙设备名称（原始值，可能为空）
     */
    private var nameValue: String? = null

    /**
     * 蓝牙设备名称，为空时返回默认名称
     */
    var name: String
        get() = if (nameValue.isNullOrEmpty()) "蓝牙音箱" else nameValue!!
        set(name) {
            // Stores the raw value, so the getter's fallback is applied only on read and is never
            // saved.
            nameValue = name
        }
    /**
     * 蓝牙设备 MAC 地址
     */
    var address: String? = null
    /**
     * 蓝牙设备连接状态
     */
    var status: String? = "disconnect"

    /**
     * Two beans with the same address are equal even if their name or status differ, and two null
     * addresses also count as equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is BluetoothBean) {
            other.address == address
        } else {
            false
        }
    }

    /**
     * Hashes only the address, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        return address?.hashCode() ?: 0
    }

    constructor(name: String, address: String, status: String) {
        this.name = name
        this.address = address
        this.status = status
    }

    /**
     * The write order here must match the reads in the Parcel constructor; nameValue is written
     * rather than name, so an empty name stays empty after unparceling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nameValue)
        dest.writeString(address)
        dest.writeString(status)
    }

    override fun toString(): String {
        return "BluetoothDeviceBean{" +
                "name=" + nameValue +
                ", address='" + address + '\'' +
                '}'
    }

    override fun describeContents(): Int {
        return 0
    }

    protected constructor(`in`: Parcel) {
        nameValue = `in`.readString()
        address = `in`.readString()
        status = `in`.readString()
    }

    companion object CREATOR : Parcelable.Creator<BluetoothBean> {
        override fun createFromParcel(parcel: Parcel): BluetoothBean {
            return BluetoothBean(parcel)
        }

        override fun newArray(size: Int): Array<BluetoothBean?> {
            return arrayOfNulls(size)
        }
    }
}
