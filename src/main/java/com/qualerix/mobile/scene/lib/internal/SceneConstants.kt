/*
 * Names the request parameter keys used in the scene library, such as home, room, device, type,
 * sort and config version, as shared string constants.
 */
package com.qualerix.mobile.scene.lib.internal

internal object SceneConstants {

    internal object Param{
        const val VOICE = "voice"

        const val HOME_ID= "homeId"

        const val ROOM_ID= "roomId"

        const val CONFIG_VERSION = "configVersion"

        const val DEVICE_ID = "deviceId"

        const val DEVICE_TYPE_ID = "deviceTypeId"

        const val TYPE_ID = "typeId"

        const val ID = "id"

        const val SORT_ID = "sortId"
    }
}
