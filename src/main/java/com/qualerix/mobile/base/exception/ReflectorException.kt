package com.qualerix.mobile.base.exception

/**
 * 反射操作失败
 */
class ReflectorException(message: String?, cause: Throwable? = null) : Exception(message, cause)
