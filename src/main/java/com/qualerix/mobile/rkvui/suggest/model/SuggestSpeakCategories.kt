/*
 * Groups suggestions under a name, icon and description, and carries them across a Parcel.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them back in
 * that same order. Any change to one side must be mirrored in the other.
 */
package com.qualerix.mobile.rkvui.suggest.model

import android.os.Parcel
import android.os.Parcelable

import com.qualerix.mobile.base.model.BaseModel

class SuggestSpeakCategories : BaseModel, Parcelable {
    var name: String? = ""
    var icon: String? = ""
    var description: String? = ""
    var suggests: List<SuggestBean>? = null

    constructor() : super()

    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        icon = parcel.readString()
        description = parcel.readString()
        val size = parcel.readInt()
        // A negative size comes from a null list and leaves suggests null. A size of 0 gives an
        // empty list.
        if (size >= 0) {
            // Each entry is read as an int flag, where any nonzero value means true, followed by
            // the speak string.
            suggests = List(size) { SuggestBean().apply { isTts = parcel.readInt() != 0; speak = parcel.readString() } }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(icon)
        dest.writeString(description)
        // SuggestBean is not Parcelable, so its two fields are written one by one; -1 keeps a null list null.
        dest.writeInt(suggests?.size ?: -1)
        suggests?.forEach { dest.writeInt(if (it.isTts) 1 else 0); dest.writeString(it.speak) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SuggestSpeakCategories> {
        override fun createFromParcel(parcel: Parcel): SuggestSpeakCategories {
            return SuggestSpeakCategories(parcel)
        }

        override fun newArray(size: Int): Array<SuggestSpeakCategories?> {
            return arrayOfNulls(size)
        }
    }
}
