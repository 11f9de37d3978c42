/*
 * Opens the "discovery" React component in an activity. Its launch options carry the URI that
 * started the activity, plus the current app and module environment names from RKEnvManager.
 */
package com.qualerix.mobile.discovery.activity

import android.os.Bundle
import com.qualerix.mobile.appbase.mvp.ReactActivity
import com.qualerix.mobile.lib.xbase.env.RKEnvManager

class DiscoveryReactActivity : ReactActivity() {
    override fun getMainComponentName(): String {
        return "discovery"
    }

    override fun getPageType() = "discovery"

    override fun getLaunchOptions(): Bundle {
        val bundle = Bundle()
        // The launching URI is passed as a string under "initialUrl".
        bundle.putString("initialUrl", intentUri.toString())
        val appEnv = RKEnvManager.app().envName()
        bundle.putString("appEnv", appEnv)
        val moduleEnv = RKEnvManager.module().envName()
        bundle.putString("moduleEnv", moduleEnv)
        return bundle
    }
}
