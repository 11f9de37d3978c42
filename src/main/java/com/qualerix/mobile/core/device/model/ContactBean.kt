/*
 * Holds a contact's nickname, number and status, and treats two contacts as equal when their
 * nicknames match.
 */
package com.qualerix.mobile.core.device.model

import com.qualerix.mobile.base.model.BaseModel

import java.io.Serializable
import java.util.Objects

/**
 * @Title: ContactBean
 */
open class ContactBean : BaseModel, Serializable {
    var nickname: String? = ""
    var number: String? = ""
    var status: Int = 0

    constructor() : super()

    constructor(name: String?, number: String?) : super() {
        this.nickname = name
        this.number = number
    }

    constructor(name: String?, number: String?, status: Int) : super() {
        this.nickname = name
        this.number = number
        this.status = status
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            // Requires the exact same runtime class, so a subclass instance never equals a plain
            // ContactBean.
            other == null || javaClass != other.javaClass -> false
            else -> nickname == (other as ContactBean).nickname
        }
    }

    /**
     * Hashes nickname alone to match equals, so number and status play no part in set or map
     * lookups.
     */
    override fun hashCode(): Int {
        return Objects.hash(nickname)
    }
}
