/*
 * Fixed app names for the Duo and Room apps, each paired with the id prefixes used alongside it.
 */
package com.juphoon.cloud.juphooncommon.helper

object JCCommonConstants {
    const val APP_NAME_DUO: String = "Duo"
    const val DUOID_PREFIX_DUO: String = "duo_"
    const val USEID_PREFIX_DUO: String = "duo_"
    const val APP_NAME_ROOM: String = "Room"
    const val ROOMID_PREFIX_ROOM: String = "room_"
    const val USEID_PREFIX_ROOM: String = "room_"

}
