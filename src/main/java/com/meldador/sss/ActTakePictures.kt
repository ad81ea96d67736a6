/*
 * Runs a camera screen that captures photos for one task and stores each one as a JPEG file, a
 * 300-pixel square thumbnail and an image record in the app database. Intent extras choose the
 * task, an optional template that supplies per-photo labels and image-count limits, and a retake
 * mode that replaces one stored image and then closes the screen. onResume loads or builds the
 * task and starts watching the task's images, whose count drives numImages. The capture button or
 * a key calls takePic, and the camera listener's onPictureTaken writes the files, builds the
 * record and hands it to saveImageToDB or replaceImage. onResume must have loaded currentTask
 * before a picture result arrives, because the result handler reads it.
 */
package com.meldador.sss

import android.graphics.Bitmap
import android.graphics.PointF
import android.media.ThumbnailUtils
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.FirebasePerformance
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Mode
import com.meldador.sss.analytics.Analytics
import com.meldador.sss.data.ObjImage
import com.meldador.sss.data.ObjTask
import com.meldador.sss.data.ObjTemplate
import com.meldador.sss.data.database.AppDatabase
import com.meldador.sss.databinding.ActivityActTakePicturesBinding
import com.meldador.sss.ui.GalleryViewAdapter
import com.meldador.sss.ui.VmGallery
import com.meldador.sss.utils.androidVersion
import com.meldador.sss.utils.appVersion
import com.meldador.sss.utils.deviceID
import com.meldador.sss.utils.flashMode
import com.meldador.sss.utils.getTemplatesFromJson
import com.meldador.sss.utils.mediaFile
import com.meldador.sss.utils.newUniqueID
import com.meldador.sss.utils.now
import com.meldador.sss.utils.operatorKey
import com.meldador.sss.utils.operatorName
import com.meldador.sss.utils.phoneType
import com.meldador.sss.utils.prefs
import com.meldador.sss.utils.subscriberKey
import com.meldador.sss.utils.teamName
import com.meldador.sss.utils.timeZoneName
import com.meldador.sss.utils.timeZoneOffset
import com.meldador.sss.utils.toast
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

class ActTakePictures : AppCompatActivity() {
	private var takingVideo = false

	/**
	 * Set true in onResume when no stored task exists; the first picture result inserts the task
	 * and clears it, so later pictures only update the task.
	 */
	private var newTask = false
	/**
	 * Index of the next photo: the stored image count in normal mode, or the replaced position in
	 * retake mode. It selects the template label and feeds the limit checks.
	 */
	var numImages = 0
	/**
	 * -1 means no template; otherwise an index into the team-filtered template list built in
	 * onCreate.
	 */
	private var templateIndex = -1
	private var retake = false
	private lateinit var taskUniqueID: String
	private lateinit var currentTask: ObjTask
	private lateinit var binding: ActivityActTakePicturesBinding

	private val mAppDatabase by lazy { AppDatabase.getInstance(this) }

	companion object {
		/**
		 * Side length, in pixels, of the square thumbnail.
		 */
		const val THUMB_SIZE = 300
	}

	/**
	 * Stays a default ObjTemplate when templateIndex is -1, and updateMinMaxImages and
	 * updateImageLabel read it either way.
	 */
	private var currentTemplate: ObjTemplate = ObjTemplate()
	/**
	 * Kept so the next setupGallery call can detach the observer added on the previous resume.
	 */
	private var galleryImages: LiveData<List<ObjImage>>? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val prefs = PreferenceManager.getDefaultSharedPreferences(this)
		binding = ActivityActTakePicturesBinding.inflate(layoutInflater)
		val view = binding.root
		setContentView(view)

