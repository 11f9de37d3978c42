/*
 * Selects the active environment and serves its endpoints from static accessors. The companion
 * keeps one swappable IEnv behind synchronized accessors. Every getter resolves it through
 * envImpl(), falling back to a shared ReleaseEnv, then logs and returns the value. Nothing is
 * cached, so assigning envImpl changes every later read at once.
 */
package com.qualerix.mobile.base.env

import android.support.annotation.Keep
import com.qualerix.mobile.base.logger.Logger

@Keep
enum class APPEnv(val env: String) {
    RELEASE("release"),
    PRE("pre"),
    TEST("test"),
    DEV("dev");
    @Keep
    companion object {
        /**
         * Null until an impl is installed; setting it back to null restores the release fallback,
         * since envImpl() checks it on each read.
         */
        var envImpl : IEnv? = null
            @Synchronized get
            /**
             * Logs every assignment, null included, so environment switches show up in debug
             * output.
             */
            @Synchronized set(impl) {
                field = impl
                Logger.debug("set current env impl: $field")
            }

        /**
         * Built once with the companion; because it is public, callers can still read release
         * values while another impl is installed.
         */
        val releaseEnv = ReleaseEnv()

        // Falls back to the release env when no impl has been set
        internal fun envImpl(): IEnv = (envImpl ?: releaseEnv)

        /**
         * Only the read of envImpl is locked; the impl's own method runs outside the lock, so
         * swapping the impl mid-call does not affect a getter already in progress.
         */
        val env: String get() {
            val env = envImpl().env()
            Logger.debug("get env suffix: $env")
            return env
        }

        /**
         * A function rather than a property, but it follows the same steps: resolve the impl, log
         * the value, return it.
         */
        fun getStorageSuffix(): String {
            val storageSuffix = envImpl().storageSuffix()
            Logger.debug("get storage suffix: $storageSuffix")
            return storageSuffix
        }

        val accountServiceUrl: String get() {
            val accountServiceUrl = envImpl().accountServiceUrl()
            Logger.debug("get the account service url: $accountServiceUrl")
            return accountServiceUrl
        }

        val channelRegisterUrl: String get() {
            val channelRegisterUrl = envImpl().channelRegisterUrl()
            Logger.debug("get current channel register url: $channelRegisterUrl")
            return channelRegisterUrl
        }

        val accountClientsUrl: String get() {
            val accountClientsUrl = envImpl().accountClientsUrl()
            Logger.debug("get current device status url: $accountClientsUrl")
            return accountClientsUrl
        }

        /**
         * With the release impl this returns an ssl address with an explicit port, not an https
         * URL.
         */
        val channelConnectUrl: String get() {
            val channelConnectUrl = envImpl().channelConnectUrl()
            Logger.debug("get current channel register url: $channelConnectUrl")
            return channelConnectUrl
        }

        val mediaFavoriteUrl: String get() {
            val mediaFavoriteUrl = envImpl().mediaFavoriteUrl()
            Logger.debug("get media favorite url: $mediaFavoriteUrl")
            return mediaFavoriteUrl
        }

        val helpUrl: String get() {
            val helpUrl = envImpl().helpUrl()
            Logger.debug("get current Help request url: $helpUrl")
            return helpUrl
        }

        val appServiceUrl: String get() {
            val appServiceUrl = envImpl().appServiceUrl()
            Logger.debug("get current app service request url: $appServiceUrl")
            return appServiceUrl
        }

        val homebaseUrl: String get() {
            val homebaseUrl = envImpl().homebaseUrl()
            Logger.debug("get current HomeBase request url: $homebaseUrl")
            return homebaseUrl
        }

        val httpGWUrl: String get() {
            val httpGWUrl = envImpl().httpGWUrl()
            Logger.debug("get gateway url: $httpGWUrl")
            return httpGWUrl
        }

        val utServerUrl: String get() {
            val utServerUrl = envImpl().utServerUrl()
            Logger.debug("Get the UT server url: $utServerUrl")
            return utServerUrl
        }

        val homebaseH5Url: String get() {
            val homebaseUrl = envImpl().homebaseH5Url()
            Logger.debug("get current HomeBaseIndex request url: $homebaseUrl")
            return homebaseUrl
        }

        /**
         * Like getStorageSuffix, this is a function; the release impl returns a literal here
         * instead of an EnvConstants entry.
         */
        fun getEnvH5Suffix(): String {
            val envH5Suffix = envImpl().envH5Suffix()
            Logger.debug("get  Env H5 Suffix $envH5Suffix")
            return envH5Suffix
        }

        val allInUrl: String get() {
            val allInUrl = envImpl().allInUrl()
            Logger.debug("get home suggest data request url: $allInUrl")
            return allInUrl
        }

        val contactUrl: String get() {
            val contactUrl = envImpl().contactUrl()
            Logger.debug("get current HomeBase request url: $contactUrl")
            return contactUrl
        }

        /**
         * Each of the 17 IEnv methods has one accessor here, so a new IEnv member needs its own
         * accessor to be read this way.
         */
        val alarmOrRemindUrl: String get() {
            val alarmOrRemindUrl = envImpl().alarmOrRemindUrl()
            Logger.debug("get alarm or remind request url: $alarmOrRemindUrl")
            return alarmOrRemindUrl
        }
    }
}
