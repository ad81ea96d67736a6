/*
 * Serves as the app's main screen. It sets up bottom navigation across three top-level task
 * screens and sends the user to registration or login until both are done. On each resume, once
 * both are done, it syncs with the server through sssApi. Server data goes into prefs (templates,
 * customers, their hashes and storage use) and into the local database (uploaded tasks);
 * checkOperator decides through checkHashes what to reload. Most network work runs in
 * lifecycleScope coroutines that catch only IOException, and onResume uses timestamps kept in
 * prefs to limit upload retries and cleanup to once per ten minutes and the storage check to once
 * per day.
 */
package com.meldador.sss

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.meldador.sss.analytics.Analytics
import com.meldador.sss.data.ObjOperator
import com.meldador.sss.data.ObjTask
import com.meldador.sss.data.UploadedTask
import com.meldador.sss.data.database.AppDatabase
import com.meldador.sss.databinding.ActivityMainBinding
import com.meldador.sss.location.SvcOneLocation
import com.meldador.sss.utils.*
import com.meldador.sss.workers.startUpload
import kotlinx.coroutines.launch
import java.io.IOException

/**
 * Must be the host of R.id.nav_host_fragment and of the binding's clayout and tvLoginDetails
 * views, since onCreate and the snackbar code look them up on this activity.
 */
class ActMain : AppCompatActivity() {
    /**
     * Assigned first thing in onCreate, so setupButtons and every later use of binding must run
     * after that point.
     */
    private lateinit var binding: ActivityMainBinding
    private lateinit var remoteConfig: FirebaseRemoteConfig

    /**
     * Built lazily, so the operator name and key are read from prefs at first use, for example on
     * sign-out or on an "error" status from checkOperator, not at construction.
     */
    private val mOperator: ObjOperator by lazy {
        ObjOperator(prefs.operatorName, prefs.operatorKey, "")
    }
    /**
     * Resolved on first access, which happens inside coroutines for task cleanup, uploaded-task
     * reloads and the delete menu action.
     */
    private val mAppDatabase: AppDatabase by lazy { AppDatabase.getInstance(this) }

    /**
     * Registered in onCreate before the activity starts, as the result API requires; a non-OK
     * result only shows a short toast.
     */
    private lateinit var updateActivityResultLauncher: ActivityResultLauncher<IntentSenderRequest>
    /**
     * Holds the LiveData observed on the previous resume, so checkWorkStatus can detach it before
     * attaching a new one.
     */
    private var workStatuses: LiveData<List<WorkInfo>>? = null

    /**
     * Registered as a field initializer, so it exists before the activity reaches STARTED, which
     * the result API requires. Both the registration and the login screens return through this one
     * callback.
     */
    private val startActivityRegister = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        Log.d("Main", "Back from Registration/Login")
        // A cancelled registration or login closes the main screen. Any other result falls through
        // to onResume, which checks isRegistered and isLoggedIn again and relaunches whichever
        // screen is still needed.
        if (result.resultCode == RESULT_CANCELED) {
            Log.d("Main", "BRegistration/Login cancelled")
            finish()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs before any analytics or Crashlytics use so the custom keys and user id are set for
        // the whole session.
        initializeFirebase()

        setupButtons()
        updateActivityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
                if (result.resultCode != RESULT_OK) {
                    Toast.makeText(this, "Update failed", Toast.LENGTH_SHORT).show()
                }
            }
        // Only asks Play for update info; the flexible flow starts later, in the success listener.
        checkUpdate()

        // Define BottomNavigationView app bar
        val navView: BottomNavigationView = findViewById(R.id.nav_view)

        // Define NavControllerView
        val navController = Navigation
            .findNavController(this, R.id.nav_host_fragment)

        // Define AppBar configuration
        val appBarConfiguration = AppBarConfiguration.Builder(
            setOf(
                R.id.navigation_pretasks, R.id.navigation_current_tasks, R.id.navigation_uploaded_tasks
            )
        )
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()

