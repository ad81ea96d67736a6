/*
 * Runs a full-screen camera that reads shipping container IDs with on-device text recognition and
 * hands the first valid ID back to the calling activity. onCreate sets up the camera and adds a
 * frame processor that sends each preview frame to the shared recognizer. Recognized text goes to
 * processText, which cleans it, shows it, finds an ID-shaped substring and checks it with
 * containerCheckDigit before setting the result and finishing. The recognizer lives as long as the
 * activity and is closed in onDestroy.
 */
package com.meldador.sss

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.WindowInsets
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction
import com.meldador.sss.analytics.Analytics
import com.meldador.sss.databinding.ActivityActContainerScannerBinding

class ActContainerScanner : AppCompatActivity() {
    private lateinit var binding: ActivityActContainerScannerBinding
    private val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

    companion object {
        const val CONTAINER_ID = "containerID"
        /**
         * Verifies a Shipping Container ID using Check Digit Modulus 11
         * Returns TRUE if the ID is valid, and FALSE otherwise
         *
         * */
        fun containerCheckDigit(containerID: String): Boolean {
            // Indexed by a letter's offset from 'A': for 'C', 67 - 65 = 2 picks 13.
            val charToNumeric: List<Int?> = listOf(
                10,
                12,
                13,
                14,
                15,
                16,
                17,
                18,
                19,
                20,
                21,
                23,
                24,
                25,
                26,
                27,
                28,
                29,
                30,
                31,
                32,
                34,
                35,
                36,
                37,
                38        //List of Values for chars A thru Z
            )
            // The weight doubles at each position, from 1 for the first character to 512 for the
            // tenth.
            val weights: List<Int?> = listOf(
                1.shl(0),
                1.shl(1),
                1.shl(2),
                1.shl(3),
                1.shl(4),
                1.shl(5),
                1.shl(6),
                1.shl(7),
                1.shl(8),
                1.shl(9)                   // = 2^(position)
            )
            var idVal : MutableList<Int?> = mutableListOf()
            var total = 0
            // The input needs at least 10 characters; the last character is the check digit that
            // the sum is compared against.
            val truncID = containerID.substring(0, 10) //ignore CD digit
            try {
                for (ch in truncID) {
                    if (ch.isLetter()) {
                        idVal.add(charToNumeric[ch.code - 65])
                    } else {
                        // Non-letters map by their offset from '0', so '7' gives 55 - 48 = 7.
                        idVal.add(ch.code - 48)
                    }
                }
            } catch (e: java.lang.ArrayIndexOutOfBoundsException) {
                return false
            }

            for (ix in idVal.indices) {
                total += (idVal[ix] ?:0) * (weights[ix] ?:0)
            }
            // A remainder of 10 counts as digit 0: a total of 1000 gives 1000 % 11 = 10, so 0 is
            // expected.
            var cd = total % 11
            cd = if (cd == 10) 0 else cd
            // toInt needs a digit in the last place; the pattern in processText only passes
            // matches that end in a digit.
            return cd == containerID.takeLast(1).toInt()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityActContainerScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // API 30 and later hide the status bar through the insets controller; older versions use
        // the fullscreen window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        // Binding the camera to the activity lifecycle opens and closes it with the screen.
        binding.camera.setLifecycleOwner(this)
        // A caller may pass its own prompt in the "message" extra; otherwise the default text is
        // shown.
        binding.tvMessage.text = intent.getStringExtra("message") ?: "Please scan the container ID"

        binding.camera.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS)
        binding.camera.mapGesture(Gesture.PINCH, GestureAction.ZOOM)
        binding.camera.audio = Audio.OFF
        // Each preview frame is handed to the recognizer; results arrive later in processText, and
        // failed recognitions have no listener.
        binding.camera.addFrameProcessor { frame ->
            val img = InputImage.fromByteArray(
                frame.getData<ByteArray>(),
                frame.size.width,
                frame.size.height,
                90,     //hard-coded rotation for portrait mode
                InputImage.IMAGE_FORMAT_NV21 // IMAGE_FORMAT_NV21 = 17
            )
            recognizer.process(img)
                .addOnSuccessListener { processText(it) }
        }
        val bundle = Bundle()
        // Logs a "ScanContainer" event with an empty bundle each time the screen is created.
        with(Analytics) { this@ActContainerScanner.uploadAnalytics("ScanContainer", bundle) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The recognizer holds native resources until it is closed.
        recognizer.close()
    }

    internal fun processText(result: Text) {
        // Three letters, then U, J or Z, then seven digits: 11 characters, the last being the
        // check digit.
        val IDRegEx = Regex(("[A-Z]{3}[UJZ]\\d{7}"))
        if (result.text.isNotEmpty()) {
            // Spaces and line breaks are removed so an ID split across lines becomes one run, then
            // zero/letter-O mix-ups in the listed prefixes are rewritten before the search.
            val possID = result.text.replace(" ", "").replace("[\n\r]".toRegex(), "")

                .replace("[\n\r]".toRegex(), "")
                .replace("00LU", "OOLU")
                .replace("O0LU", "OOLU")
                .replace("0OLU", "OOLU")
                .replace("00LU", "OOLU")
                .replace("OOCU", "OOCU")
                .replace("O0CU", "OOCU")
                .replace("0OCU", "OOCU")
                .replace("00CU", "OOCU")
                .uppercase()
            Log.d("Container",possID)
            binding.tvCurrentValue.text = possID
            // find returns the first match anywhere in the joined text.
            val matchResult = IDRegEx.find(possID)
            if (matchResult != null) {
                Log.d("Container Reg Exp",matchResult.value)
                //filter invalid strings via Check Digit Algorithm
                if (containerCheckDigit(matchResult.value)) {
                    // The ID goes back to the caller under CONTAINER_ID with RESULT_OK.
                    val intent = Intent()
                    intent.putExtra(CONTAINER_ID, matchResult.value)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        }
    }
}
