/*
 * Event naming a device whose cached info changed, by id and type id.
 */
package com.qualerix.mobile.core.device.model.event

class EventCacheDeviceInfoChange constructor(val deviceId: String, val deviceTypeId: String)
