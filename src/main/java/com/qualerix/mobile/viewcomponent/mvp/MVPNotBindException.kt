/*
 * Runtime exception whose message falls back to its class name when empty.
 */
package com.qualerix.mobile.viewcomponent.mvp

class MVPNotBindException(errMsg: String) : RuntimeException(if (errMsg.isEmpty()) "MVPNotBindException" else errMsg)
