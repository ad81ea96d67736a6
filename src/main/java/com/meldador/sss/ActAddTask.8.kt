package com.meldador.sss

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.graphics.Paint
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.meldador.sss.data.ObjTask
import com.meldador.sss.data.ObjTemplate
import com.meldador.sss.databinding.ActivityActAddTaskBinding
import com.meldador.sss.utils.getDateTime
import com.meldador.sss.utils.now
import com.meldador.sss.utils.randomString
import com.meldador.sss.utils.reportCrash
import java.util.Calendar
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * Form for creating or editing a task. The selected template decides how the ID is entered and
 * which extra fields appear. Values from the scanner screens come back through the launchers
 * below.
 */
class ActAddTask : AppCompatActivity() {

    // Views
    private lateinit var binding: ActivityActAddTaskBinding
    lateinit var currentTask: ObjTask
    private lateinit var currentValues: JSONObject
    private var templateList: List<ObjTemplate> = ArrayList()
    private var scanID: Int = 0
    private lateinit var tempValues: HashMap<Int, String>
    private var templateViews: MutableList<View> = ArrayList()
    private var fieldList: MutableList<ObjTemplate.ObjTemplateField> = ArrayList()
    private val startActivityContainerScanner: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val idExtra = result.data?.getStringExtra("Value")
                // The result is kept under scanID, the id chosen by the button that launched the
                // scan, so the rebuild below can put it into a row. A RESULT_OK reply is expected
                // to carry a "Value" extra.
                tempValues[scanID] = idExtra!!
            }
            // The form is rebuilt whether or not the scan returned a value.
            updateForm()
        }
    private val startActivityOCRScanner: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val idExtra = result.data?.getStringExtra("Value")
                tempValues[scanID] = idExtra!!
            }
            updateForm()
        }
    private val startActivityBarcodeScanner: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val idExtra = result.data?.getStringExtra("Value")
                tempValues[scanID] = idExtra!!
            }
            updateForm()
        }

    /**
     * Rebuilds the form: sets up the ID field for the selected template and adds one row per template field.
     */
    private fun updateForm() {
        // Cleared along with the rows so that templateViews only ever holds controls that are
        // currently on screen.
        templateViews.clear()
        // The first three rows of the table are fixed and survive every rebuild; everything below
        // them was added by a previous call and is removed, so calling this repeatedly never
        // duplicates field rows.
        while (binding.tableLayout.childCount > 3) {
            binding.tableLayout.removeView(binding.tableLayout.getChildAt(binding.tableLayout.childCount - 1))
        }
        binding.tvID.tag = 999
        binding.btnScan.tag = 10001
        // Default before any template is applied: the ID can be edited when the task has no
        // pretaskKey or no orderID yet. A selected template overrides this below.
        getEtID().isEnabled = currentTask.pretaskKey.isEmpty() || currentTask.orderID.isBlank()
        binding.btnScan.isEnabled = currentTask.pretaskKey.isEmpty()
        binding.btnScan.visibility = View.GONE
        getEtID().setText(currentTask.orderID)
        binding.tvID.paintFlags = binding.tvID.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        getEtID().visibility = View.VISIBLE
        binding.spID.visibility = View.GONE
        // Refilled from the selected template, so fieldList indexes match the rows built below.
        fieldList.clear()
        // A Spinner reports -1 when nothing is selected. In that case only the ID field is reset
        // and no field rows are added.
        if (binding.spTemplates.selectedItemPosition > -1) {
            val template = templateList[binding.spTemplates.selectedItemPosition]
            if (template.allowGallery)
                binding.fabSelectGallery.visibility = View.VISIBLE
            else
                binding.fabSelectGallery.visibility = View.INVISIBLE
            if (template.exportToUSB)
                binding.ivSDCard.visibility = View.VISIBLE
            else
                binding.ivSDCard.visibility = View.GONE
            for (field in template.fieldList)
                fieldList.add(field)
            binding.tvID.text = String.format("%s*", template.id_name)
            val regExPattern = template.id_values
            // The ID is editable unless the template config sets field_editable to "off". A
            // missing key counts as editable.
            getEtID().isEnabled =
                !template.config.containsKey("field_editable") || template.config["field_editable"] != "off"
            when (template.id_type) {
                "autogen_datetime" -> {
                    // An existing orderID is kept, so rebuilding the form never generates a new ID
                    // for the same task.
                    if (currentTask.orderID.isBlank())
                        currentTask.orderID = getDateTime
                    getEtID().setText(currentTask.orderID)
                    getEtID().isEnabled = false
                }

                "autogen_ts" -> {
                    if (currentTask.orderID.isBlank())
                        currentTask.orderID = now.toString()
                    getEtID().setText(currentTask.orderID)
                    getEtID().isEnabled = false
                }

                "autogen_random_digits" -> {
                    if (currentTask.orderID.isBlank())
                        // Makes a 16-character ID drawn only from the ten digits.
                        currentTask.orderID = randomString("0123456789", 16)
                    getEtID().setText(currentTask.orderID)
                    getEtID().isEnabled = false
                }

                "autogen_random_alphanum" -> {
                    if (currentTask.orderID.isBlank())
                        // Makes a 16-character ID from upper- and lower-case letters and digits.
                        currentTask.orderID = randomString("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789", 16)
                    getEtID().setText(currentTask.orderID)
                    getEtID().isEnabled = false
                }

                "scan" -> {
                    getEtID().tag = 10001
                    // The ID field's tag is 10001 and the button's id is 10002, so scanID becomes
                    // 10001 when the ID is scanned, which keeps it outside the 100 + i range used
                    // by field rows.
                    binding.btnScan.id = getEtID().tag as Int + 1
                    binding.btnScan.setOnClickListener {
                        scanID = it.id - 1
                        val intent = Intent(this, ActScanner::class.java)
                        intent.putExtra("type", 0)
                        intent.putExtra("message", "Please scan " + template.id_name)
                        // Copied into a HashMap because Intent extras take a Serializable, and
                        // HashMap is one.
                        intent.putExtra("config", HashMap(template.config))
                        // Only the first id_values entry is passed as the pattern. An empty string
                        // is sent when there is none.
                        intent.putExtra("regExp", if (regExPattern.size > 0) regExPattern[0] else "")
                        intent.putExtra("current", getEtID().text.toString())
                        startActivityBarcodeScanner.launch(intent)
                    }
                    binding.btnScan.visibility = View.VISIBLE
                }

                "scan_num" -> {
                    getEtID().tag = 10001
                    getEtID().inputType = InputType.TYPE_CLASS_NUMBER
                    binding.btnScan.id = getEtID().tag as Int + 1
                    binding.btnScan.setOnClickListener {
                        scanID = it.id - 1
                        val intent = Intent(this, ActScanner::class.java)
                        intent.putExtra("type", 0)
                        intent.putExtra("message", "Please scan " + template.id_name)
                        intent.putExtra("config", HashMap(template.config))
                        intent.putExtra("regExp", if (regExPattern.size > 0) regExPattern[0] else "")
                        intent.putExtra("current", getEtID().text.toString())
                        startActivityBarcodeScanner.launch(intent)
                    }
                    binding.btnScan.visibility = View.VISIBLE
                }

                "scan_shipping_container" -> {
                    getEtID().tag = 10001
                    binding.btnScan.id = getEtID().tag as Int + 1
                    binding.btnScan.setOnClickListener {
                        scanID = it.id - 1
                        startActivityContainerScanner.launch(Intent(this, ActContainerScanner::class.java))
                    }
                    binding.btnScan.visibility = View.VISIBLE
                }

                "ocr" -> {
                    getEtID().tag = 10001
                    binding.btnScan.id = getEtID().tag as Int + 1
                    binding.btnScan.setOnClickListener {
                        scanID = it.id - 1
                        val intent = Intent(this, ActOCRScanner::class.java)
                        intent.putExtra("fieldName", template.id_name)
                        intent.putExtra("config", HashMap(template.config))
                        intent.putExtra("regexp", if (regExPattern.size > 0) regExPattern[0] else "")
                        intent.putExtra("current", getEtID().text.toString())
                        startActivityOCRScanner.launch(intent)
                    }
                    binding.btnScan.visibility = View.VISIBLE
                }

                "textfield_uc" -> {
                    getEtID().inputType = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                }

                "textfield_num" -> {
                    getEtID().inputType = InputType.TYPE_CLASS_NUMBER
                }

                "dropdown" -> {
                    // A dropdown ID replaces the text field with spID, filled from id_values.
                    getEtID().visibility = View.GONE
                    binding.btnScan.visibility = View.GONE
                    binding.spID.visibility = View.VISIBLE
                    val adapter =
                        ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, template.id_values)
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    binding.spID.adapter = adapter
                }

                "textfield" -> {
                    getEtID().inputType = InputType.TYPE_CLASS_TEXT
                }

                else -> {
                    // Unknown ID types keep the plain text field showing the current orderID.
                    getEtID().setText(currentTask.orderID)
                }
            }
            // Applied after the type switch so that "off" still holds whatever the branch above
            // set.
            if (template.config.containsKey("field_editable") && template.config["field_editable"] == "off") {
                getEtID().isEnabled = false
            }
            // One row per template field: a label, then a single control spanning two columns, or
            // an input plus a scan button. Each listed type adds exactly one view to
            // templateViews, in field order.
            val size = fieldList.size
            for (i in 0 until size) {
                val newRow = TableRow(this)
                val layoutParams = TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                layoutParams.weight = 4f
                newRow.layoutParams = layoutParams
                val tvFor2 = TextView(this)
                // A trailing asterisk marks a required field, as with the ID label.
                val fieldName = fieldList[i].name + if (fieldList[i].isRequired) "*" else ""
                tvFor2.text = fieldName
                var paramsFor2 =
                    TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f)
                paramsFor2.gravity = Gravity.CENTER_VERTICAL
                tvFor2.layoutParams = paramsFor2
                tvFor2.maxWidth = 300
                newRow.addView(tvFor2)
                val type = fieldList[i].type
                val editText = EditText(this)
                editText.minHeight = 48
                val button = Button(this)
                button.minHeight = 48
                button.layoutParams = TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
                button.text = getText(R.string.scan)
                val fieldRegexPattern = if (fieldList[i].values.size > 0) fieldList[i].values[0]
                else ""
                // Same field_editable rule as for the ID, applied per field from the field's own
                // config.
                editText.isEnabled =
                    !fieldList[i].config.containsKey("field_editable") || fieldList[i].config["field_editable"] != "off"
                when (type) {
                    "date" -> {
                        val now = Calendar.getInstance()
                        val year = now[Calendar.YEAR]
                        val month = now[Calendar.MONTH]
                        val day = now[Calendar.DAY_OF_MONTH]
                        var dateString = ""
                        // A stored value is shown as it is. Without one, the field starts at
                        // today's date.
                        dateString = if (currentValues.has(fieldList[i].name)) currentValues[fieldList[i].name] as String
                        else String.format(Locale.ENGLISH, "%02d/%02d/%d", day, month + 1, year)
                        editText.setText(dateString)
                        editText.setOnClickListener {
                            DatePickerDialog(
                                editText.context, { _, year, monthOfYear, dayOfMonth -> editText.setText(String.format(Locale.ENGLISH, "%02d/%02d/%d", dayOfMonth, monthOfYear + 1, year)) },
                                year, month, day
                            ).show()
                        }
                        // On the first tap an unfocused EditText only takes focus and gets no
                        // click, so the focus listener opens the picker then. Later taps come
                        // through the click listener. Both open the picker on today's date, not on
                        // the stored value.
                        editText.onFocusChangeListener = OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                            if (hasFocus)
                                DatePickerDialog(
                                    editText.context, { _, year, monthOfYear, dayOfMonth -> editText.setText(String.format(Locale.ENGLISH, "%02d/%02d/%d", dayOfMonth, monthOfYear + 1, year)) },
                                    year, month, day
                                ).show()
                        }
                        newRow.addView(editText)
                        templateViews.add(editText)
                    }

                    "time" -> {
                        val now = Calendar.getInstance()
                        val hour = now[Calendar.HOUR_OF_DAY]
                        val minutes = now[Calendar.MINUTE]
                        var timeString = ""
                        timeString = if (currentValues.has(fieldList[i].name)) currentValues.getString(fieldList[i].name)
                        else String.format(Locale.ENGLISH, "%02d:%02d", hour, minutes)
                        editText.setText(timeString)
                        // Same pairing as for dates: focus handles the first tap and click handles
                        // later ones. The picker uses 24-hour mode.
                        editText.onFocusChangeListener = OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                            if (hasFocus)
                                TimePickerDialog(
                                    editText.context, { _, hour, minutes -> editText.setText(String.format(Locale.ENGLISH, "%02d:%02d", hour, minutes)) },
                                    hour, minutes, true
                                ).show()
                        }
                        editText.setOnClickListener {
                            TimePickerDialog(
                                editText.context, { _, hour, minutes -> editText.setText(String.format(Locale.ENGLISH, "%02d:%02d", hour, minutes)) },
                                hour, minutes, true
                            ).show()
                        }
                        newRow.addView(editText)
                        templateViews.add(editText)
                    }

                    "checkbox" -> {
                        val checkBox = CheckBox(this)
                        // getBoolean throws when the stored value cannot be read as a boolean. The
                        // error is reported and the box stays unchecked.
                        try {
                            if (currentValues.has(fieldList[i].name)) checkBox.isChecked =
                                currentValues.getBoolean(fieldList[i].name)
                        } catch (e: JSONException) {
                            reportCrash(e)
                        }
                        paramsFor2 = TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
                        // Spans both remaining columns because no scan button follows.
                        paramsFor2.span = 2
                        checkBox.layoutParams = paramsFor2
                        checkBox.id = 100 + i
                        newRow.addView(checkBox)
                        templateViews.add(checkBox)
                    }

                    "scan" -> {
                        editText.id = 100 + i
                        editText.inputType = InputType.TYPE_CLASS_TEXT
                        editText.layoutParams =
                            TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f)
                        var text = ""
                        if (currentValues.has(fieldList[i].name))
                            text = currentValues.getString(fieldList[i].name)
                        editText.setText(text)
                        // A pending scan result replaces the stored value. The map is cleared
                        // right away, so the result is used at most once per rebuild.
                        if (tempValues.containsKey(scanID)) {
                            editText.setText(tempValues[scanID])
                            tempValues.clear()
                        }
                        button.text = this.resources.getText(R.string.scan)
                        // The button's id is the field's id + 1, so scanID names the field being scanned
                        button.id = editText.id + 1
                        button.setOnClickListener {
                            scanID = it.id - 1
                            val intent = Intent(this, ActScanner::class.java)
                            intent.putExtra("type", 0)
                            intent.putExtra("message", "Please scan " + fieldList[scanID - 100].name)
                            intent.putExtra("config", HashMap(fieldList[scanID - 100].config))
                            intent.putExtra("regExp", fieldRegexPattern)
                            intent.putExtra("current", editText.text.toString())
                            startActivityBarcodeScanner.launch(intent)
                        }
                        newRow.addView(editText)
                        newRow.addView(button)
                        templateViews.add(editText)
                    }

                    "scan_num" -> {
                        editText.id = 100 + i
                        editText.inputType = InputType.TYPE_CLASS_NUMBER
                        editText.layoutParams =
                            TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f)
                        var text = ""
                        if (currentValues.has(fieldList[i].name))
                            text = currentValues.getString(fieldList[i].name)
                        editText.setText(text)
                        if (tempValues.containsKey(scanID)) {
                            editText.setText(tempValues[scanID])
                            tempValues.clear()
                        }
                        button.text = this.resources.getText(R.string.scan)
                        button.id = editText.id + 1
                        button.setOnClickListener {
                            scanID = it.id - 1
                            val intent = Intent(this, ActScanner::class.java)
                            intent.putExtra("type", 0)
                            intent.putExtra("message", "Please scan " + fieldList[scanID - 100].name)
                            intent.putExtra("config", HashMap(fieldList[scanID - 100].config))
                            intent.putExtra("regExp", fieldRegexPattern)
                            intent.putExtra("current", editText.text.toString())
                            startActivityBarcodeScanner.launch(intent)
                        }
                        newRow.addView(editText)
                        newRow.addView(button)
                        templateViews.add(editText)
                    }

                    "dropdown" -> {
                        val spFor2 = Spinner(this)
                        spFor2.id = 100 + i


                        spFor2.minimumHeight = 48
                        val listStr =
                            fieldList[i].values.map { it -> if (it.trim() == "") getString(R.string.please_select) else it }
                        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, listStr)
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        spFor2.adapter = adapter
                        paramsFor2 = TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
                        paramsFor2.span = 2
                        spFor2.layoutParams = paramsFor2
                        spFor2.minimumHeight = 48
                        try {
                            val fieldName = fieldList[i].name
                            if (currentValues.has(fieldName))
                                // indexOf gives -1 when the stored value is not among the options.
                                spFor2.setSelection(listStr.indexOf(currentValues.getString(fieldName)))
                        } catch (e: JSONException) {
                            reportCrash(e)
                        }
                        newRow.addView(spFor2)
                        templateViews.add(spFor2)
                    }

                    "scan_shipping_container" -> {
                        // Container and OCR rows use ids 500 + i and 501 + i. Their click handlers
                        // use the captured i, not scanID - 100, to find the field.
                        editText.id = 500 + i
                        // Container codes are entered in upper case.
                        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                        editText.layoutParams =
                            TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f)
                        var text = ""
                        if (currentValues.has(fieldList[i].name))
                            text = currentValues.getString(fieldList[i].name)
                        editText.setText(text)
                        button.id = editText.id + 1
                        button.setOnClickListener {
                            scanID = it.id - 1
                            startActivityContainerScanner.launch(Intent(this, ActContainerScanner::class.java))
                        }
                        newRow.addView(editText)
                        newRow.addView(button)
                        templateViews.add(editText)
                    }

                    "ocr" -> {
                        editText.id = 500 + i
                        editText.inputType = InputType.TYPE_CLASS_TEXT
                        editText.layoutParams =
                            TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
                        var tempTxt = ""
                        if (currentValues.has(fieldList[i].name))
                            tempTxt = currentValues.getString(fieldList[i].name)
                        editText.setText(tempTxt)
                        button.id = editText.id + 1
                        button.setOnClickListener {
                            scanID = it.id - 1
                            val intent = Intent(this, ActOCRScanner::class.java)
                            intent.putExtra("fieldName", fieldList[i].name)
                            intent.putExtra("regexp", fieldRegexPattern)
                            intent.putExtra("current", editText.text.toString())
                            intent.putExtra("config", HashMap(fieldList[i].config))
                            startActivityOCRScanner.launch(intent)
                        }
                        newRow.addView(editText)
                        newRow.addView(button)
                        templateViews.add(editText)
                    }

                    "textfield_uc" -> {
                        try {
                            if (currentValues.has(fieldList[i].name))
                                editText.setText(currentValues.getString(fieldList[i].name))
                        } catch (e: JSONException) {
                            reportCrash(e)
                        }
                        editText.id = 100 + i
                        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                        paramsFor2 = TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
                        paramsFor2.span = 2
                        editText.layoutParams = paramsFor2
                        newRow.addView(editText)
                        templateViews.add(editText)
                    }

                    "textfield_num", "textfield_dec" -> {
                        if (currentValues.has(fieldList[i].name))
                            editText.setText(currentValues.getString(fieldList[i].name))
                        editText.id = 100 + i
                        // textfield_num allows digits only. textfield_dec also allows a decimal
                        // point.
                        editText.inputType = if (type == "textfield_num")
                            InputType.TYPE_CLASS_NUMBER
                        else
                            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                        paramsFor2 = TableRow.LayoutParams(
                            if (type == "textfield_num") ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f
                        )
                        paramsFor2.span = 2
                        editText.layoutParams = paramsFor2
                        newRow.addView(editText)
                        templateViews.add(editText)
                    }

                    "textfield" -> {
                        try {
                            if (currentValues.has(fieldList[i].name))
                                editText.setText(currentValues.getString(fieldList[i].name))
                        } catch (e: JSONException) {
                            reportCrash(e)
                        }
                        editText.id = 100 + i
                        // Free text may span several lines.
                        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                        paramsFor2 = TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
                        paramsFor2.span = 2
                        editText.layoutParams = paramsFor2
                        newRow.addView(editText)
                        templateViews.add(editText)
                    }
                }
                binding.tableLayout.addView(newRow)
            }
        }
    }
}
