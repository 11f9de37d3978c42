package com.qualerix.mobile.core.device.annotation

/**
 * 唤醒词时 默认 和 自定义唤醒词相关
 * 0 或者 1
 */
@Retention(AnnotationRetention.SOURCE)
annotation class WakeupType {
    /**
     * The values are the strings "0" and "1", not Ints.
     */
    companion object {
        /**
         * 默认
         */
        const val DEFAULT = "0"

        /**
         * 自定义
         */
        const val CUSTOM = "1"
    }
}
