package com.meldador.sss

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.meldador.sss.analytics.Analytics
import com.meldador.sss.data.ObjCustomer
import com.meldador.sss.data.ObjPretask
import com.meldador.sss.data.ObjTask
import com.meldador.sss.data.ObjTemplate
import com.meldador.sss.databinding.ActivityActAddTaskBinding
import com.meldador.sss.utils.getAndroidVersion
import com.meldador.sss.utils.getAppVersion
import com.meldador.sss.utils.getCustomers
import com.meldador.sss.utils.getDomain
import com.meldador.sss.utils.getNewUniqueID
import com.meldador.sss.utils.getOperatorKey
import com.meldador.sss.utils.getOperatorName
import com.meldador.sss.utils.getPhoneType
import com.meldador.sss.utils.getPrefs
import com.meldador.sss.utils.getSubscriberKey
import com.meldador.sss.utils.getTemplatesFromJson
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Screen that opens one task for editing. Sources are tried in order: saved state, a
 * "taskUniqueID" extra, a "pretask" extra, and otherwise a brand-new task.
 */
class ActAddTask : AppCompatActivity() {
    private lateinit var binding: ActivityActAddTaskBinding
    lateinit var currentTask: ObjTask
    private lateinit var currentValues: JSONObject

    /**
     * Stays 0 unless a saved state holds a "scanID" entry.
     */
    private var scanID = 0
    private lateinit var templateList: MutableList<ObjTemplate>
    private lateinit var customerList: MutableList<ObjCustomer>
    lateinit var firebasePretask: CollectionReference

    private var tempValues: HashMap<Int, String>? = null
    private val liveCurrentTask = MutableLiveData<ObjTask>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityActAddTaskBinding.inflate(layoutInflater)
        setContentView(binding.root)

        tempValues = HashMap()
        templateList = getTemplatesFromJson(this).toMutableList()
        customerList = getCustomersFromJson(getCustomers(getPrefs(this))).toMutableList()

        firebasePretask = FirebaseFirestore.getInstance().collection(getDomain(getPrefs(this)))
            .document(getSubscriberKey(getPrefs(this))).collection("pretasks")

        // Set once a source has claimed currentTask, so that the later sources do not overwrite
        // it.
        var skipNewTask = false

        //region SavedInstance if phone rotates
        if (savedInstanceState != null) {
            loadFromSavedInstanceState(savedInstanceState)
            // currentValues is rebuilt from the restored task's extras string rather than being
            // saved separately.
            currentValues = JSONObject(currentTask.extras)

            if (savedInstanceState.containsKey("scanID")) {
                scanID = savedInstanceState.getInt("scanID")
            }
            // Prevents the intent extras from replacing the restored task after rotation.
            skipNewTask = true
            populateData()
        }
        //endregion

