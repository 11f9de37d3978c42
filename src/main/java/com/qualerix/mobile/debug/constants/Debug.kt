package com.qualerix.mobile.debug.constants

/**
 * Constants for the debug module; APP_ENV is a key name, not a value.
 */
object Debug {

    const val MODULE_DEBUG = "debug"

    /**
     * Key of app env.
     */
    const val APP_ENV = "Dev_AppEnv"

}
