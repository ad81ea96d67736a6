package com.meldador.sss

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.firebase.firestore.CollectionReference
import com.google.gson.Gson
import com.meldador.sss.analytics.Analytics
import com.meldador.sss.data.ObjTask
import com.meldador.sss.data.ObjTemplate
import com.meldador.sss.data.ObjCustomer
import com.meldador.sss.databinding.ActivityActAddTaskBinding
import com.meldador.sss.utils.getAllowEmptyTemplate
import com.meldador.sss.utils.getNow
import com.meldador.sss.utils.getOperatorName
import com.meldador.sss.utils.getPrefs
import com.meldador.sss.utils.setLastCustomerKey
import com.meldador.sss.utils.setLastTemplateKey
import com.meldador.sss.workers.startUpload
import kotlinx.coroutines.launch

class ActAddTask: AppCompatActivity() {
    companion object
    private lateinit var binding: ActivityActAddTaskBinding

    /* 10 = Saved Draft */
    /* 20 = Saved Final */
    internal lateinit var currentTask: ObjTask

    private lateinit var firebasePretask: CollectionReference
    internal var numImages: Int = 0

    private var templateList: MutableList<ObjTemplate> = mutableListOf()
    private var customerList: MutableList<ObjCustomer> = mutableListOf()

    private suspend fun saveTask(isDraft: Boolean = false) {
        // A hidden ID spinner means the typed ID is used, trimmed and unquoted, so "\"A12\" "
        // becomes A12.
        if (binding.spID.getVisibility() == View.GONE) {
            currentTask.orderID = etID.text.toString().trim().removeSurrounding("\"")
        } else {
            currentTask.orderID = binding.spID.selectedItem.toString()
        }

        currentTask.timestamp = getNow()
        // A spinner position outside the list is only logged, so the task keeps its earlier
        // customer fields.
        try {
            if (customerList.isNotEmpty()) {
                currentTask.customerKey = customerList[binding.spCustomers.selectedItemPosition].customerKey
            }
            if (customerList.isNotEmpty()) {
                currentTask.customerName = customerList[binding.spCustomers.selectedItemPosition].customerName
            }
        } catch (e: IndexOutOfBoundsException) {
            Log.w("AddTask", "Error saving customer")
        }
        // A template position outside the list is only logged, leaving the earlier template fields
        // in place.
        try {
            if (templateList.isNotEmpty()) {
                currentTask.templateKey = templateList[binding.spTemplates.selectedItemPosition].templateKey
            }
            if (templateList.isNotEmpty()) {
                currentTask.templateName = templateList[binding.spTemplates.selectedItemPosition].templateName
            }
            // When empty templates are allowed, position 0 stores "{}" instead of the serialized
            // template.
            if (getAllowEmptyTemplate(getPrefs(this)) && binding.spTemplates.selectedItemPosition == 0) {
                currentTask.templateJSON = "{}"
            } else {
                if (templateList.isNotEmpty()) {
                    currentTask.templateJSON = Gson().toJson(templateList[binding.spTemplates.selectedItemPosition])
                } else {
                    currentTask.templateJSON = "{}"
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            Log.w("AddTask", "Error saving template")
        }
        currentTask.status = if (isDraft) {
            10
        } else {
            20
        }
        currentTask.extras = getFormValues()
        currentTask.totalImages = numImages

        // The stored image count replaces the numImages value set just above.
        val imageList  = mAppDatabase.objImageDao.getByTaskUniqueID(currentTask.taskUniqueID)
        Log.d("imageList", imageList.size.toString())
        currentTask.totalImages = imageList.size
        Log.d("NumImages", "${currentTask.totalImages}")
        // Every image of the task is relabelled with the selected customer, but only when
        // customers are loaded.
        for (image in imageList) {
            if(customerList.isNotEmpty()) {
                image.customerName = customerList[binding.spCustomers.selectedItemPosition].customerName
                mAppDatabase.objImageDao.updateImage(image)
            }
        }
        // Nothing is stored when there are neither images nor an order ID
        if((imageList.size > 0) || (currentTask.orderID.isNotEmpty())) {
            mAppDatabase.objTaskDao.updateOrInsert(currentTask)
        } else {
            // An empty task ends the save here, so it is neither finalized nor uploaded.
            return
        }
        if (!isDraft) {
            // Images are finalized only after the task row has been written.
            mAppDatabase.objImageDao.updateFinalized(currentTask.taskUniqueID, currentTask.templateJSON, currentTask.orderID)
        }
        if(!isDraft && currentTask.pretaskKey.isNotBlank()){
            // Arguments come in field and value pairs, setting status and currentOperatorName.
            firebasePretask.document(currentTask.pretaskKey)
                .update("status", "Finalized by %s (${imageList.size} images)",
                    "currentOperatorName", getOperatorName(getPrefs(this))
                )
        }
        if (!isDraft) {
            // Uploading and remembering the last template and customer happen only on a final
            // save.
            startUpload(this)
            setLastTemplateKey(getPrefs(this),templateList[binding.spTemplates.selectedItemPosition].templateKey)
            setLastCustomerKey(getPrefs(this), customerList[binding.spCustomers.selectedItemPosition].customerKey)
            val params = Bundle().apply {
                putString("TaskUniqueID", currentTask.taskUniqueID)
                putString("TemplateName", currentTask.templateName)
                putInt("NumImages", currentTask.totalImages)
            }
            Analytics.uploadAnalytics(this, "TaskAdded", params)
        }
        // This check runs for drafts as well as final saves.
        if(templateList[binding.spTemplates.selectedItemPosition].saveDraftOnline){
            Log.i("Upload", "Should upload draft")
        }
    }

    override fun onResume() {
        super.onResume()
        // A task is reloaded only once one exists; the reload runs in a coroutine, so the steps
        // below may run before it finishes.
        if (this::currentTask.isInitialized) {
            lifecycleScope.launch {
                mAppDatabase.objTaskDao.get(currentTask.taskUniqueID)?.let {
                    currentTask = it
                    Log.d("hist", currentTask.taskHistory)
                    numImages = mAppDatabase.objImageDao.getImageCount(currentTask.taskUniqueID)
                }
            }
        }
        updateConstraintStatus()
        checkAndRequestPermissions()
        setupLocationService()
        startLocationUpdates()
    }
}
