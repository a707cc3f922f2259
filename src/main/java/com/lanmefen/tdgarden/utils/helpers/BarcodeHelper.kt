/*
 * Encodes text into a barcode bit matrix with ZXing and paints it into a black-and-white ARGB_8888
 * bitmap, returning null for null data or any encoding failure.
 */
package com.lanmefen.tdgarden.utils.helpers

import android.graphics.Bitmap
import android.graphics.Color

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix

import java.util.EnumMap

fun createBarcodeBitmap(
    barcodeData: String?,
    format: BarcodeFormat,
    imageWidth: Int,
    imageHeight: Int
): Bitmap? {
    if (barcodeData == null)
        return null

    // Hints stay null unless some character is above 0xFF, leaving the writer's default character
    // set.
    var hints: EnumMap<EncodeHintType, Any>? = null
    val encoding = guessAppropriateEncoding(barcodeData)
    if (null != encoding) {
        hints = EnumMap(EncodeHintType::class.java)
        hints[EncodeHintType.CHARACTER_SET] = encoding
    }
    val writer = MultiFormatWriter()
    val bitMatrix: BitMatrix
    try {
        bitMatrix = writer.encode(barcodeData, format, imageWidth, imageHeight, hints)
    } catch (illegalArgumentException: IllegalArgumentException) {
        return null
    } catch (writerException: WriterException) {
        return null
    }

    // The matrix size can differ from the requested one, so the bitmap follows the matrix.
    val bitmapWidth = bitMatrix.width
    val bitmapHeight = bitMatrix.height
    val pixels = IntArray(bitmapWidth * bitmapHeight)
    for (y in 0 until bitmapHeight) {
        // Row-major index: in a 100-wide matrix, pixel (5, 2) lands at 205.
        val offset = y * bitmapWidth
        for (x in 0 until bitmapWidth) {
            pixels[offset + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
        }
    }
    val result = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
    result.setPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight)
    return result
}

/**
 * Returns UTF-8 at the first character above 0xFF, else null, including for empty input.
 */
fun guessAppropriateEncoding(contents: CharSequence): String? {
    contents.forEach {
        if (it > 0xFF.toChar()) {
            return "UTF-8"
        }
    }
    return null
}
