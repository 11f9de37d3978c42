/*
 * Shows the React component named "debug" in an activity, with the page type "debug" and no launch
 * options.
 */
package com.qualerix.mobile.debug.activity

import android.os.Bundle
import com.qualerix.mobile.appbase.mvp.ReactActivity

class DevReactActivity : ReactActivity() {

    override fun getMainComponentName(): String {
        return "debug"
    }

    override fun getPageType() = "debug"

    override fun getLaunchOptions(): Bundle? {
        return null
    }
}
