/*
 * Holds the release endpoint addresses as compile-time constants in the companion of
 * EnvConstants.Url, so callers refer to them as EnvConstants.Url.NAME. ReleaseEnv returns these
 * values unchanged. Because they are const vals, each value is inlined where it is used, so
 * changing one requires recompiling every module that reads it.
 */
package com.qualerix.mobile.base.env

/**
 * 存储 env url
 */
interface EnvConstants {
    interface Url {
        companion object {
            const val DISCOVERY_RELEASE_URL = "https://app-config-service.vendor.example"
            const val HTTP_GW_RELEASE_URL = "https://apigwrest.open.vendor.example"
            const val APP_SERVICE_RELEASE_URL = "https://mobile-service-pro.vendor.example"
            const val HOMEBASE_H5_RELEASE_URL = "https://s.vendorcdn.example/homebase/vendor"
            const val HOMEBASE_RELEASE_URL = "https://homebase.vendor.example"
            const val ALARM_REMIND_RELEASE_URL = "https://cas-alarm-pro.vendor.example/skill-alarm/alarm/operate"
            const val CONTACT_RELEASE_URL = "https://cas-ctcc-cloudphone-pro.vendor.example/vendor-cas-ctcc-cloudphone-mobile/uniformEntry"
            const val ACCOUNT_RELEASE_URL = "https://account.vendor.example"
            const val CHANNEL_REGISTER_RELEASE_URL = "https://wormhole-registry.vendor.example/api/registryByToken"
            const val DEVICE_STATUS_RELEASE_URL = "https://wormhole-registry.vendor.example/api/getAccountClients"
            /**
             * Uses an ssl scheme and an explicit port rather than https, so consumers must not
             * assume every entry here is an HTTP URL.
             */
            const val CHANNEL_CONNECT_RELEASE_URL = "ssl://wormhole.vendor.example:8885"
            const val HELP_RELEASE_URL = "https://s.vendorcdn.example/mobile-app/h5/help/index.html#/"
            /**
             * Ends in an appId parameter with no value; appending a string directly fills that
             * parameter.
             */
            const val MEDIA_FAVORITE_RELEASE_URL = "https://s.vendorcdn.example/mobile-app/h5/media/index.html#/favorite?miniBar=show&style=default&appId="
            const val UT_RELEASE_URL = "https://das-tc-service-pro.vendor.example/das-tracing-collection"
            const val ALL_IN_RELEASE_URL = "https://mobile-resource-service-pro.vendor.example/mobile-resource-service/uniformEntry"
        }

    }

}
