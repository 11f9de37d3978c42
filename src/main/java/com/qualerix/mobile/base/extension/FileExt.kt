/*
 * File helpers that read, write, test, delete and hash files without throwing: failures are
 * printed and become an empty string, false or no effect. Text reads and writes both use Kotlin's
 * default UTF-8, so rkWrite followed by rkRead returns the same string.
 */
package com.qualerix.mobile.base.extension

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.security.MessageDigest

/**
 * 读取文件，返回字符串
 */
fun File.rkRead(): String {
    var randomAccessFile: RandomAccessFile? = null
    var buffer: ByteArray? = null

    try {
        randomAccessFile = RandomAccessFile(this, "r")
        // The buffer is sized from the file length so readFully fills it in one pass; if opening
        // fails the buffer stays null and an empty string is returned.
        buffer = ByteArray(randomAccessFile.length().toInt())
        randomAccessFile.readFully(buffer)
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        try {
            randomAccessFile?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    return String(buffer ?: ByteArray(0))
}

fun File.rkWrite(source: String) {

    var outputStream: FileOutputStream? = null

    try {
        // Opening the stream truncates any existing content, so the file ends up holding only
        // source.
        outputStream = FileOutputStream(this)
        outputStream.write(source.toByteArray())
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        try {
            outputStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

}

/**
 * 传入路径
 * 判断文件是否存在
 */
fun String?.rkIsFileExists(): Boolean {
    if (this == null) return false
    // Trimming every char up to space drops whitespace and control chars, so a blank path counts
    // as not existing.
    if (this.trim { it <= ' ' }.isEmpty()) return false
    return try {
        val file = File(this)
        file.exists()
    } catch (e: Exception) {
        false
    }
}

/**
 * 删除目录及目录下的文件
 */
fun File?.rkDeleteDir(): Boolean {
    if (this == null) return false
    // 目录不存在返回true
    if (!exists()) return true
    // 不是目录返回false
    if (!isDirectory) return false
    // 现在文件存在且是文件夹
    for (file in listFiles() ?: emptyArray()) {
        // 删除子文件
        when {
            file.isFile -> {
                if (!file.rkDelete()) return false
            }
            file.isDirectory -> {
                // 递规的方式删除文件夹
                if (!file.rkDeleteDir()) return false
            }
        }
    }
    // 删除空文件夹
    return delete()
}

/**
 * 删除文件，文件不存在则返回true
 */
fun File?.rkDelete(): Boolean {
    if (this == null) {
        return false
    }
    if (!this.exists()) return true
    if (this.isFile) {
        return this.delete()
    }
    return false
}

fun File.rkGetMD5(): String {
    return try {
        val hexDigits =
            charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

        val `in` = FileInputStream(this)
        val buff = `in`.use { it.channel.map(FileChannel.MapMode.READ_ONLY, 0, this.length()) }
        val digest = MessageDigest.getInstance("MD5")
        digest.update(buff)
        val md = digest.digest()
        val arrayLength = md.size
        val strBuilder = StringBuffer(arrayLength * 2)
        for (i in 0 until arrayLength) {
            val v = md[i]
            // Each byte gives two hex chars, high nibble first. For byte 0xAB, the mask gives
            // 0xA0, which shifts to 10 and picks a, and then 0xB picks b. The masks also discard
            // sign extension of negative bytes, so the 16-byte digest becomes 32 lowercase chars.
            val c1 = hexDigits[(v.toInt() and 0xf0) shr 4]
            val c2 = hexDigits[v.toInt() and 0xf]
            strBuilder.append(c1)
            strBuilder.append(c2)
        }
        strBuilder.toString()
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}
