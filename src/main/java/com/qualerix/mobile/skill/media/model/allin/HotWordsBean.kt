/*
 * Carries one hot-word entry (title, appId, configType) as a Parcelable. writeToParcel stores the
 * three strings in a fixed order, and the Parcel constructor reads them back in that same order,
 * so the two must change together.
 */
package com.qualerix.mobile.skill.media.model.allin

import android.os.Parcel
import android.os.Parcelable

import com.qualerix.mobile.base.model.BaseModel

class HotWordsBean : BaseModel, Parcelable {

    /**
     * MediaAllInSearch hands this creator to createTypedArrayList when rebuilding its hotwords
     * list.
     */
    companion object CREATOR : Parcelable.Creator<HotWordsBean> {
        override fun createFromParcel(parcel: Parcel): HotWordsBean {
            return HotWordsBean(parcel)
        }

        override fun newArray(size: Int): Array<HotWordsBean?> {
            return arrayOfNulls(size)
        }
    }

    var title: String? = ""
    var appId: String? = ""
    var configType: String? = ""

    constructor() {}

    protected constructor(`in`: Parcel) {
        this.title = `in`.readString()
        this.appId = `in`.readString()
        this.configType = `in`.readString()
    }

    /**
     * Only title and appId appear in this text; configType is not printed.
     */
    override fun toString(): String {
        return "HotWordsBean{" +
                "title=" + title +
                ", appId=" + appId +
                '}'
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(appId)
        dest.writeString(configType)
    }

    override fun describeContents(): Int {
        return 0
    }
}
