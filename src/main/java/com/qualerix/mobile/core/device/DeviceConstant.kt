/*
 * Holds the string constants a device-service client uses to build requests: version prefixes,
 * endpoint paths, JSON and query keys, cloud request fields, intent names, a domain string and two
 * JSON templates for custom settings. Each nested interface holds its constants only in a
 * companion object, so callers read values such as DeviceConstant.Api.DEVICE_UNBIND_V2 without
 * creating any instance. The code keeps no state and needs no call order. Every value is a const
 * val that the compiler copies into each caller, so after an edit any module that reads these
 * values must be recompiled.
 */
package com.qualerix.mobile.core.device

interface DeviceConstant {
    // 版本归类
    interface Version {
        /**
         * Each prefix starts with a slash and has no trailing slash. V21 is "/v2.1", the same
         * segment that starts SETTING_CONTACT_HOTWORD_V21.
         */
        companion object {
            const val V1 = "/v1"
            const val V2 = "/v2"
            const val V21 = "/v2.1"

        }
    }

    /** 请求uri类型 */
    interface NameSpace {
        companion object {
            /** basic信息 */
            const val BASIC_INFO = "basic_info"
            /** custom信息 */
            const val CUSTOM_INFO = "custom_config"
        }
    }

    interface Api {
        /**
         * Every path here already starts with its version segment. Most are "/v2" device and
         * setting paths. The wakeup and custom-config paths use "/v1" under a different resource
         * tree.
         */
        companion object {
            /**
             * 获取绑定设备简略信息列表
             */
            const val BINDER_BRIEF_INFO_API_V2 = "/v2/binder/brief/infoList"

            /**
             * 获取Native绑定设备信息列表+
             */
            const val BINDER_DETAIL_INFO_API_V2 = "/v2/binder/detail/info"

            /**
             * 获取设备配置信息
             */
            const val SETTING_CONFIG_API_V2 = "/v2/setting/index"

            /**
             * 更新设备定位信息
             */
            const val LOCATION_UPDATE_V2 = "/v2/location/update_location"

            /**
             * 获取设备guide信息，包括设备类型id，设备类型名
             */
            const val DEVICE_TYPE_INFO_ACTION_V2 = "/v2/device/type_info_list"

            /**
             * 获取设备详细信息列表
             */
            const val DEVICE_LIST_DETAIL_V2 = "/v2/device/list_detail"

            /**
             * 获取设备状态信息
             */
            const val DEVICE_ALL_INFO = "/v2/device/device_all_info"

            /**
             * 获取OTA升级信息
             */
            const val OTA_CHECK_MOBILE_V2 = "/v2/ota/checkMobile"

            /**
             * 检查激活词
             */
            const val DEVICE_CHECK_ACTIVE_WORD_V2 = "/v2/device/check_active_word"

            /**
             * 设置别名
             */
            const val DEVICE_SET_NICK_V2 = "/v2/device/set_nick"

            /**
             * 解绑设备
             */
            const val DEVICE_UNBIND_V2 = "/v2/device/unbind"

            /**
             * 保存设备信息
             */
            const val SAVE_DEVICE_INFO_V2 = "/v2/device/save_device_info"

            /**
             * This path shares its "/v1" tree with CUSTOM_CONFIG, DEL_WAKE_UP_CONFIG and
             * SET_USER_CUSTOM_CONFIG, not with the "/v2" device paths above.
             */
            const val SAVE_USER_WAKEUP_INFO = "/v1/rokidAccount/RokidAccount/saveUserWakeupInfo"

            /**
             * 获取RC字段
             */
            const val CUSTOM_CONFIG = "/v1/rokidAccount/RokidAccount/getUserCustomConfigByUser"

            const val DEL_WAKE_UP_CONFIG = "/v1/rokidAccount/RokidAccount/deleteUserWakeupConfig"

            /**
             * 设置RC字段
             */
            const val SET_USER_CUSTOM_CONFIG = "/v1/rokidAccount/RokidAccount/setUserCustomConfig"

            /**
             * 获取常用联系人配置
             */
            const val SETTING_CONTACT_HOTWORD_V21 = "/v2.1/setting/contact/hotword"
        }
    }

