package com.qualerix.mobile.network.http

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * What HttpsCertUtils.getSSLParams hands to OkHttpClient.Builder.sslSocketFactory.
 */
class SSLParams(val sslSocketFactory: SSLSocketFactory, val trustManager: X509TrustManager)
