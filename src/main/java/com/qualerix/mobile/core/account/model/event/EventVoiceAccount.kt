/*
 * A Parcelable model that carries a result (success flag, code, message), from/to strings, a
 * VoiceAccountInfo and a device type id. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, and CREATOR rebuilds instances through that constructor. The
 * four-argument constructor leaves from, to and deviceTypeId null.
 */
package com.qualerix.mobile.core.account.model.event

import android.os.Parcel
import android.os.Parcelable

import com.qualerix.mobile.base.model.BaseModel
import com.qualerix.mobile.core.account.model.VoiceAccountInfo

/**
 * 语音平台下发的用户信息总线
 */
class EventVoiceAccount : BaseModel, Parcelable {

    var success: Boolean = false
    var code: String? = null
    var msg: String? = null

    var from: String? = null
    var to: String? = null

    var voice: VoiceAccountInfo? = null
        get() {
            if (field == null) {
                field = VoiceAccountInfo()
            }
            return field
        }

    var deviceTypeId: String? = null

    constructor(parcel: Parcel) : super() {
        from = parcel.readString()
        to = parcel.readString()
        // A nonzero byte means true, matching the 1/0 written in writeToParcel.
        success = parcel.readByte() != 0.toByte()
        code = parcel.readString()
        msg = parcel.readString()
        voice = parcel.readParcelable(VoiceAccountInfo::class.java.classLoader)
        deviceTypeId = parcel.readString()
    }

    constructor(success: Boolean,
                code: String?,
                msg: String?,
                voice: VoiceAccountInfo?
    ) : super() {
        this.success = success
        this.code = code
        this.msg = msg
        this.voice = voice
    }

    /**
     * Fields must be written in the same order the Parcel constructor reads them; swapping any two
     * would assign values to the wrong fields when the parcel is read back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(from)
        parcel.writeString(to)
        parcel.writeByte(if (success) 1.toByte() else 0.toByte())
        parcel.writeString(code)
        parcel.writeString(msg)
        parcel.writeParcelable(voice, flags)
        parcel.writeString(deviceTypeId)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "EventVoiceAccount{" +
                "success=" + success +
                ", code=" + code +
                ", msg=" + msg +
                ", from=" + from +
                ", to=" + to +
                ", voice=" + voice +
                ", deviceTypeId=" + deviceTypeId +
                ", " +
                '}'.toString()
    }

    /**
     * Android finds the Parcelable.Creator through the static CREATOR field, which this named
     * companion object supplies.
     */
    companion object CREATOR : Parcelable.Creator<EventVoiceAccount> {
        override fun createFromParcel(parcel: Parcel): EventVoiceAccount {
            return EventVoiceAccount(parcel)
        }

        override fun newArray(size: Int): Array<EventVoiceAccount?> {
            return arrayOfNulls(size)
        }
    }
}
