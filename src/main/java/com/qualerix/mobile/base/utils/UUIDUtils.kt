/*
 * Produces a random UUID string with its hyphens stripped, 32 hex characters.
 */
@file:JvmName("UUIDUtils")

package com.qualerix.mobile.base.utils

import java.util.UUID

/**
 * 生成去掉"-"的UUID
 * @return uuid
 */
fun generateUUID(): String {
    val uuid = UUID.randomUUID()
    return uuid.toString().replace(Regex("-"), "")
}
