/*
 * Picks the app environment for debug builds. initEnvironment reads the string stored under
 * "Dev_AppEnv" and installs a DebugEnv for it into APPEnv.envImpl. saveAppEnv parses a chosen
 * label, installs it at once and stores it for the next start. The deprecated initialize does
 * environment setup and then shows the floating layer.
 */
@file:JvmName("DebugModule")

package com.qualerix.mobile.debug

import android.content.Context

import com.qualerix.mobile.base.env.APPEnv
import com.qualerix.mobile.debug.helper.EnvStoreHelper
import com.qualerix.mobile.debug.internal.DebugEnv
import com.qualerix.mobile.debug.view.DebugFloatingLayer

/**
 * Debug module external data
 */

const val URI_INDEX = "qualerix://debug/index"

const val URI_MEDIA_MIDDLEWARE = "qualerix://debug/media/middleware"

const val URI_H5_V0 = "qualerix://debug/h5_v0"

const val URI_H5_V1 = "qualerix://debug/h5_v1"

const val URI_DEBUG_ALARM_INDEX = "qualerix://debug/alarm/index"

const val URI_AUTH = "qualerix://debug/auth"

const val URI_MORE = "qualerix://debug/more"

@Suppress("DEPRECATION")
@Deprecated(message = "use initEnvironment & showFloatLayer instead")
fun initialize(context: Context) {
    initEnvironment()
    DebugFloatingLayer.initialize(context)
}

fun initEnvironment() {
    // With nothing stored, the default is RELEASE's own string, so a fresh install runs as
    // RELEASE.
    val currentEnv = EnvStoreHelper.instance.getString("Dev_AppEnv", APPEnv.RELEASE.env)
    // Any stored text that matches none of DEV, TEST or PRE falls back to RELEASE.
    val env = when (currentEnv) {
        APPEnv.DEV.env -> {
            APPEnv.DEV
        }
        APPEnv.TEST.env -> {
            APPEnv.TEST
        }
        APPEnv.PRE.env -> {
            APPEnv.PRE
        }
        else -> {
           APPEnv.RELEASE
        }
    }
    APPEnv.envImpl = DebugEnv(env)
}

fun showFloatLayer(context: Context) {
    DebugFloatingLayer.initialize(context)
}

fun saveAppEnv(appEnvString: String?) {
    if (appEnvString == null) {
        // Ignore
        return
    }

    // Only the part before " - " is kept and trimmed, so "abc - note" becomes "abc". A label
    // without " - " is used as it stands, untrimmed.
    val appEnvShow = if (appEnvString.contains(" - ")) {
        appEnvString.split(" - ")[0].trim()
    } else {
        appEnvString
    }
    val env = when (appEnvShow) {
        APPEnv.DEV.env -> {
            APPEnv.DEV
        }
        APPEnv.TEST.env -> {
            APPEnv.TEST
        }
        APPEnv.PRE.env -> {
            APPEnv.PRE
        }
        else -> {
            APPEnv.RELEASE
        }
    }
    APPEnv.envImpl = DebugEnv(env)
    // The parsed text is stored, not the matched enum. An unknown label is saved as given and read
    // back as RELEASE by initEnvironment.
    EnvStoreHelper
            .instance
            .save("Dev_AppEnv", appEnvShow)
}
