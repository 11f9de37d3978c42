/*
 * Skill item mapped by Gson from more than one JSON shape: id, name, iconUrl, accountId and
 * accountName also accept skillId, skillName, skillIcon, developerId and developerName. If a
 * payload holds both names, Gson keeps whichever it reads last.
 */
package com.qualerix.mobile.skill.discovery.model

import com.google.gson.annotations.SerializedName
import com.qualerix.mobile.base.model.BaseModel

class SkillItemBean : BaseModel() {

    @SerializedName(alternate = ["skillId"], value = "id")
    var id: String? = null
    var title: String? = null
    @SerializedName(alternate = ["skillName"], value = "name")
    var name: String? = null
    @SerializedName(value = "iconUrl", alternate = ["skillIcon"])
    var iconUrl: String? = null
    @SerializedName(value = "accountId", alternate = ["developerId"])
    var accountId: String? = null
    @SerializedName(value = "accountName", alternate = ["developerName"])
    var accountName: String? = null
    var summary: String? = null
    var description: String? = null
    var linkUrl: String? = null
    /**
     * JSON key sampleWords maps onto sampleWordList.
     */
    @SerializedName("sampleWords")
    var sampleWordList: List<String>? = null
}
