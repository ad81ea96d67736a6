// Stand-in for ML Kit's InputImage (ML Kit is not served here): a camera frame in NV21 with the
// clockwise rotation that turns it upright, as the barcode scanner stand-in reads it.
package com.google.mlkit.vision.common

class InputImage private constructor(
    private val data: ByteArray,
    private val width: Int,
    private val height: Int,
    private val rotationDegrees: Int,
) {

    /**
     * The frame's luminance (its first width * height bytes, the Y plane of NV21) turned upright,
     * with the upright width and height.
     */
    internal fun uprightLuminance(): Triple<ByteArray, Int, Int> {
        if (rotationDegrees == 0) return Triple(data, width, height)
        val out = ByteArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                val target = when (rotationDegrees) {
                    90 -> x * height + (height - 1 - y)
                    180 -> (height - 1 - y) * width + (width - 1 - x)
                    else -> (width - 1 - x) * height + y
                }
                out[target] = data[y * width + x]
            }
        }
        return if (rotationDegrees == 180) Triple(out, width, height) else Triple(out, height, width)
    }

    companion object {
        /** The value of android.graphics.ImageFormat.NV21. */
        const val IMAGE_FORMAT_NV21 = 17

        @JvmStatic
        fun fromByteArray(
            byteArray: ByteArray,
            width: Int,
            height: Int,
            rotationDegrees: Int,
            format: Int,
        ): InputImage {
            require(format == IMAGE_FORMAT_NV21) { "Only NV21 frames are supported, not format $format" }
            require(rotationDegrees in listOf(0, 90, 180, 270)) {
                "Rotation must be 0, 90, 180 or 270, not $rotationDegrees"
            }
            require(width > 0 && height > 0 && byteArray.size >= width * height) {
                "A ${width}x$height frame needs at least ${width * height} bytes, not ${byteArray.size}"
            }
            return InputImage(byteArray, width, height, rotationDegrees)
        }
    }
}
