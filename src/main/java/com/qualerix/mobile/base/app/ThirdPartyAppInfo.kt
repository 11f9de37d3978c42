/*
 * Keeps third-party platform app ids and two string pairs for dev and release, all empty by
 * default.
 */
package com.qualerix.mobile.base.app

import com.qualerix.mobile.base.model.BaseModel

/**
 * 三方平台账号信息
 */
class ThirdPartyAppInfo : BaseModel() {
    /**
     * miHomeAppId
     */
    var thirdParty_miHomeAppId = ""

    /**
     * qqAppId
     */
    var thirdParty_QQAppId = ""

    /**
     * weChatAppId
     */
    var thirdParty_WeChatAppId = ""

    /**
     * ximalaya info of Dev
     */
    var thirdParty_XMLYAppInfoDev: Pair<String, String> = "" to ""

    /**
     * ximalaya info of Release
     */
    var thirdParty_XMLYAppInfoRelease: Pair<String, String> = "" to ""

    /**
     * Offers a setter for the miHome id only; the QQ, WeChat and pair fields are set on the built
     * object directly.
     */
    class Builder {
        private var thirdPartyAppInfo = ThirdPartyAppInfo()

        fun miHomeAppId(appId: String): Builder {
            thirdPartyAppInfo.thirdParty_miHomeAppId = appId
            return this@Builder
        }

        /**
         * Returns the builder's own instance, not a copy.
         */
        fun build() = thirdPartyAppInfo
    }
}