        // The three destinations passed to the builder count as top-level, so none of them shows
        // an Up arrow, and the fallback listener returning false means Up is not handled beyond
        // the nav graph.
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
        navView.setupWithNavController(navController)
        // Shown on every onCreate, so rotating the device or recreating the activity shows the
        // beta notice again.
        if (isBeta) {
            longToast("This is a beta version, please do not use for production.")
        }
        // Called on each onCreate; on Android, creating a channel that already exists with the
        // same id does not duplicate it.
        createNotificationChannel(this)
    }

    /**
     * Starts the flexible in-app update only when Play reports an update that is at least
     * DAYS_FOR_FLEXIBLE_UPDATE days old. The immediate flow is handled separately by
     * checkNewVersion after an operator check.
     */
    private fun checkUpdate() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)

        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            // Check if an update is available and the update type is allowed
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // A null staleness becomes -1, which can never reach 7, so an update of unknown
                // age never starts the flexible flow.
                val stalenessDays = appUpdateInfo.clientVersionStalenessDays() ?: -1
                // Example: with staleness 9 and FLEXIBLE allowed, the flow starts; with staleness
                // 6 nothing happens on this resume or creation.
                if (stalenessDays >= DAYS_FOR_FLEXIBLE_UPDATE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    // For a flexible update, use AppUpdateType.FLEXIBLE
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo, AppUpdateType.FLEXIBLE, this, MY_REQUEST_CODE
                    )
                }
            }
        }
    }

    private fun initializeFirebase() {
        FirebaseApp.initializeApp(this)
        // Initialize Remote Config
        remoteConfig = Firebase.remoteConfig
        // The fetch interval is 3600 seconds, so the Remote Config client fetches at most once per
        // hour. The XML defaults supply values until a fetch succeeds.
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds =
                3600 // 1 hour
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        // Set default values from XML file
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // Crash reports are tagged with subscriber, operator, team and domain read from prefs at
        // creation time. If the user logs in later, these keys stay as they were until the
        // activity is created again.
        Firebase.crashlytics.setCustomKeys {
            key("subscriber", prefs.subscriberName)
            key("operator", prefs.operatorName)
            key("team", prefs.teamName)
            key("domain", prefs.domain)
        }
        // The user id joins domain, subscriber name and operator name with hyphens, for example
        // "acme-sub1-op2".
        Firebase.crashlytics.setUserId(
            prefs.domain + "-" + prefs.subscriberName + "-" + prefs.operatorName
        )
    }

    /**
     * Replaces the local uploaded-task table with the server's recent tasks. A failed response is
     * ignored, so the local list stays as it was.
     */
    suspend fun reloadUploadedTasks() {
        val response = sssApi.getRecentTasks("YOUR_API_KEY", prefs.subscriberKey, prefs.operatorKey)
        if (response.isSuccessful) {
            val sResponse = response.body()!!
            // The replace runs in its own coroutine, so this function returns before the database
            // has been updated.
            resetUploadedTasks(sResponse.tasks)
        }
    }

    /**
     * The delete and the insert run in order inside one coroutine, so the table is briefly empty
     * between the two calls.
     */
    private fun resetUploadedTasks(tasks: List<UploadedTask>) {
        lifecycleScope.launch {
            mAppDatabase.getUploadedTasksDao().deleteAll()
            mAppDatabase.getUploadedTasksDao().insert(tasks)
        }
    }

    /**
     * Stores the templates list as a JSON string plus the flags and hash that go with it.
     * checkHashes compares against that hash to skip reloads that are not needed.
     */
    suspend fun reloadTemplates() {
        with(Analytics) { this@ActMain.uploadAnalytics("LoadingTemplates", Bundle()) }

        val response = sssApi.loadTemplates("YOUR_API_KEY", prefs.subscriberKey)
        if (response.isSuccessful) {
            val myResponse = response.body()
            if (myResponse != null) {
                val gson = Gson()
                // The list is turned into a JSON tree and then into a string, because prefs keeps
                // it as a single string value.
                prefs.templates = gson.toJsonTree(myResponse.templates).toString()
                prefs.templateHash = myResponse.templateHash
                prefs.allowEmptyTemplate = myResponse.allowEmptyTemplate
                prefs.allowInternalCustomer = myResponse.allowInternalCustomer
            }
        } else {
            // A missing error body is interpolated as the text "null" in the toast.
            val errorBody = response.errorBody()?.string()
            toast("$errorBody")
        }
    }

    /**
     * Same flow as reloadTemplates, but for customers: it stores their JSON and customerHash, or
     * shows the server's error body as a toast.
     */
    suspend fun reloadCustomers() {
        with(Analytics) { this@ActMain.uploadAnalytics("LoadingCustomers", Bundle()) }
        val response = sssApi.loadCustomers("YOUR_API_KEY", prefs.subscriberKey)
        if (response.isSuccessful) {
            val myResponse = response.body()
            if (myResponse != null) {
                val gson = Gson()
                prefs.customers = gson.toJsonTree(myResponse.customers).toString()
                prefs.customerHash = myResponse.customerHash
            }
        } else {
            val errorBody = response.errorBody()?.string()
            toast("$errorBody")
        }
    }

    /**
     * Runs on every return to the screen, including coming back from registration or login.
     * Network work here is fired in coroutines and does not block the UI.
     */
    public override fun onResume() {
        super.onResume()
        Log.d("Main", "Resume")
        // The threshold is compared against getSpaceAvailable's result, which the message treats
        // as megabytes.
        if (getSpaceAvailable() < 300) {
            longToast("You have less than 300 MB of space available. Please free up some space.")
        }
        val now = System.currentTimeMillis()
        val intervalSinceLastUpload = now - prefs.lastUploadTimestamp
        // 600000 ms is 10 minutes. Example: the last upload at 12:00:00 and a resume at 12:09:59
        // skips this; a resume at 12:10:01 runs it.
        if (intervalSinceLastUpload > 600000) { // Every 10 minutes
            lifecycleScope.launch {
                retryUploads()
                deleteOldTasks()
            }
            // The timestamp is saved as soon as the coroutine is launched, not when it finishes,
            // so a failed retry still waits another ten minutes.
            prefs.lastUploadTimestamp = System.currentTimeMillis()
        }
        // Registration is checked before login, so an unregistered device never sees the login
        // screen first.
        if (!isRegistered) {
            Log.d("Main", "Start registration")
            val i = Intent(this, ActRegister::class.java)
            startActivityRegister.launch(i)
        } else if (!isLoggedIn) {
            Log.d("Main", "Start login")
            val i = Intent(this, ActLogin::class.java)
            startActivityRegister.launch(i)
        } else {
            Log.d("Main", "Logged in and registered")
            // checkSpace runs before checkOperatorCloudAuth. checkSpace itself returns early
            // unless a day has passed since the last check.
            if (isConnected) {
                lifecycleScope.launch {
                    try {
                        checkSpace()
                        checkOperatorCloudAuth()
                    } catch (e: IOException) {
                        Log.w(TAG, e.localizedMessage ?: "Server not reached")
                    }
                }
            }
            // Shows "subscriber | operator" in the format given by R.string.x_pipe_y.
            binding.tvLoginDetails.text = getString(
                R.string.x_pipe_y,
                prefs.subscriberName,
                prefs.operatorName
            )
            // Re-attached on each resume; the previous observer is removed inside checkWorkStatus.
            checkWorkStatus()
            startUpload(this)
            // The location service is started on every logged-in resume; repeated startService
            // calls go to the service that is already running.
            startService(Intent(this, SvcOneLocation::class.java))
        }
    }


    /**
     * Chooses a red or orange indefinite snackbar from prefs.spacePercentage, a ratio where 1.0
     * means full plan usage. A value of 0.9 or lower shows nothing.
     */
    private fun showSpaceMessage() {
        val percentage = prefs.spacePercentage
        var message: String
        // Example: 2.7 gives times = 2, so the message reads "is using more 2 times". A value of
        // exactly 2.0 fails this test and goes to the next branch, with exceeding = 100.
        if (percentage > 2f) {
            val times = Math.floor(percentage.toDouble()).toInt()
            message = prefs.subscriberName + " is using more " + times + " times the plan storage space."
            val snackbar = Snackbar.make(binding.clayout, message, Snackbar.LENGTH_INDEFINITE)
            val textView = snackbar.view
                .findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            textView.maxLines = 5
            snackbar.setBackgroundTint(Color.RED)
            snackbar.show()
        } else if (percentage > 1f) {
            // Example: 1.25 gives 25%. Anything below 1.01, such as 1.004, truncates to 0 and uses
            // the message without a percentage.
            val exceeding = (100 * (percentage - 1)).toInt()
            message = if (exceeding == 0) {
                prefs.subscriberName + " is exceeding plan storage"
            } else {
                prefs.subscriberName + " is exceeding plan storage with " + exceeding + "%."
            }
            val snackbar = Snackbar.make(binding.clayout, message, Snackbar.LENGTH_INDEFINITE)
            val textView = snackbar.view
                .findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            textView.maxLines = 5
            snackbar.setBackgroundTint(Color.RED)
            snackbar.show()
        } else if (percentage > 0.9) {
            // Example: 0.95 gives 95; shown in orange rather than red because the plan is not yet
            // exceeded.
            val used = (100 * percentage).toInt()
            message =
                prefs.subscriberName + " is using " + used + "% of server space."
            val snackbar = Snackbar.make(binding.clayout, message, Snackbar.LENGTH_INDEFINITE)
            val textView = snackbar.view
                .findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            textView.maxLines = 5
            snackbar.setBackgroundTint(Color.rgb(255, 165, 0))
            snackbar.show()
        }
    }

    /**
     * Logs every state change of work tagged "Main", one line per WorkInfo with its tags joined by
     * commas.
     */
    private fun checkWorkStatus() {
        // observing the status of the work
        val workManager = WorkManager.getInstance(this)
        // The last resume's observer is removed, so each change is logged once.
        workStatuses?.removeObservers(this)
        val statuses: LiveData<List<WorkInfo>> =
            workManager.getWorkInfosByTagLiveData("Main")
        workStatuses = statuses
        // Observing with this activity as owner ties the observer to its lifecycle, so callbacks
        // stop when the activity is destroyed.
        statuses.observe(this) { workInfo: List<WorkInfo> ->
            for (w in workInfo) {
                val status = w.state.name
                val tags = w.tags.joinToString(",")
                Log.d("WorkStatus", "$tags: $status")
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_act_main, menu)
        // Returning super's result lets the framework decide whether the menu is shown after
        // inflation.
        return super.onCreateOptionsMenu(menu)
    }

    // Marks expired tasks of the given statuses for deletion, removes their contents and rows
    private suspend fun deleteOldTasks(force: Boolean = false) {
        // Uses a two-phase delete. All eligible tasks are first marked status 150 and saved, and
        // only then are their contents and rows removed. If contents fail to delete, the row stays
        // at 150 for the final loop here and for later runs.
        val objTaskDao = mAppDatabase.getObjTaskDao()
        Log.d(TAG, "Cleaning Up")
        val tasks: MutableList<ObjTask> = ArrayList()
        // Tasks are gathered from four statuses: 90, COMPLETED, EXPORTED and 110. Tasks in any
        // other status are never cleaned up here.
        tasks.addAll(objTaskDao.getTasksByStatus(90))
        tasks.addAll(objTaskDao.getTasksByStatus(ObjTask.COMPLETED))
        tasks.addAll(objTaskDao.getTasksByStatus(ObjTask.EXPORTED))
        tasks.addAll(objTaskDao.getTasksByStatus(110))
        for (t in tasks) {
            // A task qualifies once its deleteBy time has passed, or on any force call, which the
            // "delete completed" menu action makes.
            if (t.deleteBy < now || force) {
                t.status = 150
                objTaskDao.update(t)
            }
        }
        // Rows are deleted only after deleteContents reports success, so a task's row is never
        // removed while its files remain.
        for (t in tasks) {
            if (t.deleteBy < now || force) {
                if (t.deleteContents(this)) {
                    objTaskDao.delete(t)
                }
            }
        }
        // A task whose contents are still on the phone keeps status 150 and is tried again.
        for (t in objTaskDao.getTasksByStatus(150)) {
            // This re-query also picks up tasks marked in earlier runs, so leftovers are retried
            // on each cleanup.
            if (t.deleteContents(this)) {
                objTaskDao.delete(t)
            }
        }
    }

    /**
     * Every branch falls through to super's result, so selecting an item never returns true
     * directly.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_about -> {
                val i = Intent(this, ActAbout::class.java)
                startActivity(i)
            }

            R.id.action_delete -> {
                val i = Intent(this, ActAddTask::class.java)
                startActivity(i)
                lifecycleScope.launch {
                    mAppDatabase.getObjTaskDao().deleteAll()
                }
            }

            R.id.action_delete_completed -> {
                toast("Deleting completed tasks")
                lifecycleScope.launch {
                    deleteOldTasks(true)
                }
            }

            // The refresh runs the operator check, then customers, then templates, one after
            // another in one coroutine. checkOperator may also start its own reloads through
            // checkHashes, which run in separate coroutines.
            R.id.action_refresh -> if (isConnected) {
                lifecycleScope.launch {
                    try {
                        checkOperator()
                        reloadCustomers()
                        reloadTemplates()
                        this@ActMain.toast("Data updated")
                    } catch (e: IOException) {
                        this@ActMain.toast(e.localizedMessage ?: "error")
                    }
                }
            } else {
                Toast.makeText(this, "Please connect to Internet", Toast.LENGTH_SHORT).show()
            }

            // Starts the upload work straight away; this does not update the ten-minute timestamp
            // used in onResume.
            R.id.action_retry_upload -> retryUploads()
            R.id.action_settings -> {
                val i = Intent(this, ActSettings::class.java)
                startActivity(i)
            }

            // The operator is logged out and the activity closed, so the next launch goes through
            // onResume's registration and login checks again.
            R.id.action_sign_out -> {
                mOperator.logOut(this)
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Delegates to startUpload from the workers package; onResume and the retry menu item call it.
     */
    private fun retryUploads() {
        startUpload(this)
    }

    private fun setupButtons() {
        // Raised above the navigation views so the add button stays on top and clickable.
        binding.fabAddTask.bringToFront()
        binding.fabAddTask.setOnClickListener {
            with(Analytics) { this@ActMain.uploadAnalytics("TaskCreated", Bundle()) }
            val i = Intent(this@ActMain, ActAddTask::class.java)
            startActivity(i)
        }
    }

    /**
     * Runs the operator check and then the immediate-update check. It does this only when the
     * device is online and checkedOperatorRecently is false.
     */
    private fun checkOperatorCloudAuth() {
        if (isConnected) {
            if (!checkedOperatorRecently) {
                lifecycleScope.launch {
                    try {
                        checkOperator()
                        checkNewVersion()
                    } catch (e: IOException) {
                        Log.w(TAG, e.localizedMessage ?: "Server not reached")
                    }
                }
            }
        }
    }

    /**
     * Skips the request when less than 24 * 60 * 60 * 1000 = 86,400,000 ms have passed since the
     * last successful check, unless force is set, as checkHashes sets it.
     */
    suspend fun checkSpace(force: Boolean = false) {
        val now = System.currentTimeMillis()
        if (!force && (now - prefs.lastSpaceCheck) <= 24 * 60 * 60 * 1000) {
            return
        }
        val subscriberKey = prefs.subscriberKey
        val operatorKey = prefs.operatorKey
        val response = sssApi.checkSpace("YOUR_API_KEY", subscriberKey, operatorKey)
        if (response.isSuccessful) {
            val myResponse = response.body()
            if (myResponse != null) {
                prefs.spacePercentage = myResponse.percentage
                Log.i("percentage", myResponse.percentage.toString())
                // The time is stored only after a usable response, so failed checks are tried
                // again on the next resume.
                prefs.lastSpaceCheck = System.currentTimeMillis()
                showSpaceMessage()
            }
        } else {
            val errorBody = response.errorBody()?.string()
            toast("$errorBody")
        }
    }

    /**
     * Writes the update info to Crashlytics, sends pending reports, and forces the immediate
     * update flow once the available update is at least 7 days old.
     */
    private fun checkNewVersion() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)

        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            // Log the update info and check if an update is available
            Firebase.crashlytics.log("App Update Available")
            Firebase.crashlytics.log(appUpdateInfo.toString())
            Firebase.crashlytics.log(
                appUpdateInfo.updatePriority().toString() + ""
            )
            Firebase.crashlytics.log(
                appUpdateInfo.clientVersionStalenessDays().toString() + ""
            )
            Firebase.crashlytics.log(
                appUpdateInfo.updateAvailability().toString() + ""
            )
            Firebase.crashlytics.sendUnsentReports()
            // The null check on staleness lets the !! on the next line go through.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.clientVersionStalenessDays() != null) {
                val stalenessDays = appUpdateInfo.clientVersionStalenessDays()!!
                // Example: a staleness of 7 starts IMMEDIATE; a staleness of 6 does not. Between 7
                // days and more, both this and checkUpdate's flexible flow can be started from the
                // same resume.
                if (stalenessDays >= 7) {
                    val updateType = AppUpdateType.IMMEDIATE
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo, updateType, this, MY_REQUEST_CODE
                    )
                }
            }
        }
    }

    /**
     * Reports device and app details to the server along with the keys. An "error" status logs the
     * operator out and reopens login. Otherwise the method compares data hashes, reloads uploaded
     * tasks and records when the check happened.
     */
    private suspend fun checkOperator() {
        val response = sssApi.checkOperator(
            "YOUR_API_KEY",
            prefs.subscriberKey,
            prefs.operatorKey,
            androidVersion,
            appVersion,
            phoneType,
            deviceID
        )
        if (response.isSuccessful) {
            val myResponse = response.body()
            if (myResponse != null) {
                // The login result returns through startActivityRegister, so cancelling it closes
                // the main screen.
                if (myResponse.status == "error") {
                    toast(myResponse.error)
                    mOperator.logOut(this)
                    val i = Intent(this, ActLogin::class.java)
                    startActivityRegister.launch(i)
                } else {
                    // Reloads here run in checkHashes' own coroutine, so the lines below run
                    // without waiting for them.
                    checkHashes(myResponse.templateHash, myResponse.customerHash)
                    lifecycleScope.launch {
                        try {
                            reloadUploadedTasks()
                        } catch (e: IOException) {
                            Log.w(TAG, e.localizedMessage ?: "Server not reached")
                        }
                    }
                    // The time is saved only after a non-error response.
                    prefs.lastOperatorAuthCheck = now
                    prefs.minVersion = myResponse.minVersion
                }
            }
        } else {
            val errorBody = response.errorBody()?.string()
            toast("$errorBody")
        }
    }

    /**
     * A reload happens only when the server hash differs from the stored one. For example, an
     * unchanged template hash with a changed customer hash reloads customers only. A forced space
     * check always follows, which can show the storage snackbar.
     */
    private fun checkHashes(templateHash: String, customerHash: String) {
        Log.d(TAG, "Checking templates")
        lifecycleScope.launch {
            try {
                if (templateHash != prefs.templateHash) {
                    Log.d(TAG, "Loading templates")
                    reloadTemplates()
                }
                if (customerHash != prefs.customerHash) {
                    reloadCustomers()
                }
                // Forced, so the 24-hour limit in checkSpace is ignored after each successful
                // operator check.
                checkSpace(true)
                this@ActMain.toast("Data updated")
            } catch (e: IOException) {
                Log.w(TAG, e.localizedMessage ?: "Server not reached")
            }
        }
    }

    companion object {
        const val TAG: String = "ActMain"
        /**
         * Minimum age in days before checkUpdate offers a flexible update; checkNewVersion uses
         * its own literal 7 for the immediate flow.
         */
        private const val DAYS_FOR_FLEXIBLE_UPDATE = 7
        /**
         * Passed as the request code to both update flows.
         */
        private const val MY_REQUEST_CODE = 100
    }
}
