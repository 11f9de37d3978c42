/*
 * Groups the string constants that media requests and responses share: intent names, API version
 * tokens, parameter keys and playback states. Each group is a nested interface whose companion
 * object holds compile-time constants, so callers write MediaConstant.Intent.PAUSE and the value
 * is inlined.
 */
package com.qualerix.mobile.skill.media

object MediaConstant {

    /**
     * Values for the intent field of a media request; some wire strings differ from their names,
     * for example PLAY_NEXT sends "next" and PLAY_PREV sends "previous".
     */
    interface Intent {
        companion object {

            const val PAUSE = "pause"
            const val RESUME = "resume"
            const val STOP = "stop"
            const val PLAY_NEXT = "next"
            const val PLAY_PREV = "previous"
            const val SEEK_TO = "seek_to"
            const val LOOP = "loop"
            const val CANCEL_LOOP = "cancel_loop"

            /**
             * GET_PLAY_INFO sends "playing_info", not the constant's own name.
             */
            const val MEDIA_PLAY_BY_REMOTE = "play_by_remote"
            const val GET_PLAY_INFO = "playing_info"
            const val LIKE = "like"
            const val CANCEL_LIKE = "cancel_like"

            //display
            const val HOME = "home"
            /**
             * These intents keep their mixed case, such as "confMore" and "allIn", so they must be
             * matched exactly.
             */
            const val CONFMORE = "confMore"
            const val ALLIN = "allIn"
            const val LIST = "list"
            const val SEARCH = "search"
            const val DETAIL = "detail"
            const val HISTORY = "history"
            const val RESOURCE = "resource"
            const val PLAY = "play"
            const val DISLIKE = "dislike"
        }
    }

    /**
     * VERSION_300 is a dotted version string, while V1, V2 and V21 are path segments with a
     * leading slash.
     */
    interface Version {
        companion object {
            const val VERSION_300 = "3.0.0"

            const val V1 = "/v1"
            const val V2 = "/v2"


            const val V21 = "/v21"
        }
    }

    /**
     * Map keys for request params and response fields; several differ from their constant names,
     * for example KEY_SEARCH_QUERY is "keyword".
     */
    interface Key {
        companion object {
            const val KEY_TRACKID = "trackId"
            const val KEY_ID = "id"
            const val KEY_INDEX = "index"
            const val KEY_ITEMS = "items"
            const val KEY_GROUP_ID = "groupId"
            const val KEY_VERSION = "version"
            const val KEY_CONFIG_TYPE = "configType"
            const val KEY_CONFIGVERSION = "configVersion"
            const val KEY_EXTEND = "extend"
            const val KEY_SEARCH_QUERY = "keyword"

            const val KEY_STARTINDEX = "startIndex"
            const val KEY_ENDINDEX = "endIndex"
            const val KEY_DURATION = "duration"
            const val KEY_ORDER = "order"
            const val KEY_DATA_TYPE = "dataType"

            const val KEY_APPID = "appId"
            const val KEY_OFFSET = "offset"

            /**
             * Third-party source keys, followed by the key for the intent itself.
             */
            const val KEY_THIRDPARTY_ID = "thirdPartyId"
            const val KEY_THIRDPARTY_SRC = "thirdPartySrc"

            const val KEY_INTENT = "intent"
        }
    }

    /**
     * Playback states are upper-case strings, unlike the lower-case intents above.
     */
    interface TrackPlayState {
        companion object {
            const val PAUSED = "PAUSED"
            const val PLAYING = "PLAYING"
            const val STOPPED = "STOPPED"
        }
    }
}
