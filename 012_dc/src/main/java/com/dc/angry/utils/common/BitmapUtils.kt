/*
 * Rescales a bitmap so that its pixel data fits a byte budget, keeping the aspect ratio. For
 * example, an ARGB_8888 bitmap of 2000×2000 with 4,000,000 bytes gives 1,000,000 pixels, a
 * multiple of 0.25 and a rate of 0.5, so the result is 1000×1000.
 */
package com.dc.angry.utils.common

import android.graphics.Bitmap

object BitmapUtils {

    fun scaleBimapToBytes(bitmap: Bitmap, totolBytes: Int): Bitmap {

        // Any other config assumes 8 bytes per pixel.
        val byteUnit = when (bitmap.config) {
            Bitmap.Config.ALPHA_8 -> 1         // 1 byte per every pixel
            Bitmap.Config.RGB_565 -> 2         // 2 bytes per every pixel
            Bitmap.Config.ARGB_4444 -> 2       // 2 bytes per every pixel
            Bitmap.Config.ARGB_8888 -> 4       // 4 bytes per every pixel
            else -> 8
        }
        val allPixels = totolBytes / byteUnit

        val width = bitmap.width
        val height = bitmap.height

        val multiple = allPixels.toDouble() / width / height

        // A multiple above 1 enlarges the bitmap rather than shrinking it.
        val rate = Math.sqrt(multiple)

        return Bitmap.createScaledBitmap(
            bitmap,
            (width * rate).toInt(), (height * rate).toInt(),
            true
        )
    }


}
