package com.meldador.sss

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.Menu
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.FirebaseApp
import com.meldador.sss.data.ObjCustomer
import com.meldador.sss.data.ObjImage
import com.meldador.sss.data.ObjTask
import com.meldador.sss.data.ObjTemplate
import com.meldador.sss.databinding.ActivityActAddTaskBinding
import com.meldador.sss.ui.GalleryViewAdapter
import com.meldador.sss.ui.VmGallery
import com.meldador.sss.utils.ScreenMetricsCompat
import com.meldador.sss.utils.getLastCustomerKey
import com.meldador.sss.utils.getLastTemplateKey
import com.meldador.sss.utils.getPrefs
import com.meldador.sss.utils.getQrCodeBitmap
import com.meldador.sss.utils.mediaFile
import com.meldador.sss.utils.toast
import java.io.File
import java.io.IOException

/**
 * Screen for creating or editing one task. It picks a template and customer, shows an optional QR
 * code of the ID, and collects photos from the in-app camera, the stock camera or the gallery.
 */
class ActAddTask : AppCompatActivity() {
    private lateinit var binding: ActivityActAddTaskBinding

    private lateinit var currentTask: ObjTask
    private lateinit var templateList: List<ObjTemplate>
    private lateinit var customerList: List<ObjCustomer>
    /**
     * Absolute path of the file given to the stock camera. It stays null until the first
     * stock-camera launch.
     */
    private var photoStorageLocation: String? = null
    private var scanID = 1
    private lateinit var startActivityGetPhotoFromStockCamera: ActivityResultLauncher<Intent>
    private lateinit var startActivityTakePhoto: ActivityResultLauncher<Intent>
    private lateinit var startActivitySelectFromGallery: ActivityResultLauncher<Intent>

    /**
     * If currentTask was never initialised, reading it throws. The catch logs that case instead of
     * letting the state save crash the activity.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            outState.putSerializable("currentTask", currentTask)
            outState.putInt("scanID", scanID)
        } catch (e: Exception) {
            Log.e("onSaveInstanceState", e.localizedMessage ?: "Error saving")
        }
    }

    /**
     * Android 13 and up use the typed getSerializable. Older versions use the untyped call with a
     * safe cast. A missing or wrong-typed entry throws rather than leaving currentTask unset.
     */
    private fun loadFromSavedInstanceState(savedInstanceState: Bundle) {
        currentTask = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            savedInstanceState.getSerializable("currentTask", ObjTask::class.java)
                ?: throw IllegalArgumentException("Task could not be deserialized")
        else
            (savedInstanceState.getSerializable("currentTask") as? ObjTask)
                ?: throw IllegalArgumentException("Task could not be deserialized")
    }

    /**
     * When the show_barcode preference is off, this returns without touching the image's
     * visibility.
     */
    private fun updateBarcode() {
        val ctx = this
        if (PreferenceManager.getDefaultSharedPreferences(ctx)
                .getBoolean("show_barcode", false)
        ) {
            if (etID.text.toString().isNotBlank()) {
                try {
                    // The side is capped at 500 px and kept 100 px narrower than the screen. A 400
                    // px-wide screen gives 300.
                    val size = 500.coerceAtMost(ScreenMetricsCompat.getScreenSize(this).width - 100)
                    binding.ivBarcode.setImageBitmap(
                        getQrCodeBitmap(
                            etID.text.toString().trim(),
                            size,
                            120
                        )
                    )
                    binding.ivBarcode.visibility = View.VISIBLE
                } catch (e: IllegalArgumentException) {
                    ctx.toast("Error creating barcode")
                    binding.ivBarcode.visibility = View.GONE
                }
            } else {
                binding.ivBarcode.visibility = View.GONE
            }
        }
    }

    private fun setupGallery() {
        val ctx = this
        // setup gallery
        val galleryAdapter = GalleryViewAdapter(ctx, listOf<ObjImage>())
        val rvGallery = findViewById<RecyclerView>(R.id.rvGallery)
        rvGallery.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
        rvGallery.hasFixedSize()
        rvGallery.scrollToPosition(rvGallery.childCount - 1)
        rvGallery.adapter = galleryAdapter
        val vmGallery = ViewModelProvider(this).get(VmGallery::class.java)
        val galleryImageList = vmGallery.getListByTaskUniqueID(currentTask.taskUniqueID)
        galleryImageList.observe(this) { newList ->
            galleryAdapter.setGalleryImages(newList)
        }
        val taskVM = vmGallery.getTask(currentTask.taskUniqueID)
        // Only taskHistory is copied from the stored task, so other unsaved edits to currentTask
        // are kept. Null emissions are ignored.
        taskVM.observe(this) { newTask ->
            newTask?.let {
                Log.d("updating task", newTask.taskHistory)

                currentTask.taskHistory = newTask.taskHistory
            }
        }
    }

