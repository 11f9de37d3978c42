/*
 * Status names for Bluetooth events, each value equal to its constant's name, covering open,
 * close, device list change, connect, disconnect, failed connect and refresh.
 */
package com.qualerix.mobile.lib.annotation;

import android.support.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
@Retention(RetentionPolicy.SOURCE)
public @interface BluetoothStatus {
    String ON_OPENED = "ON_OPENED";
    String ON_CLOSED = "ON_CLOSED";
    String ON_DEVICE_LIST_CHANGE = "ON_DEVICE_LIST_CHANGE";
    String ON_CONNECTED = "ON_CONNECTED";
    String ON_DISCONNECTED = "ON_DISCONNECTED";
    String ON_CONNECTED_FAILED = "ON_CONNECTED_FAILED";
    String ON_REFRESH = "ON_REFRESH";
}
