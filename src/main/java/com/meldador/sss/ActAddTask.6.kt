package com.meldador.sss

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.location.Location
import android.media.ThumbnailUtils
import android.util.Log
import android.view.Menu
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.meldador.sss.data.ObjImage
import com.meldador.sss.data.ObjTask
import com.meldador.sss.data.ObjTemplate
import com.meldador.sss.databinding.ActivityActAddTaskBinding
import com.meldador.sss.utils.getAndroidVersion
import com.meldador.sss.utils.getAppVersion
import com.meldador.sss.utils.getDeviceID
import com.meldador.sss.utils.getNewUniqueID
import com.meldador.sss.utils.getNow
import com.meldador.sss.utils.getOperatorName
import com.meldador.sss.utils.getPrefs
import com.meldador.sss.utils.getTimeZoneName
import com.meldador.sss.utils.getTimeZoneOffset
import com.meldador.sss.utils.mediaFile
import com.meldador.sss.utils.setLastLatitude
import com.meldador.sss.utils.setLastLocationTimestamp
import com.meldador.sss.utils.setLastLongitude
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Screen for building one task from a template, its photos and the device location; the send
 * action appears only once the template's constraints are met.
 */
class ActAddTask : AppCompatActivity() {

    private var currentLocation: Location? = null

    private var templateList: MutableList<ObjTemplate> = mutableListOf()
    private var readyToSubmit = false
    private var numImages = 0
    private lateinit var currentTask: ObjTask
    private var mLocationCallback: LocationCallback? = null
    private lateinit var binding: ActivityActAddTaskBinding

    override fun onPause() {
        super.onPause()
        stopLocationUpdates()
        Firebase.crashlytics.setCustomKeys(
            CustomKeysAndValues.Builder()
                .putString("taskID", currentTask.orderID)
                .putString("template", currentTask.templateName).build()
        )
        // currentTask is lateinit, so this may run before a task exists; the catch covers that
        // case.
        try {
            if (!currentTask.saved) {
                // The save runs in a coroutine, and the saved flag skips it when the task is
                // already stored.
                lifecycleScope.launch {
                    saveTask(true)
                }
            }
        } catch (e: UninitializedPropertyAccessException) {
            Log.w("currentTask", "task not created yet")
        }

    }

    private fun updateConstraintStatus() {
        Log.d("Checking", "status")
        try {
            binding.tvNumImages.text =
                resources.getQuantityString(R.plurals.num_images, numImages, numImages)
            // A spinner with no selection reports -1, so the position is range-checked before
            // indexing templateList.
            if (binding.spTemplates.selectedItemPosition < templateList.size
                && binding.spTemplates.selectedItemPosition > -1) {
                val template = templateList[binding.spTemplates.selectedItemPosition]
                val constraintsList = mutableListOf<String>()
                if (template.needLocation && currentLocation == null) {
                    constraintsList.add("This task needs a location")
                }
                // A limit of -1 means no limit. For example, minImages 3 with numImages 1 adds the
                // minimum message.
                if (template.minImages > -1 && template.minImages > numImages) {
                    constraintsList.add(getString(R.string.minImages, template.minImages))
                }
                if (template.maxImages > -1 && template.maxImages < numImages) {
                    constraintsList.add(getString(R.string.maxImages, template.maxImages))
                }
                // This cap applies whatever the template allows.
                if (numImages > 500) {
                    constraintsList.add("Maximum number of images per task is 500")
                }
                // Submitting is allowed only when no constraint produced a message.
                if (constraintsList.isEmpty()) {
                    binding.tvStatus.visibility = View.GONE
                    readyToSubmit = true
                } else {
                    binding.tvStatus.visibility = View.VISIBLE
                    binding.tvStatus.text = constraintsList.joinToString(", ")
                    readyToSubmit = false
                }
                // This makes onPrepareOptionsMenu run again, so the send item follows
                // readyToSubmit.
                invalidateOptionsMenu()
            }
        } catch (e: Exception) {
            Log.w("update", e.localizedMessage ?: "error with location")
        }
    }

