/*
 * Describes an alarm theme by name, media link, image link and numeric id, and makes it Parcelable
 * so it can pass between Android components. writeToParcel writes the three strings and then the
 * int. The Parcel constructor must read them back in that same order, or fields receive each
 * other's values. CREATOR rebuilds instances through that constructor, and newArray returns an
 * array of nulls.
 */
package com.qualerix.mobile.skill.skill.model

import android.os.Parcel
import android.os.Parcelable

import com.qualerix.mobile.base.model.BaseModel

class AlarmTopic() : BaseModel(), Parcelable {
    var name: String? = null
    var mediaUrl: String? = null
    var imageUrl: String? = null
    var topicId: Int = 0

    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        mediaUrl = parcel.readString()
        imageUrl = parcel.readString()
        topicId = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(mediaUrl)
        writeString(imageUrl)
        writeInt(topicId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AlarmTopic> {
        override fun createFromParcel(source: Parcel) = AlarmTopic(source)

        override fun newArray(size: Int): Array<AlarmTopic?> = arrayOfNulls(size)
    }
}
