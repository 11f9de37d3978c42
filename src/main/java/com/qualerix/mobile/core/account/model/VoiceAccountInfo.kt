/*
 * Represents one voice account, with its id, name, status, model path, device type, child-mode
 * settings, gender and birth year, and can travel between Android components as a Parcelable.
 * Writing and reading go field by field in one fixed order, and the extra constructors fill only
 * the profile fields a caller supplies, leaving the rest null or 0.
 */
package com.qualerix.mobile.core.account.model

import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.IntDef

import com.qualerix.mobile.base.model.BaseModel

class VoiceAccountInfo : BaseModel, Parcelable {



    /**
     * Writes five strings then four ints; the Parcel constructor must read them back in this exact
     * order, or values land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(voiceAccountId)
        parcel.writeString(voiceName)
        parcel.writeString(status)
        parcel.writeString(modelUrl)
        parcel.writeString(deviceTypeId)
        parcel.writeInt(childMode)
        parcel.writeInt(childVoice)
        parcel.writeInt(gender)
        parcel.writeInt(birthYear)
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * 账号id
     */
    var voiceAccountId: String? = null
    /**
     * 账号名称
     */
    var voiceName: String? = null
    /**
     * 账号状态
     */
    var status: String? = null
    /**
     * 账号路径
     */
    var modelUrl: String? = null
    /**
     * 对接设备
     */
    var deviceTypeId: String? = null
    /**
     * 儿童模式开关，1为开启，0为关闭
     */
    var childMode: Int = 0
    /**
     * 儿童声音名称，男-小源 女-小然
     */
    var childVoice: Int = 0
    /**
     * 性别 1-男 0-女
     */
    var gender: Int = 0
    /**
     * 出生年
     */
    var birthYear: Int = 0

    /**
     * Delegates to the no-argument constructor, then reads each field in the order writeToParcel
     * wrote it.
     */
    constructor(parcel: Parcel) : this() {
        voiceAccountId = parcel.readString()
        voiceName = parcel.readString()
        status = parcel.readString()
        modelUrl = parcel.readString()
        deviceTypeId = parcel.readString()
        childMode = parcel.readInt()
        childVoice = parcel.readInt()
        gender = parcel.readInt()
        birthYear = parcel.readInt()
    }

    constructor()
    constructor(voiceName: String, gender: Int, birthYear: Int) {
        this.voiceName = voiceName
        this.gender = gender
        this.birthYear = birthYear
    }

    constructor(voiceName: String, childMode: Int, childVoice: Int, gender: Int, birthYear: Int) {
        this.voiceName = voiceName
        this.childMode = childMode
        this.childVoice = childVoice
        this.gender = gender
        this.birthYear = birthYear
    }



    /**
     * SOURCE retention lets lint check that only 1 or 0 is passed where Gender is annotated;
     * nothing is kept at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(Gender.MAN, Gender.WOMAN)
    annotation class Gender {
        companion object {
            const val MAN = 1
            const val WOMAN = 0
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(ChildState.CLOSE, ChildState.OPEN)
    annotation class ChildState {
        companion object {
            const val CLOSE = 0
            const val OPEN = 1
        }
    }

    /**
     * Android finds this companion through the static CREATOR field to rebuild instances and
     * arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<VoiceAccountInfo> {
        override fun createFromParcel(parcel: Parcel): VoiceAccountInfo {
            return VoiceAccountInfo(parcel)
        }

        override fun newArray(size: Int): Array<VoiceAccountInfo?> {
            return arrayOfNulls(size)
        }
    }


}
