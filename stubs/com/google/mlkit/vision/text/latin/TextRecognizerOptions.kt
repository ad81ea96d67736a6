// Stand-in for ML Kit's latin TextRecognizerOptions (ML Kit text-recognition is not served here):
// only the default options the scanners pass to TextRecognition.getClient.
package com.google.mlkit.vision.text.latin

class TextRecognizerOptions private constructor() {
    companion object {
        @JvmField
        val DEFAULT_OPTIONS = TextRecognizerOptions()
    }
}
