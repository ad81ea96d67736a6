/*
 * Lets the user create or edit one task record and save it with its photos and form values.
 * onCreate takes the task from saved instance state, a stored task ID, a pretask passed as JSON,
 * or a new ObjTask, and then populateData wires the form, gallery, spinners and location callback.
 * updateForm builds one table row per field of the selected template and prefills it from
 * currentValues. templateViews keeps those input views in fieldList order, and requiredFieldsOk
 * and getFormValues read them by that index. Scan buttons store their target view id in scanID,
 * and the result launchers write the scanned text into that view (10001 for the main ID field).
 * saveTask writes a draft (status 10) from onPause and a final record (status 20) from the send
 * item, which shows only while updateConstraintStatus finds no unmet limit.
 */
package com.meldador.sss

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.location.Location
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.meldador.sss.analytics.Analytics
import com.meldador.sss.data.ObjCustomer
import com.meldador.sss.data.ObjImage
import com.meldador.sss.data.ObjPretask
import com.meldador.sss.data.ObjTask
import com.meldador.sss.data.ObjTemplate
import com.meldador.sss.data.database.AppDatabase
import com.meldador.sss.databinding.ActivityActAddTaskBinding
import com.meldador.sss.ui.GalleryViewAdapter
import com.meldador.sss.ui.VmGallery
import com.meldador.sss.utils.ScreenMetricsCompat
import com.meldador.sss.utils.allowEmptyTemplate
import com.meldador.sss.utils.allowInternalCustomer
import com.meldador.sss.utils.androidVersion
import com.meldador.sss.utils.appVersion
import com.meldador.sss.utils.customers
import com.meldador.sss.utils.deviceID
import com.meldador.sss.utils.domain
import com.meldador.sss.utils.getBarcodeBitmap
import com.meldador.sss.utils.getDateTime
import com.meldador.sss.utils.getTemplatesFromJson
import com.meldador.sss.utils.lastCustomerKey
import com.meldador.sss.utils.lastLatitude
import com.meldador.sss.utils.lastLocationTimestamp
import com.meldador.sss.utils.lastLongitude
import com.meldador.sss.utils.lastTemplateKey
import com.meldador.sss.utils.mediaFile
import com.meldador.sss.utils.newUniqueID
import com.meldador.sss.utils.now
import com.meldador.sss.utils.operatorKey
import com.meldador.sss.utils.operatorName
import com.meldador.sss.utils.phoneType
import com.meldador.sss.utils.prefs
import com.meldador.sss.utils.randomString
import com.meldador.sss.utils.reportCrash
import com.meldador.sss.utils.subscriberKey
import com.meldador.sss.utils.teamName
import com.meldador.sss.utils.timeZoneName
import com.meldador.sss.utils.timeZoneOffset
import com.meldador.sss.utils.toast
import com.meldador.sss.workers.startUpload
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.StringReader
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

// Activity for adding a task. Handles the options menu actions, checks the
// required form fields, and builds the JSON string of the form values.
/**
 * Screen for creating or editing one task. It picks a template and customer, shows an optional
 * barcode of the ID, and collects photos from the in-app camera, the stock camera or the gallery.
 */
class ActAddTask : AppCompatActivity() {

    /**
     * View binding inflated in onCreate; every binding.* access in this file needs onCreate to
     * have run first.
     */
    private lateinit var binding: ActivityActAddTaskBinding
    /**
     * Database handle created from this activity on first access; every DAO call in this file goes
     * through it.
     */
    internal val mAppDatabase by lazy { AppDatabase.getInstance(this) }
    /**
     * Templates shown in spTemplates, whose adapter is built from this same list, so a spinner
     * position is used directly as an index here.
     */
    private var templateList: List<ObjTemplate> = ArrayList()
    /**
     * Fields of the selected template, refilled by updateForm. Field index i matches
     * templateViews[i] and the view ids 100 + i or 500 + i assigned to that field's input.
     */
    private var fieldList: MutableList<ObjTemplate.ObjTemplateField> = ArrayList()
    /**
     * One input view per template field in fieldList order. requiredFieldsOk and getFormValues
     * cast templateViews[i] according to fieldList[i].type, so each field row must add exactly one
     * view here.
     */
    private var templateViews = mutableListOf<View>()
    /**
     * Looked up on first use, which comes after setContentView in onCreate; it is the main ID
     * input that the result launchers, the TextWatcher and saveTask read.
     */
    private val etID by lazy { findViewById<EditText>(R.id.etID) }
    /**
     * Receives the task loaded by taskUniqueID, posted from the loading coroutine in onCreate.
     */
    private val liveCurrentTask = MutableLiveData<ObjTask>()
    /* 10 = Saved Draft */
    /* 20 = Saved Final */
    internal lateinit var currentTask: ObjTask
    /**
     * Read by onPrepareOptionsMenu to show or hide the send item; only updateConstraintStatus sets
     * it.
     */
    private var readyToSubmit = false
    /**
     * Set from a recent stored fix in startLocationUpdates or from each location result; while it
     * is null a template with needLocation reports an unmet constraint.
     */
    private var currentLocation: Location? = null
    /**
     * Image count for this task, reloaded from the database in onResume. It drives the min/max
     * image checks, the label picked for the next image and the count shown in tvNumImages.
     */
    internal var numImages: Int = 0
    /**
     * Firestore collection domain/subscriberKey/pretasks, built in onCreate; the pretask branch
     * and saveTask update documents in it by pretaskKey.
     */
    lateinit var firebasePretask: CollectionReference
    /**
     * Customers from getCustomersFromJson, which always returns at least one entry; spCustomers
     * positions index this list.
     */
    private var customerList = listOf<ObjCustomer>()
    /**
     * Field values keyed by field name. updateForm reads it to prefill inputs and getFormValues
     * replaces it with the current inputs, so it must be set before populateData runs.
     */
    private lateinit var currentValues: JSONObject
    /**
     * Pending scan text keyed by scanID; a scan row built by updateForm takes a matching value
     * once and then clears the whole map.
     */
    private lateinit var tempValues: HashMap<Int, String>

    //Location stuff
    private lateinit var mLocationRequest: LocationRequest
    /**
     * Keeps startLocationUpdates from registering the callback twice; stopLocationUpdates clears
     * it so the next resume registers again.
     */
    private var mIsReceivingUpdates: Boolean = false
    private lateinit var mLocationClient: FusedLocationProviderClient
    /**
     * Created in setupLocationService; startLocationUpdates registers it and stopLocationUpdates
     * removes it.
     */
    private lateinit var mLocationCallback: LocationCallback

    //Scanner stuff
    private var scanID: Int = 0

