// Stand-in for ML Kit's Text (ML Kit text-recognition is not served here, and no OCR engine is):
// the text found in a frame. The TextRecognizer stand-in always gives an empty one.
package com.google.mlkit.vision.text

class Text internal constructor(val text: String)
