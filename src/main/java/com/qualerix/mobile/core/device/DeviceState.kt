/*
 * Lists connection states, each paired with the lowercase string that getState returns.
 */
package com.qualerix.mobile.core.device

enum class DeviceState(private val state: String) {
    ONLINE("online"), OFFLINE("offline"), PING("ping");

    fun getState(): String {
        return state
    }
}
