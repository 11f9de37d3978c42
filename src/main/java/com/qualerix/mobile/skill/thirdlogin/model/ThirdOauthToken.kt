/*
 * A Gson-mapped token record for a third-party account; each @SerializedName pins the JSON key, so
 * renaming a Kotlin property keeps parsing intact, and @Keep spares the class from shrinking.
 */
package com.qualerix.mobile.skill.thirdlogin.model

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.qualerix.mobile.base.model.BaseModel

@Keep
class ThirdOauthToken : BaseModel() {
    /**
     * When absent from the JSON, createTime and updateTime stay 0 and the String fields stay null.
     */
    @SerializedName("createTime")
    var createTime: Long = 0
    /**
     * expiresIn arrives as text, unlike the Long times, and is not parsed here.
     */
    @SerializedName("expiresIn")
    var expiresIn: String? = null
    @SerializedName("imageUrl")
    var imageUrl: String? = null
    @SerializedName("lastType")
    var lastType: String? = null
    @SerializedName("nickname")
    var nickname: String? = null
    @SerializedName("openId")
    var openId: String? = null
    @SerializedName("refreshToken")
    var refreshToken: String? = null
    @SerializedName("token")
    var token: String? = null
    @SerializedName("type")
    var type: String? = null
    @SerializedName("unionId")
    var unionId: String? = null
    @SerializedName("updateTime")
    var updateTime: Long = 0
    @SerializedName("userId")
    var userId: String? = null
    @SerializedName("username")
    var username: String? = null
}
