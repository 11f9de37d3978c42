/*
 * Holds a device's battery state (whether it has a battery, charge level, charger connection and
 * temperature) and carries it between components as an Android Parcelable, with the CREATOR
 * companion rebuilding instances from the same field order that writeToParcel uses.
 */
package com.qualerix.mobile.core.channel.model

import android.os.Parcel
import android.os.Parcelable
import com.qualerix.mobile.base.model.BaseModel

/**
 * 设备电量信息
 */
class DeviceBattery : BaseModel, Parcelable {

    var hasBattery: Boolean = false
    private var percent: Float = 0.toFloat()
    var isAcConnected: Boolean = false
    var batteryTemperature: Float = 0.toFloat()

    constructor() : super() {}

    // 向下取整后的电量百分比
    fun getPercent(): Long {
        // Subtracting 0.5 before Math.round drops the fraction. For example, 57.8 gives
        // round(57.3) = 57, and a whole 57.0 gives round(56.5) = 57 because a half rounds up.
        return Math.round(percent.toDouble() - 0.5)
    }

    fun setPercent(percent: Float) {
        this.percent = percent
    }

    /**
     * This overload takes an integer reading and stores it as a float.
     */
    fun setBatteryTemperature(batteryTemperature: Int) {
        this.batteryTemperature = batteryTemperature.toFloat()
    }

    override fun toString(): String {
        return ("DeviceBattery{" +
                ", hasBattery=" + hasBattery +
                ", percent=" + percent +
                ", isAcConnected=" + isAcConnected +
                ", batteryTemperature=" + batteryTemperature +
                '}'.toString())
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so the two must change
     * together; booleans travel as bytes, and any nonzero byte means true.
     */
    constructor(parcel: Parcel) : this() {
        hasBattery = parcel.readByte() != 0.toByte()
        percent = parcel.readFloat()
        isAcConnected = parcel.readByte() != 0.toByte()
        batteryTemperature = parcel.readFloat()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (hasBattery) 1 else 0)
        parcel.writeFloat(percent)
        parcel.writeByte(if (isAcConnected) 1 else 0)
        parcel.writeFloat(batteryTemperature)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeviceBattery> {
        override fun createFromParcel(parcel: Parcel): DeviceBattery {
            return DeviceBattery(parcel)
        }

        override fun newArray(size: Int): Array<DeviceBattery?> {
            return arrayOfNulls(size)
        }
    }

}
