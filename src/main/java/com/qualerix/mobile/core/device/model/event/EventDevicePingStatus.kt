/*
 * Event carrying one device's id and type id, both non-null.
 */
package com.qualerix.mobile.core.device.model.event

class EventDevicePingStatus constructor(val deviceId: String, val deviceTypeId: String)
