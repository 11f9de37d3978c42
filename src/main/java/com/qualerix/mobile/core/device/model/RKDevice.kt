/*
 * A device record whose JSON keys are mapped by Gson SerializedName annotations. A device's
 * identity is its id and type id, combined into a DevicePrimaryKey that equals and hashCode
 * compare. The nick, typeName and location getters fill in fallbacks when the stored value is
 * empty or null.
 */
package com.qualerix.mobile.core.device.model

import com.google.gson.annotations.SerializedName
import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.model.BaseModel
import com.qualerix.mobile.core.device.DevicePrimaryKey

class RKDevice : BaseModel {

    /**
     * Private backing fields; getId and getDeviceTypeId read them and turn null into an empty
     * string.
     */
    @SerializedName("id")
    private var _id: String? = null
    @SerializedName("device_type_id")
    private var _deviceTypeId: String? = null
    @SerializedName("identity")
    var identity: String? = null
    @SerializedName("ota")
    var ota: String? = null
    @SerializedName("master")
    var master: String? = null
    @SerializedName("nick")
    var nick: String = ""
        get() {
            // 未设置昵称时，以类型名加设备 id 末三位作为昵称
            if (field.isEmpty()) {
                // For example, an id of "D0A7F2" with typeName "Speaker" gives the suffix "7F2"
                // and the nick "Speaker7F2".
                val suffix = if (_id.isNullOrEmpty()) "" else _id!!.substring(_id!!.length - 3)
                // The generated nick is stored in the field, so later changes to typeName or the
                // id do not change it.
                field = typeName + suffix
            }
            return field
        }
    /**
     * When empty, the getter returns AppCenter.info.vendorName at read time and leaves the stored
     * value unchanged.
     */
    @SerializedName("typeName")
    var typeName: String? = null
        get() = if (field.isNullOrEmpty()) AppCenter.info.vendorName else field

    /**
     * If the field is null, each read returns a fresh empty RKDeviceLocation, so changes made to
     * that object are not kept.
     */
    @SerializedName("location")
    var location: RKDeviceLocation? = RKDeviceLocation()
        get() = field ?: RKDeviceLocation()

    @SerializedName("lng")
    var lng: String? = null

    @SerializedName("ip")
    var ip: String? = null

    @SerializedName("lan_ip")
    var lanIp: String? = null

    @SerializedName("mac")
    var mac: String? = null

    @SerializedName("ssid")
    var ssid: String? = null

    @SerializedName("sn")
    var sn: String? = null

    @SerializedName("compat")
    var compat = DeviceCompat()

    @SerializedName("custom_config")
    var custom_config: String? = null //定制配置信息

    @SerializedName("tts")
    var tts: String? = null //音色信息

    @SerializedName("ttsList")
    var ttsList: String? = null //音色array等信息

    @SerializedName("cmiit")
    var cmiit: String? = null //型号


    constructor() {

    }

    constructor(deviceId: String, deviceTypeId: String) : this() {
        _id = deviceId
        _deviceTypeId = deviceTypeId
    }

    // Property forms of the getters below, for Kotlin callers; their JVM getters are renamed so
    // both forms can exist.
    val id: String @JvmName("id") get() = getId()
    val deviceTypeId: String @JvmName("deviceTypeId") get() = getDeviceTypeId()
    val devicePrimaryKey: DevicePrimaryKey @JvmName("devicePrimaryKey") get() = getDevicePrimaryKey()

    fun getDeviceNickName(): String {
        return nick
    }

    fun getDeviceTypeId(): String {
        return _deviceTypeId ?: ""
    }

    fun getId(): String {
        return _id ?: ""
    }

    fun getDevicePrimaryKey(): DevicePrimaryKey {
        return DevicePrimaryKey(getId(), getDeviceTypeId())
    }

    /**
     * Needed because getId and getDeviceTypeId hide missing values as empty strings.
     */
    fun legal(): Boolean {
        return (!(_id.isNullOrEmpty()) && !(_deviceTypeId.isNullOrEmpty()))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RKDevice) return false
        // Two devices are equal whenever their id and type id pair matches, whatever their other
        // fields hold.
        return this.getDevicePrimaryKey() == other.getDevicePrimaryKey()
    }

    /**
     * Based on the same key as equals, so equal devices land in the same hash bucket.
     */
    override fun hashCode(): Int {
        return getDevicePrimaryKey().hashCode()
    }

    companion object {
        const val ALIEN = "Alien"
    }

}
