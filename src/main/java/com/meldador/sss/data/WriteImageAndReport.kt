/*
 * Re-encodes one stored image as a JPEG at quality 80 into a per-task folder under the public
 * Downloads directory, then records the result in the task's history. The folder and file names
 * combine the URL-encoded orderID with taskDate and taskTime. Any exception, including a source
 * file that cannot be decoded, is logged and written to the history instead of propagating to the
 * caller.
 */
package com.meldador.sss.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.util.Log

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLEncoder

suspend fun writeImageAndReport(
    orderID: String,
    taskDate: String,
    taskTime: String,
    index: Int,
    image: ObjImage,
    task: ObjTask,
    context: Context
){
    try {
        // Encoding replaces path separators, for example orderID "A/1" becomes "A%2F1", so the ID
        // cannot create extra folders.
        val encodedOrderID = URLEncoder.encode(orderID, "UTF-8")
        // The index becomes one-based: with date "D", time "T" and index 2 the suffix is "_D_T_3".
        val suffix = "_${taskDate}_${taskTime}_${index + 1}"
        val fileName = "$encodedOrderID$suffix"

        // A file that can't be decoded is reported before any export file is opened.
        val bitmap = BitmapFactory.decodeFile(image.fullFilename)
            ?: throw IOException("Cannot decode ${image.fullFilename}")

        val exportDir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "SSS/${taskDate}_${taskTime}_$encodedOrderID"
        )
        // The result of mkdirs is ignored; if the folder cannot be created, opening the output
        // stream throws and the catch records the error.
        exportDir.mkdirs()
        val pathName = exportDir.absolutePath

        var file = File(exportDir, "$fileName.jpg")
        val fOut = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut)
        fOut.close()

        task.addHistory(context, "Image ($fileName.jpg) is saved in $pathName")
    } catch (e: Exception) {
        Log.w("saveImage", e.localizedMessage ?: "Error saving image")
        task.addHistory(context, "Error saving image: ${e.localizedMessage ?: ""}")
    }
}
