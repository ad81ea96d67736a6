/*
 * Robolectric tests of the task details screen and of deleting a draft from the main screen's
 * current list, each starting from a logged-in main activity. Every test makes its tasks with
 * makeTask, reaches the screen under test by clicking list rows, then checks what is shown, the
 * Room rows, the image files on disk and, for drafts, the Firestore pretask. Views are filled
 * asynchronously through LiveData and background work, so each assertion on them follows a
 * TestApp.waitFor that runs the main looper until the expected state appears.
 */
package com.meldador.sss

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.FirebaseFirestore
import com.meldador.sss.data.ObjTask
import com.meldador.sss.data.database.AppDatabase
import com.meldador.sss.utils.domain
import com.meldador.sss.utils.prefs
import com.meldador.sss.utils.subscriberKey
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/**
 * Native graphics mode lets the task images be decoded and drawn instead of stubbed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TaskDetailsTest {
    private lateinit var main: ActMain
    /**
     * Looked up through main on each use, so it is valid only after start has built the activity.
     */
    private val db get() = AppDatabase.getInstance(main)

    @Before
    fun start() {
        // The operator and subscriber are stored in prefs before the main activity is built, so it
        // starts already logged in.
        TestApp.loggedIn()
        main = Robolectric.buildActivity(ActMain::class.java).setup().get()
    }

    /**
     * Clicks the current-list row showing orderID; TestApp.next fails if the click started any
     * activity other than the details screen.
     */
    private fun openDetails(orderID: String): ActTaskDetails {
        rowWith(currentList(main), orderID).performClick()
        return TestApp.next(main, ActTaskDetails::class.java)
    }

    /**
     * The share menu starts its chooser asynchronously, so the wait comes before reading it; the
     * returned Uris are the EXTRA_STREAM list of the intent wrapped inside the chooser.
     */
    private fun shared(details: ActTaskDetails): List<Uri> {
        shadowOf(details).clickMenuItem(R.id.action_share)
        TestApp.waitFor { shadowOf(details).peekNextStartedActivity() != null }
        val chooser = shadowOf(details).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableArrayListExtra(Intent.EXTRA_STREAM)!!
    }

    @Test
    fun detailsOfAnUploadedTaskShareAndDeleteAnImage() {
        val task = makeTask(main, "DT-1", draft = false)
        val details = openDetails("DT-1")
        val images = details.findViewById<RecyclerView>(R.id.rvImages)
        // the task and its images reach the screen through two LiveData
        TestApp.waitFor { images.adapter!!.itemCount == 2 && details.findViewById<TextView>(R.id.tvOrderID).text == "DT-1" }
        val shown = texts(details.window.decorView)
        for (text in listOf("DT-1", "Delivery", "Acme Trading", "2", main.getString(R.string.uploaded), "Delivery date", "18/12/2026", "Remarks", "Left at gate 2"))
            assertTrue(text, text in shown)
        assertTrue(task.uploadedTS > 0 && task.deleteBy > task.uploadedTS)
        assertEquals(2, details.findViewById<ViewGroup>(R.id.tlExtras).childCount)
        assertEquals(View.GONE, details.findViewById<View>(R.id.ivBarcode).visibility)

        // share: the processed files, through the FileProvider
        val processed = runBlocking { db.getObjImageDao().getByTaskUniqueID(task.taskUniqueID) }
        assertTrue(processed.all { it.processedFilename.isNotBlank() && it.processedSize == File(it.processedFilename).length() })
        // Each expected Uri is the FileProvider authority, its pictures root and a processed file
        // name, in the order the DAO returns the images, so both content and order must match.
        assertEquals(processed.map { "content://com.meldador.sss.fileprovider/pictures/" + File(it.processedFilename).name }, shared(details).map { it.toString() })

        // long press + OK deletes the image: files, row, task count and history
        longPressOk(rowWith(images, main.getString(R.string.uploaded)).findViewById(R.id.ivPhoto))
        TestApp.waitFor { images.adapter!!.itemCount == 1 }
        val left = runBlocking { db.getObjImageDao().getByTaskUniqueID(task.taskUniqueID) }.map { it.imageUniqueID }
        // single fails unless exactly one processed image has gone from the table.
        val image = processed.single { it.imageUniqueID !in left }
        assertFalse(File(image.fullFilename).exists() || File(image.processedFilename).exists() || File(image.thumbFilename).exists())
        val after = runBlocking { db.getObjTaskDao().get(task.taskUniqueID)!! }
        assertEquals(1, after.totalImages)
        assertTrue(after.taskHistory.contains("Image deleted (${image.imageUniqueID})"))
        // The image count label is refreshed later than the list, so it gets its own wait.
        TestApp.waitFor { details.findViewById<TextView>(R.id.tvNumImages).text == "1" }
    }

    @Test
    fun noneTemplateAndInternalCustomerHideTheirRowsAndShareFallsBackToFullFiles() {
        val task = makeTask(main, "DT-2", draft = true)
        // The draft is rewritten in the database before the details screen opens, so the screen
        // only ever loads the changed template, customer and status.
        runBlocking {
            task.templateName = "None"
            task.customerName = "Internal"
            task.status = ObjTask.SAVED
            db.getObjTaskDao().update(task)
        }
        val details = openDetails("DT-2")
        TestApp.waitFor { details.findViewById<TextView>(R.id.tvOrderID).text == "DT-2" }
        for (id in listOf(R.id.tvTemplate, R.id.tvTemplateLabel, R.id.tvCustomer, R.id.tvCustomerLabel))
            assertEquals(View.GONE, details.findViewById<View>(id).visibility)
        assertEquals("", details.findViewById<TextView>(R.id.tvUploaded).text.toString())
        val full = runBlocking { db.getObjImageDao().getByTaskUniqueID(task.taskUniqueID) }.map { File(it.fullFilename).name }
        // No processed files exist for this task, so the shared Uris must end with the full image
        // file names instead.
        assertEquals(full, shared(details).map { it.lastPathSegment })
    }

    @Test
    fun longPressOkDeletesADraftAndSetsItsPretaskBackToPending() {
        // The pretask document sits under the stored domain and subscriber key.
        val pretask = FirebaseFirestore.getInstance().collection(main.prefs.domain)
            .document(main.prefs.subscriberKey).collection("pretasks").document("pt3")
        // Marks the pretask as taken by a draft, so the test can see deletion put it back to
        // Pending.
        pretask.update("status", "Draft by Alice Tan")
        val draft = makeTask(main, "DT-3", draft = true, pretaskKey = "pt3")
        val sent = makeTask(main, "DT-4", draft = false, images = 1)
        val list = currentList(main)
        TestApp.waitFor { list.adapter!!.itemCount >= 2 }

        // a sent task offers no deletion
        val dialogs = ShadowAlertDialog.getShownDialogs().size
        rowWith(list, "DT-4").performLongClick()
        assertEquals(dialogs, ShadowAlertDialog.getShownDialogs().size)

        // File paths are read before deletion, because the image rows vanish with the draft.
        val files = runBlocking { db.getObjImageDao().getByTaskUniqueID(draft.taskUniqueID) }.map { File(it.fullFilename) }
        longPressOk(rowWith(list, "DT-3"))
        // Deletion runs in the background, so the test waits for the task row to disappear.
        TestApp.waitFor { runBlocking { db.getObjTaskDao().get(draft.taskUniqueID) } == null }
        assertEquals(0, runBlocking { db.getObjImageDao().getByTaskUniqueID(draft.taskUniqueID) }.size)
        assertTrue(files.none { it.exists() })
        assertNotNull(runBlocking { db.getObjTaskDao().get(sent.taskUniqueID) })
        var status: String? = null
        // The Firestore read is asynchronous; status stays null until its success listener runs.
        pretask.get().addOnSuccessListener { status = it.getString("status") }
        TestApp.waitFor { status != null }
        assertEquals("Pending", status)
    }
}
