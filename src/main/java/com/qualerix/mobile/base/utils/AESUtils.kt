/*
 * Encrypts and decrypts UTF-8 text with AES, passing the ciphertext around as an uppercase hex
 * string. Both encrypt and decrypt make a 128-bit key by seeding a SHA1PRNG from the "Crypto"
 * provider with the password bytes and letting KeyGenerator draw the key from it. Decryption works
 * only when this gives the same key it gave during encryption. Any failure is printed and returned
 * as null.
 */
@file:JvmName("AESUtils")

package com.qualerix.mobile.base.utils

import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.SecretKeySpec

fun encrypt(content: String, password: String): String? {
    try {
        val kgen = KeyGenerator.getInstance("AES")

        val random = SecureRandom.getInstance("SHA1PRNG", "Crypto")
        random.setSeed(password.toByteArray())

        // The key comes from the seeded generator, not straight from the password bytes, so
        // decrypt must repeat these exact steps in this order.
        kgen.init(128, random)
        val secretKey = kgen.generateKey()
        val enCodeFormat = secretKey.encoded
        val key = SecretKeySpec(enCodeFormat, "AES")
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")// Create cipher object
        val byteContent = content.toByteArray(charset("utf-8"))
        cipher.init(Cipher.ENCRYPT_MODE, key)// Initialization is encryption mode
        val result = cipher.doFinal(byteContent)
        return parseByte2HexStr(result)

    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }

}


/**
 * 解密
 *
 * @param content       待解密内容
 * @param password 解密密钥
 */
fun decrypt(content: String, password: String): String? {
    try {
        val kgen = KeyGenerator.getInstance("AES")

        val random = SecureRandom.getInstance("SHA1PRNG", "Crypto")
        random.setSeed(password.toByteArray())

        kgen.init(128, random)

        val secretKey = kgen.generateKey()

        val enCodeFormat = secretKey.encoded

        val key = SecretKeySpec(enCodeFormat, "AES")

        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")// Create cipher object

        cipher.init(Cipher.DECRYPT_MODE, key)// Initialization is decryption mode

        // A wrong password or altered hex normally fails the padding check here and ends in the
        // null return.
        val result = cipher.doFinal(parseHexStr2Byte(content))

        return String(result)
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }

}

fun parseByte2HexStr(buf: ByteArray): String {
    val sb = StringBuffer()
    for (aBuf in buf) {
        // Masking with 0xFF maps negative bytes to 0..255, and one-digit results are zero-padded,
        // so byte -1 gives FF and byte 10 gives 0A.
        var hex = Integer.toHexString(aBuf.toInt() and 0xFF)
        if (hex.length == 1) {
            hex = '0' + hex
        }
        sb.append(hex.uppercase())
    }
    return sb.toString()
}

fun parseHexStr2Byte(hexStr: String): ByteArray? {
    if (hexStr.isEmpty()) {
        return null
    }
    // Integer division drops a trailing odd character, and any non-hex character makes parseInt
    // throw.
    val result = ByteArray(hexStr.length / 2)
    for (i in 0 until hexStr.length / 2) {
        val high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), 16)
        val low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2), 16)
        result[i] = (high * 16 + low).toByte()
    }
    return result
}
