/*
 * Holds string constants: a transact key, setup, update and cancel values for alarms and
 * reminders, and values for volume, system upgrade, idle type and theme selection.
 */
package com.qualerix.mobile.core.channel.constants

/**
 * IntentConstant
 */
interface IntentConstant {
    companion object {
        const val TRANSACT = "transact"

        const val SETUP_ALARM = "_setup_alarm"

        const val UPDATE_ALARM = "_update_alarm"

        const val CANCEL_ALARM = "_cancel_alarm"

        const val SETUP_REMIND = "_setup_remind"

        const val UPDATE_REMIND = "_update_remind"

        const val CANCEL_REMIND = "_cancel_remind"

        const val SYSTEM_VOLUMN = "set_volume"

        const val SYSTEM_UPGRADE = "start_sys_upgrade"

        const val SET_IDLE = "set_idle_type"

        const val SELECT_THEME = "_select_theme"
    }
}
