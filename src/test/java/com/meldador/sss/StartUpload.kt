package com.meldador.sss

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.Location
import android.os.BatteryManager
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.android.gms.location.LocationResult
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.meldador.sss.data.ObjTask
import com.meldador.sss.data.database.AppDatabase
import com.meldador.sss.location.SvcOneLocation
import com.meldador.sss.workers.TAG_WORKER_UPLOAD
import com.meldador.sss.workers.WorkerUploadTasks
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.util.UUID
import java.util.concurrent.Executors

/** The start run's upload jobs, from the logged-in main screen. */
fun startUploadJobs(app: StartApp, main: ActMain) {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val tasks = AppDatabase.getInstance(context).getObjTaskDao()
    // The task jobs leave a sent task; without them, one is made here the same way.
    if (runBlocking { tasks.getTasksByStatus(ObjTask.SAVED) }.isEmpty()) Uploads.newTask(main, "T-TX", "REF-2001")
    val sent = runBlocking { tasks.getTasksByStatus(ObjTask.SAVED) }
    println("upload worker: ${Uploads.runWorker(context)}")
    for (task in sent) println("task ${task.orderID}: status ${runBlocking { tasks.get(task.taskUniqueID) }?.status}, " +
        "server holds ${TestApp.server.files(task.subscriberKey, task.taskUniqueID).size} files")

    // The uploaded tab, refreshed from get_recent_tasks, and the task's details with its images.
    val orderID = sent.first().orderID
    val card = Uploads.uploadedCard(main, orderID)
    app.save(main, "uploaded-tab")
    card.performClick()
    val details = TestApp.next(main, ActTaskDetailsUploaded::class.java)
    Uploads.waitForImages(details)
    app.save(details, "uploaded-details")

    // A task on the export template lands in Downloads/SSS instead of going to the server.
    val export = Uploads.newTask(main, "T-NM", "4711")
    println("upload worker: ${Uploads.runWorker(context)}")
    println("export task status: ${runBlocking { tasks.get(export.taskUniqueID) }?.status}, files: " +
        Uploads.exportFolder("4711")?.listFiles()?.map { it.path })
    main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_current_tasks
    TestApp.waitFor { true }
    app.save(main, "export-current")

    // The location report the main screen started.
    Uploads.sendFix(context, 1.3521, 103.8198)
    TestApp.waitFor { TestApp.server.locations.isNotEmpty() }
    println("location report: ${TestApp.server.locations.last()}")
}

/** Steps of the upload jobs shared by the start run and the tests. */
object Uploads {
    /** A task made from the main screen's fab on [template] with [orderID] and one photo, then sent. */
    fun newTask(main: ActMain, template: String, orderID: String, color: Int = Color.BLUE): ObjTask {
        main.findViewById<View>(R.id.fabAddTask).performClick()
        val add = Steps.next(main, ActAddTask::class.java).get()
        Steps.template(add, template)
        add.findViewById<EditText>(R.id.etID).setText(orderID)
        add.findViewById<View>(R.id.fabTakePicture).performClick()
        val (request, camera) = Steps.open(add, ActTakePictures::class.java)
        Steps.picture(camera, color)
        TestApp.waitFor { Steps.images(add).size == 1 }
        camera.findViewById<View>(R.id.btnDone).performClick()
        Steps.giveBack(add, request, camera)
        Steps.send(add)
        TestApp.waitFor { add.isFinishing }
        return Steps.task(add)
    }

    /**
     * WorkerUploadTasks as WorkManager runs it once startUpload's request may start. Under Robolectric
     * the network is never validated, so the request stays enqueued and its worker is run here.
     */
    fun runWorker(context: Context): ListenableWorker.Result {
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("upload").get()
        check(work.any { it.state == WorkInfo.State.ENQUEUED && TAG_WORKER_UPLOAD in it.tags }) { "no upload enqueued: $work" }
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, listOf(TAG_WORKER_UPLOAD),
            WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(),
            WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> error("no progress") }, ForegroundUpdater { _, _, _ -> error("no foreground") })
        return runBlocking { WorkerUploadTasks(context, params).doWork() }.also { TestApp.waitFor { true } }
    }

    /** The uploaded tab, refreshed through the main menu, and its card for [orderID]. */
    fun uploadedCard(main: ActMain, orderID: String): View {
        shadowOf(main).clickMenuItem(R.id.action_refresh)
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_uploaded_tasks
        var card: View? = null
        TestApp.waitFor {
            val list = main.findViewById<RecyclerView>(R.id.rvUploaded)
            card = list?.let { (0 until it.childCount).map(it::getChildAt) }
                ?.firstOrNull { it.findViewById<TextView>(R.id.tvID).text == orderID }?.findViewById(R.id.cvUploaded)
            card != null
        }
        return card!!
    }

    /** Waits until Picasso has put each image of the uploaded task on the screen; returns how many. */
    fun waitForImages(details: ActTaskDetailsUploaded): Int {
        val list = details.findViewById<RecyclerView>(R.id.rvImages)
        TestApp.waitFor {
            // Picasso's dispatcher hands its finished batch over after a delay on the device's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            list.childCount > 0 && (0 until list.childCount).all {
                list.getChildAt(it).findViewById<ImageView>(R.id.ivPhoto).drawable != null
            }
        }
        return list.childCount
    }

    /** Downloads/SSS/<date>_<time>_<orderID>/, if the export made it. */
    fun exportFolder(orderID: String): File? =
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SSS")
            .listFiles()?.firstOrNull { it.name.endsWith("_$orderID") }

    /**
     * SvcOneLocation as the main screen started it, given a fix where the fused location provider
     * would deliver one (there is no GPS under Robolectric).
     */
    fun sendFix(context: Context, lat: Double, lng: Double): SvcOneLocation {
        shadowOf(context as Application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        context.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING))
        val intent = generateSequence { shadowOf(context).nextStartedService }
            .firstOrNull { it.component?.className == SvcOneLocation::class.java.name }
        checkNotNull(intent) { "SvcOneLocation was not started" }
        val service = Robolectric.buildService(SvcOneLocation::class.java, intent).create().startCommand(0, 1).get()
        val fix = Location("gps").apply { latitude = lat; longitude = lng; accuracy = 8f; time = System.currentTimeMillis() }
        service.locationCallback.onLocationResult(LocationResult.create(listOf(fix)))
        return service
    }
}
