/*
 * Formats messages and writes them to Android's Log under a shared tag. Each level method chooses
 * the text, then splitLogMsgAndPrintLogByType has concatMessage add a caller prefix from
 * generateMsgPrefix and prints the result in slices. The prefix is read from fixed stack depths.
 * The tag from initialize and the list from addIgnoreClazz live in the companion and are read on
 * every call, so set them before logging starts. Debug output alone also depends on
 * AppCenter.info.openLog and on that list.
 */
package com.qualerix.mobile.base.logger

import android.text.TextUtils
import android.util.Log
import com.qualerix.mobile.base.app.AppCenter
import java.util.ArrayList
import java.util.Locale
import kotlin.jvm.JvmStatic

class Logger private constructor() {

    companion object {

        private var QUALERIX = "Qualerix"
        private val METHOD_GET_THREAD_STACKTRACE = "getThreadStackTrace"

        /**
         * LOG_VENDOR_TAG decides whether the internal text is kept, while TAG is the tag every Log
         * call receives; initialize keeps the two equal.
         */
        private var LOG_VENDOR_TAG = QUALERIX;
        private var TAG = LOG_VENDOR_TAG
        private var MSG_PREFIX = "%1\$s.%2\$s(L:%3\$d) - "

        /**
         * Fully qualified class names whose debug calls are suppressed; duplicates are kept as
         * given.
         */
        private val ignoreClassList = ArrayList<String>()

        /**
         * An empty tag is ignored, so the previous tag, by default QUALERIX, stays in effect.
         */
        fun initialize(tag: String) {
            if (tag.isEmpty()) return
            LOG_VENDOR_TAG = tag
            TAG = LOG_VENDOR_TAG
        }

        fun addIgnoreClazz(clazzName: String) {
            if (clazzName.isEmpty()) return
            ignoreClassList.add(clazzName)
        }

        @JvmStatic
        @JvmOverloads
        fun info(message: String, internal: String = "") {
            // Only the default "Qualerix" tag appends the internal text. A custom tag drops it.
            if (LOG_VENDOR_TAG == QUALERIX) {
                splitLogMsgAndPrintLogByType("$message $internal", LogType.INFO)
            } else {
                splitLogMsgAndPrintLogByType(message, LogType.INFO)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun error(message: String, internal: String = "") {
            if (LOG_VENDOR_TAG == QUALERIX) {
                splitLogMsgAndPrintLogByType("$message $internal", LogType.ERROR)
            } else {
                splitLogMsgAndPrintLogByType(message, LogType.ERROR)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun warn(message: String, internal: String = "") {
            if (LOG_VENDOR_TAG == QUALERIX) {
                splitLogMsgAndPrintLogByType("$message $internal", LogType.WARN)
            } else {
                splitLogMsgAndPrintLogByType(message, LogType.WARN)
            }
        }

        @JvmStatic
        fun debug(message: String) {
            // An empty message returns without logging; the two-argument overload has no such
            // check and still prints a line holding only the prefix.
            if (TextUtils.isEmpty(message)) return
            debug(message, "")
        }

        @JvmStatic
        fun debug(message: String, internal: String = "") {
            if (AppCenter.info.openLog) {
                if (!isIgnore()) {
                    if (LOG_VENDOR_TAG == QUALERIX) {
                        splitLogMsgAndPrintLogByType("$message $internal", LogType.DEBUG)
                    } else {
                        splitLogMsgAndPrintLogByType(message, LogType.DEBUG)
                    }
                }
            }
        }

        private fun splitLogMsgAndPrintLogByType(logMsg: String, logType: LogType) {
            val message = concatMessage(logMsg)
            // Example: a 3000-character message prints slices 0-1364, 1364-2728 and 2728-3000;
            // because the prefix is always added, even an empty message prints once.
            val maxLenPerPrint = 1364
            var startIndex = 0
            var endIndex = maxLenPerPrint
            while (startIndex < message.length) {
                if (endIndex > message.length) {
                    endIndex = message.length
                }
                when (logType) {
                    // Trimming drops the trailing space left by an empty internal text.
                    LogType.DEBUG -> Log.d(TAG, message.substring(startIndex, endIndex).trim { it <= ' ' })
                    LogType.ERROR -> Log.e(TAG, message.substring(startIndex, endIndex).trim { it <= ' ' })
                    LogType.INFO -> Log.i(TAG, message.substring(startIndex, endIndex).trim { it <= ' ' })
                    LogType.WARN -> Log.w(TAG, message.substring(startIndex, endIndex).trim { it <= ' ' })
                }
                startIndex += maxLenPerPrint
                endIndex = startIndex + maxLenPerPrint
            }
        }

        private fun generateMsgPrefix(): String {
            // The caller's frame sits one deeper when the stack starts with getThreadStackTrace
            val temp = Thread.currentThread().stackTrace
            val caller: StackTraceElement = if (temp[0].methodName == METHOD_GET_THREAD_STACKTRACE) {
                // Indexes 6 and 7 assume the current call depth from a level method down to here;
                // adding or removing a layer in that chain makes the prefix name the wrong frame.
                Thread.currentThread().stackTrace[7]
            } else {
                Thread.currentThread().stackTrace[6]
            }
            var callerClazzName = caller.className
            // Keeps the simple name, so com.example.MainActivity gives a prefix like
            // MainActivity.onCreate(L:42) - .
            callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1)

            return String.format(
                Locale.getDefault(),
                MSG_PREFIX,
                callerClazzName,
                caller.methodName,
                caller.lineNumber
            )
        }

        /**
         * splitLogMsgAndPrintLogByType always passes one part, so the empty branch is never
         * reached from here.
         */
        private fun concatMessage(vararg messages: String): String {
            if (messages.isEmpty()) return ""
            val sb = StringBuilder()
            sb.append(generateMsgPrefix())
            messages.forEach {
                sb.append(it)
            }
            return sb.toString()
        }

        private fun isIgnore(): Boolean {
            // The caller is the first frame outside the stack-trace internals and this logger.
            val caller = Thread.currentThread().stackTrace.firstOrNull {
                it.methodName != METHOD_GET_THREAD_STACKTRACE &&
                    it.className != Thread::class.java.name &&
                    it.className != Logger::class.java.name &&
                    it.className != Logger.Companion::class.java.name
            } ?: return false
            val callerClazzName = caller.className
            if (ignoreClassList.contains(callerClazzName)) {
                return true
            }
            // Also matches nested, inner and anonymous classes: ignoring com.example.Foo
            // suppresses com.example.Foo$1 and com.example.Foo$Bar too.
            ignoreClassList.forEach {
                if (callerClazzName.startsWith("$it$")) {
                    return true
                }
            }
            return false
        }
    }

}
