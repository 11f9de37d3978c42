/*
 * Resolves hostnames for OkHttp through a cloud HTTP DNS service and falls back to the system
 * resolver. One lazily created instance wraps the HttpDnsService for a single account. Its
 * constructor sets the service up before any lookup: verbose logging in debug builds, a
 * degradation filter that skips HTTP DNS whenever a proxy is configured, pre-resolution of a fixed
 * host list, refresh after network changes, and use of expired cached addresses. lookup returns
 * the address the service has ready, or asks Dns.SYSTEM when there is none.
 */
package com.qualerix.mobile.network.http

import android.content.Context
import android.net.Proxy
import android.os.Build
import android.text.TextUtils
import com.alibaba.sdk.android.httpdns.DegradationFilter
import com.alibaba.sdk.android.httpdns.HttpDns
import com.alibaba.sdk.android.httpdns.HttpDnsService
import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.utils.AppUtils
import okhttp3.Dns
import java.net.InetAddress
import java.util.Arrays

class HttpDNS private constructor(context: Context) : DNS {

    companion object {
        private const val ACCOUNT_ID = "YOUR_HTTPDNS_ACCOUNT_ID"

        private const val HOST_ACCOUNT = "account.vendor.example"
        private const val HOST_SPEECH = "speech.service.vendor.example"
        private const val HOST_TTS = "tts.service.vendor.example"
        private const val HOST_APIGWREST = "apigwrest.open.vendor.example"
        private const val HOST_HOMEBASE = "homebase.vendor.example"

        /**
         * These hosts are resolved in advance when the instance is built, and again after each
         * network change, so the first lookup for them can already find a cached address.
         */
        private val preHostList = arrayListOf(
                HOST_ACCOUNT,
                HOST_SPEECH,
                HOST_TTS,
                HOST_APIGWREST,
                HOST_HOMEBASE)

        /**
         * Returns true only when both a proxy host and a port other than -1 are found; for
         * example, a host with no http.proxyPort property reads the port as -1 and gives false.
         */
        internal fun detectIfProxyExist(context: Context): Boolean {
            var hostPort = -1
            val proxyHostName: String?

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                Logger.debug("This phone system version sdk >= 19")
                proxyHostName = System.getProperty("http.proxyHost")
                hostPort = (System.getProperty("http.proxyPort") ?: "-1").toInt()
            } else {
                Logger.debug("This phone system version sdk < 19")
                proxyHostName = Proxy.getHost(context)
                hostPort = Proxy.getPort(context)
            }

            val result = proxyHostName != null && hostPort != -1
            Logger.debug("isDetectIfProxyExist: $result")
            return result
        }

        val instance: HttpDNS by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // Uses the application context; the !! throws on first access if that context is not
            // yet available.
            HttpDNS(AppUtils.getApplicationContext()!!)
        }
    }

    private val httpDns: HttpDnsService = HttpDns.getService(context, ACCOUNT_ID)

    init {
        if (AppCenter.info.debug) {
            httpDns.setLogEnabled(true)
        }
        // Skip HTTP DNS while a proxy is configured
        httpDns.setDegradationFilter(object : DegradationFilter {
            override fun shouldDegradeHttpDNS(hostName: String?): Boolean {
                Logger.debug("Degrade the http DNS: $hostName")
                // The proxy is checked again on every call, so a proxy set up after construction
                // still turns HTTP DNS off for later lookups.
                return detectIfProxyExist(context)
            }
        })

        httpDns.setPreResolveHosts(preHostList)
        httpDns.setPreResolveAfterNetworkChanged(true)
        httpDns.setExpiredIPEnabled(true)
    }

    override fun lookup(hostname: String): MutableList<InetAddress> {
        // An empty result sends this call to the system resolver instead of waiting for the
        // service.
        val ipstring = httpDns.getIpByHostAsync(hostname)
        Logger.info("The first to get $hostname ;ip: $ipstring")
        if (TextUtils.isEmpty(ipstring)) {
            return Dns.SYSTEM.lookup(hostname)
        }

        val inetAddrs = InetAddress.getAllByName(ipstring)
        val ips = Arrays.asList(*inetAddrs)
        Logger.info("The Inet Addresses: $ips")
        return ips
    }

}
