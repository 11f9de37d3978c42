/*
 * Turns text into a QR code PNG in the application cache directory and deletes such files by name.
 * Both methods find that directory through AppUtils and do nothing when no Application exists yet.
 */
package com.qualerix.mobile.base.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.qualerix.mobile.base.logger.Logger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 二维码图片：生成到应用的缓存目录，用完按文件名删除
 */
object QRUtils {

    /**
     * Null while no Application can be found; both public methods then return without doing
     * anything.
     */
    private fun dir(): File? = AppUtils.getApplicationContext()?.cacheDir

    /**
     * content 编码成 size x size 的黑白二维码 PNG，margin 为四周留白的模块数；失败时返回 null
     */
    @JvmStatic
    fun createQRCode(content: String?, size: Int, margin: Int): File? {
        val dir = dir()
        if (content.isNullOrEmpty() || dir == null) {
            return null
        }
        val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to margin)
        return try {
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)
            // Pixels are filled row by row: index it maps to x = it % width and y = it / width, so
            // with width 200 index 401 is the pixel at x 1, y 2. Set modules become black.
            val pixels = IntArray(matrix.width * matrix.height) {
                if (matrix.get(it % matrix.width, it / matrix.width)) Color.BLACK else Color.WHITE
            }
            val bitmap = Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
            // The name comes from the clock, so callers pass file.name back to deleteQRFile to
            // remove the file.
            val file = File(dir, "qr_${System.currentTimeMillis()}.png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file
        } catch (e: WriterException) {
            Logger.error("Create the QR code failed: $e")
            null
        } catch (e: IOException) {
            Logger.error("Save the QR code failed: $e")
            null
        }
    }

    /**
     * 删除 createQRCode 生成的文件；name 为空时什么也不做
     */
    @JvmStatic
    fun deleteQRFile(name: String?) {
        val dir = dir()
        if (name.isNullOrEmpty() || dir == null) {
            return
        }
        // The name is resolved against the same cache directory that createQRCode writes to.
        File(dir, name).delete()
    }
}
