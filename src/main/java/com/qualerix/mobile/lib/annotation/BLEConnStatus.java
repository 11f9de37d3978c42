/*
 * String constants naming BLE connection states (connecting, connected, disconnect), kept only at
 * source level.
 */
package com.qualerix.mobile.lib.annotation;

import android.support.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
@Retention(RetentionPolicy.SOURCE)
public @interface BLEConnStatus {
    String CONNECTING = "connecting";
    String CONNECTED = "connected";
    String DISCONNECT = "disconnect";
}
