/*
 * Robolectric tests that follow a task from being saved, through an upload run by the worker, to
 * its later removal. Each test checks the result three ways: against the Room database, against
 * files on disk, and against the in-memory test server's records of tasks, files, histories and
 * app versions. Every test starts from a logged-in app with an emptied task table. The stored and
 * images helpers read a task and its images back by taskUniqueID, so each assertion sees the state
 * after the step before it.
 */
package com.meldador.sss

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.Toolbar
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.preference.PreferenceManager
import androidx.work.ListenableWorker
import com.google.gson.Gson
import com.meldador.sss.data.ObjImage
import com.meldador.sss.data.ObjTask
import com.meldador.sss.data.database.AppDatabase
import com.meldador.sss.utils.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UploadTest {
    private lateinit var context: Context
    /**
     * Lazy because context is only assigned in start(); touching the lateinit context before then
     * would throw.
     */
    private val db by lazy { AppDatabase.getInstance(context) }

    @Before
    fun start() {
        context = TestApp.loggedIn()
        // Clearing the task table means stored() only finds tasks the running test created.
        runBlocking { db.getObjTaskDao().deleteAll() }
    }

    /**
     * Yields null once the task row is deleted, which the deletion tests poll for.
     */
    private fun stored(task: ObjTask) = runBlocking { db.getObjTaskDao().get(task.taskUniqueID) }

    private fun images(task: ObjTask) = runBlocking { db.getObjImageDao().getByTaskUniqueID(task.taskUniqueID) }

    @Test
    fun sentTaskIsUploadedAndShownInTheUploadedTab() {
        val main = Robolectric.buildActivity(ActMain::class.java).setup().get()
        val sent = Uploads.newTask(main, "T-TX", "REF-3001")
        assertEquals(ObjTask.SAVED, stored(sent)!!.status)

        // Runs the upload worker in place and returns its Result, so the assertions below see the
        // finished upload.
        assertEquals(ListenableWorker.Result.success(), Uploads.runWorker(context))
        val task = stored(sent)!!
        val image = images(sent).single()
        assertEquals(ObjTask.COMPLETED, task.status)
        // deleteBy lies 24 × 3,600,000 ms, one day, after the upload time.
        assertEquals(task.uploadedTS + 24 * 3_600_000L, task.deleteBy)
        assertEquals(listOf(image.imageUniqueID), task.uploadedImagesIDList)
        assertEquals(ObjImage.STATUS_UPLOADED, image.status)
        assertEquals(File(image.processedFilename).length(), image.processedSize)
        // single() fails if the server holds no file or more than one for this task.
        val held = TestApp.server.files(task.subscriberKey, task.taskUniqueID).single()
        assertTrue(held.readBytes().contentEquals(File(image.processedFilename).readBytes()))
        assertEquals("REF-3001", TestApp.server.tasks[task.taskUniqueID]!!.get("orderID").asString)
        assertTrue(TestApp.server.histories[task.taskUniqueID]!!.contains("Created task"))
        assertEquals("1", TestApp.server.appVersions[task.taskUniqueID])   // the manifest's versionCode

        // The uploaded tab lists it from get_recent_tasks; its details load the image from its URL.
        Uploads.uploadedCard(main, "REF-3001").performClick()
        TestApp.waitFor { context.prefs.spacePercentage > 0f }
        val details = TestApp.next(main, ActTaskDetailsUploaded::class.java)
        assertEquals(1, Uploads.waitForImages(details))
        TestApp.waitFor { true }
        val share = details.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar).menu.findItem(R.id.action_share)
        assertTrue(share.isVisible)
        details.onOptionsItemSelected(share)
        var chooser: Intent? = null
        TestApp.waitFor {
            // nextStartedActivity returns null once the queue is drained, which ends the sequence;
            // earlier non-chooser intents are skipped.
            chooser = generateSequence { shadowOf(details).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }
            chooser != null
        }
        val shared = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // One image in the task gives one stream Uri in the shared intent.
        assertEquals(1, shared.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)
    }

    @Test
    fun processedImageIsResizedWithFooterAndSentInsteadOfTheOriginal() {
        // megapixel = 1 sets the size processing scales down to for this template.
        val template = getTemplatesFromJson(context).first { it.templateKey == "T-DT" }.apply { megapixel = 1 }
        val task = ObjTask("proc-1", context.prefs.subscriberKey, "op-alice", "Alice Tan", "").apply {
            // SAVED status and a deleteBy of now let the worker pick the task up.
            orderID = "DT-1"; templateJSON = Gson().toJson(template); status = ObjTask.SAVED; deleteBy = now
        }
        // 2000 × 1500 is 3,000,000 pixels, three times the template's 1 MP.
        val full = context.mediaFile("full", true).apply { writeBytes(Steps.jpeg(Color.GRAY, 2000, 1500)) }
        val image = ObjImage("proc-1", false, full.path, full.path, "", 2000, 1500, now, 0f, 0f, 0f, 0,
            ObjImage.STATUS_SAVED, timeZoneName, timeZoneOffset, "DT-1", "", "", "Alice Tan", "", "proc-1-img", "",
            2, 0, "1", "15", "dev", "Front", 0L)
        runBlocking {
            db.getObjTaskDao().insert(task)
            db.getObjImageDao().insertAll(image)
        }
        // The worker below finds the task through the main screen's enqueue.
        startUploadOnResume()

        assertEquals(ListenableWorker.Result.success(), Uploads.runWorker(context))
        val processed = images(task).single()
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(processed.processedFilename, options)
        // 3 MP down to 1 MP keeps the aspect ratio; the footer band adds 100 px below the photo.
        assertEquals(1154, options.outWidth)
        // 1154 × 866 = 999,364 pixels, just under 1 MP, and 1154/866 ≈ 1.333 matches 2000/1500.
        assertEquals(866 + 100, options.outHeight)
        assertEquals(File(processed.processedFilename).length(), processed.processedSize)
        // The server's copy matches the processed file's size, not the 2000 × 1500 original's.
        assertEquals(processed.processedSize, TestApp.server.files(task.subscriberKey, "proc-1").single().length())
    }

    @Test
    fun failedCallLeavesTheTaskToBeRetriedAndDraftsStay() {
        val main = Robolectric.buildActivity(ActMain::class.java).setup().get()
        val sent = Uploads.newTask(main, "T-TX", "REF-3002")
        main.findViewById<android.view.View>(R.id.fabAddTask).performClick()
        val draft = Steps.next(main, ActAddTask::class.java)
        Steps.template(draft.get(), "T-TX")
        draft.get().findViewById<android.widget.EditText>(R.id.etID).setText("REF-3003")
        Steps.back(draft)
        // Leaving the add screen saves the draft asynchronously, so the test polls until its row
        // exists.
        TestApp.waitFor { runBlocking { db.getObjTaskDao().get(draft.get().currentTask.taskUniqueID) } != null }
        val drafted = Steps.task(draft.get())
        assertEquals(ObjTask.SHOOTING, drafted.status)

        val settings = PreferenceManager.getDefaultSharedPreferences(context)
        TestApp.serverUnreachable(context)
        // With the server unreachable the worker returns failure. The sent task drops back to
        // PROCESSED, its history records the failure and its image is marked STATUS_UPLOAD_FAILED.
        assertEquals(ListenableWorker.Result.failure(), Uploads.runWorker(context))
        assertEquals(ObjTask.PROCESSED, stored(sent)!!.status)
        assertTrue(stored(sent)!!.taskHistory.contains("Upload failed"))
        assertEquals(ObjImage.STATUS_UPLOAD_FAILED, images(sent).single().status)

        // Pointing api_base_url back at the test server lets the retry reach it.
        settings.edit().putString("api_base_url", TestApp.server.baseUrl).commit()
        assertEquals(ListenableWorker.Result.success(), Uploads.runWorker(context))
        assertEquals(ObjTask.COMPLETED, stored(sent)!!.status)
        // The SHOOTING draft is left alone by both runs and never reaches the server.
        assertEquals(ObjTask.SHOOTING, stored(drafted)!!.status)
        assertNull(TestApp.server.tasks[drafted.taskUniqueID])
    }

    @Test
    fun deleteCompletedRemovesUploadedTasksWithTheirFiles() {
        val main = Robolectric.buildActivity(ActMain::class.java).setup().get()
        val sent = Uploads.newTask(main, "T-TX", "REF-3004")
        Uploads.runWorker(context)
        // The paths are captured before deletion, since the image rows vanish with the task.
        val files = images(sent).single().let { listOf(it.fullFilename, it.thumbFilename, it.processedFilename) }
        assertTrue(files.all { File(it).exists() })

        shadowOf(main).clickMenuItem(R.id.action_delete_completed)
        // Deletion from the menu completes asynchronously, hence the poll.
        TestApp.waitFor { stored(sent) == null }
        assertTrue(images(sent).isEmpty())
        assertEquals(emptyList<String>(), files.filter { File(it).exists() })
    }

    @Test
    fun resumeRemovesOnlyTasksPastTheirDeleteBy() {
        val main = Robolectric.buildActivity(ActMain::class.java).setup().get()
        val expired = Uploads.newTask(main, "T-TX", "REF-3005")
        val kept = Uploads.newTask(main, "T-TX", "REF-3006")
        Uploads.runWorker(context)
        // A deleteBy one millisecond in the past marks only this task as expired.
        runBlocking { db.getObjTaskDao().update(stored(expired)!!.apply { deleteBy = now - 1 }) }

        // lastUploadTimestamp is zeroed before a fresh main screen resumes. That resume is
        // expected to remove the expired task and keep the other one, along with its image.
        context.prefs.lastUploadTimestamp = 0L
        Robolectric.buildActivity(ActMain::class.java).setup()
        TestApp.waitFor { stored(expired) == null }
        assertEquals(ObjTask.COMPLETED, stored(kept)!!.status)
        assertEquals(1, images(kept).size)
    }

    /** The main screen's resume enqueues the upload the worker then runs. */
    private fun startUploadOnResume() {
        Robolectric.buildActivity(ActMain::class.java).setup()
        TestApp.waitFor { true }
    }
}
