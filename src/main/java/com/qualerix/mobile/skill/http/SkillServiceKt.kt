/*
 * Holds one shared SkillService, built by HttpService on first use.
 */
@file:JvmName("SkillServiceKt")

package com.qualerix.mobile.skill.http

import com.qualerix.mobile.network.http.HttpService

val skillService: SkillService by lazy {
    HttpService.instance.create(SkillService::class.java)
}
