/*
 * Event types, each paired with the integer reported as its value.
 */
package com.qualerix.mobile.log.ut

/**
 * UT 事件类型（eventType）
 */
enum class TYPE(val value: Int) {
    TYPE_APP_EVENT(1)
}
