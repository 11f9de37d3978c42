/*
 * Supplies the environment-specific settings of ReleaseEnv for the DEV, TEST and PRE values of
 * APPEnv, and falls back to the ReleaseEnv result for any other value. Each override maps env
 * either to a constant from Url or to a fixed suffix. TEST mostly shares the DEV addresses. PRE
 * gets a mapping only for some services and otherwise also falls through to ReleaseEnv.
 */
package com.qualerix.mobile.debug.internal

import com.qualerix.mobile.base.env.APPEnv
import com.qualerix.mobile.base.env.ReleaseEnv
import com.qualerix.mobile.debug.constants.Url

/**
 * env is fixed at construction, so every method of one instance answers for the same environment.
 */
class DebugEnv(private val env: APPEnv) : ReleaseEnv() {

    override fun env(): String {
        return env.env
    }

    /**
     * TEST, DEV and PRE each get their own suffix; any other value takes the suffix from
     * ReleaseEnv.
     */
    override fun storageSuffix(): String {
        return when (env) {
            APPEnv.TEST -> "_test"
            APPEnv.DEV -> "_dev"
            APPEnv.PRE -> "_pre"
            else -> super.storageSuffix()
        }
    }

    /**
     * PRE gets ACCOUNT_PRE_URL, while TEST shares the DEV account host.
     */
    override fun accountServiceUrl(): String {
        return when (env) {
            APPEnv.TEST, APPEnv.DEV -> Url.ACCOUNT_DEV_URL
            APPEnv.PRE -> Url.ACCOUNT_PRE_URL
            else -> super.accountServiceUrl()
        }
    }

    /**
     * PRE is not listed here, so it returns the ReleaseEnv address, the same as in the other
     * DEV-only services below.
     */
    override fun channelRegisterUrl(): String {
        return when (env) {
            APPEnv.TEST, APPEnv.DEV -> Url.CHANNEL_REGISTER_DEV_URL
            else -> super.channelRegisterUrl()
        }
    }

    override fun accountClientsUrl(): String {
        return when (env) {
            APPEnv.TEST, APPEnv.DEV -> Url.DEVICE_STATUS_DEV_URL
            else -> super.accountClientsUrl()
        }
    }

    override fun channelConnectUrl(): String {
        return when (env) {
            APPEnv.TEST, APPEnv.DEV -> Url.CHANNEL_CONNECT_DEV_URL
            else -> super.channelConnectUrl()
        }
    }

    override fun mediaFavoriteUrl(): String {
        return when (env) {
            APPEnv.TEST, APPEnv.DEV -> Url.MEDIA_FAVORITE_DEV_URL
            else -> super.mediaFavoriteUrl()
        }
    }

    override fun helpUrl(): String {
        return when (env) {
            APPEnv.TEST, APPEnv.DEV -> Url.HELP_DEV_URL
            else -> super.helpUrl()
        }
    }

    override fun appServiceUrl(): String {
        return when (env) {
            APPEnv.TEST, APPEnv.DEV -> Url.APP_SERVICE_DEV_URL
            APPEnv.PRE -> Url.APP_SERVICE_PRE_URL
            else -> super.appServiceUrl()
        }
    }

    /**
     * Unlike most services, TEST and DEV map to separate hosts here.
     */
    override fun homebaseUrl(): String {
        return when (env) {
            APPEnv.TEST -> Url.HOMEBASE_TEST_URL
            APPEnv.DEV -> Url.HOMEBASE_DEV_URL
            APPEnv.PRE -> Url.HOMEBASE_PRE_URL
            else -> super.homebaseUrl()
        }
    }

    override fun httpGWUrl(): String {
        return when (env) {
            APPEnv.TEST, APPEnv.DEV -> Url.HTTP_GW_DEV_URL
            APPEnv.PRE -> Url.HTTP_GW_PRE_URL
            else -> super.httpGWUrl()
        }
    }

    override fun homebaseH5Url(): String {
        // This when has no subject and uses equality checks, but it gives the same mapping as a
        // when (env) would.
        return when {
            env == APPEnv.TEST -> Url.HOMEBASE_H5_TEST_URL
            env == APPEnv.DEV -> Url.HOMEBASE_H5_DEV_URL
            env == APPEnv.PRE -> Url.HOMEBASE_H5_PRE_URL
            else -> super.homebaseH5Url()
        }
    }

    /**
     * For example, APPEnv.TEST gives "/test", which matches the last path segment of
     * HOMEBASE_H5_TEST_URL.
     */
    override fun envH5Suffix(): String {
        return when (env) {
            APPEnv.DEV -> "/dev"
            APPEnv.TEST -> "/test"
            APPEnv.PRE -> "/pre"
            else -> super.envH5Suffix()
        }
    }

    override fun allInUrl(): String {
        return when (env) {
            APPEnv.TEST, APPEnv.DEV -> Url.ALL_IN_DEV_URL
            else -> super.allInUrl()
        }
    }

    override fun contactUrl(): String {
        return when (env) {
            // PRE is listed here too, and it also gets CONTACT_DEV_URL.
            APPEnv.TEST, APPEnv.DEV, APPEnv.PRE -> Url.CONTACT_DEV_URL
            else -> super.contactUrl()
        }
    }

    override fun alarmOrRemindUrl(): String {
        return when (env) {
            APPEnv.TEST, APPEnv.DEV -> Url.ALARM_REMIND_DEV_URL
            else -> super.alarmOrRemindUrl()
        }
    }

}
