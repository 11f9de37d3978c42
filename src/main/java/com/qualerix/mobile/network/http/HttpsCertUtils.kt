/*
 * Builds the socket factory and X509 trust manager that an HTTPS client needs and returns them
 * together as SSLParams. getSSLParams turns optional trust certificates into a key-store-backed
 * trust manager wrapped in MyTrustManager. It turns an optional BKS client key store into key
 * managers, then initialises an SSLContext with both. Without certificates, the platform's default
 * trust manager is used. Problems while loading either store are printed and give null, which
 * leads to that same default trust path or to no explicit key managers.
 */
package com.qualerix.mobile.network.http

import java.io.IOException
import java.io.InputStream
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import javax.net.ssl.KeyManager
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object HttpsCertUtils {

    @JvmStatic
    fun getSSLParams(protocol: String, certificates: Array<InputStream>?, localCertificate: InputStream?, localCertificatePassword: String?): SSLParams {

        // Through this condition, an empty protocol or exactly "TLS" becomes "SSL"; any other
        // value, such as "TLSv1.2", is used as given.
        val samplePrivateProtocol: String = if (protocol.isEmpty() || "SSL" != protocol && "TLS" == protocol) "SSL" else protocol

        val trustManagers = certificates?.let {
            prepareTrustManager(*it)
        }

        val keyManagers = localCertificate?.let {
            prepareKeyManager(it, localCertificatePassword)
        }

        val sslContext: SSLContext = SSLContext.getInstance(samplePrivateProtocol)

        // The same trust manager object goes into the context and into the returned SSLParams, so
        // both check certificates the same way.
        val trustManager: X509TrustManager = when (trustManagers) {
            null -> defaultTrustManager()
            else -> MyTrustManager(chooseTrustManager(trustManagers))
        }

        sslContext.init(keyManagers, arrayOf<TrustManager>(trustManager), null)

        return SSLParams(sslContext.socketFactory, trustManager)
    }

    private fun prepareKeyManager(bksFile: InputStream, password: String?): Array<KeyManager>? {
        // A null or empty password gives no key managers; otherwise the one password both unlocks
        // the BKS store and recovers its keys.
        if (password.isNullOrEmpty()) {
            return null
        }
        try {
            val keyStore = KeyStore.getInstance("BKS")
            keyStore.load(bksFile, password.toCharArray())

            val keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            keyManagerFactory.init(keyStore, password.toCharArray())
            return keyManagerFactory.keyManagers
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        } catch (e: CertificateException) {
            e.printStackTrace()
        } catch (e: UnrecoverableKeyException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    private fun prepareTrustManager(vararg certificates: InputStream): Array<TrustManager>? {
        if (certificates.isEmpty()) {
            return null
        }
        try {
            val certificateFactory = CertificateFactory.getInstance("X.509")
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // Loading with null creates an empty store that is then filled with the given
            // certificates.
            keyStore.load(null)

            // Aliases are the array positions "0", "1" and so on, and each stream is closed once
            // its certificate has been read.
            certificates.forEachIndexed { index, certificate ->
                val certificateAlias = index.toString()
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate))
                certificate?.close()
            }

            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(keyStore)
            return trustManagerFactory.trustManagers
        } catch (e: CertificateException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Platform trust manager backed by the system's trusted CAs.
     */
    private fun defaultTrustManager(): X509TrustManager {
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(null as KeyStore?)
        // Throws if the platform offers no X509 trust manager.
        return chooseTrustManager(trustManagerFactory.trustManagers)!!
    }

    private fun chooseTrustManager(trustManagers: Array<TrustManager>): X509TrustManager? {
        // Returns the first X509TrustManager in array order, or null if there is none.
        trustManagers.forEach {
            if (it is X509TrustManager) {
                return it
            }
        }
        return null
    }

}