    private fun setupLocationService() {
        Log.i("Location", "Setting up location service")
        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(mLocationResult: LocationResult) {
                super.onLocationResult(mLocationResult)
                if (mLocationResult.lastLocation != null) {
                    Log.d("loc", mLocationResult.lastLocation?.latitude.toString())
                    updateConstraintStatus()
                    // currentLocation is set before currentTask is touched, so a missing task
                    // still lets the location count for the constraint check.
                    try {
                        currentLocation = mLocationResult.lastLocation
                        currentTask.lat = mLocationResult.lastLocation!!.latitude
                        currentTask.lng = mLocationResult.lastLocation!!.longitude
                        currentTask.acc = mLocationResult.lastLocation!!.accuracy
                        // The last fix and its time are kept in preferences as well as on the
                        // task.
                        setLastLatitude(getPrefs(this@ActAddTask), currentTask.lat)
                        setLastLongitude(getPrefs(this@ActAddTask), currentTask.lng)
                        setLastLocationTimestamp(getPrefs(this@ActAddTask), getNow())
                    } catch (e: UninitializedPropertyAccessException) {
                        e.printStackTrace()
                    }
                    invalidateOptionsMenu()
                }
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.action_send).isVisible = readyToSubmit
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * The input bitmap is recycled, so callers must use only the returned one. A 90 or 270 degree
     * turn swaps width and height.
     */
    private fun rotateImage(img: Bitmap, degree: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degree)
        val rotatedImg = Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)
        img.recycle()
        return rotatedImg
    }

    private fun addImageToDB(photoLocation: String) {
        // The name has one-second resolution, so two images in the same second get the same name.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val imgFileName = "JPEG_$timeStamp"
        val ref = this
        var bmp = BitmapFactory.decodeFile(photoLocation)
        try {
            //rotate image to match EXIF
            val ei: ExifInterface = ExifInterface(photoLocation)
            // When the tag is missing, it defaults to 1, meaning no rotation. Flip orientations
            // are left as they are.
            when (ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> bmp = rotateImage(bmp, 90.0f)
                ExifInterface.ORIENTATION_ROTATE_180 -> bmp = rotateImage(bmp, 180.0f)
                ExifInterface.ORIENTATION_ROTATE_270 -> bmp = rotateImage(bmp, 270.0f)
            }
        } catch (e: Exception) {
            // If EXIF reading fails, the bitmap is kept unrotated.
            Log.e("photo not loaded", e.localizedMessage ?: imgFileName)
        }

        //handle full image file
        val imgFile = mediaFile(ref, imgFileName, true)
        ByteArrayOutputStream().use {
            // JPEG quality 50 trades detail for file size.
            bmp.compress(Bitmap.CompressFormat.JPEG, 50, it)
            imgFile.writeBytes(it.toByteArray())
        }
        //handle thumbnail file
        val thumb = ThumbnailUtils.extractThumbnail(bmp, 300, 300)
        val thumbFile = mediaFile(ref, imgFileName, true)
        ByteArrayOutputStream().use {
            thumb.compress(Bitmap.CompressFormat.JPEG, 50, it)
            thumbFile.writeBytes(it.toByteArray())
        }
        thumb.recycle()

        val uniqueID = getNewUniqueID(ref)

        val template = templateList[binding.spTemplates.selectedItemPosition]
        // numImages is the index of the next label. With 2 images, the third label is used, and
        // past the end of the list the label is empty.
        val imgLabel = if (numImages < template.imageLabels.size
            //check for valid spinner position
            && binding.spTemplates.selectedItemPosition > -1) {
            template.imageLabels[numImages]
        } else {
            ""
        }
        // Width and height are taken after rotation, so they match the upright image.
        val objImage = ObjImage(
            currentTask.taskUniqueID,
            false,
            imgFile.absolutePath,
            thumbFile.absolutePath,
            "",
            bmp.width,
            bmp.height,
            getNow(),
            0.0f,
            0.0f,
            0.0f,
            0,
            1,
            getTimeZoneName(),
            getTimeZoneOffset(),
            "",
            "",
            "",
            getOperatorName(getPrefs(ref)),
            "",
            uniqueID,
            "",
            2, numImages,
            getAppVersion(ref),
            getAndroidVersion(),
            getDeviceID(ref),
            imgLabel,
            0L
        )
        lifecycleScope.launch {
            // History is appended before the task update so that the update stores it.
            currentTask.addHistory(this@ActAddTask, "Image added (" + objImage.imageUniqueID + ")")
            mAppDatabase.getObjImageDao().insertAll(objImage)
            Log.d("History", currentTask.taskHistory)
            mAppDatabase.getObjTaskDao().update(currentTask)
        }
    }
}
