/*
 * Groups the alarm skill's string constants under a marker interface. The top level holds a cloud
 * alarm type, two service descriptors, a transaction code, a domain and two day-part words. The
 * nested Key, Intent and Api interfaces hold map keys, intent names and a request path. Nothing is
 * computed, and every value is a compile-time constant read through a companion object.
 */
package com.qualerix.mobile.skill.skill

interface SkillConstant {
    
    companion object {
        const val TYPE_CLOUD_ALARM = "cloudAlarm"
        const val ALARM_GETLIST_DESCRIPTOR = "com.qualerix.alarm1.service.IGetAlarmsService"
        const val REMIND_GETLIST_DESCRIPTOR = "com.qualerix.alarm1.service.IGetRemindsService"
        /**
         * This is the text "1", not an Int, so any comparison or pass-through must use a String.
         */
        const val ALARM_TRANSACTION = "1"
        const val ALARM_DOMAIN = "com.qualerix.alarm"

        const val MORNING = "MORNING"
        const val AFTERNOON = "AFTERNOON"
    }

    interface Key {
        companion object {
            const val ALARM_ID = "alarmId"
            const val ID = "id"
            const val TOPIC_ID = "topicId"
            const val TOPIC_NAME = "topicName"
            const val YEAR = "year"
            const val MONTH = "month"
            const val DAY = "day"
            const val HOUR = "hour"
            const val MINUTE = "minute"
            const val SECOND = "second"
            const val REPEAT_TYPE = "repeatType"
            const val REPEAT = "repeat"
            /**
             * This has the same text as TOPIC_ID, so a value stored under either key is read back
             * under the other.
             */
            const val ALARM_THEME_INDEX = "topicId"
        }
    }

    interface Intent {
        companion object {
            const val SET_UP_ALARM = "_setup_alarm"
            const val QUERY_ALARM = "_query_alarm"
            const val UPDATE_ALARM = "_update_alarm"
            const val CANCEL_ALARM = "_cancel_alarm"
            const val QUERY_REMIND = "_query_remind"
            const val QUERY_CANCEL = "_cancel_remind"
            const val UPDATE_THEME = "update_theme"
        }
    }

    interface Api {
        companion object {
            /**
             * The path begins with a slash and has no host part.
             */
            const val ALARM_TOPIC_API_V21 = "/v2.1/skill/alarm/topic"
        }
    }
}
