package com.meldador.sss

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.meldador.sss.data.ObjTask
import com.meldador.sss.data.ObjTemplate
import com.meldador.sss.databinding.ActivityActAddTaskBinding
import com.meldador.sss.utils.toast
import kotlinx.coroutines.launch
import org.json.JSONObject

// Activity for adding a task. Handles the options menu actions, checks the
// required form fields, and builds the JSON string of the form values.
class ActAddTask : AppCompatActivity() {

    private lateinit var binding: ActivityActAddTaskBinding

    private lateinit var currentTask: ObjTask
    private lateinit var currentValues: JSONObject
    private lateinit var templateList: List<ObjTemplate>
    private lateinit var templateViews: List<View>
    private lateinit var fieldList: List<ObjTemplate.ObjTemplateField>

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            R.id.action_send -> {
                var reqFields = requiredFieldsOk()
                if (binding.spID.visibility == View.GONE) {

                    if (etID.text.length > 200)
                        this.toast("ID field has too many characters (max is 200)")
                    else if (etID.text.isBlank())
                        // The blank ID is inserted first so it heads the list of missing fields.
                        reqFields.add(0, templateList[binding.spTemplates.selectedItemPosition].id_name)
                }

                if (reqFields.isEmpty()) {
                    // saved is set and the activity finishes only after saveTask has completed.
                    lifecycleScope.launch {
                        saveTask()
                        currentTask.saved = true
                        finish()
                    }
                } else {
                    // The snackbar stays until dismissed, and up to five lines let a long list of
                    // field names wrap.
                    val snack = Snackbar.make((binding.clayout), getString(R.string.please_fill_in) + " " + reqFields.joinToString(", "), Snackbar.LENGTH_INDEFINITE)
                    (snack.view.findViewById(R.id.snackbar_text) as TextView).maxLines = 5
                    snack.setBackgroundTint(Color.RED)
                    snack.show()
                }

            }
            R.id.action_info -> {
                val intent = Intent(this, ActTaskHistory::class.java)
                intent.putExtra("taskUniqueID", currentTask.taskUniqueID)
                startActivity(intent)

            }
        }
        // Handled items also fall through to the superclass.
        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("ResourceType")
    private fun requiredFieldsOk() : MutableList<String> {
        // Collect the names of the required fields that are not filled in for the current template
        val fieldsOk = mutableListOf<String>()

        if (fieldList.isNotEmpty()) {
            //loop all fields
            for (i in fieldList.indices) {

                val fieldName = fieldList[i].name
                val fieldRequired = fieldList[i].isRequired
                val fieldType = fieldList[i].type
                when (fieldType) {
                    // Handle dropdown (Spinner) validation
                    "dropdown" -> {
                        // templateViews must match fieldList index for index, with each view's
                        // class matching the field type, or this cast throws ClassCastException.
                        val spinner = templateViews[i] as Spinner
                        val defaultPromptValue = resources.getString(R.string.please_select) 
                        
                        // A missing selection is always reported; otherwise report a required
                        // field that still shows the default prompt "Please Select"
                        if (spinner.selectedItem != null) {
                            // Only a required dropdown still showing the "Please Select" prompt is
                            // reported; a dropdown with no selected item at all is reported even
                            // when it is not required.
                            val isSelected = spinner.selectedItem.equals(defaultPromptValue)

                            if (fieldRequired && isSelected) {
                                fieldsOk += fieldName
                            }
                        } else {
                            fieldsOk += fieldName
                        }
                    }
                    "checkbox" -> {
                        if ((templateViews[i] as CheckBox).isChecked == false && fieldRequired)
                            fieldsOk += fieldName
                    }
                    "textfield_uc", "textfield", "scan_num", "textfield_dec", "textfield_num", "ocr", "date", "scan", "time", "scan_shipping_container" -> {
                        val editTextItem = (templateViews[i] as EditText).editableText
                        if (editTextItem.isBlank() && fieldRequired) {
                            fieldsOk += fieldName
                        }
                    }
                }
            }
        }
        return fieldsOk
    }

    private fun getFormValues() : String {
        // Get form data as a JSON string
            currentValues = JSONObject("{}")
        if (fieldList.isNotEmpty()) {
            //loop all fields
            for (i in fieldList.indices) {
                //get name and values
                val fieldName = fieldList[i].name
                val fieldType = fieldList[i].type
                var fieldValue = ""
                when (fieldType) {

                    // Handle dropdown (Spinner) value retrieval
                    "dropdown" -> {
                        val spinner = templateViews[i] as Spinner
                        val value = spinner.selectedItemPosition
                        if (value > -1)
                            // Position -1 means nothing is selected and leaves the value empty;
                            // otherwise the spinner position indexes the field's values list
                            // directly, so both must list the same entries in the same order.
                            fieldValue = fieldList[i].values[value]

                    }
                    "checkbox" -> {
                        val checked = (templateViews[i] as CheckBox).isChecked
                        fieldValue = when {
                            // Stored as the strings "true" and "false", not as JSON booleans.
                            checked -> "true"
                            else -> "false"

                        }
                    }
                    "textfield_uc", "textfield", "scan_num", "textfield_dec", "textfield_num", "ocr", "date", "scan", "time", "scan_shipping_container" -> {
                        val thisText =
                            (templateViews[i] as EditText).editableText.toString()
                        fieldValue = thisText

                    }
                }
                // Field types not matched above are still stored, with an empty value; a repeated
                // field name overwrites the earlier entry.
                currentValues.put(fieldName, fieldValue)
                //add name e.g. Make and values e.g. Canon
            }
        }
        return currentValues.toString()
    }
}
