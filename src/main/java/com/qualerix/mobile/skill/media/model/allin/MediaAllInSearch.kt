/*
 * Groups a search hint with hot-word and app-info lists so they can be passed as a Parcelable. The
 * hint is written first, then each list, and each list's elements are rebuilt by their own class's
 * CREATOR; the constructor must read in this exact order.
 */
package com.qualerix.mobile.skill.media.model.allin

import android.os.Parcel
import android.os.Parcelable

import com.qualerix.mobile.base.model.BaseModel

class MediaAllInSearch : BaseModel, Parcelable {

    companion object CREATOR : Parcelable.Creator<MediaAllInSearch> {
        override fun createFromParcel(parcel: Parcel): MediaAllInSearch {
            return MediaAllInSearch(parcel)
        }

        override fun newArray(size: Int): Array<MediaAllInSearch?> {
            return arrayOfNulls(size)
        }
    }

    var hint: String? = ""
    var hotwords: List<HotWordsBean>? = null
    var appInfos: List<MediaAppInfoBean>? = null

    /**
     * A list written as null is read back as null, so both lists may be null after unparcelling.
     */
    constructor(`in`: Parcel) {
        this.hint = `in`.readString()
        this.hotwords = `in`.createTypedArrayList(HotWordsBean.CREATOR)
        this.appInfos = `in`.createTypedArrayList(MediaAppInfoBean.CREATOR)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(hint)
        dest.writeTypedList(hotwords)
        dest.writeTypedList(appInfos)
    }

    override fun describeContents(): Int {
        return 0
    }

}
