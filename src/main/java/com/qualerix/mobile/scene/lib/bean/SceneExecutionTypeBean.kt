/*
 * Holds the settings an execution type offers, such as delay, voice hints and samples, and carries
 * them through a Parcel. The Parcel constructor first runs the no-arg constructor for defaults,
 * then overwrites every field in the order writeToParcel wrote them.
 */
package com.qualerix.mobile.scene.lib.bean

import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.Keep

/**
 * 场景执行项的静态信息Bean对象
 */
@Keep
class SceneExecutionTypeBean() : Parcelable {
    var delay = 0
    var delayTitle: String? = null
    var delayable = true
    var iconUrl: String? = null
    var name: String? = null
    var sampleTitle: String? = null
    var samples: List<String>? = null
    var type: String? = null
    var voiceHint: String? = null
    var voicePrefix: String? = null
    var voiceTitle: String? = null
    /**
     * Nullable Boolean defaulting to true; parceling keeps a null value as null.
     */
    var isShow: Boolean? = true

    constructor(parcel: Parcel) : this() {
        delay = parcel.readInt()
        delayTitle = parcel.readString()
        // delayable travels as one byte, 1 for true and 0 for false; any non-zero byte reads as
        // true.
        delayable = parcel.readByte() != 0.toByte()
        iconUrl = parcel.readString()
        name = parcel.readString()
        sampleTitle = parcel.readString()
        samples = parcel.createStringArrayList()
        type = parcel.readString()
        voiceHint = parcel.readString()
        voicePrefix = parcel.readString()
        voiceTitle = parcel.readString()
        // writeValue keeps a null isShow, and the safe cast turns any non-Boolean value into null
        // rather than throwing.
        isShow = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(delay)
        parcel.writeString(delayTitle)
        parcel.writeByte(if (delayable) 1 else 0)
        parcel.writeString(iconUrl)
        parcel.writeString(name)
        parcel.writeString(sampleTitle)
        parcel.writeStringList(samples)
        parcel.writeString(type)
        parcel.writeString(voiceHint)
        parcel.writeString(voicePrefix)
        parcel.writeString(voiceTitle)
        parcel.writeValue(isShow)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SceneExecutionTypeBean> {
        override fun createFromParcel(parcel: Parcel): SceneExecutionTypeBean {
            return SceneExecutionTypeBean(parcel)
        }

        override fun newArray(size: Int): Array<SceneExecutionTypeBean?> {
            return arrayOfNulls(size)
        }
    }
}
