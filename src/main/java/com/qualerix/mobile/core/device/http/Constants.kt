/*
 * Holds the query key for the settings config version.
 */
package com.qualerix.mobile.core.device.http

internal const val KEY_CONFIG_VERSION = "configVersion"
