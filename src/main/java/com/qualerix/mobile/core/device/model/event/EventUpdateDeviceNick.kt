/*
 * Event carrying a device's id, type id and new nickname, all immutable.
 */
package com.qualerix.mobile.core.device.model.event

class EventUpdateDeviceNick constructor(
    val deviceId: String,
    val deviceTypeId: String,
    val newNickName: String
)
