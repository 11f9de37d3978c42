/*
 * Describes a scene's time trigger as separate date and time integers, plus repeat types and a
 * repeat text. It is Parcelable so ScenePersonalBean can carry a list of these triggers.
 * writeToParcel and the Parcel constructor must handle all seven fields in the same order.
 */
package com.qualerix.mobile.scene.lib.bean

import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.Keep

import com.qualerix.mobile.lib.entity.BaseBean

/**
 * desc:    触发条件的时间触发条件
 */
@Keep
class SceneTimeTriggerBean : BaseBean , Parcelable {

    var day: Int = 0
    var hour : Int = 0
    var minute : Int = 0
    var month : Int = 0
    var year : Int = 0
    var repeatTypes : List<String>? = ArrayList()
    var repeatContent : String? = ""

    constructor()

    /**
     * Reads the five ints as day, hour, minute, month and year, mirroring writeToParcel. Swapping
     * any two of them silently mixes up the date fields.
     */
    constructor(parcel: Parcel) : this() {
        day = parcel.readInt()
        hour = parcel.readInt()
        minute = parcel.readInt()
        month = parcel.readInt()
        year = parcel.readInt()
        repeatTypes = parcel.createStringArrayList()
        repeatContent = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(day)
        parcel.writeInt(hour)
        parcel.writeInt(minute)
        parcel.writeInt(month)
        parcel.writeInt(year)
        parcel.writeStringList(repeatTypes)
        parcel.writeString(repeatContent)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SceneTimeTriggerBean> {
        override fun createFromParcel(parcel: Parcel): SceneTimeTriggerBean {
            return SceneTimeTriggerBean(parcel)
        }

        override fun newArray(size: Int): Array<SceneTimeTriggerBean?> {
            return arrayOfNulls(size)
        }
    }
}
