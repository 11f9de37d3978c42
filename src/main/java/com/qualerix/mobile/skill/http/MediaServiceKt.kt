/*
 * Holds one shared MediaService, built by HttpService on first use.
 */
@file:JvmName("MediaServiceKt")

package com.qualerix.mobile.skill.http

import com.qualerix.mobile.network.http.HttpService

val mediaService: MediaService by lazy {
    HttpService.instance.create(MediaService::class.java)
}
