/*
 * Describes the app's build and account settings as a mutable model, with a default for every
 * field so a bare AppInfo() is already usable. The nested Builder fills one instance through
 * chained setters, each returning the builder, and build hands that instance back. version joins
 * versionName and versionCode on each read, so it follows later changes to either.
 */
package com.qualerix.mobile.base.app

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.model.BaseModel

/**
 * App版本信息
 */
class AppInfo() : BaseModel() {
    /**
     * isDebug
     */
    var debug: Boolean = false

    /**
     * openInnerLog
     */
    var openLog: Boolean = false

    /**
     * versionName
     */
    var versionName = "1.0.0"

    /**
     * versionCode
     */
    var versionCode = 0

    /**
     * Computed on each read: the defaults give "1.0.0-0", and versionName "2.3.1" with versionCode
     * 45 gives "2.3.1-45".
     */
    val version: String get() = "$versionName-$versionCode"

    /**
     * flavor
     */
    var flavor = ""

    /**
     * buildType
     */
    var buildType = ""

    /**
     * appId
     */
    var appId = ""

    /**
     * appKey
     */
    var appKey = ""

    /**
     * AppSecret
     */
    var appSecret: String = ""

    /**
     * AccessKey信息
     */
    var appAccessKey: String = ""

    /**
     * vendorName
     */
    var vendorName = "若琪"

    /**
     * vendorBlePrefix
     */
    var vendorBlePrefix = "Qualerix"

    /**
     * logProject
     */
    var logProject = "mobile-sdk"

    /**
     * logStore
     */
    var logStore = "qualerix"

    /**
     * Lists only debug, version name and code, flavor, build type, app id and app key; openLog,
     * the secret and access key, and the vendor and log fields are left out.
     */
    override fun toString(): String {
        // Runs on every call, so each string conversion of this object also passes the base class
        // string form to Logger.debug.
        Logger.debug(super.toString())
        return "{debug=${this.debug}, versionName='${this.versionName}', versionCode=${this.versionCode}," +
                " flavor='${this.flavor}', buildType='${this.buildType}', appId='${this.appId}'," +
                " appKey='${this.appKey}'}"
    }

    /**
     * Every setter writes straight into the one AppInfo created with the builder, so any field
     * never set keeps its declared default.
     */
    class Builder {
        private var appInfo: AppInfo = AppInfo()

        fun debug(debug: Boolean): Builder {
            appInfo.debug = debug
            return this
        }

        fun openLog(openLog: Boolean): Builder {
            appInfo.openLog = openLog
            return this
        }

        fun appKey(appKey: String): Builder {
            appInfo.appKey = appKey
            return this
        }

        fun appSecret(appSecret: String): Builder {
            appInfo.appSecret = appSecret
            return this
        }

        fun appAccessKey(appAccessKey: String): Builder {
            appInfo.appAccessKey = appAccessKey
            return this
        }

        fun versionName(versionName: String): Builder {
            appInfo.versionName = versionName
            return this
        }

        fun versionCode(versionCode: Int): Builder {
            appInfo.versionCode = versionCode
            return this
        }

        fun flavor(flavor: String): Builder {
            appInfo.flavor = flavor
            return this
        }

        fun buildType(buildType: String): Builder {
            appInfo.buildType = buildType
            return this
        }

        fun appId(appId: String): Builder {
            appInfo.appId = appId
            return this
        }

        fun vendorName(vendorName: String): Builder {
            appInfo.vendorName = vendorName
            return this
        }

        fun vendorBlePrefix(vendorBlePrefix: String): Builder {
            appInfo.vendorBlePrefix = vendorBlePrefix
            return this
        }

        fun logProject(logProject: String): Builder {
            appInfo.logProject = logProject
            return this
        }

        fun logStore(logStore: String): Builder {
            appInfo.logStore = logStore
            return this
        }

        /**
         * Returns that same instance, not a copy: calling build twice gives one object, and
         * setters used afterwards still change it.
         */
        fun build() = appInfo
    }
}
