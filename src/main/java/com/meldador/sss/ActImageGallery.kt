package com.meldador.sss

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.davemorrissey.labs.subscaleview.ImageSource
import com.meldador.sss.data.ObjImage
import com.meldador.sss.data.database.AppDatabase
import com.meldador.sss.databinding.ActivityActImageGalleryBinding
import java.io.File
import kotlinx.coroutines.launch

/**
 * Shows one full-size image of a task. Opened from the gallery strip with imageUniqueID, position
 * and taskUniqueID, or from the task details with taskUniqueID alone (then the image at position,
 * the first when none is given). Retake replaces the shown image through ActTakePictures.
 */
class ActImageGallery : AppCompatActivity() {
    private lateinit var binding: ActivityActImageGalleryBinding
    private lateinit var taskUniqueID: String
    private var imageUniqueID: String? = null
    private var position = 0
    private var currentImage: ObjImage? = null

    private val mAppDatabase by lazy { AppDatabase.getInstance(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityActImageGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        taskUniqueID = intent.getStringExtra("taskUniqueID") ?: ""
        imageUniqueID = intent.getStringExtra(ObjImage.IMAGE_UNIQUE_ID)
        position = intent.getIntExtra("position", 0)

        // There is no edit screen yet.
        binding.ibEdit.visibility = View.GONE

        binding.btnRetake.setOnClickListener {
            val retakeIntent = Intent(this, ActTakePictures::class.java)
            retakeIntent.putExtra("retake", true)
            // ActTakePictures replaces the task's image whose index equals this value.
            retakeIntent.putExtra("position", currentImage?.index ?: position)
            retakeIntent.putExtra("taskUniqueID", taskUniqueID)
            startActivity(retakeIntent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Read again on every return, so a retaken picture (a new row at the same index) shows.
        lifecycleScope.launch {
            val imageDao = mAppDatabase.getObjImageDao()
            val image = currentImage?.let { imageDao.get(taskUniqueID, it.index) }
                ?: imageUniqueID?.let { imageDao.get(it) }
                ?: imageDao.getByTaskUniqueID(taskUniqueID).getOrNull(position)
            currentImage = image
            if (image != null) {
                binding.imageView.setImage(ImageSource.uri(Uri.fromFile(File(image.fullFilename))))
            }
        }
    }
}
