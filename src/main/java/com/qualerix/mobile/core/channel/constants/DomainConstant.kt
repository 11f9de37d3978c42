/*
 * Collects dotted domain strings as compile-time constants: system volume, settings and upgrade,
 * plus the alarm domain and its alarm-list and remind-list service domains.
 */
package com.qualerix.mobile.core.channel.constants

/**
 * DomainConstant
 */
interface DomainConstant {
    companion object {
        const val SYS_VOLUMN = "com.qualerix.system.volume"

        const val SYS_SETTING = "com.qualerix.system.settings"

        const val ALARM = "com.qualerix.alarm1"

        const val ALARM_GETLIST_DOMAIN = "com.qualerix.alarm1.service"

        const val REMIND_GETLIST_DOMAIN = "com.qualerix.alarm1.remind.service"

        const val SYSTEM_UPGRADE = "com.qualerix.system.upgrade"
    }
}
