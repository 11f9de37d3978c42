/*
 * Describes one extension type of a scene, with type, name, icon URL, color code and description,
 * and carries it through a Parcel.
 */
package com.qualerix.mobile.scene.lib.bean

import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.Keep

/**
 * 场景Bean的扩展类型项Bean对象
 */
@Keep
class SceneExtBean() : Parcelable {

    var type: String? = null
    var name: String? = null
    var iconUrl: String? = null
    var colorCode: String? = null
    var description: String? = null

    /**
     * Starts from the no-arg defaults and reads the five strings in the exact order writeToParcel
     * writes them; any null string comes back as null.
     */
    constructor(parcel: Parcel) : this() {
        type = parcel.readString()
        name = parcel.readString()
        iconUrl = parcel.readString()
        colorCode = parcel.readString()
        description = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(name)
        parcel.writeString(iconUrl)
        parcel.writeString(colorCode)
        parcel.writeString(description)
    }

    /**
     * Returns 0 as no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SceneExtBean> {
        override fun createFromParcel(parcel: Parcel): SceneExtBean {
            return SceneExtBean(parcel)
        }

        override fun newArray(size: Int): Array<SceneExtBean?> {
            return arrayOfNulls(size)
        }
    }

}
