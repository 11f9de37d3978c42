// Stand-in for com.calvoria.ha.webapp.scorpio.esptouch.IEsptouchResult (Espressif ESPTouch, renamed;
// missing from the project): one device's answer to a provisioning run.
package com.calvoria.ha.webapp.scorpio.esptouch;

import java.net.InetAddress;

public interface IEsptouchResult {
    /** True when a device answered. */
    boolean isSuc();

    /** The answering device's BSSID as 12 lower-case hex digits, or null. */
    String getBssid();

    boolean isCancelled();

    InetAddress getInetAddress();
}
