/*
 * Lets HttpClient.Builder accept a custom OkHttp Dns resolver.
 */
package com.qualerix.mobile.network.http

import okhttp3.Dns

interface DNS : Dns
