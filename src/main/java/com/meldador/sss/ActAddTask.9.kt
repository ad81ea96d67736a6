package com.meldador.sss

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.meldador.sss.data.ObjTemplate
import java.util.Locale

class ActAddTask : AppCompatActivity() {

    private var scanID = 0

    private lateinit var fieldList: List<ObjTemplate.ObjTemplateField>

    private lateinit var startActivityOCRScanner: ActivityResultLauncher<Intent>
    private lateinit var startActivityBarcodeScanner: ActivityResultLauncher<Intent>

    companion object

    private fun onBarcodeScanClick(index: Int, regExp: String, view: View) {
        scanID = view.id - 1
        val intent = Intent(this, ActScanner::class.java)
        intent.putExtra("type", 0)
        intent.putExtra("fieldName", fieldList[index].name)
        // Copied into a HashMap so putExtra takes the Serializable overload, since HashMap is
        // Serializable.
        intent.putExtra("config", HashMap(fieldList[index].config))
        intent.putExtra("regExp", regExp)
        intent.putExtra("current", getEtID().text.toString())
        startActivityBarcodeScanner.launch(intent)
    }

    private fun onOcrScanClick(index: Int, regExp: String, etTemp: EditText, view: View) {
        scanID = view.id - 1
        val intent = Intent(this, ActOCRScanner::class.java)
        intent.putExtra("fieldName", fieldList[index].name)
        intent.putExtra("config", HashMap(fieldList[index].config))
        intent.putExtra("regexp", regExp)
        intent.putExtra("current", etTemp.text.toString())
        startActivityOCRScanner.launch(intent)
    }

    // Opens a date picker preset from the field's "dd/MM/yyyy" text, or from the given defaults when empty
    private fun onDatePickClick(etTemp: EditText, day: Int, month: Int, year: Int, task: ActAddTask, view: View) {
        var day1 = day
        var month1 = month
        var year1 = year
        val sequence = etTemp.text.toString()
        if (sequence.isNotEmpty()) {
            // Trailing empty pieces are dropped, so "05/03/2024/" still parses. Any non-empty text
            // without three numeric parts throws here instead of falling back to the defaults.
            val parts = sequence.split("/").dropLastWhile { it.isEmpty() }.toTypedArray()
            day1 = parts[0].toInt()
            // DatePickerDialog months run 0 to 11, so "05/03/2024" presets month 2, and the
            // callback adds 1 back before writing.
            month1 = parts[1].toInt() - 1
            year1 = parts[2].toInt()
        }
        // Formatting with Locale.ENGLISH keeps ASCII digits, so toInt can parse the written text
        // when the picker reopens.
        DatePickerDialog(task, { _, year, month, day ->
            val date = String.format(Locale.ENGLISH, "%02d/%02d/%d", day, month + 1, year)
            etTemp.setText(date)
        }, year1, month1, day1).show()
    }

    private fun onDateFocusChange(etTemp: EditText, day: Int, month: Int, year: Int, task: ActAddTask, view: View, hasFocus: Boolean) {
        // Only gaining focus opens the picker. Losing focus does nothing, so the dialog does not
        // reopen as the field is left.
        if (hasFocus) {
            var day1 = day
            var month1 = month
            var year1 = year
            val sequence = etTemp.text.toString()
            if (sequence.isNotEmpty()) {
                val parts = sequence.split("/").dropLastWhile { it.isEmpty() }.toTypedArray()
                day1 = parts[0].toInt()
                month1 = parts[1].toInt() - 1
                year1 = parts[2].toInt()
            }
            DatePickerDialog(task, { _, year, month, day ->
                val date = String.format(Locale.ENGLISH, "%02d/%02d/%d", day, month + 1, year)
                etTemp.setText(date)
            }, year1, month1, day1).show()
        }
    }

    // Opens a 24-hour time picker preset from the field's "HH:mm" text, or from the given defaults when empty
    private fun onTimeFocusChange(etTemp: EditText, hour: Int, min: Int,  task: ActAddTask, view: View, hasFocus: Boolean) {
        if (hasFocus) {
            var hour1 = hour
            var min1 = min
            val sequence = etTemp.text.toString()
            if (sequence.isNotEmpty()) {
                // Non-empty text must hold numeric hour and minute around a colon, such as
                // "09:30", or parsing throws.
                val parts = sequence.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
                hour1 = parts[0].toInt()
                min1 = parts[1].toInt()
            }
            TimePickerDialog(task, { _, hour, min ->
                val time = String.format(Locale.ENGLISH, "%02d:%02d", hour, min)
                etTemp.setText(time)
            }, hour1, min1, true).show()
        }
    }

    private fun onTimePickClick(etTemp: EditText, hour: Int, min: Int, task: ActAddTask, view: View) {
        var hour1 = hour
        var min1 = min
        val sequence = etTemp.text.toString()
        if (sequence.isNotEmpty()) {
            val parts = sequence.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
            hour1 = parts[0].toInt()
            min1 = parts[1].toInt()
        }
        TimePickerDialog(task, { _, hour, min ->
            val time = String.format(Locale.ENGLISH, "%02d:%02d", hour, min)
            etTemp.setText(time)
        }, hour1, min1, true).show()
    }
}
