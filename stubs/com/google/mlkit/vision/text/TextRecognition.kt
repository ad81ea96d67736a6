// Stand-in for ML Kit's TextRecognition (ML Kit text-recognition is not served here, and no OCR
// engine is): gives out the TextRecognizer stand-in, which returns empty text.
package com.google.mlkit.vision.text

import com.google.mlkit.vision.text.latin.TextRecognizerOptions

object TextRecognition {
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun getClient(options: TextRecognizerOptions): TextRecognizer = TextRecognizer()
}
