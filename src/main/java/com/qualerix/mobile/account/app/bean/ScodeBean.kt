/*
 * Mutable holder for two timestamps and two scode strings, defaulting to zero and null.
 */
package com.qualerix.mobile.account.app.bean

import com.qualerix.mobile.lib.entity.BaseBean

data class ScodeBean(
        var lastTimeMillis: Long = 0L,
        var lastTimeGetCheckScode: Long = 0L,
        var lastCheckScode: String? = null,
        var oldScode: String? = null) : BaseBean()
