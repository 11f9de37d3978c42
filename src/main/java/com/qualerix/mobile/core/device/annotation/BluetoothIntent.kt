/*
 * Holds Bluetooth intent strings; the annotation is source-only. Some names differ from their
 * values, for example OPEN_BLUETOOTH is "bluetooth_broadcast".
 */
package com.qualerix.mobile.core.device.annotation

/**
 * BluetoothIntent
 * @description 蓝牙意图
 *
 */
@Retention(AnnotationRetention.SOURCE)
annotation class BluetoothIntent {
    companion object {

        // 打开蓝牙
        const val OPEN_BLUETOOTH = "bluetooth_broadcast"

        // 关闭蓝牙
        const val CLOSE_BLUETOOTH = "bluetooth_disconnect"

        const val DISCOVERY = "bluetooth_discovery"

        // 连接设备
        const val CONNECT_DEVICE = "connect_devices"

        // 断开设备
        const val DISCONNECT_DEVICE = "disconnect_devices"

        const val QUERY_STATUS = "bluetooth_status"

    }
}
