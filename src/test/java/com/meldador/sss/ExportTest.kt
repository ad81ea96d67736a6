/*
 * Checks that a task made from an export-only template is saved to a dated folder instead of being
 * uploaded. The test creates the task through the main screen and runs the upload worker once. It
 * then reads the task and its single image back from Room and compares them, the folder and file
 * names, and the fake server's state. start deletes every stored task first, so the single()
 * lookup finds only this test's image.
 */
package com.meldador.sss

import android.content.Context
import android.graphics.BitmapFactory
import androidx.work.ListenableWorker
import com.meldador.sss.data.ObjImage
import com.meldador.sss.data.ObjTask
import com.meldador.sss.data.database.AppDatabase
import com.meldador.sss.utils.dateNoDivider
import com.meldador.sss.utils.timeNoDivider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExportTest {
    private lateinit var context: Context
    /**
     * Lazy, so the database is opened only after start has set context.
     */
    private val db by lazy { AppDatabase.getInstance(context) }

    @Before
    fun start() {
        context = TestApp.loggedIn()
        runBlocking { db.getObjTaskDao().deleteAll() }
    }

    @Test
    fun exportTemplateSavesTheImagesToDownloadsAndSendsNothing() {
        val main = Robolectric.buildActivity(ActMain::class.java).setup().get()
        val sent = Uploads.newTask(main, "T-NM", "4712")

        assertEquals(ListenableWorker.Result.success(), Uploads.runWorker(context))
        val task = runBlocking { db.getObjTaskDao().get(sent.taskUniqueID) }!!
        val image = runBlocking { db.getObjImageDao().getByTaskUniqueID(sent.taskUniqueID) }.single()
        assertEquals(ObjTask.EXPORTED, task.status)
        // The task must be kept for more than eleven hours past its timestamp: 11 * 3_600_000 ms.
        assertTrue(task.deleteBy > task.timestamp + 11 * 3_600_000L)
        assertEquals(ObjImage.STATUS_EXPORTED, image.status)

        // Both the folder and the file name come from the task's own timestamp, so the expected
        // names are built from it and not from the clock.
        val date = Date(task.timestamp)
        val folder = Uploads.exportFolder("4712")
        assertEquals("${date.dateNoDivider}_${date.timeNoDivider}_4712", folder!!.name)
        val file = folder.listFiles()!!.single()
        assertEquals("4712_${date.dateNoDivider}_${date.timeNoDivider}_1.jpg", file.name)
        assertNotNull(BitmapFactory.decodeFile(file.path))
        assertTrue(task.taskHistory.contains("is saved in ${folder.path}"))
        // Nothing reached the server: there is no task record and no files under the subscriber.
        assertNull(TestApp.server.tasks[task.taskUniqueID])
        assertTrue(TestApp.server.files(task.subscriberKey, task.taskUniqueID).isEmpty())
    }
}
