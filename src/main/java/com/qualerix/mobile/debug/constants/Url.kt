/*
 * Keeps the fixed addresses of each backend service and web page for the debug environments as
 * compile-time constants, and DebugEnv picks one per APPEnv. Most services have only a DEV
 * address, which DebugEnv also returns for TEST. A few services add a PRE address, and Homebase
 * and its H5 pages add a TEST address as well.
 */
package com.qualerix.mobile.debug.constants

object Url {

    /**
     * Http gateway Environment.
     */
    const val HTTP_GW_DEV_URL = "https://gateway-dev.example"

    /**
     * DebugEnv chooses this only for APPEnv.PRE; TEST and DEV both use HTTP_GW_DEV_URL.
     */
    const val HTTP_GW_PRE_URL = "https://gateway-pre.example"

    /**
     * App Business Environment.
     */
    const val APP_SERVICE_DEV_URL = "https://mobile-service-test.example"

    /**
     * DebugEnv uses this for PRE only; TEST and DEV share APP_SERVICE_DEV_URL.
     */
    const val APP_SERVICE_PRE_URL = "https://mobile-service-pre.example"

    /**
     * account Environment.
     */
    const val ACCOUNT_DEV_URL = "https://account-dev.example"

    /**
     * DebugEnv.accountServiceUrl returns this for PRE only.
     */
    const val ACCOUNT_PRE_URL = "https://account-pre.example"

    /**
     * Channel register Environment.
     */
    const val CHANNEL_REGISTER_DEV_URL =
        "https://mqtt-registry-dev.example/api/registryByToken"

    /**
     * Account devices Environment
     */
    const val DEVICE_STATUS_DEV_URL =
        "https://mqtt-registry-dev.example/api/getAccountClients"

    /**
     * Channel connect Environment
     */
    const val CHANNEL_CONNECT_DEV_URL = "ssl://mqtt-dev.example:8885"

    /**
     * Media favorite Environment
     */
    const val MEDIA_FAVORITE_DEV_URL =
        "https://cdn.example/mobile-app/h5/media/dev/index.html#/favorite?miniBar=show&style=default&appId="

    /**
     * Help center Environment.
     */
    const val HELP_DEV_URL =
        "https://cdn.example/mobile-app/h5/help/dev/index.html#/"

    /**
     * Homebase.
     */
    const val HOMEBASE_DEV_URL = "https://homebase-dev.example"

    const val HOMEBASE_PRE_URL = "https://homebase-pre.example"

    /**
     * Because this TEST address is separate, DebugEnv.homebaseUrl gives TEST and DEV different
     * hosts, unlike most services here.
     */
    const val HOMEBASE_TEST_URL = "https://homebase-test.example"

    /**
     * HomeBase H5
     */
    const val HOMEBASE_H5_DEV_URL = "https://cdn.example/homebase/app/dev"

    const val HOMEBASE_H5_PRE_URL = "https://cdn.example/homebase/app/pre"

    /**
     * Paired with HOMEBASE_TEST_URL; DebugEnv.homebaseH5Url returns it for APPEnv.TEST.
     */
    const val HOMEBASE_H5_TEST_URL = "https://cdn.example/homebase/app/test"

    /**
     * All in one server.
     */
    const val ALL_IN_DEV_URL = "https://resource-service-test.example/resource-service/uniformEntry"

    /**
     * contact URL
     */
    const val CONTACT_DEV_URL = "https://cloudphone-test.example/cloudphone-mobile/uniformEntry"

    const val CONTACT_PRE_URL = "https://cloudphone-test.example/cloudphone-mobile/uniformEntry"

    /**
     * remind/alarm server.
     */
    const val ALARM_REMIND_DEV_URL = "https://music-recommend-test.example"

}
