/*
 * String constants naming Bluetooth actions: open, close, discovery, connect, disconnect and
 * status query, where the open and close values differ from their constant names.
 */
package com.qualerix.mobile.lib.annotation;

import android.support.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
@Retention(RetentionPolicy.SOURCE)
public @interface BluetoothIntent {
    String OPEN_BLUETOOTH = "bluetooth_broadcast";
    String CLOSE_BLUETOOTH = "bluetooth_disconnect";
    String DISCOVERY = "bluetooth_discovery";
    String CONNECT_DEVICE = "connect_devices";
    String DISCONNECT_DEVICE = "disconnect_devices";
    String QUERY_STATUS = "bluetooth_status";
}