    private fun setupButtons() {
        binding.fabTakePicture.bringToFront()
        binding.fabTakePicture.setOnClickListener {
            val ctx = this
            val cameraBuildType = PreferenceManager.getDefaultSharedPreferences(ctx).getString("camera_build_type", "application")
            // A missing preference counts as "application". Any other value goes to the stock
            // camera.
            if (cameraBuildType.equals("application")) {
                val intent = Intent(ctx, ActTakePictures::class.java)
                intent.putExtra("taskUniqueID", currentTask.taskUniqueID)
                // This passes the spinner position, not a key, so the receiving screen must index
                // the same template list order.
                intent.putExtra("templateIndex", binding.spTemplates.selectedItemPosition)
                startActivityTakePhoto.launch(intent)
            } else {
                dispatchTakePictureIntent()
            }

        }
        binding.fabSelectGallery.bringToFront()
        binding.fabSelectGallery.setOnClickListener {
            val getPhotoFromGalleryIntent =
                Intent(Intent.ACTION_PICK).setType("image/*")
            startActivitySelectFromGallery.launch(getPhotoFromGalleryIntent)
        }

        val ctx = this
        val adapter: ArrayAdapter<ObjTemplate> =
            ArrayAdapter<ObjTemplate>(
                ctx,
                android.R.layout.simple_spinner_dropdown_item,
                templateList
            )

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        binding.spTemplates.adapter = adapter
        // Spinners also report the initial selection and setSelection changes, so the form is
        // refreshed without a user tap.
        binding.spTemplates.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                updateForm()
                updateConstraintStatus()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }
        // With zero or one template there is nothing to choose, so the spinner is disabled.
        binding.spTemplates.isEnabled = (templateList.size > 1)
        // The task's own key takes precedence over the last-used key. If neither matches any
        // entry, the spinner stays at position 0.
        if (currentTask.templateKey != "") {
            for (i in 0 until templateList.size) {
                if (templateList[i].templateKey == currentTask.templateKey) {
                    binding.spTemplates.setSelection(i)

                    break
                }
            }
        } else {
            if (getLastTemplateKey(ctx.getPrefs()).length > 0) {
                for (i in 0 until templateList.size) {
                    if (templateList[i].templateKey == getLastTemplateKey(ctx.getPrefs())) {
                        binding.spTemplates.setSelection(i)

                        break
                    }
                }
            }
        }
        val adapter2: ArrayAdapter<ObjCustomer> =
            ArrayAdapter<ObjCustomer>(
                ctx,
                android.R.layout.simple_spinner_dropdown_item,
                customerList
            )
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spCustomers.adapter = adapter2
        binding.spCustomers.isEnabled = (customerList.size > 1)
        if (currentTask.customerKey != "") {
            for (i in 0 until customerList.size) {
                if (customerList[i].customerKey == currentTask.customerKey) {
                    binding.spCustomers.setSelection(i)

                    break
                }
            }
        } else {
            if (getLastCustomerKey(ctx.getPrefs()).length > 0) {
                for (i in 0 until customerList.size) {
                    if (customerList[i].customerKey == getLastCustomerKey(ctx.getPrefs())) {
                        binding.spCustomers.setSelection(i)

                        break
                    }
                }
            }
        }
        // a pretask locks the template and customer it names specifically
        if (currentTask.pretaskKey.isNotEmpty()) {
            // "" and "any" mean the pretask leaves the choice open. Because this runs after the
            // size checks, it can only disable a spinner, never enable one.
            val specificityFreedoms = listOf("","any")
            if (!specificityFreedoms.contains(currentTask.templateKey))
                binding.spTemplates.isEnabled = false
            if (!specificityFreedoms.contains(currentTask.customerKey))
                binding.spCustomers.isEnabled = false
        }
    }

    private fun setupFirebase() {
        FirebaseApp.initializeApp(this)
    }

    /**
     * Nothing happens if no camera app resolves the intent or the file cannot be created.
     */
    private fun dispatchTakePictureIntent() {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            // Ensure that there's a camera activity to handle the intent
            takePictureIntent.resolveActivity(packageManager)?.also {
                // Create the File where the photo should go
                val photoFile: File? = try {
                    mediaFile(this, "test", true)
                } catch (ex: IOException) {
                    // Error occurred while creating the File

                    null
                }
                // Continue only if the File was successfully created
                photoFile?.also { file ->
                    photoStorageLocation = file.absolutePath
                    val photoURI: Uri = FileProvider.getUriForFile(
                        this,
                        "com.meldador.sss.fileprovider",
                        file
                    )
                    // With EXTRA_OUTPUT set, the camera writes the full image to this URI instead
                    // of returning a thumbnail.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    startActivityGetPhotoFromStockCamera.launch(takePictureIntent)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_act_add_task, menu)
        return true
    }


}
