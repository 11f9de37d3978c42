package com.qualerix.mobile.base.extension

import android.util.Base64

private const val TTS_PREFIX = "tts"

/**
 * Base64 of the UTF-8 bytes, on one line.
 */
fun String.rkBase64Encode(): String = Base64.encodeToString(toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

/**
 * Drops every punctuation mark and whitespace, e.g. "打开, 灯！" gives "打开灯".
 */
fun String.rkClearAllPunctuation(): String = replace(Regex("[\\p{P}\\s]"), "")

/**
 * Drops punctuation and whitespace only at both ends, e.g. "，你好，世界。" gives "你好，世界".
 */
fun String.rkClearPunctuation(): String = replace(Regex("^[\\p{P}\\s]+|[\\p{P}\\s]+$"), "")

/**
 * Whether the text holds an emoji (pictographs, symbols and dingbats, variation selector).
 */
fun String.rkIsEmojiCharacter(): Boolean {
    var i = 0
    while (i < length) {
        val cp = codePointAt(i)
        if (cp >= 0x1F000 || cp in 0x2600..0x27BF || cp in 0x2B00..0x2BFF || cp == 0xFE0F || cp == 0x200D) {
            return true
        }
        i += Character.charCount(cp)
    }
    return false
}

fun String.rkIsStartsWithQualerix(vendorName: String): Boolean = vendorName.isNotEmpty() && startsWith(vendorName, true)

fun String.rkIsStartsWithTts(): Boolean = startsWith(TTS_PREFIX, true)

/**
 * Lower-cases a leading "TTS" prefix, e.g. "TTS你好" gives "tts你好".
 */
fun String.rkLowerTts(): String = if (rkIsStartsWithTts()) TTS_PREFIX + substring(TTS_PREFIX.length) else this