        //region Load from Task Unique ID
        if (!skipNewTask && intent != null && intent.hasExtra("taskUniqueID")) {
            val taskUniqueID = intent.getStringExtra("taskUniqueID")
            taskUniqueID?.let {
                // The task is read from the database inside a coroutine, so populateData waits
                // until currentTask is assigned.
                lifecycleScope.launch {
                    currentTask = mAppDatabase.objTaskDao.get(taskUniqueID)!!
                    liveCurrentTask.postValue(currentTask)
                    // A blank extras string would not parse as JSON, so an empty object is used
                    // instead.
                    currentValues = if (currentTask.extras.isNotBlank()) {
                        JSONObject(currentTask.extras)
                    } else {
                        JSONObject()
                    }
                    populateData()
                }
            }
            // Set straight away, before the coroutine finishes, so the pretask and new-task
            // branches below are skipped.
            skipNewTask = true
        }
        //endregion

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                lifecycleScope.launch {
                    backPressedTask(this@ActAddTask)
                }
                finish()
            }
        })


        //region Load from Pre-Task
        if (!skipNewTask && intent != null && intent.hasExtra("pretask")) {
            val jsonPretask = intent.getStringExtra("pretask")
            val currentPretask = Gson().fromJson(jsonPretask, ObjPretask::class.java)

            val currentPretaskID = intent.getStringExtra("pretaskID")

            currentPretaskID?.let {
                lifecycleScope.launch {
                    //First, see if pretask exists, if so, we raise it
                    val pretasks = mAppDatabase.objTaskDao
                        .getByPretaskID(currentPretaskID)

                    //If the pretask exists, we'll load that instead
                    if (pretasks.isNotEmpty()) {
                        // An existing task for this pretask is reopened, so tapping the same
                        // pretask again does not create a second task. Only the first match is
                        // used.
                        currentTask = pretasks[0]
                        currentValues = JSONObject(currentTask.extras)
                    } else {
                        //Create new ID and load. User has already tapped the Pre-Task, so raise it
                        val taskID = getNewUniqueID(this@ActAddTask)
                        val analyticsBundle = Bundle()
                        analyticsBundle.putString("TaskUniqueID", taskID)
                        analyticsBundle.putBoolean("PreTask", false)

                        currentTask = ObjTask(
                            taskUniqueID = taskID,
                            subscriberKey = getSubscriberKey(getPrefs(this@ActAddTask)),
                            currentOperator = getOperatorKey(getPrefs(this@ActAddTask)),
                            currentOperatorName = getOperatorName(getPrefs(this@ActAddTask)),
                            pretaskKey = currentPretaskID
                        )
                        currentTask.addHistory(this@ActAddTask, "Created task ($taskID) from Pre-task")
                        currentTask.addHistory(this@ActAddTask,
                            "AppV: ${getAppVersion(this@ActAddTask)}, AV: ${getAndroidVersion()}, ${getPhoneType()}")
                        // Updates two fields on the pretask document in Firestore: status and
                        // currentOperatorName.
                        if (currentTask.pretaskKey.isNotBlank()) {
                            firebasePretask.document(currentTask.pretaskKey).update("status",
                                "Opened by %s", "currentOperatorName", getOperatorName(getPrefs(this@ActAddTask)))
                        }

                        // A new task starts with no field values.
                        currentValues = JSONObject()
                    }

                    // Order, customer and template always come from the pretask, whether the task
                    // was just created or reopened.
                    currentTask.orderID = currentPretask.id
                    currentTask.customerKey = currentPretask.customerKey
                    currentTask.templateKey = currentPretask.templateKey

                    populateData()
                    skipNewTask = true
                }
            }
        }
        //endregion

        if (!skipNewTask) {
            val taskID = getNewUniqueID(this)
            currentTask = ObjTask(
                taskUniqueID = taskID,
                subscriberKey = getSubscriberKey(getPrefs(this@ActAddTask)),
                currentOperator = getOperatorKey(getPrefs(this@ActAddTask)),
                currentOperatorName = getOperatorName(getPrefs(this@ActAddTask)),
                pretaskKey = ""
            )
            // A blank ID means no usable task, so the screen is closed.
            if (currentTask.taskUniqueID.isBlank()) {
                finish()
            }
            lifecycleScope.launch {
                currentTask.addHistory(this@ActAddTask, "Created task ($taskID)")
                currentTask.addHistory(this@ActAddTask,
                    "AppV: ${getAppVersion(this@ActAddTask)}, AV: ${getAndroidVersion()}, ${getPhoneType()}")
                currentTask.addHistory(this@ActAddTask, "test")

                currentValues = JSONObject()
                populateData()
            }

            // The "NewTask" event is sent from this branch only.
            val analyticsBundle = Bundle()
            analyticsBundle.putString("TaskUniqueID", taskID)
            analyticsBundle.putBoolean("PreTask", false)
            Analytics.uploadAnalytics(this, "NewTask", analyticsBundle)
        }

        etID.requestFocus()
    }

    /**
     * Fills every part of the screen from currentTask and currentValues. The caller must assign
     * both first.
     */
    private fun populateData() {
        updateForm()
        updateConstraintStatus()
        setupGallery()
        setupButtons()
        setupFirebase()
        setupLocationService()

        // Draws the barcode for the current text before any edit. The watcher below then redraws
        // it after every change to etID.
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


    companion object
}
