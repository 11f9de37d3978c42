/*
 * Describes one app entry (title, appId, configType) carried as a Parcelable, using the same
 * three-string layout as HotWordsBean. The fields are written and read in one fixed order, so
 * writeToParcel and the Parcel constructor must change together.
 */
package com.qualerix.mobile.skill.media.model.allin

import android.os.Parcel
import android.os.Parcelable

import com.qualerix.mobile.base.model.BaseModel

class MediaAppInfoBean : BaseModel, Parcelable {

    /**
     * MediaAllInSearch uses this creator to rebuild each element of its appInfos list.
     */
    companion object CREATOR : Parcelable.Creator<MediaAppInfoBean> {
        override fun createFromParcel(parcel: Parcel): MediaAppInfoBean {
            return MediaAppInfoBean(parcel)
        }

        override fun newArray(size: Int): Array<MediaAppInfoBean?> {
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

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(appId)
        dest.writeString(configType)
    }

    override fun describeContents(): Int {
        return 0
    }
}
