/*
 * Decides server trust in two steps. The platform's default trust manager is asked first, and only
 * a chain it rejects is passed to the optional local trust manager. Client chains are checked by
 * the default manager alone.
 */
package com.qualerix.mobile.network.http

import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Trusts a server the system CAs trust, and else one the app's own certificates
 * (localTrustManager) trust.
 */
class MyTrustManager(private val localTrustManager: X509TrustManager?) : X509TrustManager {

    /**
     * init with a null KeyStore selects the system's default certificates; first() throws if the
     * factory yields no X509TrustManager.
     */
    private val defaultTrustManager: X509TrustManager = TrustManagerFactory
            .getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }
            .trustManagers.filterIsInstance<X509TrustManager>().first()

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        defaultTrustManager.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        try {
            defaultTrustManager.checkServerTrusted(chain, authType)
        } catch (e: CertificateException) {
            // checkServerTrusted returns Unit, which is never null, so the elvis only rethrows the
            // default manager's exception when there is no local manager; otherwise the local
            // manager's own exception propagates.
            localTrustManager?.checkServerTrusted(chain, authType) ?: throw e
        }
    }

    /**
     * Only the local issuers are advertised, and an empty array when there is none.
     */
    override fun getAcceptedIssuers(): Array<X509Certificate> = localTrustManager?.acceptedIssuers ?: arrayOf()
}
