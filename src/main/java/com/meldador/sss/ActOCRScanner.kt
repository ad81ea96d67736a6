/*
 * Runs a camera preview, reads text from it with ML Kit while the user has scanning switched on,
 * and offers the parts that match a regular expression from the launching intent. onCreate reads
 * the pattern, a config map and the current value, and wires the buttons. Each preview frame goes
 * to OCRFrameProcessor, which hands at most one frame at a time to the recognizer, and its result
 * goes to processText. processText filters the matches and shows a pick dialog. A picked value is
 * either returned at once or, in append mode, added to ocrList, which the OK button returns joined
 * with the configured separator. The flags capture and processing and the lists ocrList and
 * rejectedList are shared by the click handlers, the frame processor and the dialog callbacks.
 */
package com.meldador.sss

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.WindowInsets
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.frame.FrameProcessor
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction
import com.meldador.sss.analytics.Analytics
import com.meldador.sss.databinding.ActivityActOcrscannerBinding
import com.meldador.sss.utils.toast
import java.util.Locale
import java.util.regex.PatternSyntaxException

class ActOCRScanner : AppCompatActivity() {
    private lateinit var binding: ActivityActOcrscannerBinding
    private lateinit var regExp: String
    /**
     * Values collected in append mode: seeded from the CURRENT extra, replaced wholesale by the
     * ActManageList result, and returned joined by the OK button.
     */
    private var ocrList = mutableListOf<String>()
    /**
     * True while scanning; set by the ibOCR toggle, cleared once matches are shown or the pattern
     * fails, and set again by the retry entry.
     */
    private var capture: Boolean = false
    /**
     * Keys read: field_separator, field_append, field_remove_spaces and field_capitalize; an
     * option is enabled only by the exact value "on".
     */
    private lateinit var config:HashMap<String,String>
    private  val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
    /**
     * Matches never to offer again: every match dismissed with retry plus every value appended to
     * ocrList.
     */
    private val rejectedList = mutableListOf<String>()
    /**
     * While a recognition is running, new frames are skipped, so no more than one image is ever
     * queued at the recognizer.
     */
    private var processing: Boolean=false
    private lateinit var fieldName: String
    private val manageOCRListLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data=result.data
                // A result without a "list" extra empties ocrList rather than keeping the old
                // values.
                ocrList=data?.getStringArrayListExtra("list")?.toMutableList()?: mutableListOf()
                binding.tvBarcodeList.text=ocrList.joinToString(config["field_separator"].toString())
            }
        }
    companion object{
        const val REGEXP="regexp"
        const val FIELD_NAME="fieldName"
        const val CONFIG="config"
        const val CURRENT="current"
        const val OCR_ID="returnValue"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityActOcrscannerBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // API 30 and later hide the status bar through the insets controller; older versions use
        // the fullscreen window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        binding.camera.setLifecycleOwner(this)
        regExp = intent.getStringExtra(REGEXP)?:""
        // The caller must put CONFIG as a HashMap of strings; a missing extra makes this cast
        // throw.
        config = intent.getSerializableExtra(CONFIG)as HashMap<String,String>
        fieldName = intent.getStringExtra(FIELD_NAME)?:"text"
        val current=intent.getStringExtra(CURRENT)?:"N/A"
        Log.d("current",current)
        // Empty pieces are dropped, e.g. "A;;B" with separator ";" gives [A, B], and an empty
        // string gives an empty list.
        ocrList =current.split(config["field_separator"].toString()).filterNot { it.isEmpty() }.toMutableList()
        binding.tvBarcodeList.text=ocrList.joinToString(config["field_separator"]?:", ")
        binding.tvMessage.text=resources.getString(R.string.ocr_message,regExp)
        binding.camera.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS)
        binding.camera.mapGesture(Gesture.PINCH, GestureAction.ZOOM)
        binding.camera.audio= Audio.OFF
        binding.camera .addFrameProcessor(OCRFrameProcessor())
        binding.ibOCR.setOnClickListener {
            Log.d("ibOCR", "click")
            // Switching scanning off also clears the raw text shown in tvCurrentValue.
            capture = !capture
            if (capture) {
                binding.pbScanning.visibility = View.VISIBLE
            }else{
                binding.pbScanning.visibility = View.INVISIBLE
                binding.tvCurrentValue.text =""
            }
        }
        // Without append mode the OK button and list are hidden, because the first chosen value is
        // returned straight away.
        if (config["field_append"] == "on") {
            binding.btnOk.visibility = VISIBLE
            binding.tvBarcodeList.visibility = VISIBLE
        } else {
            binding.btnOk.visibility = INVISIBLE
            binding.tvBarcodeList.visibility = INVISIBLE
        }
        binding.btnOk.setOnClickListener {
            val returnValue = Intent().putExtra(OCR_ID,ocrList.joinToString(config["field_separator"].toString()))
            setResult(Activity.RESULT_OK, returnValue)
            finish()
        }
        binding.tvBarcodeList.setOnClickListener {
            val intent = Intent(this,ActManageList::class.java)
            // Sent as an array under "list"; the launcher reads the edited list back under the
            // same key as a string ArrayList.
            intent.putExtra("list", ocrList.toTypedArray())
            manageOCRListLauncher.launch(intent)
        }
        val bundle= Bundle()
        bundle.putString("RegExp",regExp)
        with(Analytics) { this@ActOCRScanner.uploadAnalytics("Scan_OCR", bundle) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The recognizer holds native resources until it is closed.
        recognizer.close()
    }

    inner class OCRFrameProcessor: FrameProcessor  {
        override fun process(frame: Frame) {
            // Frames that arrive while scanning is off or a recognition is running are ignored.
            if (capture && !processing) {
                Log.d("processing",processing.toString())
                Log.d("capture",capture.toString())
                processing=true
                val size=frame.size
                val data = frame.getData<ByteArray>()
                // The NV21 bytes are tagged with a fixed 90 degree rotation, so the recognizer
                // reads the frame turned a quarter-turn.
                val image = InputImage.fromByteArray(
                    data,
                    size.width,
                    size.height,
                    90,
                    InputImage.IMAGE_FORMAT_NV21
                )

                // The complete listener runs after success and after failure, so processing is
                // reset either way; a failed recognition is not reported.
                recognizer.process(image)
                    .addOnSuccessListener { text ->
                        processText(text)

                    }
                    .addOnCompleteListener() {processing=false}
            }
        }
    }

    fun processText(text: Text) {
        // Line breaks become spaces and the text is padded with spaces, e.g. "AB\nCD" becomes " AB
        // CD ", so a pattern sees one line and can rely on a space at each end.
        val textValue = " " + text.text.replace("[\n\r]".toRegex(), " ") + " "
        Log.d("ocr Raw", textValue)
        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        if (prefs.getBoolean("show_raw_ocr",false)) {
            binding.tvCurrentValue.text = textValue
        }
        // A blank pattern is replaced by ".*", which offers the whole recognized line.
        if (regExp.isBlank()) {
            regExp=".*"
        }
        // Checked again because the user may have switched scanning off while the recognizer was
        // running.
        if (capture ) {
            try {
                val regexp = Regex(regExp)
                // Also match against the text with the letter O read as the digit 0
                val currentValue = textValue + " "+ textValue.replace("O","0")
                // Matches are trimmed, then rejected and already collected values are removed and
                // duplicates dropped; matches [A1, A1, B2] with ocrList [B2] leave [A1].
                var newResultList = regexp.findAll(currentValue).toList().map { it.value.trim() }.toMutableList()
                newResultList.removeAll(rejectedList)
                newResultList.removeAll(ocrList)
                newResultList = newResultList.distinct().toMutableList()
                // Spaces are stripped only after that filtering, so the stripped forms are never
                // compared with rejectedList or ocrList.
                if (config["field_remove_spaces"]=="on"){
                    newResultList= newResultList.map{it.replace(" ", "")}.toMutableList()
                }
                Log.d("Matches", newResultList.joinToString(","))
                if (newResultList.isNotEmpty() ) {
                    // Stops further dialogs from opening while this one is shown.
                    capture = false
                    // The last entry lets the user reject all matches and scan again
                    newResultList.add(resources.getString(R.string.retry))
                    binding.pbScanning.visibility = INVISIBLE
                    val  dialog = AlertDialog.Builder(this)
                    dialog.setTitle("Select")
                    dialog.setItems(newResultList.toTypedArray()) { dialog, which ->
                        if (which == newResultList.size - 1) {
                            capture = true
                            rejectedList.addAll(newResultList.dropLast(1))
                        } else {
                            var value = newResultList[which]
                            // Upper-casing applies only to the chosen value, after matching and
                            // filtering.
                            if (config["field_capitalize"]=="on"){
                                value=value.uppercase(Locale.getDefault())
                            }
                            if (config["field_append"] == "on") {
                                Log.d("value",value)
                                Log.d("list",ocrList.joinToString(config["field_separator"].toString()))
                                // A value already in the list changes nothing; in both cases
                                // scanning stays off until ibOCR is tapped again.
                                if (!ocrList.contains(value) ) {
                                    Log.d("inside","added")
                                    ocrList.add(value)
                                    rejectedList.add(value)
                                    binding.tvBarcodeList.text= ocrList.joinToString(config["field_separator"]?:", ")
                                    binding.tvCurrentValue.text=""
                                }
                            } else {
                                // Single-value mode returns the chosen value under OCR_ID and
                                // closes the activity.
                                val returnValue = Intent().putExtra(OCR_ID, value)
                                setResult(Activity.RESULT_OK, returnValue)
                                finish()
                            }
                        }
                    }
                    dialog.show()
                }
            } catch (e: IllegalStateException) {
                Log.e("process", "Illegal State Exception")
                Log.e("process", e.localizedMessage ?: e.toString())
                toast("Error processing Regular Expression (" + regExp + "), please update your template.")
            } catch (e: PatternSyntaxException){
                Log.e("process", "Illegal State Exception")
                Log.e("process", e.localizedMessage ?: e.toString())
                // The pattern fails on every frame, so scanning stops after this one message.
                capture = false
                binding.pbScanning.visibility = INVISIBLE
                toast("Error processing Regular Expression (" + regExp + "), please update your template.")
            }
        }

    }


}
