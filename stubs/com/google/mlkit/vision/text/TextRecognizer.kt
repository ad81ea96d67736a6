// Stand-in for ML Kit's TextRecognizer (ML Kit text-recognition is not served here, and no OCR
// engine is): a plain stand-in that lets the scanners run. It recognises no text: every frame
// gives a completed Task holding an empty Text.
package com.google.mlkit.vision.text

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

class TextRecognizer internal constructor() {

    @Suppress("UNUSED_PARAMETER")
    fun process(image: InputImage): Task<Text> = Tasks.forResult(Text(""))

    /** Nothing is held, so there is nothing to release. */
    fun close() {}
}
