/*
 * Embeds the "discovery" React module in a fragment and always starts it at the fixed discovery
 * index URL. The app and module environment names from RKEnvManager are passed alongside it.
 */
package com.qualerix.mobile.discovery.fragment

import android.os.Bundle
import com.qualerix.mobile.appbase.mvp.ReactFragment
import com.qualerix.mobile.lib.xbase.env.RKEnvManager

class DiscoveryIndexFragment : ReactFragment() {

    override fun getModuleName(): String {
        return "discovery"
    }

    override fun getLaunchOptions(): Bundle {
        val bundle = Bundle()
        // This start URL is fixed, while DiscoveryReactActivity takes its URL from the launching
        // intent.
        bundle.putString("initialUrl", "qualerix://discovery/index")
        val appEnv = RKEnvManager.app().envName()
        bundle.putString("appEnv", appEnv)
        val moduleEnv = RKEnvManager.module().envName()

        bundle.putString("moduleEnv", moduleEnv)
        return bundle
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
