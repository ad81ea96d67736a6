// Stand-in for ML Kit's BarcodeScanner (ML Kit barcode-scanning is not served here): hands the
// frame's luminance to ZXing (served) and returns every code ZXing reads in it, in any format
// ZXing knows. Decoding happens in process(), on the caller's thread, so the frame's bytes are
// read before the camera reuses them; the returned Task is complete and its listeners run on the
// main thread.
package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.GenericMultipleBarcodeReader

class BarcodeScanner internal constructor() {

    fun process(image: InputImage): Task<List<Barcode>> = try {
        val (luminance, width, height) = image.uprightLuminance()
        val source = PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false)
        val results = GenericMultipleBarcodeReader(MultiFormatReader())
            .decodeMultiple(BinaryBitmap(HybridBinarizer(source)), mapOf(DecodeHintType.TRY_HARDER to true))
        Tasks.forResult(results.map { Barcode(it.text) })
    } catch (e: NotFoundException) {
        Tasks.forResult(emptyList())
    } catch (e: RuntimeException) {
        Tasks.forException(e)
    }

    /** ZXing holds nothing native, so there is nothing to release. */
    fun close() {}
}
