/*
 * Event payload that carries only the primary key of one device.
 */
package com.qualerix.mobile.core.channel.model.event

import com.qualerix.mobile.core.device.DevicePrimaryKey

data class EventAdjustDevice(
        val devicePrimaryKey: DevicePrimaryKey
)
