package com.qualerix.mobile.binder

interface BinderConstant {
    interface DeviceName {
        companion object {
            const val DEVICE_DEVBOARD_NAME = "Devboard"
            const val DEVICE_QUALERIX_NAME = "Qualerix"

            /**
             * Qualerix Me
             */
            const val DEVICE_ME_NAME = "Me"

            /**
             * Qualerix Mini
             */
            const val DEVICE_MINI_NAME = "Mini"

            /**
             * Qualerix Alien
             */
            const val DEVICE_ALIEN_NAME = "Alien"

            const val DEVICE_PEBBLE_NAME = "Pebble"
        }
    }

    interface NameMark {
        companion object {
            /**
             * Device NameMark
             */
            const val BT_NAME_MARK_QUALERIX = "Qualerix-"
            /**
             * Each mark is a prefix of the ones above it in specificity: "Qualerix-Pebble-L" starts
             * with "Qualerix-Pebble", which starts with "Qualerix-". Any prefix match must test the
             * longer marks first, or every Pebble-L name is taken as Pebble or generic Qualerix.
             */
            const val BT_NAME_MARK_PEBBLE_L = "Qualerix-Pebble-L"
            const val BT_NAME_MARK_PEBBLE = "Qualerix-Pebble"
            const val BT_NAME_MARK_ME = "Qualerix-Me"
            const val BT_NAME_MARK_MINI = "Qualerix-Mini"

        }
    }


    companion object {
        const val MAGIC_NUM = "RK"
    }

    interface UUID {
        companion object {
            /**
             * These use the 16-bit Bluetooth base UUID form, xxxx-0000-1000-8000-00805f9b34fb.
             */
            const val SERVICE_UUID = "0000ffe1-0000-1000-8000-00805f9b34fb"

            const val OLD_CHAR_UUID = "00002a06-0000-1000-8000-00805f9b34fb"

            const val NEW_CHAR_UUID = "00002a07-0000-1000-8000-00805f9b34fb"

            /**
             * Standard GATT descriptor that is written to turn characteristic notifications on.
             */
            const val CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb"
        }
    }

    /**
     * The bind status
     * <p>
     * wifi part:
     * <ul>
     * <li>Wifi connecting</li>
     * <li>Wifi connect success</li>
     * <li>Wifi password error</li>
     * <li>Wifi connect timeout</li>
     * </ul>
     * <p>
     * bind part:
     * <ul>
     * <li>Login ing</li>
     * <li>Login failed</li>
     * <li>Login success</li>
     * <li>Binding</li>
     * <li>Bind success</li>
     * <li>Bind failed</li>
     * </ul>
     */
    interface BindSCode {
        companion object {
            /**
             * Codes are strings, so compare them as strings. Negative values are failures and
             * positive values are progress or success, grouped as tens for wifi, hundreds for
             * login and two hundreds for binding.
             */
            const val GET_WIFI_ERROR = "-1"
            const val WIFI_CONNECTING = "10"
            const val WIFI_CONNECT_SUCCESS = "11"
            const val WIFI_P_ERROR = "-11"
            const val WIFI_CONNECT_TIMEOUT = "-12"
            const val WIFI_NOT_FOUND_ERROR = "-13"
            const val WIFI_P_LENGTH_ERROR = "-14"
            const val TIME_OUT = "-1000"
            const val DEVICE_ID_NOT_MATCH = "-1001"
            const val LOGIN_ING = "100"
            const val LOGIN_FAILED = "-101"
            const val LOGIN_SUCCESS = "101"
            const val BINDING = "200"

            const val BIND_SUCCESS = "201"

            const val BIND_FAILED = "-201"

            const val WIFI_UNKNOW_ERROR = "-99"
        }
    }


    interface BinderType {
        companion object {
            const val REBIND = "ble_rebind"
            const val BIND = "ble_bind"
        }
    }


    interface Topic {
        companion object {
            const val BIND = "bind"
            const val GET_WIFI_LIST = "getWifiList"
            const val GET_SN = "getSn"
        }
    }
}
