/*
 * Lists the four log levels, each paired with a short level string.
 */
package com.qualerix.mobile.base.logger

enum class LogType(var type: String) {
    INFO("i"), DEBUG("debug"),
    WARN("warn"), ERROR("error");
}
