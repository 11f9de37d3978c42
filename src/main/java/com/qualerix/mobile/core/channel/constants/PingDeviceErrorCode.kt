package com.qualerix.mobile.core.channel.constants

/**
 * PingDeviceErrorCode
 */
interface PingDeviceErrorCode {
    /**
     * Every code starts with "ping_device_", so a ping failure can be recognised by prefix.
     */
    companion object {
        /**
         * device ID empty
         */
        const val DEVICE_ID_EMPTY: String = "ping_device_ID_EMPTY"

        /**
         * same device task is running
         */
        const val SAME_TASK_RUNNING: String = "ping_device_SAME_TASK_RUNNING"

        /**
         * user id empty
         */
        const val USER_ID_EMPTY: String = "ping_device_USER_ID_EMPTY"

        /**
         * rc disconnect
         */
        const val RC_DISCONNECT: String = "ping_device_RC_DISCONNECT"
    }

}