    //Camera Stuff
    private val startActivityTakePhoto =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            updateConstraintStatus()
        }

    /**
     * A pick without a content URI, or one that getPath cannot turn into a non-blank file path,
     * ends here without adding an image. These launchers are created as fields so they register
     * before the activity starts, as the Activity Result API requires.
     */
    private val startActivitySelectFromGallery =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val contentURI = result.data?.data
            if (contentURI != null) {
                val src = getPath(contentURI)
                if (!src.isNullOrBlank()) {
                    addImageToDB(src)
                }
            }
        }

    /**
     * Only an OK result is used. The camera wrote the photo to the file whose path
     * dispatchTakePictureIntent stored before launching, so the path comes from
     * photoStorageLocation and not from the returned Intent.
     */
    private val startActivityGetPhotoFromStockCamera =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (photoStorageLocation != null) {
                    addImageToDB(photoStorageLocation!!)
                }
            }
        }
    //Camera specific
    private var photoStorageLocation: String? = null

    //Scanner stuff
    // A scanID of 10001 targets the main ID field; any other value targets a template field
    private val startActivityContainerScanner =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A result without the containerID extra writes an empty string into the target
                // field.
                val returnValue = result.data?.getStringExtra("containerID") ?: ""
                if (scanID == 10001) {
                    etID.setText(returnValue)
                } else {
                    // scanID holds the id of the EditText whose scan button was tapped (button id
                    // minus one); the matching view is cast to EditText and receives the text.
                    templateViews.forEach {
                        if (it.id == scanID) {
                            (it as EditText).setText(returnValue)
                        }
                    }
                }
            }
        }


    private val startActivityOCRScanner =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A result without the returnValue extra writes an empty string into the target
                // field.
                var returnValue = result.data?.getStringExtra("returnValue") ?: ""
                if (scanID == 10001) {
                    etID.setText(returnValue)
                } else {
                    templateViews.forEach {
                        if (it.id == scanID) {
                            (it as EditText).setText(returnValue)
                        }
                    }
                }
            }
        }

    private val startActivityBarcodeScanner =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Besides writing the code, this launcher focuses the target field and, for
                // template fields, moves the cursor to the end of the new text.
                val returnValue = result.data?.getStringExtra("code") ?: ""
                if (scanID == 10001) {
                    etID.setText(returnValue)
                    etID.requestFocus()
                } else {
                    templateViews.forEach {
                        if (it.id == scanID) {
                            val currentView = it as EditText
                            currentView.setText(returnValue)
                            currentView.requestFocus()
                            currentView.setSelection(currentView.text.length)
                        }
                    }
                }
            }

        }

    /**
     * Receives the grant map for the permissions checkAndRequestPermissions asked for directly,
     * without a rationale dialog. When all are granted, only the menu is refreshed; otherwise one
     * toast lists each missing group.
     */
    private val multiplePermissionActivityResultLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { isGranted: Map<String, Boolean> ->
            if (isGranted.all { it.value }) {
                this@ActAddTask.invalidateOptionsMenu()

            } else {
                var finalMessage = ""
                val mPermission =
                    isGranted["android.permission.CAMERA"] == true && isGranted["android.permission.WRITE_EXTERNAL_STORAGE"] == true
                if (!mPermission) {
                    finalMessage += "No Camera and/or Storage allowed, unable to add pictures."
                }
                val mLoc = isGranted["android.permission.ACCESS_FINE_LOCATION"] == true
                if (!mLoc) {
                    // The newline is added only when a first line already exists, so a lone
                    // location message has no leading break.
                    if (finalMessage.isNotEmpty()) finalMessage += "\n"
                    finalMessage += "Location not allowed, record task location."
                }
                // trim with it <= ' ' strips spaces and control characters; an all-blank message
                // shows no toast.
                if (finalMessage.trim { it <= ' ' }.isNotEmpty())
                    toast(finalMessage.trim { it <= ' ' })
            }
        }

    /**
     * Returns the MediaStore DATA column of the first row for the picked URI. It may be null or
     * blank (no cursor, no row or no such column), and the caller skips it in that case.
     */
    private fun getPath(contentUri: Uri): String? {
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = contentResolver.query(contentUri, proj, null, null, null) ?: return null
        val column_index: Int = cursor.getColumnIndex(proj[0])
        val res = if (cursor.moveToFirst() && column_index >= 0) cursor.getString(column_index) else null
        cursor.close()
        return res
    }

    /**
     * Takes currentTask from the first source that applies, in this order: saved state, the
     * taskUniqueID extra, the pretask extra, then a new task. skipNewTask stops the later
     * branches. The database paths fill currentTask inside coroutines, so code after them in
     * onCreate runs before the task exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityActAddTaskBinding.inflate(layoutInflater)
        setContentView(binding.root)

        tempValues = HashMap()
        // Both lists are read once here; the spinners built later in setupButtons use these same
        // instances.
        templateList = getTemplatesFromJson(this).toMutableList()
        customerList = getCustomersFromJson(prefs.customers).toMutableList()

        firebasePretask = FirebaseFirestore.getInstance().collection(prefs.domain)
            .document(prefs.subscriberKey).collection("pretasks")

        var skipNewTask = false

        //region SavedInstance if phone rotates
        if (savedInstanceState != null) {
            // Restoring scanID with the task lets a scan launched before a rotation still reach
            // its field when the result arrives in the new instance.
            loadFromSavedInstanceState(savedInstanceState)
            currentValues = JSONObject(currentTask.extras)

            if (savedInstanceState.containsKey("scanID")) {
                scanID = savedInstanceState.getInt("scanID")
            }
            skipNewTask = true
            // The task is already in memory here, so the form is built synchronously.
            populateData()
        }
        //endregion

        //region Load from Task Unique ID
        if (!skipNewTask && intent != null && intent.hasExtra("taskUniqueID")) {
            val taskUniqueID = intent.getStringExtra("taskUniqueID")
            taskUniqueID?.let {
                lifecycleScope.launch {
                    // The DAO must find the row: the !! throws a NullPointerException when no task
                    // has this ID.
                    currentTask = mAppDatabase.getObjTaskDao().get(taskUniqueID)!!
                    liveCurrentTask.postValue(currentTask)
                    // Blank extras give an empty object, because JSONObject parsing of a blank
                    // string throws JSONException and updateForm needs currentValues set.
                    currentValues = if (currentTask.extras.isNotBlank()) {
                        JSONObject(currentTask.extras)
                    } else {
                        JSONObject()
                    }
                    populateData()
                }
            }
            // Set outside the coroutine, so the pretask and new-task branches are skipped even
            // though currentTask is filled only after onCreate returns.
            skipNewTask = true
        }
        //endregion

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The back press starts the draft save in lifecycleScope and finishes the activity
                // without waiting for the save.
                lifecycleScope.launch {
                    saveDraftOnBack(this@ActAddTask)
                }
                finish()
            }
        })


        //region Load from Pre-Task
        if (!skipNewTask && intent != null && intent.hasExtra("pretask")) {
            val jsonPretask = intent.getStringExtra("pretask")
            // Parsed with plain Gson; its id, customerKey and templateKey are copied onto the task
            // below in both branches.
            val currentPretask = Gson().fromJson(jsonPretask, ObjPretask::class.java)

            val currentPretaskID = intent.getStringExtra("pretaskID")

            // Without a pretaskID extra this block is skipped and skipNewTask stays false, so a
            // new task with no pretask link is created further down.
            currentPretaskID?.let {
                lifecycleScope.launch {
                    //First, see if pretask exists, if so, we raise it
                    val pretasks = mAppDatabase.getObjTaskDao()
                        .getByPretaskID(currentPretaskID)

                    //If the pretask exists, we'll load that instead
                    if (pretasks.isNotEmpty()) {
                        // When several tasks share the pretask ID, only the first is reused, so
                        // reopening a pretask continues that task instead of adding another.
                        currentTask = pretasks[0]
                        currentValues = JSONObject(currentTask.extras)
                    } else {
                        //Create new ID and load. User has already tapped the Pre-Task, so raise it
                        val taskID = newUniqueID
                        val analyticsBundle = Bundle()
                        analyticsBundle.putString("TaskUniqueID", taskID)
                        analyticsBundle.putBoolean("PreTask", false)

                        // pretaskKey links the new task to the pretask; setupButtons uses it to
                        // lock the spinners and saveTask uses it to mark the pretask finalized.
                        currentTask = ObjTask(
                            taskUniqueID = taskID,
                            subscriberKey = prefs.subscriberKey,
                            currentOperator = prefs.operatorKey,
                            currentOperatorName = prefs.operatorName,
                            pretaskKey = currentPretaskID
                        )
                        currentTask.addHistory(this@ActAddTask, "Created task ($taskID) from Pre-task")
                        currentTask.addHistory(this@ActAddTask,
                            "AppV: ${appVersion}, AV: ${androidVersion}, ${phoneType}")
                        if (currentTask.pretaskKey.isNotBlank()) {
                            // One Firestore update sets both the status field and the
                            // currentOperatorName field of the pretask document; the returned task
                            // is not awaited.
                            firebasePretask.document(currentTask.pretaskKey).update("status",
                                "Opened by %s", "currentOperatorName", prefs.operatorName)
                        }

                        currentValues = JSONObject()
                    }

                    // Applied on both branches, so the pretask's ID, customer and template replace
                    // whatever a reused task held.
                    currentTask.orderID = currentPretask.id
                    currentTask.customerKey = currentPretask.customerKey
                    currentTask.templateKey = currentPretask.templateKey

                    populateData()
                }
                // Set before the coroutine resumes, so the new-task branch below is skipped.
                skipNewTask = true
            }
        }
        //endregion

        if (!skipNewTask) {
            // newUniqueID supplies the key used for the image queries, the gallery LiveData and
            // the history of this task.
            val taskID = newUniqueID
            currentTask = ObjTask(
                taskUniqueID = taskID,
                subscriberKey = prefs.subscriberKey,
                currentOperator = prefs.operatorKey,
                currentOperatorName = prefs.operatorName,
                pretaskKey = ""
            )
            if (currentTask.taskUniqueID.isBlank()) {
                finish()
            }
            // History is written and currentValues set inside the coroutine, and populateData
            // comes last there, because updateForm reads currentValues.
            lifecycleScope.launch {
                currentTask.addHistory(this@ActAddTask, "Created task ($taskID)")
                currentTask.addHistory(this@ActAddTask,
                    "AppV: ${appVersion}, AV: ${androidVersion}, ${phoneType}")
                currentTask.addHistory(this@ActAddTask, "test")

                currentValues = JSONObject()
                populateData()
            }

            val analyticsBundle = Bundle()
            analyticsBundle.putString("TaskUniqueID", taskID)
            analyticsBundle.putBoolean("PreTask", false)
            // Sends the NewTask event with the new task ID; the pretask branch does not send it.
            with(Analytics) { uploadAnalytics("NewTask", analyticsBundle) }
        }

        etID.requestFocus()
    }

    /**
     * Order matters. updateForm runs while spTemplates has no adapter, so its position is -1 and
     * only the ID field defaults apply. setupButtons then sets the adapters and selection, and the
     * template listener rebuilds the form for the chosen template. Each call adds one more
     * TextWatcher to etID.
     */
    private fun populateData() {
        updateForm()
        updateConstraintStatus()
        setupGallery()
        setupButtons()
        setupFirebase()
        setupLocationService()

        // Draws the barcode for the loaded ID once; the watcher below redraws it after every edit.
        updateBarcode()
        // Add listener to the EditText field
        etID.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Do nothing
            }

            override fun afterTextChanged(editable: Editable?) {
                // Call updateBarcode() after the text has been changed
                updateBarcode()
            }
        })
    }

    /**
     * Stores the task as a Serializable together with scanID. If currentTask is not set yet
     * because a database load is still running, the lateinit access throws, the exception is
     * logged and no task is stored.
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
     * API 33 and later use the typed getSerializable, while older versions cast the untyped
     * result. A missing or wrongly typed entry throws IllegalArgumentException out of onCreate.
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
     * Does nothing while the show_barcode preference is off, leaving ivBarcode as it was.
     * Otherwise a non-blank trimmed ID is drawn 120 high and min(500, screen width - 100) wide: a
     * width of 480 gives 380, a width of 1080 gives 500. A blank ID or an IllegalArgumentException
     * from getBarcodeBitmap hides the image.
     */
    private fun updateBarcode() {
        val ctx = this
        if (PreferenceManager.getDefaultSharedPreferences(ctx)
                .getBoolean("show_barcode", false)
        ) {
            if (etID.text.toString().isNotBlank()) {
                try {
                    val size = 500.coerceAtMost(ScreenMetricsCompat.getScreenSize(this).width - 100)
                    binding.ivBarcode.setImageBitmap(
                        getBarcodeBitmap(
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

    /**
     * Starts the gallery with an empty adapter; the VmGallery LiveData then fills it with this
     * task's images through ObserverAdapter and GalleryItemsListener.
     */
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
        galleryImageList.observe(this, ObserverAdapter(GalleryItemsListener(galleryAdapter, this)))
        val taskVM = vmGallery.getTask(currentTask.taskUniqueID)
        // Copies taskHistory from the stored row into currentTask, so the next updateOrInsert of
        // currentTask writes that history back instead of an older copy.
        taskVM.observe(this) { newTask ->
            newTask?.let {
                Log.d("updating task", newTask.taskHistory)

                currentTask.taskHistory = newTask.taskHistory
            }
        }
    }

    /**
     * Wires the photo buttons, fills both spinners and restores their selections. The task's own
     * key wins, then the key saved in prefs after the last final save; if neither matches, the
     * spinner keeps its first item. Setting the template selection triggers onItemSelected, which
     * rebuilds the form.
     */
    private fun setupButtons() {
        binding.fabTakePicture.bringToFront()
        binding.fabTakePicture.setOnClickListener {
            val ctx = this
            // The default "application" opens the in-app ActTakePictures with the task ID and
            // template position; any other value uses the system camera through
            // dispatchTakePictureIntent.
            val cameraBuildType = PreferenceManager.getDefaultSharedPreferences(ctx).getString("camera_build_type", "application")
            if (cameraBuildType.equals("application")) {
                val intent = Intent(ctx, ActTakePictures::class.java)
                intent.putExtra("taskUniqueID", currentTask.taskUniqueID)
                intent.putExtra("templateIndex", binding.spTemplates.selectedItemPosition)
                startActivityTakePhoto.launch(intent)
            } else {
                dispatchTakePictureIntent()
            }

        }
        binding.fabSelectGallery.bringToFront()
        binding.fabSelectGallery.setOnClickListener {
            // ACTION_PICK limited to image MIME types; the chosen URI comes back to
            // startActivitySelectFromGallery.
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
        binding.spTemplates.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Each template change rebuilds the form from the new template's fields and rechecks
            // the image and location limits. Inputs are prefilled from currentValues, so text
            // typed since the last save is not carried over.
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
        // With one template there is nothing to choose, so the spinner is disabled; an empty list
        // disables it as well.
        binding.spTemplates.isEnabled = (templateList.size > 1)
        if (currentTask.templateKey != "") {
            // Linear search by templateKey; when nothing matches, the adapter's default selection
            // stays.
            for (i in 0 until templateList.size) {
                if (templateList[i].templateKey == currentTask.templateKey) {
                    binding.spTemplates.setSelection(i)

                    break
                }
            }
        } else {
            // lastTemplateKey is written by saveTask after a final save, so a new task starts on
            // the template used last.
            if (ctx.prefs.lastTemplateKey.length > 0) {
                for (i in 0 until templateList.size) {
                    if (templateList[i].templateKey == ctx.prefs.lastTemplateKey) {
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
        // Same rule as for templates: with a single customer the spinner is disabled.
        binding.spCustomers.isEnabled = (customerList.size > 1)
        if (currentTask.customerKey != "") {
            for (i in 0 until customerList.size) {
                if (customerList[i].customerKey == currentTask.customerKey) {
                    binding.spCustomers.setSelection(i)

                    break
                }
            }
        } else {
            // lastCustomerKey is also written only by a final save in saveTask.
            if (ctx.prefs.lastCustomerKey.length > 0) {
                for (i in 0 until customerList.size) {
                    if (customerList[i].customerKey == ctx.prefs.lastCustomerKey) {
                        binding.spCustomers.setSelection(i)

                        break
                    }
                }
            }
        }
        // a pretask locks the template and customer it names specifically
        if (currentTask.pretaskKey.isNotEmpty()) {
            // "" and "any" mean the pretask leaves that choice open. For example, templateKey
            // "any" with customerKey "C1" disables only spCustomers.
            val openChoiceKeys = listOf("","any")
            if (!openChoiceKeys.contains(currentTask.templateKey))
                binding.spTemplates.isEnabled = false
            if (!openChoiceKeys.contains(currentTask.customerKey))
                binding.spCustomers.isEnabled = false
        }
    }

    private fun setupFirebase() {
        // Called on every populateData run with this activity as context.
        FirebaseApp.initializeApp(this)
    }

    /**
     * Launches the system camera only when some activity resolves ACTION_IMAGE_CAPTURE and
     * mediaFile creates a file; otherwise the tap does nothing. The path is kept in
     * photoStorageLocation before launch because the result callback reads the photo from there.
     */
    private fun dispatchTakePictureIntent() {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            // Ensure that there's a camera activity to handle the intent
            takePictureIntent.resolveActivity(packageManager)?.also {
                // Create the File where the photo should go
                val photoFile: File? = try {
                    mediaFile("test", true)
                } catch (ex: IOException) {
                    // Error occurred while creating the File

                    null
                }
                // Continue only if the File was successfully created
                photoFile?.also { file ->
                    photoStorageLocation = file.absolutePath
                    // The authority string must match the FileProvider declared for the app, or
                    // getUriForFile throws IllegalArgumentException.
                    val photoURI: Uri = FileProvider.getUriForFile(
                        this,
                        "com.meldador.sss.fileprovider",
                        file
                    )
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

    /**
     * action_send gathers the missing required fields, adds the ID label for a blank text ID, and
     * saves as final only when nothing is missing. Otherwise an indefinite red snackbar lists the
     * names. action_info opens the history screen for this task ID. Both return the superclass
     * result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            R.id.action_send -> {
                var reqFields = requiredFieldsOk()
                // spID is visible only for a dropdown ID, whose value comes from the spinner, so
                // only a text ID is checked for length and blankness.
                if (binding.spID.visibility == View.GONE) {

                    if (etID.text.length > MAX_ID_LENGTH)
                        this.toast("ID field has too many characters (max is 200)")
                    else if (etID.text.isBlank())
                        // The ID label goes first in the list, ahead of the template field names
                        // that requiredFieldsOk returned.
                        reqFields.add(0, templateList[binding.spTemplates.selectedItemPosition].id_name)
                }

                if (reqFields.isEmpty()) {
                    lifecycleScope.launch {
                        // saveTask finishes before saved is set and the screen closes, so the
                        // onPause that follows finish sees saved = true and skips the draft save.
                        saveTask()
                        currentTask.saved = true
                        finish()
                    }
                } else {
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
        return super.onOptionsItemSelected(item)
    }

    /**
     * An empty result means every required field is filled. Each type branch casts
     * templateViews[i] to the view that updateForm built for that type; field types not listed are
     * never reported.
     */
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
                        val spinner = templateViews[i] as Spinner
                        val defaultPromptValue = resources.getString(R.string.please_select) 
                        
                        // A missing selection is always reported; otherwise report a required
                        // field that still shows the default prompt "Please Select"
                        if (spinner.selectedItem != null) {
                            // Compared with the displayed text, because updateForm shows a blank
                            // value as the please_select string. A required dropdown with values
                            // ["", "A"] is reported until "A" is picked.
                            val isSelected = spinner.selectedItem.equals(defaultPromptValue)

                            if (fieldRequired && isSelected) {
                                fieldsOk += fieldName
                            }
                        } else {
                            fieldsOk += fieldName
                        }
                    }
                    "checkbox" -> {
                        // A required checkbox must be ticked; an unticked optional one passes.
                        if ((templateViews[i] as CheckBox).isChecked == false && fieldRequired)
                            fieldsOk += fieldName
                    }
                    "textfield_uc", "textfield", "scan_num", "textfield_dec", "textfield_num", "ocr", "date", "scan", "time", "scan_shipping_container" -> {
                        // isBlank treats whitespace-only text as empty, so a required field
                        // holding "   " is still reported.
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

    /**
     * Starts from an empty object, so values of fields outside the current template are dropped
     * from the saved extras. Every field gets a key; types not listed below store an empty string.
     */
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
                        // Stores the raw template value at the selected position, not the
                        // displayed text: values ["", "A"] at position 0 store "", not the prompt.
                        val spinner = templateViews[i] as Spinner
                        val value = spinner.selectedItemPosition
                        // Position -1 means nothing is selected and leaves the value empty.
                        if (value > -1)
                            fieldValue = fieldList[i].values[value]

                    }
                    "checkbox" -> {
                        // Stored as the strings "true" and "false"; updateForm reads them back
                        // with JSONObject.getBoolean, which accepts those strings.
                        val checked = (templateViews[i] as CheckBox).isChecked
                        fieldValue = when {
                            checked -> "true"
                            else -> "false"

                        }
                    }
                    "textfield_uc", "textfield", "scan_num", "textfield_dec", "textfield_num", "ocr", "date", "scan", "time", "scan_shipping_container" -> {
                        fieldValue = (templateViews[i] as EditText).editableText.toString()

                    }
                }
                currentValues.put(fieldName, fieldValue)
                //add name e.g. Make and values e.g. Canon
            }
        }
        return currentValues.toString()
    }

    /**
     * Copies the form into currentTask and stores it. A draft (status 10) is only written; a final
     * save (status 20) also finalizes the task's images, marks the pretask, starts the upload,
     * remembers the template and customer and sends analytics. Index errors are caught only around
     * the customer and template lookups.
     */
    private suspend fun saveTask(isDraft: Boolean = false) {
        if (binding.spID.getVisibility() == View.GONE) {
            // Trims and strips one pair of surrounding double quotes: "\"AB12\"" becomes AB12,
            // while "\"AB12" has no closing quote and is kept as it is.
            currentTask.orderID = etID.text.toString().trim().removeSurrounding("\"")
        } else {
            // For a dropdown ID the selected id_values entry becomes the order ID.
            currentTask.orderID = binding.spID.selectedItem.toString()
        }

        currentTask.timestamp = now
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
        try {
            if (templateList.isNotEmpty()) {
                currentTask.templateKey = templateList[binding.spTemplates.selectedItemPosition].templateKey
            }
            if (templateList.isNotEmpty()) {
                currentTask.templateName = templateList[binding.spTemplates.selectedItemPosition].templateName
            }
            // With allowEmptyTemplate, position 0 saves "{}" as templateJSON instead of the
            // serialized template.
            if (prefs.allowEmptyTemplate && binding.spTemplates.selectedItemPosition == 0) {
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
        // Replaces extras with the current inputs; this also refreshes currentValues as a side
        // effect of getFormValues.
        currentTask.extras = getFormValues()
        currentTask.totalImages = numImages

        val imageList  = mAppDatabase.getObjImageDao().getByTaskUniqueID(currentTask.taskUniqueID)
        Log.d("imageList", imageList.size.toString())
        // numImages was written above, but the database count replaces it, and that is the value
        // stored.
        currentTask.totalImages = imageList.size
        Log.d("NumImages", "${currentTask.totalImages}")
        // Each image row gets the customer selected now, so a customer change just before saving
        // reaches images taken earlier.
        for (image in imageList) {
            if(customerList.isNotEmpty()) {
                image.customerName = customerList[binding.spCustomers.selectedItemPosition].customerName
                mAppDatabase.getObjImageDao().updateImage(image)
            }
        }
        // Nothing is stored when there are neither images nor an order ID
        if((imageList.size > 0) || (currentTask.orderID.isNotEmpty())) {
            mAppDatabase.getObjTaskDao().updateOrInsert(currentTask)
        } else {
            return
        }
        if (!isDraft) {
            // Passes the final templateJSON and order ID to the task's images in one DAO call.
            mAppDatabase.getObjImageDao().updateFinalized(currentTask.taskUniqueID, currentTask.templateJSON, currentTask.orderID)
        }
        if(!isDraft && currentTask.pretaskKey.isNotBlank()){
            // Same two-field Firestore update as in onCreate, with the image count in the status
            // text; it is not awaited.
            firebasePretask.document(currentTask.pretaskKey)
                .update("status", "Finalized by %s (${imageList.size} images)",
                    "currentOperatorName", prefs.operatorName
                )
        }
        if (!isDraft) {
            // Starts the upload work, then remembers the chosen template and customer keys that
            // setupButtons preselects for the next new task.
            startUpload(this)
            prefs.lastTemplateKey = templateList[binding.spTemplates.selectedItemPosition].templateKey
            prefs.lastCustomerKey = customerList[binding.spCustomers.selectedItemPosition].customerKey
            val params = Bundle().apply {
                putString("TaskUniqueID", currentTask.taskUniqueID)
                putString("TemplateName", currentTask.templateName)
                putInt("NumImages", currentTask.totalImages)
            }
            with(Analytics) { uploadAnalytics("TaskAdded", params) }
        }
        // For templates with saveDraftOnline set, this only writes a log line.
        if(templateList[binding.spTemplates.selectedItemPosition].saveDraftOnline){
            Log.i("Upload", "Should upload draft")
        }
    }

    /**
     * When a task exists, reloads it and its image count from the database in a coroutine, so
     * images added by the camera screen or gallery are counted. setupLocationService runs before
     * startLocationUpdates so there is a callback to register.
     */
    override fun onResume() {
        super.onResume()
        if (this::currentTask.isInitialized) {
            lifecycleScope.launch {
                mAppDatabase.getObjTaskDao().get(currentTask.taskUniqueID)?.let {
                    currentTask = it
                    Log.d("hist", currentTask.taskHistory)
                    numImages = mAppDatabase.getObjImageDao().getImageCount(currentTask.taskUniqueID)
                }
            }
        }
        updateConstraintStatus()
        checkAndRequestPermissions()
        setupLocationService()
        startLocationUpdates()
    }

    /**
     * Stops location updates, tags crash reports with the order ID and template name, and saves a
     * draft unless the send action already marked the task as saved.
     */
    override fun onPause() {
        super.onPause()
        stopLocationUpdates()
        Firebase.crashlytics.setCustomKeys(
            CustomKeysAndValues.Builder()
                .putString("taskID", currentTask.orderID)
                .putString("template", currentTask.templateName).build()
        )
        try {
            if (!currentTask.saved) {
                // The draft save runs in lifecycleScope and is not awaited before the activity
                // goes on pausing.
                lifecycleScope.launch {
                    saveTask(true)
                }
            }
        } catch (e: UninitializedPropertyAccessException) {
            Log.w("currentTask", "task not created yet")
        }

    }

    /**
     * Lists every unmet limit of the selected template, sets readyToSubmit, and calls
     * invalidateOptionsMenu so onPrepareOptionsMenu shows or hides send. A minImages or maxImages
     * of -1 means no limit. For example, minImages 3 with 1 image gives one message and hides
     * send, and 3 images clear it. Nothing is checked while no template is selected (position -1).
     */
    internal fun updateConstraintStatus() {
        Log.d("Checking", "status")
        try {
            // The plural resource picks its form from numImages and also receives the number for
            // its text.
            binding.tvNumImages.text =
                resources.getQuantityString(R.plurals.num_images, numImages, numImages)
            if (binding.spTemplates.selectedItemPosition < templateList.size
                && binding.spTemplates.selectedItemPosition > -1) {
                val template = templateList[binding.spTemplates.selectedItemPosition]
                val constraintsList = mutableListOf<String>()
                if (template.needLocation && currentLocation == null) {
                    constraintsList.add("This task needs a location")
                }
                if (template.minImages > -1 && template.minImages > numImages) {
                    constraintsList.add(getString(R.string.minImages, template.minImages))
                }
                if (template.maxImages > -1 && template.maxImages < numImages) {
                    constraintsList.add(getString(R.string.maxImages, template.maxImages))
                }
                // A fixed cap of 500 images applies to every template, whatever maxImages says.
                if (numImages > 500) {
                    constraintsList.add("Maximum number of images per task is 500")
                }
                if (constraintsList.isEmpty()) {
                    binding.tvStatus.visibility = View.GONE
                    readyToSubmit = true
                } else {
                    binding.tvStatus.visibility = View.VISIBLE
                    binding.tvStatus.text = constraintsList.joinToString(", ")
                    readyToSubmit = false
                }
                invalidateOptionsMenu()
            }
        } catch (e: Exception) {
            Log.w("update", e.localizedMessage ?: "error with location")
        }
    }

    /**
     * Builds a new callback on each call. Each non-null result updates currentLocation,
     * currentTask's position and accuracy, and the stored last position and time, which
     * startLocationUpdates reuses when it is recent.
     */
    private fun setupLocationService() {
        Log.i("Location", "Setting up location service")
        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(mLocationResult: LocationResult) {
                super.onLocationResult(mLocationResult)
                if (mLocationResult.lastLocation != null) {
                    Log.d("loc", mLocationResult.lastLocation?.latitude.toString())
                    updateConstraintStatus()
                    try {
                        currentLocation = mLocationResult.lastLocation
                        currentTask.lat = mLocationResult.lastLocation!!.latitude
                        currentTask.lng = mLocationResult.lastLocation!!.longitude
                        currentTask.acc = mLocationResult.lastLocation!!.accuracy
                        prefs.lastLatitude = currentTask.lat
                        prefs.lastLongitude = currentTask.lng
                        prefs.lastLocationTimestamp = now
                    } catch (e: UninitializedPropertyAccessException) {
                        e.printStackTrace()
                    }
                    invalidateOptionsMenu()
                }
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // readyToSubmit comes from updateConstraintStatus; this runs after each
        // invalidateOptionsMenu call.
        menu.findItem(R.id.action_send).isVisible = readyToSubmit
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Returns a rotated copy and recycles the source bitmap, so a caller must replace its
     * reference with the result, as addImageToDB does.
     */
    private fun rotateImage(img: Bitmap, degree: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degree)
        val rotatedImg = Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)
        img.recycle()
        return rotatedImg
    }

    /**
     * Copies a photo into app storage: decode, rotate to match EXIF, write a JPEG at quality 50
     * plus a 300x300 thumbnail, then insert an ObjImage row and add a history line. numImages is
     * not changed here; onResume reloads it from the database.
     */
    private fun addImageToDB(photoLocation: String) {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val imgFileName = "JPEG_$timeStamp"
        val ref = this
        var bmp = BitmapFactory.decodeFile(photoLocation)
        try {
            //rotate image to match EXIF
            val ei: ExifInterface = ExifInterface(photoLocation)
            // A missing orientation tag reads as 1, the normal value. Orientations other than
            // these three rotations, such as mirrored ones, leave the bitmap unchanged. An EXIF
            // read that throws is logged and the unrotated bitmap is kept.
            when (ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> bmp = rotateImage(bmp, 90.0f)
                ExifInterface.ORIENTATION_ROTATE_180 -> bmp = rotateImage(bmp, 180.0f)
                ExifInterface.ORIENTATION_ROTATE_270 -> bmp = rotateImage(bmp, 270.0f)
            }
        } catch (e: Exception) {
            Log.e("photo not loaded", e.localizedMessage ?: imgFileName)
        }

        //handle full image file
        val imgFile = ref.mediaFile(imgFileName, true)
        ByteArrayOutputStream().use {
            bmp.compress(Bitmap.CompressFormat.JPEG, 50, it)
            imgFile.writeBytes(it.toByteArray())
        }
        //handle thumbnail file
        val thumb = ThumbnailUtils.extractThumbnail(bmp, 300, 300)
        val thumbFile = ref.mediaFile(imgFileName, true)
        ByteArrayOutputStream().use {
            thumb.compress(Bitmap.CompressFormat.JPEG, 50, it)
            thumbFile.writeBytes(it.toByteArray())
        }
        thumb.recycle()

        val uniqueID = ref.newUniqueID

        // Labels follow image order: with imageLabels ["Front", "Back"], the first image
        // (numImages 0) gets "Front", the second "Back", and any later one an empty label.
        val template = templateList[binding.spTemplates.selectedItemPosition]
        val imgLabel = if (numImages < template.imageLabels.size
            //check for valid spinner position
            && binding.spTemplates.selectedItemPosition > -1) {
            template.imageLabels[numImages]
        } else {
            ""
        }
        val objImage = ObjImage(
            currentTask.taskUniqueID,
            false,
            imgFile.absolutePath,
            thumbFile.absolutePath,
            "",
            bmp.width,
            bmp.height,
            now,
            0.0f,
            0.0f,
            0.0f,
            0,
            1,
            timeZoneName,
            timeZoneOffset,
            "",
            "",
            "",
            ref.prefs.operatorName,
            "",
            uniqueID,
            "",
            2, numImages,
            ref.appVersion,
            androidVersion,
            ref.deviceID,
            imgLabel,
            0L
        )
        // The history line, the image insert and the task update run in this order in one
        // coroutine, so the stored task includes the new history line.
        lifecycleScope.launch {
            currentTask.addHistory(this@ActAddTask, "Image added (" + objImage.imageUniqueID + ")")
            mAppDatabase.getObjImageDao().insertAll(objImage)
            Log.d("History", currentTask.taskHistory)
            mAppDatabase.getObjTaskDao().update(currentTask)
        }
    }

    /**
     * Asks only for fine location and camera, and only when they are not granted. When the system
     * says a rationale should be shown for either, a dialog shows it first, and OK requests with
     * PERMISSION_REQUEST_MULTIPLE, which onRequestPermissionsResult handles. Otherwise the
     * launcher asks directly. Cancel does nothing until the next onResume checks again.
     */
    private fun checkAndRequestPermissions() {
        var finalMessage = ""
        val permissionsToRequire = ArrayList<String>()
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            permissionsToRequire.add(Manifest.permission.ACCESS_FINE_LOCATION)
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                finalMessage += getString(R.string.permission_location_rationale_add_task)
            }
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            permissionsToRequire.add(Manifest.permission.CAMERA)
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.CAMERA
                )
            ) {
                // The leading newline separates this from a location rationale; when it stands
                // alone, the trim in the check below ignores it.
                finalMessage += "\n" + getString(R.string.permission_camera_rationale_add_task)
            }
        }
        if (permissionsToRequire.isNotEmpty()) {
            if (finalMessage.trim { it <= ' ' }.isNotEmpty()) {
                val alertDialog = AlertDialog.Builder(this)
                alertDialog.setTitle(R.string.need_permission)
                alertDialog.setPositiveButton(android.R.string.ok) { _, _ ->
                    val permissions = permissionsToRequire.toTypedArray()
                    ActivityCompat.requestPermissions(this@ActAddTask, permissions, PERMISSION_REQUEST_MULTIPLE)
                }.setNegativeButton(android.R.string.cancel) {_, _ -> }
                alertDialog.create().show()
                return
            }
            //Permission has not been granted yet. Request it directly.
            multiplePermissionActivityResultLauncher.launch(permissionsToRequire.toTypedArray())
        }
    }

    /**
     * Handles only PERMISSION_REQUEST_MULTIPLE from the rationale dialog. Each known permission
     * starts as granted and is then overwritten by the actual results, so a permission that was
     * not requested never causes a message. Example: only CAMERA requested and denied gives the
     * picture message and no location message.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        var message = ""
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.d("ActAddTask", "Permission callback called-------")
        when (requestCode) {
            PERMISSION_REQUEST_MULTIPLE -> {
                // Initialize the map with the requested permissions
                val perms: MutableMap<String, Int> = HashMap()
                perms[Manifest.permission.CAMERA] = PackageManager.PERMISSION_GRANTED
                perms[Manifest.permission.ACCESS_FINE_LOCATION] = PackageManager.PERMISSION_GRANTED
                perms[Manifest.permission.WRITE_EXTERNAL_STORAGE] =
                    PackageManager.PERMISSION_GRANTED
                // Fill with actual results from user
                if (grantResults.isNotEmpty()) {
                    for (i in permissions.indices) perms[permissions[i]] = grantResults[i]
                    // Check for both permissions
                    if (perms[Manifest.permission.CAMERA] == PackageManager.PERMISSION_GRANTED
                        && perms[Manifest.permission.WRITE_EXTERNAL_STORAGE] == PackageManager.PERMISSION_GRANTED
                    ) {
                        this@ActAddTask.invalidateOptionsMenu()

                    } else {
                        message += "No Camera and/or Storage allowed, unable to add pictures."
                    }
                    if (perms[Manifest.permission.ACCESS_FINE_LOCATION] != PackageManager.PERMISSION_GRANTED) {
                        if (message.isNotEmpty()) message += "\n"
                        message += "Location not allowed, record task location."
                    }
                    if (message.trim { it <= ' ' }.isNotEmpty())
                        toast(message.trim { it <= ' ' })
                }
            }
        }
    }

    /**
     * Builds the customer list from an optional internal customer plus the parsed entries; a parse
     * failure is logged and keeps what was added so far. With teamName "North", entries of team
     * "North", "" or "None" stay and "South" is dropped; without a team name only "" and "None"
     * stay. An empty result becomes one internal customer, so the spinner always has an entry.
     */
    private fun getCustomersFromJson(jsonStr: String): List<ObjCustomer> {
        val stringReader = StringReader(jsonStr)

        val gsonBldr = GsonBuilder().serializeNulls()
        // The custom deserializer registered here is used for each element of the parsed array.
        gsonBldr.registerTypeAdapter(ObjCustomer::class.java, ObjCustomer.ObjCustomerDeserializer())
        val gson = gsonBldr.create()
        val customers = arrayListOf<ObjCustomer>()
        if (this.prefs.allowInternalCustomer) {
            customers.add(ObjCustomer("Internal", "", ""))
        }

        if (jsonStr.isNotEmpty()) {
            try {
                val fromJson: Array<ObjCustomer> =
                    gson.fromJson(stringReader, Array<ObjCustomer>::class.java)
                customers.addAll(fromJson.toList())
            } catch (e: Exception) {
                Log.e("ActAddTask", "Error parsing JSON: ${e.message}")
            }

        }
        val filtered = if (this.prefs.teamName.isNotBlank()) {
            customers.filter {
                it.team == this.prefs.teamName ||
                        it.team == "" ||
                        it.team == "None"
            }.toMutableList()
        } else {
            customers.filter {
                it.team == "" ||
                        it.team == "None"
            }.toMutableList()
        }
        // Always offer at least the internal customer
        if (filtered.isEmpty()) {
            filtered.add(ObjCustomer("Internal", "", ""))
        }
        return filtered
    }

    /**
     * First reuses the last stored position when its timestamp is less than 300000 behind now, so
     * the location constraint can pass before a new fix arrives. Then, once until
     * stopLocationUpdates clears the flag, it asks for high-accuracy updates every 10000 ms on the
     * main looper if fine location is granted, and checks the device location settings.
     */
    private fun startLocationUpdates() {
        if (now - this.prefs.lastLocationTimestamp < 300000) {
            // The provider name only labels this Location; the coordinates come from the stored
            // last fix.
            currentLocation = Location("Dummy")
            currentLocation!!.latitude = this.prefs.lastLatitude
            currentLocation!!.longitude = this.prefs.lastLongitude

            try {
                currentTask.lat = this.prefs.lastLatitude
                currentTask.lng = this.prefs.lastLongitude
            } catch (_:UninitializedPropertyAccessException) {
                Log.e("ActAddTask", "Not initialized")
            }

            // Refreshes the menu so the send item reflects the new location; readyToSubmit itself
            // changes only in updateConstraintStatus.
            invalidateOptionsMenu()
        }

        if (!mIsReceivingUpdates) {
            Log.d("StartLocation", "start")
            mIsReceivingUpdates = true
            mLocationClient = LocationServices.getFusedLocationProviderClient(this)
            mLocationRequest = LocationRequest.Builder(
                Priority.PRIORITY_HIGH_ACCURACY,
                10000L
            ).build()
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Results arrive on the main looper, so the callback can touch views and
                // currentTask directly.
                mLocationClient.requestLocationUpdates(
                    mLocationRequest, mLocationCallback, Looper.getMainLooper()
                )

                val builder =
                    LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest)
                val client: SettingsClient = LocationServices.getSettingsClient(this)
                val task = client.checkLocationSettings(builder.build())

                // Only a resolvable failure shows the indefinite snackbar, whose Enable action
                // calls this method again; other failures are ignored.
                task.addOnFailureListener { e: Exception ->
                    if (e is ResolvableApiException) {
                        val snackbar = Snackbar.make(
                            binding.clMain,
                            "Location Services is not enabled",
                            Snackbar.LENGTH_INDEFINITE
                        )
                            .setAction(
                                "Enable"
                            ) { view: View? -> startLocationUpdates() }
                        val textView =
                            snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
                        textView.maxLines = 5
                        snackbar.show()
                    }
                }
            }
        }
    }

    /**
     * Removes the callback and logs the outcome when the task completes; a SecurityException is
     * logged instead. The flag is cleared in every case so the next onResume registers again.
     */
    private fun stopLocationUpdates() {
        try {
            val task = mLocationClient.removeLocationUpdates(mLocationCallback)
            task.addOnCompleteListener { t ->
                if (t.isSuccessful) {
                    Log.d(
                        "Location",
                        "stopMonitoring: removeLocationUpdates successful."
                    )
                } else {
                    Log.d(
                        "Location",
                        "stopMonitoring: removeLocationUpdates updates unsuccessful! $task"
                    )
                }
            }
        } catch (se: SecurityException) {
            Log.d("LOC", " Security exception while removeLocationUpdates")
            Log.d("LOC", se.localizedMessage ?: "Error")
        }
        mIsReceivingUpdates = false
    }


    /**
     * Rebuilds the form: sets up the ID field for the selected template and adds one row per template field.
     */
    private fun updateForm() {
        // The first three children of tableLayout come from the layout and are kept; each later
        // row was added by an earlier call and is removed.
        templateViews.clear()
        while (binding.tableLayout.childCount > 3) {
            binding.tableLayout.removeView(binding.tableLayout.getChildAt(binding.tableLayout.childCount - 1))
        }
        binding.tvID.tag = 999
        binding.btnScan.tag = 10001
        // A task from a pretask keeps its ID editable only while the ID is blank; the template
        // settings below can still disable it.
        etID.isEnabled = currentTask.pretaskKey.isEmpty() || currentTask.orderID.isBlank()
        binding.btnScan.isEnabled = currentTask.pretaskKey.isEmpty()
        binding.btnScan.visibility = View.GONE
        etID.setText(currentTask.orderID)
        binding.tvID.paintFlags = binding.tvID.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        etID.visibility = View.VISIBLE
        // Each rebuild starts from a text ID with spID hidden; only the dropdown ID type switches
        // to the spinner.
        binding.spID.visibility = View.GONE
        fieldList.clear()
        // The position is -1 while the spinner has no adapter, as on the first call from
        // populateData; then only the defaults above apply.
        if (binding.spTemplates.selectedItemPosition > -1) {
            val template = templateList[binding.spTemplates.selectedItemPosition]
            if (template.allowGallery)
                binding.fabSelectGallery.visibility = View.VISIBLE
            else
                binding.fabSelectGallery.visibility = View.INVISIBLE
            if (template.exportToUSB)
                binding.ivSDCard.visibility = View.VISIBLE
            else
                binding.ivSDCard.visibility = View.GONE
            for (field in template.fieldList)
                fieldList.add(field)
            // The trailing asterisk marks the ID as required, as for required field labels below.
            binding.tvID.text = String.format("%s*", template.id_name)
            val regExPattern = template.id_values
            // The ID stays editable unless the template config sets field_editable to "off".
            etID.isEnabled =
                !template.config.containsKey("field_editable") || template.config["field_editable"] != "off"
            when (template.id_type) {
                "autogen_datetime" -> {
                    // Generated IDs are filled only when blank, so a reopened task keeps its ID,
                    // and the field is locked.
                    if (currentTask.orderID.isBlank())
                        currentTask.orderID = getDateTime
                    etID.setText(currentTask.orderID)
                    etID.isEnabled = false
                }

                "autogen_ts" -> {
                    if (currentTask.orderID.isBlank())
                        currentTask.orderID = now.toString()
                    etID.setText(currentTask.orderID)
                    etID.isEnabled = false
                }

                "autogen_random_digits" -> {
                    if (currentTask.orderID.isBlank())
                        // 16 characters drawn from the digits; the alphanumeric type below also
                        // uses length 16.
                        currentTask.orderID = randomString("0123456789", 16)
                    etID.setText(currentTask.orderID)
                    etID.isEnabled = false
                }

                "autogen_random_alphanum" -> {
                    if (currentTask.orderID.isBlank())
                        currentTask.orderID = randomString("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789", 16)
                    etID.setText(currentTask.orderID)
                    etID.isEnabled = false
                }

                "scan" -> {
                    etID.tag = 10001
                    // The button id becomes 10002, and its click sets scanID back to 10001, which
                    // the result launchers treat as the main ID field.
                    binding.btnScan.id = etID.tag as Int + 1
                    binding.btnScan.setOnClickListener {
                        scanID = it.id - 1
                        val intent = Intent(this, ActScanner::class.java)
                        intent.putExtra("type", 0)
                        intent.putExtra("message", "Please scan " + template.id_name)
                        intent.putExtra("config", HashMap(template.config))
                        // Only the first id_values entry is sent as the pattern; an empty list
                        // sends an empty string.
                        intent.putExtra("regExp", if (regExPattern.size > 0) regExPattern[0] else "")
                        intent.putExtra("current", etID.text.toString())
                        startActivityBarcodeScanner.launch(intent)
                    }
                    binding.btnScan.visibility = View.VISIBLE
                }

                "scan_num" -> {
                    etID.tag = 10001
                    etID.inputType = InputType.TYPE_CLASS_NUMBER
                    binding.btnScan.id = etID.tag as Int + 1
                    binding.btnScan.setOnClickListener {
                        scanID = it.id - 1
                        val intent = Intent(this, ActScanner::class.java)
                        intent.putExtra("type", 0)
                        intent.putExtra("message", "Please scan " + template.id_name)
                        intent.putExtra("config", HashMap(template.config))
                        intent.putExtra("regExp", if (regExPattern.size > 0) regExPattern[0] else "")
                        intent.putExtra("current", etID.text.toString())
                        startActivityBarcodeScanner.launch(intent)
                    }
                    binding.btnScan.visibility = View.VISIBLE
                }

                "scan_shipping_container" -> {
                    // Container scans send no extras; the result comes back as containerID.
                    etID.tag = 10001
                    binding.btnScan.id = etID.tag as Int + 1
                    binding.btnScan.setOnClickListener {
                        scanID = it.id - 1
                        startActivityContainerScanner.launch(Intent(this, ActContainerScanner::class.java))
                    }
                    binding.btnScan.visibility = View.VISIBLE
                }

                "ocr" -> {
                    etID.tag = 10001
                    binding.btnScan.id = etID.tag as Int + 1
                    binding.btnScan.setOnClickListener {
                        scanID = it.id - 1
                        val intent = Intent(this, ActOCRScanner::class.java)
                        intent.putExtra("fieldName", template.id_name)
                        intent.putExtra("config", HashMap(template.config))
                        intent.putExtra("regexp", if (regExPattern.size > 0) regExPattern[0] else "")
                        intent.putExtra("current", etID.text.toString())
                        startActivityOCRScanner.launch(intent)
                    }
                    binding.btnScan.visibility = View.VISIBLE
                }

                "textfield_uc" -> {
                    etID.inputType = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                }

                "textfield_num" -> {
                    etID.inputType = InputType.TYPE_CLASS_NUMBER
                }

                "dropdown" -> {
                    // The ID comes from spID filled with id_values, so saveTask reads
                    // spID.selectedItem and the send check skips the blank test.
                    etID.visibility = View.GONE
                    binding.btnScan.visibility = View.GONE
                    binding.spID.visibility = View.VISIBLE
                    val adapter =
                        ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, template.id_values)
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    binding.spID.adapter = adapter
                }

                "textfield" -> {
                    etID.inputType = InputType.TYPE_CLASS_TEXT
                }

                else -> {
                    etID.setText(currentTask.orderID)
                }
            }
            // Applied after the type branches, so a field_editable "off" setting holds whichever
            // branch ran.
            if (template.config.containsKey("field_editable") && template.config["field_editable"] == "off") {
                etID.isEnabled = false
            }
            val size = fieldList.size
            // Each row holds a label, with "*" when required, and one input that joins
            // templateViews in field order. A type not listed below adds a row with only the
            // label.
            for (i in 0 until size) {
                val newRow = TableRow(this)
                val layoutParams = TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                layoutParams.weight = 4f
                newRow.layoutParams = layoutParams
                val tvFor2 = TextView(this)
                val fieldName = fieldList[i].name + if (fieldList[i].isRequired) "*" else ""
                tvFor2.text = fieldName
                var paramsFor2 =
                    TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f)
                paramsFor2.gravity = Gravity.CENTER_VERTICAL
                tvFor2.layoutParams = paramsFor2
                tvFor2.maxWidth = 300
                newRow.addView(tvFor2)
                val type = fieldList[i].type
                val editText = EditText(this)
                editText.minHeight = 48
                val button = Button(this)
                button.minHeight = 48
                button.layoutParams = TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
                button.text = getText(R.string.scan)
                // The first value of a field is sent to its scanner as the pattern; an empty list
                // gives "".
                val fieldRegexPattern = if (fieldList[i].values.size > 0) fieldList[i].values[0]
                else ""
                // Editable unless the field config sets field_editable to "off"; the type branches
                // below keep this setting.
                editText.isEnabled =
                    !fieldList[i].config.containsKey("field_editable") || fieldList[i].config["field_editable"] != "off"
                when (type) {
                    "date" -> {
                        // Prefills the saved value, or else today as dd/MM/yyyy from Calendar,
                        // whose MONTH is zero-based: day 5 with MONTH 2 gives "05/03/" followed by
                        // the year. Both pickers below open at today, not at the field's text.
                        val now = Calendar.getInstance()
                        val year = now[Calendar.YEAR]
                        val month = now[Calendar.MONTH]
                        val day = now[Calendar.DAY_OF_MONTH]
                        var dateString = ""
                        dateString = if (currentValues.has(fieldList[i].name)) currentValues[fieldList[i].name] as String
                        else String.format(Locale.ENGLISH, "%02d/%02d/%d", day, month + 1, year)
                        editText.setText(dateString)
                        editText.setOnClickListener {
                            DatePickerDialog(
                                editText.context, { _, year, monthOfYear, dayOfMonth -> editText.setText(String.format(Locale.ENGLISH, "%02d/%02d/%d", dayOfMonth, monthOfYear + 1, year)) },
                                year, month, day
                            ).show()
                        }
                        // The first tap on an unfocused EditText only gives focus, so this focus
                        // listener opens the picker then, and the click listener handles later
                        // taps.
                        editText.onFocusChangeListener = OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                            if (hasFocus)
                                DatePickerDialog(
                                    editText.context, { _, year, monthOfYear, dayOfMonth -> editText.setText(String.format(Locale.ENGLISH, "%02d/%02d/%d", dayOfMonth, monthOfYear + 1, year)) },
                                    year, month, day
                                ).show()
                        }
                        newRow.addView(editText)
                        templateViews.add(editText)
                    }

                    "time" -> {
                        // Prefills the saved value, or else the current time as 24-hour HH:mm; the
                        // pickers open at that current time.
                        val now = Calendar.getInstance()
                        val hour = now[Calendar.HOUR_OF_DAY]
                        val minutes = now[Calendar.MINUTE]
                        var timeString = ""
                        timeString = if (currentValues.has(fieldList[i].name)) currentValues.getString(fieldList[i].name)
                        else String.format(Locale.ENGLISH, "%02d:%02d", hour, minutes)
                        editText.setText(timeString)
                        editText.onFocusChangeListener = OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                            if (hasFocus)
                                TimePickerDialog(
                                    editText.context, { _, hour, minutes -> editText.setText(String.format(Locale.ENGLISH, "%02d:%02d", hour, minutes)) },
                                    hour, minutes, true
                                ).show()
                        }
                        editText.setOnClickListener {
                            TimePickerDialog(
                                editText.context, { _, hour, minutes -> editText.setText(String.format(Locale.ENGLISH, "%02d:%02d", hour, minutes)) },
                                hour, minutes, true
                            ).show()
                        }
                        newRow.addView(editText)
                        templateViews.add(editText)
                    }

                    "checkbox" -> {
                        val checkBox = CheckBox(this)
                        try {
                            // Reads the stored "true" or "false" string with getBoolean; any other
                            // stored value throws JSONException, which is reported and leaves the
                            // box unticked.
                            if (currentValues.has(fieldList[i].name)) checkBox.isChecked =
                                currentValues.getBoolean(fieldList[i].name)
                        } catch (e: JSONException) {
                            reportCrash(e)
                        }
                        paramsFor2 = TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
                        paramsFor2.span = 2
                        checkBox.layoutParams = paramsFor2
                        // The id follows the same 100 + i scheme as the text fields, though no
                        // scan button points at it.
                        checkBox.id = 100 + i
                        newRow.addView(checkBox)
                        templateViews.add(checkBox)
                    }

                    "scan" -> {
                        // The id is 100 + i and the button id 101 + i: field 2 gets 102 and 103, a
                        // click sets scanID to 102, and fieldList[102 - 100] is that same field.
                        editText.id = 100 + i
                        editText.inputType = InputType.TYPE_CLASS_TEXT
                        editText.layoutParams =
                            TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f)
                        var text = ""
                        if (currentValues.has(fieldList[i].name))
                            text = currentValues.getString(fieldList[i].name)
                        editText.setText(text)
                        // A pending value for scanID replaces the saved text, and the whole map is
                        // cleared after the first match.
                        if (tempValues.containsKey(scanID)) {
                            editText.setText(tempValues[scanID])
                            tempValues.clear()
                        }
                        button.text = this.resources.getText(R.string.scan)
                        // The button's id is the field's id + 1, so scanID names the field being scanned
                        button.id = editText.id + 1
                        button.setOnClickListener {
                            scanID = it.id - 1
                            val intent = Intent(this, ActScanner::class.java)
                            intent.putExtra("type", 0)
                            intent.putExtra("message", "Please scan " + fieldList[scanID - 100].name)
                            intent.putExtra("config", HashMap(fieldList[scanID - 100].config))
                            intent.putExtra("regExp", fieldRegexPattern)
                            intent.putExtra("current", editText.text.toString())
                            startActivityBarcodeScanner.launch(intent)
                        }
                        newRow.addView(editText)
                        newRow.addView(button)
                        templateViews.add(editText)
                    }

                    "scan_num" -> {
                        editText.id = 100 + i
                        editText.inputType = InputType.TYPE_CLASS_NUMBER
                        editText.layoutParams =
                            TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f)
                        var text = ""
                        if (currentValues.has(fieldList[i].name))
                            text = currentValues.getString(fieldList[i].name)
                        editText.setText(text)
                        if (tempValues.containsKey(scanID)) {
                            editText.setText(tempValues[scanID])
                            tempValues.clear()
                        }
                        button.text = this.resources.getText(R.string.scan)
                        button.id = editText.id + 1
                        button.setOnClickListener {
                            scanID = it.id - 1
                            val intent = Intent(this, ActScanner::class.java)
                            intent.putExtra("type", 0)
                            intent.putExtra("message", "Please scan " + fieldList[scanID - 100].name)
                            intent.putExtra("config", HashMap(fieldList[scanID - 100].config))
                            intent.putExtra("regExp", fieldRegexPattern)
                            intent.putExtra("current", editText.text.toString())
                            startActivityBarcodeScanner.launch(intent)
                        }
                        newRow.addView(editText)
                        newRow.addView(button)
                        templateViews.add(editText)
                    }

                    "dropdown" -> {
                        val spFor2 = Spinner(this)
                        spFor2.id = 100 + i


                        spFor2.minimumHeight = 48
                        val listStr =
                            fieldList[i].values.map { it -> if (it.trim() == "") getString(R.string.please_select) else it }
                        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, listStr)
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        spFor2.adapter = adapter
                        paramsFor2 = TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
                        paramsFor2.span = 2
                        spFor2.layoutParams = paramsFor2
                        spFor2.minimumHeight = 48
                        try {
                            val fieldName = fieldList[i].name
                            if (currentValues.has(fieldName))
                                // Restores the selection by matching the saved raw value against
                                // the displayed list; indexOf gives -1 when nothing matches.
                                spFor2.setSelection(listStr.indexOf(currentValues.getString(fieldName)))
                        } catch (e: JSONException) {
                            reportCrash(e)
                        }
                        newRow.addView(spFor2)
                        templateViews.add(spFor2)
                    }

                    "scan_shipping_container" -> {
                        // Container and OCR fields use 500 + i, and their buttons 501 + i, so the
                        // scan click still sets scanID to the field's own id.
                        editText.id = 500 + i
                        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                        editText.layoutParams =
                            TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f)
                        var text = ""
                        if (currentValues.has(fieldList[i].name))
                            text = currentValues.getString(fieldList[i].name)
                        editText.setText(text)
                        button.id = editText.id + 1
                        button.setOnClickListener {
                            scanID = it.id - 1
                            startActivityContainerScanner.launch(Intent(this, ActContainerScanner::class.java))
                        }
                        newRow.addView(editText)
                        newRow.addView(button)
                        templateViews.add(editText)
                    }

                    "ocr" -> {
                        editText.id = 500 + i
                        editText.inputType = InputType.TYPE_CLASS_TEXT
                        editText.layoutParams =
                            TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
                        var tempTxt = ""
                        if (currentValues.has(fieldList[i].name))
                            tempTxt = currentValues.getString(fieldList[i].name)
                        editText.setText(tempTxt)
                        button.id = editText.id + 1
                        button.setOnClickListener {
                            scanID = it.id - 1
                            val intent = Intent(this, ActOCRScanner::class.java)
                            // The click reads field i captured by the lambda instead of recovering
                            // the index from scanID.
                            intent.putExtra("fieldName", fieldList[i].name)
                            intent.putExtra("regexp", fieldRegexPattern)
                            intent.putExtra("current", editText.text.toString())
                            intent.putExtra("config", HashMap(fieldList[i].config))
                            startActivityOCRScanner.launch(intent)
                        }
                        newRow.addView(editText)
                        newRow.addView(button)
                        templateViews.add(editText)
                    }

                    "textfield_uc" -> {
                        try {
                            if (currentValues.has(fieldList[i].name))
                                editText.setText(currentValues.getString(fieldList[i].name))
                        } catch (e: JSONException) {
                            reportCrash(e)
                        }
                        editText.id = 100 + i
                        // Uppercase text input; the saved value is applied before the type is set.
                        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                        paramsFor2 = TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
                        paramsFor2.span = 2
                        editText.layoutParams = paramsFor2
                        newRow.addView(editText)
                        templateViews.add(editText)
                    }

                    "textfield_num", "textfield_dec" -> {
                        if (currentValues.has(fieldList[i].name))
                            editText.setText(currentValues.getString(fieldList[i].name))
                        editText.id = 100 + i
                        // textfield_num takes whole numbers at wrap width; textfield_dec adds the
                        // decimal flag and fills the row width.
                        editText.inputType = if (type == "textfield_num")
                            InputType.TYPE_CLASS_NUMBER
                        else
                            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                        paramsFor2 = TableRow.LayoutParams(
                            if (type == "textfield_num") ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f
                        )
                        paramsFor2.span = 2
                        editText.layoutParams = paramsFor2
                        newRow.addView(editText)
                        templateViews.add(editText)
                    }

                    "textfield" -> {
                        try {
                            if (currentValues.has(fieldList[i].name))
                                editText.setText(currentValues.getString(fieldList[i].name))
                        } catch (e: JSONException) {
                            reportCrash(e)
                        }
                        editText.id = 100 + i
                        // Multi-line text; the saved value was set before this input type.
                        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                        paramsFor2 = TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
                        paramsFor2.span = 2
                        editText.layoutParams = paramsFor2
                        newRow.addView(editText)
                        templateViews.add(editText)
                    }
                }
                // The row is added even when its type added no input view.
                binding.tableLayout.addView(newRow)
            }
        }
    }

    /**
     * Opens ActScanner for fieldList[index] with the given pattern. scanID becomes the clicked
     * view's id minus one, so the barcode result goes to the view with that id.
     */
    private fun onBarcodeScanClick(index: Int, regExp: String, view: View) {
        scanID = view.id - 1
        val intent = Intent(this, ActScanner::class.java)
        intent.putExtra("type", 0)
        intent.putExtra("fieldName", fieldList[index].name)
        intent.putExtra("config", HashMap(fieldList[index].config))
        intent.putExtra("regExp", regExp)
        intent.putExtra("current", etID.text.toString())
        startActivityBarcodeScanner.launch(intent)
    }

    /**
     * OCR version of the scan click: scanID is the clicked view's id minus one, and the current
     * text comes from etTemp.
     */
    private fun onOcrScanClick(index: Int, regExp: String, etTemp: EditText, view: View) {
        scanID = view.id - 1
        val intent = Intent(this, ActOCRScanner::class.java)
        intent.putExtra("fieldName", fieldList[index].name)
        intent.putExtra("config", HashMap(fieldList[index].config))
        intent.putExtra("regexp", regExp)
        intent.putExtra("current", etTemp.text.toString())
        startActivityOCRScanner.launch(intent)
    }

    // Opens a date picker preset from the field's "dd/MM/yyyy" text, or from the given defaults when empty
    private fun onDatePickClick(etTemp: EditText, day: Int, month: Int, year: Int, task: ActAddTask, view: View) {
        var day1 = day
        var month1 = month
        var year1 = year
        val sequence = etTemp.text.toString()
        // Text is split on "/" into day, month and year. "07/11/" followed by a year presets day 7
        // and month index 10, because DatePickerDialog counts months from 0. Text in another shape
        // throws NumberFormatException or an index error; empty text uses the given defaults.
        if (sequence.isNotEmpty()) {
            val parts = sequence.split("/").dropLastWhile { it.isEmpty() }.toTypedArray()
            day1 = parts[0].toInt()
            month1 = parts[1].toInt() - 1
            year1 = parts[2].toInt()
        }
        DatePickerDialog(task, { _, year, month, day ->
            val date = String.format(Locale.ENGLISH, "%02d/%02d/%d", day, month + 1, year)
            etTemp.setText(date)
        }, year1, month1, day1).show()
    }

    /**
     * Same parsing and picker as onDatePickClick, run only when the field gains focus.
     */
    private fun onDateFocusChange(etTemp: EditText, day: Int, month: Int, year: Int, task: ActAddTask, view: View, hasFocus: Boolean) {
        if (hasFocus) {
            var day1 = day
            var month1 = month
            var year1 = year
            val sequence = etTemp.text.toString()
            if (sequence.isNotEmpty()) {
                val parts = sequence.split("/").dropLastWhile { it.isEmpty() }.toTypedArray()
                day1 = parts[0].toInt()
                month1 = parts[1].toInt() - 1
                year1 = parts[2].toInt()
            }
            DatePickerDialog(task, { _, year, month, day ->
                val date = String.format(Locale.ENGLISH, "%02d/%02d/%d", day, month + 1, year)
                etTemp.setText(date)
            }, year1, month1, day1).show()
        }
    }

    // Opens a 24-hour time picker preset from the field's "HH:mm" text, or from the given defaults when empty
    private fun onTimeFocusChange(etTemp: EditText, hour: Int, min: Int,  task: ActAddTask, view: View, hasFocus: Boolean) {
        if (hasFocus) {
            var hour1 = hour
            var min1 = min
            val sequence = etTemp.text.toString()
            // Splits on ":": "09:30" presets hour 9 and minute 30. A missing minute part throws an
            // index error, and non-numeric parts throw NumberFormatException.
            if (sequence.isNotEmpty()) {
                val parts = sequence.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
                hour1 = parts[0].toInt()
                min1 = parts[1].toInt()
            }
            TimePickerDialog(task, { _, hour, min ->
                val time = String.format(Locale.ENGLISH, "%02d:%02d", hour, min)
                etTemp.setText(time)
            }, hour1, min1, true).show()
        }
    }

    /**
     * Click version of onTimeFocusChange, with the same HH:mm parsing and 24-hour picker.
     */
    private fun onTimePickClick(etTemp: EditText, hour: Int, min: Int, task: ActAddTask, view: View) {
        var hour1 = hour
        var min1 = min
        val sequence = etTemp.text.toString()
        if (sequence.isNotEmpty()) {
            val parts = sequence.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
            hour1 = parts[0].toInt()
            min1 = parts[1].toInt()
        }
        TimePickerDialog(task, { _, hour, min ->
            val time = String.format(Locale.ENGLISH, "%02d:%02d", hour, min)
            etTemp.setText(time)
        }, hour1, min1, true).show()
    }

    companion object {
        private val ACTIVITY_QR = 100
        /**
         * The send check compares the ID length with this value; the toast text states the number
         * 200 on its own.
         */
        private val MAX_ID_LENGTH = 200
        private val RQ_CONTAINER_SCAN_ID = 500
        private const val TAG = "ActAddTask"
        /**
         * Request code used by the rationale dialog's permission request and matched in
         * onRequestPermissionsResult.
         */
        private val PERMISSION_REQUEST_MULTIPLE = 1
    }
}
