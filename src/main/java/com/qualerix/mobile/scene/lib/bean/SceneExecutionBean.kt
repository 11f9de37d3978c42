/*
 * Describes one scene execution item as a data class that round-trips through a Parcel:
 * writeToParcel writes the fields in declaration order and the Parcel constructor reads them back
 * in that same order.
 */
package com.qualerix.mobile.scene.lib.bean

import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.Keep

/**
 * 场景执行项的静态信息Bean对象
 */
@Keep
data class SceneExecutionBean(
    var delay: Int = 0,
    var iconUrl: String? = null,
    var type: String? = null,
    var voice: String? = null,
    var deviceId: String? = null,
    var descriptions: List<String>? = null,
    var status: String? = null ) : Parcelable {
    /**
     * Reads must match the write order exactly; reordering either side shifts every later field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(delay)
        parcel.writeString(iconUrl)
        parcel.writeString(type)
        parcel.writeString(voice)
        parcel.writeString(deviceId)
        // A null descriptions list is written as null and read back as null by
        // createStringArrayList.
        parcel.writeStringList(descriptions)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SceneExecutionBean> {
        override fun createFromParcel(parcel: Parcel): SceneExecutionBean {
            return SceneExecutionBean(parcel)
        }

        override fun newArray(size: Int): Array<SceneExecutionBean?> {
            return arrayOfNulls(size)
        }
    }
}
