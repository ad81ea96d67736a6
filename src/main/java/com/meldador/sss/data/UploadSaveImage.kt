package com.meldador.sss.data

import android.content.Context
import com.meldador.sss.data.database.ObjImageDao
import com.meldador.sss.utils.dateNoDivider
import com.meldador.sss.utils.timeNoDivider
import java.util.Date

/**
 * Saves the image to Downloads/SSS/<date>_<time>_<order ID>/ instead of sending it, and marks it
 * exported. Date and time are the task's, so every image of a task lands in one folder.
 */
suspend fun uploadSaveImage(
    task: ObjTask,
    dao: ObjImageDao,
    context: Context,
    image: ObjImage,
    index: Int
) {
    val taskDate = Date(task.timestamp)
    writeImageAndReport(task.orderID, taskDate.dateNoDivider, taskDate.timeNoDivider, index, image, task, context)
    dao.updateStatus(image.imageUniqueID, ObjImage.STATUS_EXPORTED)
}
