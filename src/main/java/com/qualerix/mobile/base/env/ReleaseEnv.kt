/*
 * Supplies the release environment. Each URL method returns its matching EnvConstants.Url
 * constant, env() reports the name of RELEASE, and the two suffix methods return literals. The
 * class is open, so another environment can subclass it, override only the endpoints that differ
 * and inherit release values for the rest. APPEnv also uses one instance of it as its fallback
 * when no impl is set.
 */
package com.qualerix.mobile.base.env

open class ReleaseEnv : IEnv {
    override fun env() : String {
        return APPEnv.RELEASE.env
    }

    override fun storageSuffix() : String {
        return ""
    }

    override fun accountServiceUrl(): String {
        return EnvConstants.Url.ACCOUNT_RELEASE_URL
    }

    override fun channelRegisterUrl(): String {
        return EnvConstants.Url.CHANNEL_REGISTER_RELEASE_URL
    }

    override fun channelConnectUrl(): String {
        return EnvConstants.Url.CHANNEL_CONNECT_RELEASE_URL
    }

    /**
     * The device-status constant backs accountClientsUrl; the names differ, but this is the value
     * APPEnv.accountClientsUrl returns under release.
     */
    override fun accountClientsUrl(): String {
        return EnvConstants.Url.DEVICE_STATUS_RELEASE_URL
    }

    override fun mediaFavoriteUrl(): String {
        return EnvConstants.Url.MEDIA_FAVORITE_RELEASE_URL
    }

    override fun helpUrl(): String {
        return EnvConstants.Url.HELP_RELEASE_URL
    }

    override fun homebaseH5Url(): String {
        return EnvConstants.Url.HOMEBASE_H5_RELEASE_URL
    }

    override fun homebaseUrl(): String {
        return EnvConstants.Url.HOMEBASE_RELEASE_URL
    }

    override fun httpGWUrl(): String {
        return EnvConstants.Url.HTTP_GW_RELEASE_URL
    }

    override fun utServerUrl(): String {
        return EnvConstants.Url.UT_RELEASE_URL
    }

    override fun appServiceUrl(): String {
        return EnvConstants.Url.APP_SERVICE_RELEASE_URL
    }

    override fun envH5Suffix() : String {
        return ""
    }

    override fun allInUrl(): String {
      return EnvConstants.Url.ALL_IN_RELEASE_URL
    }

    override fun contactUrl() : String {
        return EnvConstants.Url.CONTACT_RELEASE_URL
    }

    override fun alarmOrRemindUrl() : String {
        return EnvConstants.Url.ALARM_REMIND_RELEASE_URL
    }


}