		val camType = prefs.getString("camera_type", "zoom")
		// Only "zoom", which is also the default when the preference is unset, pins the camera
		// view to the bottom-left and makes it fill the parent.
		if (camType.equals("zoom")) {
			// Set up the ConstraintSet and apply the changes...
			val constraintSet = ConstraintSet()
			constraintSet.clone(binding.clMain)
			constraintSet.setVerticalBias(binding.camera.id, 1f)
			constraintSet.setHorizontalBias(binding.camera.id, 0f)
			constraintSet.applyTo(binding.clMain)

			// Then set up the other desired layout params...
			val frameLayoutParams = ConstraintLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
			)
			binding.camera.layoutParams = frameLayoutParams
		}

		// A missing extra becomes an empty task ID, which is then used for the database lookups.
		taskUniqueID = intent.getStringExtra("taskUniqueID") ?: ""
		templateIndex = intent.getIntExtra("templateIndex", -1)
		retake = intent.getBooleanExtra("retake", false)

		// Attaches the task and template to any crash report from this screen.
		val firebaseCrashlytics = Firebase.crashlytics
		firebaseCrashlytics.setCustomKeys {
			key("taskUniqueID", taskUniqueID)
			key("templateIndex", templateIndex)
		}

		// The caller's index must refer to this same filtered list, or another template is picked;
		// an index past its end throws. For example, with team "A" the list keeps templates whose
		// team is "", "None" or "A".
		if (templateIndex > -1) {
			val templates = getTemplatesFromJson(this)
			val teamTemplates = if (this.prefs.teamName.isNotBlank()) {
				templates.filter { it.team == "" || it.team == this.prefs.teamName || it.team == "None" }
			} else {
				templates.filter { it.team == "" || it.team == "None" }
			}
			currentTemplate = teamTemplates[templateIndex]
			updateImageLabel()
			firebaseCrashlytics.setCustomKeys {
				key("template", currentTemplate.templateName)
			}
		}
		// In retake mode numImages comes from "position", and the gallery observer leaves it
		// alone, so the new record takes the replaced slot.
		if (retake) {
			numImages = intent.getIntExtra("position", 0)
			binding.rvGallery.visibility = View.GONE
		}

		binding.pbCamera.visibility = View.GONE
		setFlash()
		binding.ibFlash.setOnClickListener {
			// Cycles 0 (off), 1 (on), 2 (auto), so mode 2 wraps back to 0.
			this.prefs.flashMode = (this.prefs.flashMode + 1) % 3
			setFlash()
		}
		updateMinMaxImages()

		// Any preference value other than the three listed turns the grid off.
		binding.camera.grid = when (prefs.getString("grid_options", "off")) {
			"3X3" -> com.otaliastudios.cameraview.controls.Grid.DRAW_3X3
			"4X4" -> com.otaliastudios.cameraview.controls.Grid.DRAW_4X4
			"Phi" -> com.otaliastudios.cameraview.controls.Grid.DRAW_PHI
			else -> com.otaliastudios.cameraview.controls.Grid.OFF
		}

		binding.camera.audio = com.otaliastudios.cameraview.controls.Audio.OFF
		binding.camera.mode = Mode.PICTURE

		binding.camera.addCameraListener(object : CameraListener() {
			override fun onPictureTaken(result: PictureResult) {
				super.onPictureTaken(result)
				val useSnapshot = prefs.getBoolean("use_snapshot", false)
				val myTrace = FirebasePerformance.getInstance().newTrace("ActTakePictures.onPictureTaken")
				myTrace.start()
				myTrace.putAttribute("snapshot", "$useSnapshot")
				// Runs at most once per created task, because the flag is cleared before the
				// insert is launched.
				if (newTask) {
					newTask = false
					lifecycleScope.launch {
						mAppDatabase.getObjTaskDao().insert(currentTask)
					}
				}
				// Restores the controls that takePic hid while the capture was pending.
				binding.ibCapture.visibility = View.VISIBLE
				binding.btnDone.isEnabled = true
				binding.pbCamera.visibility = View.GONE
				// A null bitmap only logs, so nothing is saved; the performance trace is stopped
				// in both cases.
				result.toBitmap { bitmap ->
					if (bitmap != null) {
						lifecycleScope.launch {
							// Photo and thumbnail share the same base name
							val fileName = "JPEG_" + SimpleDateFormat(
								"yyyyMMdd_HHmmss",
								Locale.ENGLISH
							).format(Date())
							val imageFile = this@ActTakePictures.mediaFile(
								fileName, true
							)
							// The full photo is written as a JPEG at quality 90.
							ByteArrayOutputStream().use { stream ->
								bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
								imageFile.writeBytes(stream.toByteArray())
							}
							// extractThumbnail scales and centre-crops the photo to 300 by 300
							// pixels.
							val thumbnail = bitmap.let { b ->
								ThumbnailUtils.extractThumbnail(b, THUMB_SIZE, THUMB_SIZE)
							}
							val thumbFile = this@ActTakePictures.mediaFile(
								fileName, true
							)
							ByteArrayOutputStream().use { stream ->
								thumbnail.compress(Bitmap.CompressFormat.JPEG, 50, stream)
								thumbFile.writeBytes(stream.toByteArray())
							}

							// The thumbnail is released once its bytes have been written.
							thumbnail.recycle()

							val uniqueID = this@ActTakePictures.newUniqueID
							var label = ""
							// With labels ["Front", "Back"], numImages 1 gives "Back", and
							// numImages 2 gives an empty label.
							if (templateIndex > -1 && numImages < currentTemplate.imageLabels.size) {
								label = currentTemplate.imageLabels[numImages]
							}
							// The record starts as a draft at index numImages, with processedSize
							// taken from the written photo file's length.
							val tempImage = ObjImage(
								taskUniqueID = taskUniqueID,
								false,
								fullFilename = imageFile.absolutePath,
								thumbFilename = thumbFile.absolutePath,
								processedFilename = "",
								width = bitmap.width,
								height = bitmap.height,
								timestamp = now,
								lat = 0F,
								lng = 0F,
								acc = 0F,
								0,
								status = ObjImage.STATUS_DRAFT,
								tzName = timeZoneName,
								tzOffset = timeZoneOffset,
								orderID = "",
								templateJSON = "",
								customerName = "",
								operatorName = this@ActTakePictures.prefs.operatorName,
								tags = "",
								imageUniqueID = uniqueID,
								history = "",
								uploadLocation = 2,
								index = numImages,
								appVersion = this@ActTakePictures.appVersion,
								androidVersion = androidVersion,
								deviceID = this@ActTakePictures.deviceID,
								imageLabel = label,
								processedSize = imageFile.length()
							)

							// A retake swaps out the stored image and closes the screen; a normal
							// shot adds a history entry and inserts the record.
							if (retake) {
								tempImage.index = numImages
								replaceImage(numImages, taskUniqueID, tempImage)
							} else {
								currentTask.addHistory(
									this@ActTakePictures,
									"Image added (${tempImage.imageUniqueID})"
								)
								saveImageToDB(tempImage)
							}

							// Reports a "PhotoTaken" analytics event carrying the task and image
							// IDs.
							val bundle = Bundle()
							bundle.putString("TaskUniqueID", currentTask.taskUniqueID)
							bundle.putString("ImageUniqueID", tempImage.imageUniqueID)
							with(Analytics) { this@ActTakePictures.uploadAnalytics(
								"PhotoTaken",
								bundle
							) }
							// The bitmap is released only after its width and height have been
							// copied into the record.
							bitmap.recycle()
							updateMinMaxImages()
						}
					} else {
						Log.e("Bitmap NPE", "npe")
					}
					myTrace.stop()
				}
			}

			// When recording ends, the screen returns to picture mode and the capture button gets
			// its normal background again.
			override fun onVideoRecordingEnd() {
				super.onVideoRecordingEnd()
				takingVideo = false
				binding.camera.mode = Mode.PICTURE
				binding.ibCapture.setBackgroundResource(R.drawable.round_button)
			}

			// Camera errors are shown to the user as a toast and logged.
			override fun onCameraError(exception: CameraException) {
				super.onCameraError(exception)
				this@ActTakePictures.toast(exception.toString());
				Log.d("error", "$exception");
			}

			override fun onAutoFocusEnd(successful: Boolean, point: PointF) {
				super.onAutoFocusEnd(successful, point)
				Log.d("Auto-focus", "$successful")
			}

		})

		// While takingVideo is set, a tap stops the recording instead of taking a picture.
		binding.ibCapture.setOnClickListener {
			if (!takingVideo) {
				binding.camera.mode = Mode.PICTURE
				takePic()
			} else {
				binding.camera.stopVideo()
			}
		}

		// Done is disabled while a capture is pending, so the screen cannot close mid-capture.
		binding.btnDone.setOnClickListener {
			finish()
		}
	}

	/**
	 * Takes a preview snapshot or a full-resolution picture, depending on the preference. It hides
	 * the capture button, shows the progress bar and disables Done until onPictureTaken restores
	 * them.
	 */
	private fun takePic() {
		val prefs = PreferenceManager.getDefaultSharedPreferences(this)
		val useSnapshot = prefs.getBoolean("use_snapshot", false)
		if (useSnapshot) {
			binding.camera.takePictureSnapshot()
		} else {
			binding.camera.takePicture()
		}
		binding.ibCapture.visibility = View.GONE
		binding.pbCamera.visibility = View.VISIBLE
		binding.btnDone.isEnabled = false
	}

	/**
	 * Volume-down and Enter also take a picture and are consumed; every other key gets the default
	 * handling.
	 */
	override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
		return when (keyCode) {
			KeyEvent.KEYCODE_VOLUME_DOWN -> {
				takePic(); true
			}
			KeyEvent.KEYCODE_ENTER -> {
				takePic(); true
			}
			else -> {
				super.onKeyDown(keyCode, event)
			}
		}
	}

	/**
	 * Inserts the image and then saves the task, so the history entry the caller has just added is
	 * stored with it.
	 */
	fun saveImageToDB(tempImage: ObjImage) {

		lifecycleScope.launch {
			mAppDatabase.getObjImageDao().insertAll(tempImage)

			Log.d("History", currentTask.taskHistory)
			mAppDatabase.getObjTaskDao().update(currentTask)
		}
	}

	/**
	 * Finds the stored image for this task at the given index; the !! throws if there is none. It
	 * deletes that image, inserts the new one, records the swap in the task history, saves the
	 * task and closes the screen.
	 */
	fun replaceImage(index: Int, taskUniqueID: String, newImage: ObjImage) {
		lifecycleScope.launch {
			//delete this guy
			val img = mAppDatabase.getObjImageDao().get(taskUniqueID, index)!!
			mAppDatabase.getObjImageDao().delete(img)
			//update with image
			mAppDatabase.getObjImageDao().insertAll(newImage)

			currentTask.addHistory(
				this@ActTakePictures,
				"Image ${img.imageUniqueID} replaced by ${newImage.imageUniqueID}"
			)
			mAppDatabase.getObjTaskDao().update(currentTask)
			finish()
		}
	}

	/**
	 * The minimum check comes first, then the template maximum, then a fixed cap of 600. For
	 * example, with minImages 3 and numImages 1 the minimum message shows; with maxImages 5 and
	 * numImages 6 the maximum message shows.
	 */
	fun updateMinMaxImages() {
		if (currentTemplate.minImages > -1 && numImages < currentTemplate.minImages) {
			binding.tvStatus.text = getString(R.string.minImages, currentTemplate.minImages)
			binding.tvStatus.visibility = View.VISIBLE
		} else if (currentTemplate.maxImages > -1 && numImages > currentTemplate.maxImages) {
			binding.tvStatus.text = getString(R.string.maxImages, currentTemplate.maxImages)
			binding.tvStatus.visibility = View.VISIBLE
		} else if (numImages >= 600) {
			binding.tvStatus.text = getString(R.string.maxImages, 600)
			binding.tvStatus.visibility = View.VISIBLE
		} else {
			binding.tvStatus.visibility = View.GONE
		}
	}

	/**
	 * The task is loaded in a coroutine. If none is stored, an unsaved task is built with two
	 * history entries, and the first picture inserts it. setupGallery and camera.open run without
	 * waiting for the load.
	 */
	override fun onResume() {
		super.onResume()
		lifecycleScope.launch {
			val existingTask = mAppDatabase.getObjTaskDao().get(taskUniqueID)
			if (existingTask != null) {
				currentTask = existingTask
			} else {
				newTask = true
				currentTask = ObjTask(
					taskUniqueID,
					prefs.subscriberKey,
					prefs.operatorKey,
					prefs.operatorName,
					""
				)

				currentTask.addHistory(
					this@ActTakePictures,
					"Created task ($taskUniqueID)"
				)

				currentTask.addHistory(
					this@ActTakePictures,
					"AppV: $appVersion, AV: $androidVersion, $phoneType"
				)
			}
		}
		setupGallery()
		binding.camera.open()
	}

	/**
	 * The camera is closed on pause and reopened on resume; onDestroy releases it for good.
	 */
	override fun onPause() {
		super.onPause()
		binding.camera.close()
	}

	override fun onDestroy() {
		super.onDestroy()
		binding.camera.destroy()
	}

	/**
	 * Maps the stored flash mode to its icon and camera setting; a value outside 0 to 2 changes
	 * neither.
	 */
	private fun setFlash() {
		when (prefs.flashMode) {
			0 -> {
				binding.ibFlash.setImageDrawable(
					ContextCompat.getDrawable(
						this,
						R.drawable.ic_flash_off_white_24dp
					)
				)
				binding.camera.flash = Flash.OFF
			}
			1 -> {
				binding.ibFlash.setImageDrawable(
					ContextCompat.getDrawable(
						this,
						R.drawable.ic_flash_on_white_24dp
					)
				)
				binding.camera.flash = Flash.ON
			}
			2 -> {
				binding.ibFlash.setImageDrawable(
					ContextCompat.getDrawable(
						this,
						R.drawable.ic_flash_auto_white_24dp
					)
				)
				binding.camera.flash = Flash.AUTO
			}
		}
	}

	/**
	 * Each resume builds a new adapter and a horizontal layout manager for the image strip.
	 */
	private fun setupGallery() {
		val galleryViewAdapter = GalleryViewAdapter(this, ArrayList())

		val recyclerViewImages = binding.rvGallery
		recyclerViewImages.layoutManager =
			LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
		recyclerViewImages.setHasFixedSize(true)
		recyclerViewImages.adapter = galleryViewAdapter

		val viewModelTasks =
			ViewModelProvider(this).get(VmGallery::class.java)

		// numImages follows the stored image count, which keeps the next label and the limit
		// messages in step. The list scrolls to the newest image. The last resume's observer is
		// removed first.
		galleryImages?.removeObservers(this)
		val imageList = viewModelTasks.getListByTaskUniqueID(taskUniqueID)
		galleryImages = imageList
		imageList.observe(this) { images ->
			if (images != null) {
				if (!retake) {
					numImages = images.size
				}
				updateImageLabel()
				updateMinMaxImages()
				galleryViewAdapter.addItems(images)
				(recyclerViewImages.layoutManager as LinearLayoutManager).scrollToPosition(images.size - 1)
				binding.tvNumPics.text = images.size.toString()
			}
		}
	}

	/**
	 * Shows the template label for the next photo, and hides it when there is no template or every
	 * label has been used.
	 */
	private fun updateImageLabel() {
		if (templateIndex > -1 && numImages < currentTemplate.imageLabels.size) {
			binding.tvImageLabel.text = currentTemplate.imageLabels[numImages]
			binding.tvImageLabel.visibility = View.VISIBLE
		} else {
			binding.tvImageLabel.visibility = View.GONE
		}
	}
}
