/*
 * Holds a query title and a list of tips. Gson can fill it from its own keys or from the shorter
 * title and tips keys, and Android can pass it between components as a Parcelable.
 */
package com.qualerix.mobile.skill.media.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.qualerix.mobile.base.model.BaseModel

class SearchQueryBean : BaseModel, Parcelable {

    /**
     * Gson reads this field from either queryTitle or title, and the same applies to tips.
     */
    @SerializedName(value = "queryTitle", alternate = ["title"])
    var queryTitle: String? = null
    @SerializedName(value = "queryTips", alternate = ["tips"])
    var queryTips: List<String>? = null

    constructor()

    /**
     * Reads the fields in the same order that writeToParcel writes them; if only one of the two
     * orders changed, the values would be assigned to the wrong fields.
     */
    protected constructor(parcel: Parcel) : super() {
        queryTitle = parcel.readString()
        queryTips = parcel.createStringArrayList()
    }

    override fun toString(): String {
        return "SearchQueryBean{" +
                "queryTitle=" + queryTitle +
                ", queryTips=" + queryTips + "}"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(queryTitle)
        dest.writeStringList(queryTips)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchQueryBean> {
        override fun createFromParcel(parcel: Parcel): SearchQueryBean {
            return SearchQueryBean(parcel)
        }

        override fun newArray(size: Int): Array<SearchQueryBean?> {
            return arrayOfNulls(size)
        }
    }
}