    // 设备服务相关通用key
    interface Key {
        /**
         * These are field names sent on the wire, so case and spelling must match what the server
         * expects. They use mixed styles on purpose: camelCase, snake_case in "vt_words" and all
         * lowercase in "lightswitch".
         */
        companion object {
            const val TYPE = "type"
            const val DEVICE_ID = "deviceId"
            const val AUTHORIZATION = "Authorization"
            const val DEVICE_LOCATION_JSON = "locationJSON"
            const val DEVICE_LOCATION_LONGITUDE = "longitude"
            const val DEVICE_LOCATION_LATITUDE = "latitude"
            const val DEVICE_LOCATION_COUNTRY = "country"
            const val DEVICE_LOCATION_PROVINCE = "province"
            const val DEVICE_LOCATION_CITY = "city"
            const val DEVICE_LOCATION_DISTRICT = "district"
            const val DEVICE_LOCATION_STREET = "street"
            const val DEVICE_LOCATION_ROUTE = "route"
            const val DEVICE_LOCATION_POSTALCODE = "postalCode"
            const val DEVICES = "devices"
            const val ISCONTAINOFFLINE = "isContainOffline"
            const val BIND_TYPE = "bindType"
            const val QUALERIX_ID = "qualerixId"
            const val DEVICE_TYPE_ID = "deviceTypeId"
            const val DEVICE_TYPE_NAME = "deviceTypeName"
            const val NEW_NICK = "newNick"
            const val DEVICE_ACTIVEWORD = "activeWord"

            const val VALUE = "value"

            const val SSUPDATED = "ssUpdated"

            const val KV_MAP = "kvMap"

            /**
             * START_TIME, END_TIME, NIGHT_MODE and ACTION are the same keys that
             * RC.NIGHT_MODE_FORMAT writes literally, so renaming one here does not change the
             * template.
             */
            const val START_TIME = "startTime"
            const val END_TIME = "endTime"
            const val NIGHT_MODE = "nightMode"

            const val VOICE_ID_KEY = "voiceId"

            const val WAKE_UP_INFO = "wakeupInfo"

            const val WAKE_UP_ID = "wakeupId"

            const val DEVICE_TTS_LIST = "ttsList"
            const val DEVICE_TTS = "tts"
            const val CONTINUOUS_DIALOG = "continuousDialog"
            const val WAKEUP_SOUND_EFFECTS = "wakeupSoundEffects"
            /**
             * This key matches the top-level key in RC.VT_WORDS_FORMAT.
             */
            const val VT_WORDS = "vt_words"
            const val LIGHT_SWITCH = "lightswitch"
            const val AWAKE_SWITCH = "awakeswitch"
            const val PICKUP_SWITCH = "pickupswitch"
            const val GSENSOR = "gsensor"
            const val STANDBY_LIGHT = "standbyLight"

            const val NAMESPACE = "namespace"

            const val ACTION = "action"
        }
    }

    interface CloudKey {
        companion object {
            const val RESPONSE_DATA_KEY = "data"
            const val KEY_DOMAIN = "domain"
            const val KEY_INTENT = "intent"
            const val REQ_TYPE = "reqType"
            const val SESSIONID = "sessionId"
            const val SIGN_METHOD = "signMethod"
            const val SIGN = "sign"
            /**
             * This has the same value as Key.DEVICE_ID, "deviceId", so both constants name the
             * same field.
             */
            const val KEY_DEVICEID = "deviceId"
            const val KEY_NONCE = "nonce"
            const val KEY_MASTERID = "masterId"

        }
    }

    interface Intent {
        companion object {
            const val QUERY_CONTACTS = "query_contacts"
            const val UPLOAD_CONTACTS = "upload_contacts"
            const val MUSIC_HOME_LIST = "musicHomeList"
            /**
             * Unlike the bare intent names above, this value is a complete JSON object with
             * escaped quotes.
             */
            const val INTENT_SYSTEM_UPGRADE = "{\"intent\":\"start_sys_upgrade\"}"
        }
    }

    interface Domain {
        companion object {
            const val COMMON = "com.qualerix.cas.ctcc-cloudphone"
        }
    }

    interface UriParam {
        companion object {
            const val KEY_MSISDN = "msisdn"
            const val KEY_NAME = "name"
            const val KEY_PHONE = "phone"
            const val KEY_PERSONS_LIST = "persons"
        }
    }

    interface RC {
        companion object {
            // 1$夜间模式开始时间,2$结束时间,3$开启/关闭
            const val NIGHT_MODE_FORMAT = "{ \"nightMode\": { \"startTime\": \"%1\$s\", \"endTime\": \"%2\$s\", \"action\": \"%3\$s\"} }"

            // 1$: 设置action 2$: 自定义唤醒词 3$: 自定义唤醒词拼音 4$: 原唤醒词
            const val VT_WORDS_FORMAT = "{ \"vt_words\": [{ \"action\": \"%1\$s\", \"txt\": \"%2\$s\", \"py\": \"%3\$s\", " + "\"oldTxt\": \"%4\$s\"}] }"
        }
    }
}
