/*
 * Stores a task row and carries out its upload. upload moves status through PROCESSING, PROCESSED
 * and UPLOADING, writing the row after each change, while each image's status moves on in the
 * images table. A failed server reply or an exception inside those steps goes through
 * uploadFailed, which logs a history line, resets images caught midway and drops the task back one
 * stage. The export branch skips the server and ends at EXPORTED. addHistory changes taskHistory
 * only in memory, so its line reaches the tasks row only when a later taskDao.update writes this
 * object.
 */
package com.meldador.sss.data

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.meldador.sss.R
import com.meldador.sss.data.database.AppDatabase
import com.meldador.sss.data.database.ObjTaskDao
import com.meldador.sss.utils.ACCESS_KEY
import com.meldador.sss.utils.appVersion
import com.meldador.sss.utils.appVersionCode
import com.meldador.sss.utils.getTemplate
import com.meldador.sss.utils.now
import com.meldador.sss.utils.showNotification
import com.meldador.sss.utils.sssApi
import com.meldador.sss.utils.timeZoneName
import com.meldador.sss.utils.timeZoneOffset
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.Serializable

/**
 * The status constants are numbers ordered by stage, and upload relies on that order: status <
 * SAVED means a draft (INITIATED or SHOOTING) that is not sent. uploadedImagesIDList is a list
 * here but a TEXT column in the table, so Room stores it through a type converter.
 */
