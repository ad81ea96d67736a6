/*
 * Shows a full-screen camera preview, passes each NV21 frame to an ML Kit barcode scanner, and
 * keeps only raw values that fully match a regular expression taken from the launching intent. A
 * matching value may be uppercased and stripped of spaces. It is then either returned at once as
 * the "code" result, or, when the config's field_append is "on", added without duplicates to an
 * on-screen list. That list may be sorted, can be edited in ActManageList, and is returned joined
 * by the separator when OK is tapped. In registration mode the config is empty and the pattern is
 * twelve word characters.
 */
package com.meldador.sss

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.ImageFormat
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction
import com.meldador.sss.analytics.Analytics
import com.meldador.sss.databinding.ActivityActScannerBinding
import com.meldador.sss.utils.beep
import com.meldador.sss.utils.getCameraImageOrientation
import java.util.Locale

class ActScanner : AppCompatActivity() {
    /**
     * Intent extra keys; onCreate reads MESSAGE and REGISTRATION, and it reads the same key as
     * REGEXP written as a literal.
     */
    companion object {
        const val TYPE = "type"
        const val MESSAGE = "message"
        const val REGEXP = "regExp"
        const val REGISTRATION = "registration"
    }

    private lateinit var binding: ActivityActScannerBinding
    /**
     * A value is accepted only if the whole of it matches this pattern; a blank pattern is
     * replaced by ".*" when the first barcode is processed.
     */
    private lateinit var regExp: String
    /**
     * Values collected in append mode; replaced as a whole when ActManageList returns a list.
     */
    private var barcodeList = mutableListOf<String>()

    private val recognizer: BarcodeScanner = BarcodeScanning.getClient()
    /**
     * Settings looked up by key (field_separator, field_append, fields_capitalize,
     * field_remove_spaces, field_sort); in registration mode it is empty, so every option takes
     * its "off" branch.
     */
    private lateinit var config: HashMap<String, String>

    @SuppressLint("UnsafeOptInUsageError")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityActScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // API 30 and above hide the status bar through the insets controller; older versions use
        // the deprecated fullscreen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            @Suppress("DEPRECATION")
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        // Binding the camera to the activity lifecycle lets it open and close with the activity.
        binding.camera.setLifecycleOwner(this)

        if (!intent.getBooleanExtra(REGISTRATION, false)) {
            @Suppress("UNCHECKED_CAST")
            config = intent.getSerializableExtra("config") as HashMap<String, String>
            regExp = intent.getStringExtra("regExp") ?: ""
            Log.d("config", config.toString())
            // Empty pieces are dropped, so with separator ";" the value "A;B;;C" becomes [A, B,
            // C].
            barcodeList = (intent.getStringExtra("current") ?: "").split(config["field_separator"].toString()).filter { it.isNotEmpty() }.toMutableList()
        } else {
            config = HashMap()
            regExp = """\w{12}"""
        }
        // Shows the values joined by a comma when the config has no separator.
        binding.tvBarcodeList.text = barcodeList.joinToString(config["field_separator"] ?: ",")
        val message = intent.getStringExtra(MESSAGE) ?: "Please scan the barcode"
        binding.tvMessage.text = resources.getString(R.string.barcode_message, message)

        // In append mode the list and the OK button are visible; otherwise the first matching
        // barcode ends the activity.
        if (config.containsKey("field_append") && config["field_append"] == "on") {
            binding.btnOk.visibility = View.VISIBLE
            binding.tvBarcodeList.visibility = View.VISIBLE
        } else {
            binding.btnOk.visibility = View.INVISIBLE
            binding.tvBarcodeList.visibility = View.INVISIBLE
        }

        binding.btnOk.setOnClickListener {
            val resultIntent = Intent().putExtra(
                "code",
                barcodeList.joinToString(config["field_separator"].toString())
            )
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
        // Tapping the list sends a copy of it as an array; the edited list comes back through
        // manageBarcodeListLauncher.
        binding.tvBarcodeList.setOnClickListener {
            val detailIntent = Intent(this, ActManageList::class.java)
            detailIntent.putExtra("list", barcodeList.toTypedArray())
            manageBarcodeListLauncher.launch(detailIntent)
        }

        binding.camera.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS)
        binding.camera.setAudio(Audio.OFF)
        binding.camera.addFrameProcessor { frame ->
            val size = frame.size
            // Frames are handled only when their data is a byte array; the view rotation is
            // converted to the orientation ML Kit expects.
            if (frame.dataClass == ByteArray::class.java) {
                val data = frame.getData<ByteArray>()
                val image = InputImage.fromByteArray(
                    data,
                    size.width,
                    size.height,
                    getCameraImageOrientation(frame.rotationToView),
                    ImageFormat.NV21,
                )
                // Detection finishes asynchronously, and each successful frame hands all of its
                // barcodes to processBarcodes.
                recognizer.process(image).addOnSuccessListener { barcodes ->
                    processBarcodes(barcodes)
                }
            }
        }
        val analyticsParams = Bundle()
        with(Analytics) { this@ActScanner.uploadAnalytics("ScanBarcode", analyticsParams) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The recognizer holds native resources until it is closed.
        recognizer.close()
    }

    /**
     * Filters and transforms each detected value, then either appends it to the list or returns it
     * as the result.
     */
    private fun processBarcodes(barcodes: List<Barcode>) {
        Log.d("Processing", "${barcodes.size} barcodes")
        for (barcode in barcodes) {
            var value = barcode.rawValue ?: ""
            Log.i("BC", value)
            // After this, every later value matches, because regExp keeps ".*".
            if (regExp.isBlank()) {
                regExp = ".*"
            }
            if (value.matches(Regex(regExp))) {
                if (config.containsKey("fields_capitalize") && config["fields_capitalize"] == "on") {
                    value = value.uppercase(Locale.getDefault())
                }
                // Spaces are removed after uppercasing, so " ab c" becomes "ABC" when both options
                // are on.
                if (config["field_remove_spaces"] == "on") {
                    value = value.replace(" ", "")
                }
                if (config.containsKey("field_append") && config["field_append"] == "on") {
                    Log.d("value", value)
                    Log.d("list", barcodeList.joinToString(config["field_separator"].toString()))
                    // The duplicate check runs on the transformed value, so "abc" and "ABC" count
                    // as one when capitalizing; the beep sounds only for new values.
                    if (!barcodeList.contains(value)) {
                        beep(100)
                        barcodeList.add(value)
                        // "asc" sorts ascending and any other value except "off" sorts descending,
                        // so [b, a, c] with "desc" becomes [c, b, a].
                        if (config.containsKey("field_sort") && config["field_sort"] != "off") {
                            if (config["field_sort"] == "asc") {
                                barcodeList.sort()
                            } else {
                                barcodeList.sortDescending()
                            }
                        }
                        binding.tvBarcodeList.text = barcodeList.joinToString(config["field_separator"].toString())
                    }
                } else {
                    // Single-value mode returns the first matching value and finishes.
                    val resultIntent = Intent().putExtra("code", value)
                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                }
            }
        }
    }

    /**
     * Registered as a field initializer, so the launcher exists before the activity starts. An OK
     * result replaces the list, and a missing "list" extra leaves it empty.
     */
    private val manageBarcodeListLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
        if (result?.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            barcodeList = intent?.getStringArrayListExtra("list")?.toMutableList() ?: ArrayList()
            binding.tvBarcodeList.text = barcodeList.joinToString(config["field_separator"].toString())
        }
    }
}
