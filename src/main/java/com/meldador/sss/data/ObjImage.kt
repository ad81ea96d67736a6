/*
 * Stores one captured photo or video as a Room row in the images table, and turns its original
 * file into a processed JPEG. process decodes the file at fullFilename and runs it through four
 * steps in order: downscale to the template's megapixel cap, rotate or flip by the orientation
 * code, draw each watermark, then add an optional footer strip. It then compresses the result at
 * the template quality into a new media file. The file's path and size go into the mutable fields,
 * which the caller must persist. delete works the other way: it updates the parent task, removes
 * the files and then removes the row.
 */
package com.meldador.sss.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.util.Log
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.meldador.sss.R
import com.meldador.sss.data.database.AppDatabase
import com.meldador.sss.utils.mediaFile
import com.meldador.sss.utils.operatorName
import com.meldador.sss.utils.prefs
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

/**
 * Room persists every constructor property and uses imageUniqueID as the key, so two images must
 * never share that ID.
 */
@Entity(tableName = "images")
data class ObjImage(val taskUniqueID: String,
                    val isVideo: Boolean,
                    val fullFilename: String,
                    val thumbFilename: String,
                    var processedFilename: String,
                    val width: Int,
                    val height: Int,
                    val timestamp: Long,
                    val lat: Float,
                    val lng: Float,
                    val acc: Float,
                    val orientation: Int,
                    var status: Int, // 1 = Draft, 2 = Saved, 3 = Processing, 4 = Finalized, 5 = Uploading, 6 = Uploaded, 7 = Archived, 8 = Exported
                    val tzName: String,
                    val tzOffset: Int,
                    val orderID: String,
                    val templateJSON: String,
                    var customerName: String,
                    val operatorName: String,
                    val tags: String,
                    @PrimaryKey val imageUniqueID: String,
                    var history: String,
                    var uploadLocation: Int,
                    var index: Int,
                    val appVersion: String,
                    val androidVersion: String,
                    val deviceID: String,
                    var imageLabel: String,
                    var processedSize: Long,
                    val uploadStart: Int = 0) {
    /**
     * Not stored in the table, so every instance loaded from Room starts with 0 here.
     */
    @Ignore
    var uploadTimestamp: Long = 0

    /**
     * The task is updated before the row is removed, so the count read below still includes this
     * image. If no task row exists, only the files and the image row are removed.
     */
    suspend fun delete(mContext: Context) {
        val db = AppDatabase.getInstance(mContext)
        val taskObj = db.getObjTaskDao().get(this.taskUniqueID)

        if (taskObj != null) {
            taskObj.uploadedImagesIDList.remove(this.imageUniqueID)
            // The row being deleted is still counted here, hence the minus one; for example, 5
            // rows for the task give totalImages = 4.
            taskObj.totalImages = db.getObjImageDao().getImageCount(this.taskUniqueID) - 1
            taskObj.addHistory(mContext, "Image deleted (${this.imageUniqueID})")
            db.getObjTaskDao().update(taskObj)
        }

        val filesToDelete = arrayOf(fullFilename, processedFilename, thumbFilename)
        for (filename in filesToDelete) {
            val tempFile = File(filename)
            // delete returns false rather than throwing for a path that does not exist, so one
            // missing file does not stop the others or the row delete.
            if (tempFile.delete()) {
                Log.d("Cleanup", "image $filename deleted")
            }
        }

        db.getObjImageDao().delete(this);
    }

    companion object {
        const val SUFFIX = ".jpg"
        const val IMAGE_UNIQUE_ID = "imageUniqueID"
        const val STATUS_DRAFT = 1
        const val STATUS_SAVED = 2
        const val STATUS_PROCESSING = 3
        const val STATUS_FINALIZED = 4
        const val STATUS_UPLOADING = 5
        const val STATUS_UPLOADED = 6
        const val STATUS_ARCHIVED = 7
        const val STATUS_EXPORTED = 8
        // Processed or not, the image still has to be sent
        const val STATUS_NOT_UPLOADED = STATUS_SAVED
        // A processed image the server did not confirm goes back to finalized and is sent again
        const val STATUS_UPLOAD_FAILED = STATUS_FINALIZED
    }

    /**
     * Any status outside 1–8 returns the fixed, untranslated text "Unknown".
     */
    fun statusString(mContext: Context) : String {
        return when (this.status) {
            STATUS_ARCHIVED -> mContext.getString(R.string.archived)
            STATUS_DRAFT -> mContext.getString(R.string.draft)
            STATUS_EXPORTED -> mContext.getString(R.string.exported)
            STATUS_PROCESSING -> mContext.getString(R.string.processing)
            STATUS_FINALIZED -> mContext.getString(R.string.finalized)
            STATUS_SAVED -> mContext.getString(R.string.pending_data_upload)
            STATUS_UPLOADED -> mContext.getString(R.string.uploaded)
            STATUS_UPLOADING -> mContext.getString(R.string.uploading)
            else -> "Unknown"
        }
    }

    /**
     * Mutates and returns this. A null template still gets default megapixel, quality and
     * watermark settings from a fresh ObjTemplate, but the footer is drawn only when a real
     * template is given.
     */
    fun process(mContext: Context, template: ObjTemplate?, taskObj: ObjTask) : ObjImage {
        val templateObj = template ?: ObjTemplate()
        var mBitmap = BitmapFactory.decodeFile(this.fullFilename)

        if (templateObj.megapixel > 0) {
            // Scaling both sides by the square root of the pixel ratio hits the cap in area. For
            // example, 4000×3000 (12 MP) with a cap of 3 gives ratio 4 and factor 2, so the result
            // is 2000×1500 (3 MP). Images already under the cap are left unchanged.
            val ratio = mBitmap.width * mBitmap.height / (templateObj.megapixel * 1_000_000).toFloat()
            if (ratio > 1) {
                val newWidth = (mBitmap.width / Math.sqrt(ratio.toDouble()))
                val newHeight = (mBitmap.height / Math.sqrt(ratio.toDouble()))
                mBitmap = Bitmap.createScaledBitmap(mBitmap, newWidth.toInt(), newHeight.toInt(), false)
            }
        }

        if (orientation > 0) {
            mBitmap = rotateBitmap(mBitmap, orientation)
        }

        mBitmap = watermarkImage(mContext, mBitmap, templateObj)

        // Placeholders are replaced case-sensitively, in this order. The coordinates come from the
        // task, not from this image's own lat and lng.
        if (template != null && !template.footerText.isBlank()) {
            // SimpleDateFormat uses the device's default time zone. The footer uses month-first
            // dates, while the watermark fields use ISO order.
            val dateString = SimpleDateFormat("MM/dd/yyyy", Locale("en", "SG")).format(Date(timestamp))
            val timeString = SimpleDateFormat("HH:mm:ss", Locale("en", "SG")).format(Date(timestamp))
            val lat2 = taskObj.lat.toString()
            val lng2 = taskObj.lng.toString()

            var footerText = template.footerText
                    .replace("{id}", taskObj.orderID)
                    .replace("{operator}", taskObj.operatorName)
                    .replace("{template}", taskObj.templateName)
                    .replace("{customer}", taskObj.customerName)
                    .replace("{label}", imageLabel)
                    .replace("{index}", index.toString())
                    .replace("{latitude}", lat2)
                    .replace("{longitude}", lng2)
                    .replace("{date}", dateString)
                    .replace("{time}", timeString)

            // Extras are applied after the fixed placeholders and ignore case, so an extra key
            // such as "id" finds no {id} left to replace. Malformed extras JSON throws
            // JSONException and stops processing.
            val extraJson = JSONObject(taskObj.extras)
            for (key in extraJson.keys()) {
                footerText = footerText.replace("{$key}", extraJson.getString(key), true)
            }

            mBitmap = addFooter(mBitmap, footerText, template.footerColor, template.footerSize)
        }

        // Path and size are read only after the stream is closed, so processedSize matches the
        // finished file on disk.
        val processedFile = mContext.mediaFile("processed", true)
        val fos = FileOutputStream(processedFile)
        mBitmap.compress(Bitmap.CompressFormat.JPEG, templateObj.quality, fos)
        fos.flush()
        fos.close()
        this.processedFilename = processedFile.absolutePath
        this.processedSize = processedFile.length()

        return this
    }

    /**
     * Codes 2 to 8 each choose a mirror, a rotation, or a rotation followed by a horizontal mirror
     * (postScale applies after the rotate). Any other code returns the same bitmap without
     * recycling it.
     */
    private fun rotateBitmap(bitmap: Bitmap, orientation: Int): Bitmap {
        val matrix = Matrix()
        when (orientation) {
            2 -> matrix.setScale(-1f, 1f)
            3 -> matrix.setRotate(180f)
            4 -> {
                matrix.setRotate(180f)
                matrix.postScale(-1f, 1f)
            }
            5 -> {
                matrix.setRotate(90f)
                matrix.postScale(-1f, 1f)
            }
            6 -> matrix.setRotate(90f)
            7 -> {
                matrix.setRotate(-90f)
                matrix.postScale(-1f, 1f)
            }
            8 -> matrix.setRotate(-90f)
            else -> return bitmap
        }

        val mResult = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        // The input is recycled only when a new bitmap replaces it, so callers must use the
        // returned bitmap from here on.
        bitmap.recycle()

        return mResult
    }

    /**
     * Text size scales with image width: size/500 of the width in whole pixels. For example, size
     * 20 on a 2000 px wide image gives 80 px text. Watermarks are drawn one after another, each
     * onto the previous result.
     */
    private fun watermarkImage(mContext: Context, mBitmap: Bitmap, template: ObjTemplate) : Bitmap {
        var mResult = mBitmap
        val canvasWidth = mResult.width
        for (watermark in template.watermarkList) {
            mResult = mark(mResult, getTemplateData(mContext, watermark.content, this, template),
                    (watermark.size * canvasWidth / 500), watermark.position, watermark.color)
        }
        return mResult
    }

    /**
     * An unrecognised field yields an empty string, which draws nothing. The operator name is read
     * from preferences at processing time, not from this row's operatorName.
     */
    private fun getTemplateData(mContext: Context, field: String, image: ObjImage, template: ObjTemplate): String {
        return when (field) {
            "customer_name" -> if (image.customerName.isNotBlank()) image.customerName else "Internal"

            "datetime" -> {
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                sdf.format(Date(image.timestamp))
            }

            "date" -> {
                val sdf2 = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                sdf2.format(Date(image.timestamp))
            }

            "time" -> {
                val sdf3 = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
                sdf3.format(Date(image.timestamp))
            }

            "image_label" -> image.imageLabel

            "operator_name" -> mContext.prefs.operatorName

            "orderid" -> image.orderID

            "template_name" -> template.templateName

            else -> ""
        }
    }

    private fun mark(src: Bitmap, watermarkText: String, size: Int, position: String, color: String) : Bitmap {
        // The copy keeps the source size and config. A source with a null config throws here.
        val result = Bitmap.createBitmap(src.width, src.height, src.config!!)
        val canvas = Canvas(result)
        val p = Paint()

        canvas.drawBitmap(src, 0f, 0f, null)

        // An unparseable color string makes parseColor throw IllegalArgumentException.
        p.color = Color.parseColor(color)
        p.textSize = size.toFloat()
        p.isAntiAlias = true

        val bounds = Rect()
        // bounds gives the text's pixel extent, which is used to keep it inside the edges.
        // drawText takes y as the baseline.
        p.getTextBounds(watermarkText, 0, watermarkText.length, bounds)

        // draw watermark text
        when (position) {
            "top_right" -> {
                val gap = 20
                val x = canvas.width - bounds.width() - gap
                val y = bounds.height() + gap * 2
                canvas.drawText(watermarkText, x.toFloat(), y.toFloat(), p)
            }
            "bottom_left" -> {
                val gap = 20
                // The baseline is placed one text height above the bottom edge, which leaves a gap
                // about as tall as the text.
                val bottomY = canvas.height - bounds.height()
                canvas.drawText(watermarkText, gap.toFloat(), bottomY.toFloat(), p)
            }
            "bottom_right" -> {
                val gap = 20
                val bottomY = canvas.height - bounds.height()
                val x = canvas.width - bounds.width() - gap
                canvas.drawText(watermarkText, x.toFloat(), bottomY.toFloat(), p)
            }
            "top_left" -> {
                val gap = 20
                // The baseline is set to text height plus 40 px, so the text sits roughly 40 px
                // below the top edge.
                val y = bounds.height() + gap * 2
                canvas.drawText(watermarkText, gap.toFloat(), y.toFloat(), p)
            }
            else -> {}
        }

        return result
    }

    private fun addFooter(bmp1: Bitmap, footerText: String, footerColor: String, footerSize: Int): Bitmap {
        val footerHeight = 100
        // Integer math: a 1000 px wide image with footerSize 25 gives 50 px text. The strip stays
        // 100 px tall whatever the text size, so text larger than the strip gets clipped.
        val textSize = (bmp1.width * footerSize/500)

        // style text
        val p = Paint().apply {
            color = Color.parseColor(footerColor)
            setTextSize(textSize.toFloat())
            isAntiAlias = true
        }

        val bmOverlay = Bitmap.createBitmap(bmp1.width, bmp1.height + footerHeight, bmp1.config!!)
        val canvas = Canvas(bmOverlay)
        // The canvas is filled white first, so the new strip below the photo is white; the photo
        // covers the rest.
        canvas.drawRGB(255, 255, 255)
        canvas.drawBitmap(bmp1, Matrix(), null)
        // The text starts 10 px from the left, with its baseline at the middle of the strip.
        canvas.drawText(footerText, 10f, (bmp1.height + footerHeight/2).toFloat(), p)
        // The input is recycled, so only the returned bitmap may be used after this call.
        bmp1.recycle()

        return bmOverlay
    }
}