@Entity(tableName = "tasks")
data class ObjTask(var orderID: String,
                   val subscriberKey: String,
                   val operatorKey: String,
                   val operatorName: String,
                   var templateKey: String,
                   var templateName: String,
                   var templateJSON: String,
                   var customerKey: String,
                   var customerName: String,
                   val pretaskKey: String,
                   var timestamp: Long,
                   var lat: Double,
                   var lng: Double,
                   var acc: Float,
                   var imageUniqueIDs: String,
                   var taskHistory: String,
                   var extras: String,
                   @PrimaryKey val taskUniqueID: String,
                   var beaconLocation: String,
                   var useMetered: Boolean,
                   val tzName: String,
                   val tzOffset: Int,
                   val createdTS: Long,
                   var uploadedTS: Long,
                   var status: Int, // 0 = Initiated, 10 = Draft, 20 = Saved, 30 = Processing, 60 = Processed, 80 = Uploading, 135 = Completed, 140 = Exported
                   var deleteBy: Long,
                   var totalImages: Int,
                   var uploadedImagesIDList: MutableList<String>) : Serializable {

    /**
     * Starts a task with no order, customer or location, the template "None" with an empty JSON
     * object, status INITIATED, no delete deadline and metered upload allowed; timestamp and
     * createdTS both come from now, and the zone fields from timeZoneName and timeZoneOffset at
     * creation.
     */
    constructor(taskUniqueID: String, subscriberKey: String, currentOperator: String, currentOperatorName: String, pretaskKey: String) : this(
        "", subscriberKey, currentOperator, currentOperatorName,
        "", "None", "{}", "", "", pretaskKey,
        now, 0.0, 0.0, 0f, "", "", "{}", taskUniqueID, "", true,
        timeZoneName, timeZoneOffset, now, 0L, INITIATED, 0L, 0, mutableListOf()
    )

    /**
     * Set once the task has been sent, so leaving the screen does not save it again as a draft.
     * Room does not store it and Gson does not send it.
     */
    @Ignore
    @Transient
    var saved: Boolean = false

    /**
     * Counts the IDs held in memory in uploadedImagesIDList; it does not query the images table.
     */
    val uploadedImages: Int
        get() = uploadedImagesIDList.size

    companion object {
        const val INITIATED = 0
        const val SHOOTING = 10 // saved as draft
        const val SAVED = 20
        const val PROCESSING = 30
        const val PROCESSED = 60
        const val UPLOADING = 80
        const val COMPLETED = 135
        const val EXPORTED = 140
    }

    /**
     * Both draft stages map to the same label; a status outside the constants yields the fixed,
     * untranslated text "Unknown".
     */
    fun statusString(mContext: Context) : String {
        return when (this.status) {
            INITIATED, SHOOTING -> mContext.getString(R.string.draft)
            SAVED -> mContext.getString(R.string.finalized)
            PROCESSING -> mContext.getString(R.string.processing)
            PROCESSED -> mContext.getString(R.string.pending_data_upload)
            UPLOADING -> mContext.getString(R.string.uploading)
            COMPLETED -> mContext.getString(R.string.uploaded)
            EXPORTED -> mContext.getString(R.string.exported)
            else -> "Unknown"
        }
    }

    /**
     * Appends the message to taskHistory and stores it as a history row. The task row itself is
     * written by the caller.
     */
    suspend fun addHistory(mContext: Context, message: String) {
        val history = ObjHistory(taskUniqueID, message)
        // The history row's string form is appended as one line, so taskHistory grows with each
        // call and is later sent whole to the server.
        taskHistory += "$history\n"
        AppDatabase.getInstance(mContext).getHistoryDao().insert(history)
    }

    /**
     * Each image row of the task is handed to its own delete.
     */
    suspend fun deleteImages(mContext: Context) {
        for (image in AppDatabase.getInstance(mContext).getObjImageDao().getByTaskUniqueID(taskUniqueID)) {
            image.delete(mContext)
        }
    }

    /**
     * Returns true once no image of the task is left, so the task row may go too.
     */
    suspend fun deleteContents(mContext: Context): Boolean {
        deleteImages(mContext)
        // The count is read from the table after the deletes, so any image row that its delete
        // left behind keeps the result false.
        return AppDatabase.getInstance(mContext).getObjImageDao().getImageCount(taskUniqueID) == 0
    }

    /**
     * Processes and sends the images, then the task and its history, and confirms the images the
     * server holds. Templates with exportToUSB save the images to Downloads instead. Returns false
     * when a step failed; the task stays active and is tried again on the next run.
     */
    suspend fun upload(mContext: Context): Boolean {
        // Drafts stay on the phone until they are sent as final
        if (status < SAVED) return true
        val db = AppDatabase.getInstance(mContext)
        val taskDao = db.getObjTaskDao()
        val imageDao = db.getObjImageDao()
        val template = getTemplate(templateJSON)
        // keepTaskOnPhoneFor is in hours and becomes milliseconds; 24 hours gives 24 * 60 * 60 *
        // 1000 = 86,400,000. When getTemplate returns null, the default ObjTemplate value is used.
        val keepFor = (template ?: ObjTemplate()).keepTaskOnPhoneFor * 60 * 60 * 1000L
        showNotification(mContext, this)
        try {
            if (template != null && template.exportToUSB) {
                for (image in imageDao.getByTaskUniqueID(taskUniqueID)) {
                    // Images already marked exported are skipped, so a run that failed midway
                    // exports only the rest; the task then ends at EXPORTED without any server
                    // call.
                    if (image.status != ObjImage.STATUS_EXPORTED) exportTaskUSB(image, this, imageDao, mContext)
                }
                status = EXPORTED
                deleteBy = now + keepFor
                taskDao.update(this)
                return true
            }

            status = PROCESSING
            // PROCESSING is stored before any work, so if the app stops midway the row still shows
            // the task as in progress.
            taskDao.update(this)
            // Read once and reused for sending, so the list holds the statuses from before this
            // run's processing.
            val images = imageDao.getByTaskUniqueIDNotUploaded(taskUniqueID)
            // Images already finalized are not processed again, so a retry after a send failure
            // goes straight to sending. Each image is marked PROCESSING first, so uploadFailed can
            // set it back if process throws.
            for (image in images.filter { it.status < ObjImage.STATUS_FINALIZED }) {
                imageDao.updateStatus(image.imageUniqueID, ObjImage.STATUS_PROCESSING)
                image.process(mContext, template, this)
                image.status = ObjImage.STATUS_FINALIZED
                imageDao.updateImage(image)
            }
            status = PROCESSED
            taskDao.update(this)

            // UPLOADING is stored right after PROCESSED; uploadFailed reads it to tell a send
            // failure from an earlier one.
            status = UPLOADING
            taskDao.update(this)
            val api = mContext.sssApi
            // IDs the server confirmed on an earlier run are left out; when all are confirmed, no
            // files request is made and the task itself is still stored.
            val toSend = images.filter { it.imageUniqueID !in uploadedImagesIDList }
            if (toSend.isNotEmpty()) {
                val files = toSend.map {
                    // Each image is marked uploading with its start time before the request, then
                    // sent as a part named files, with file name imageUniqueID plus
                    // ObjImage.SUFFIX and the processed JPEG as body.
                    imageDao.updateToStateUploading(it.imageUniqueID, now)
                    MultipartBody.Part.createFormData("files", it.imageUniqueID + ObjImage.SUFFIX,
                        File(it.processedFilename).asRequestBody("image/jpeg".toMediaType()))
                }.toMutableList()
                // The JSON of the same images goes along, so the server gets their rows and files
                // in one call.
                val response = api.uploadFiles(files, taskUniqueID, subscriberKey, Gson().toJson(toSend), ACCESS_KEY, mContext.appVersion)
                // A reply counts as success only with an HTTP success code and a body whose status
                // is "ok"; a missing body fails too. The calls below are guarded the same way.
                if (!response.isSuccessful || response.body()?.status != "ok") {
                    return uploadFailed(mContext, taskDao, "rf_upload_files ${response.code()}")
                }
            }

            val storeResponse = api.storeTasks(ACCESS_KEY, mContext.appVersion, this)
            if (!storeResponse.isSuccessful || storeResponse.body()?.status != "ok") {
                return uploadFailed(mContext, taskDao, "store_tasks ${storeResponse.code()}")
            }
            // The whole taskHistory text is sent, not only lines added since the last run.
            val historyResponse = api.uploadHistory(ACCESS_KEY, taskUniqueID, taskHistory, subscriberKey)
            if (!historyResponse.isSuccessful || historyResponse.body()?.status != "ok") {
                return uploadFailed(mContext, taskDao, "update_history ${historyResponse.code()}")
            }

            val allImages = imageDao.getByTaskUniqueID(taskUniqueID)
            // Every image ID of the task is sent comma-joined, e.g. "a,b,c", so the server reports
            // on all of them, including ones confirmed before.
            val statusResponse = api.checkImageStatus(ACCESS_KEY, mContext.appVersionCode, taskUniqueID, subscriberKey, taskHistory,
                allImages.joinToString(",") { it.imageUniqueID })
            val imageStatus = statusResponse.body()
            if (!statusResponse.isSuccessful || imageStatus == null || imageStatus.status != "ok") {
                return uploadFailed(mContext, taskDao, "check_image_status ${statusResponse.code()}")
            }
            // held keeps only the IDs the server reports as uploaded.
            val held = imageStatus.imageList.filter { it.uploaded }.map { it.image }
            for (image in allImages) {
                // Held images become UPLOADED and enter uploadedImagesIDList once; the others
                // become UPLOAD_FAILED and leave the list, so the next run sends them again.
                if (image.imageUniqueID in held) {
                    imageDao.updateStatus(image.imageUniqueID, ObjImage.STATUS_UPLOADED)
                    if (image.imageUniqueID !in uploadedImagesIDList) uploadedImagesIDList.add(image.imageUniqueID)
                } else {
                    imageDao.updateStatus(image.imageUniqueID, ObjImage.STATUS_UPLOAD_FAILED)
                    uploadedImagesIDList.remove(image.imageUniqueID)
                }
            }
            val missing = allImages.count { it.imageUniqueID !in held }
            if (missing > 0) {
                // With five images of which three are held, the reason reads "2 images not on the
                // server" and the task drops back to PROCESSED, with the reconciled list stored.
                return uploadFailed(mContext, taskDao, "$missing images not on the server")
            }

            status = COMPLETED
            uploadedTS = now
            deleteBy = uploadedTS + keepFor
            // The history line is added before the row is written, so both reach the table
            // together.
            addHistory(mContext, "Task uploaded")
            taskDao.update(this)
            return true
        } catch (e: Exception) {
            // An exception in any step above, including a network error, ends the same way, with
            // its message as the reason.
            return uploadFailed(mContext, taskDao, e.localizedMessage ?: e.toString())
        } finally {
            // Runs on every exit from the try, including the early returns.
            NotificationManagerCompat.from(mContext).cancel(1)
        }
    }

    /**
     * Always returns false, so upload's caller sees the failed run.
     */
    private suspend fun uploadFailed(mContext: Context, taskDao: ObjTaskDao, reason: String): Boolean {
        addHistory(mContext, "Upload failed: $reason")
        // Images caught midway go back to waiting, to be processed or sent again
        val imageDao = AppDatabase.getInstance(mContext).getObjImageDao()
        for (image in imageDao.getByTaskUniqueIDNotUploaded(taskUniqueID)) {
            when (image.status) {
                // Only these two midway states change: PROCESSING goes back to NOT_UPLOADED and
                // UPLOADING to UPLOAD_FAILED; other statuses stay.
                ObjImage.STATUS_PROCESSING -> imageDao.updateStatus(image.imageUniqueID, ObjImage.STATUS_NOT_UPLOADED)
                ObjImage.STATUS_UPLOADING -> imageDao.updateStatus(image.imageUniqueID, ObjImage.STATUS_UPLOAD_FAILED)
            }
        }
        // Back to the last stage that stands, so the task shows as pending until the next run
        status = if (status == UPLOADING) PROCESSED else SAVED
        // Writes the rolled-back status with the new history line and any uploadedImagesIDList
        // changes; UPLOADING becomes PROCESSED, and any other stage, such as PROCESSING or a
        // failed export, becomes SAVED.
        taskDao.update(this)
        return false
    }
}
