/*
 * Names the topic strings for the channel: card, login, event, version, FTP server and forwarding,
 * system update and reset, and get/set pairs for volume, language, LED, screensaver and battery
 * reads. Also covers voice accounts, custom config, accent trial, meetings and smart scenes. All
 * are lower-case snake_case strings.
 */
package com.qualerix.mobile.core.channel.constants

/**
 * Topic
 */
interface Topic {
    companion object {

        //push card event
        const val CARD = "card"

        //login
        const val LOGIN = "login"

        //event
        const val EVENT = "event"

        //sync version
        const val VERSION = "version"

        //ftp server
        const val FTP_SERVER = "ftp_server"

        //system update
        const val SYS_UPDATE = "sys_update"

        const val SYS_UPDATE_AVAILABLE = "sys_update_available"

        const val RESET_SETTINGS = "reset_settings"


        /**
         * Same string as IntentConstant.SYSTEM_VOLUMN, so the value set_volume alone does not show
         * which of the two constants produced it.
         */
        const val SET_VOLUME = "set_volume"

        //get current volume
        const val GET_VOLUME = "get_volume"


        const val SET_LANGUAGE = "set_language"


        const val GET_LANGUAGE = "get_language"


        const val CREATE_VOICE_ACCOUNT = "create_voice_account"


        const val VOICE_ACCOUNT_LOCK = "voice_account_lock"


        const val CUSTOM_CONFIG = "custom_config"


        /**
         * A separate topic from CUSTOM_CONFIG; the two strings differ only by the _v2 suffix.
         */
        const val CUSTOM_CONFIG_V2 = "custom_config_v2"


        /**
         * The value is asr, not a form of the constant name, so code matching this topic must use
         * the constant rather than a string built from its name.
         */
        const val TRY_ACCENT = "asr"


        const val GET_BATTERY = "get_battery"



        const val SET_LED_BRIGHTNESS = "set_led_brightness"


        const val GET_LED_BRIGHTNESS = "get_led_brightness"


        const val SET_LED_COLOR  = "set_led_color"


        const val GET_LED_COLOR = "get_led_color"


        const val GET_SCREENSAVER_TIMER = "get_screensaver_timer"


        const val SET_SCREENSAVER_TIMER = "set_screensaver_timer"


        const val GET_SCREENSAVER_TYPE = "get_screensaver_type"


        const val SET_SCREENSAVER_TYPE = "set_screensaver_type"


        const val SET_ALBUM_SCREENSAVER = "set_album_screensaver"


        const val FORWARD = "forward"




        /**
         * The value is meeting_create, spelled in full.
         */
        const val MEETING_CREAT = "meeting_create"


        const val MEETING_JOIN = "meeting_join"


        const val MEETING_LEAVE = "meeting_leave"


        //smart scene
        const val ADD_SMARTSCENE = "add_smartscene"


        const val DELETE_SMARTSCENE = "delete_smartscene"


        const val UPDATE_SMARTSCENE = "update_smartscene"
    }
}
