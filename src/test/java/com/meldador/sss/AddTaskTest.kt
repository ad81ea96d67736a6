/*
 * Robolectric tests with native graphics that drive ActAddTask from a logged-in ActMain, rebuilt
 * before each test. Each test picks a template by key and checks what that template does to the ID
 * row, the field rows, the Send item, the barcode and the saved task. Results are read from views,
 * the snackbar, prefs, pretask statuses and the task table through stored(). Asynchronous steps
 * are polled with TestApp.waitFor.
 */
package com.meldador.sss

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.meldador.sss.data.ObjTemplate
import com.meldador.sss.data.database.AppDatabase
import com.meldador.sss.utils.lastLatitude
import com.meldador.sss.utils.lastLocationTimestamp
import com.meldador.sss.utils.lastLongitude
import com.meldador.sss.utils.lastTemplateKey
import com.meldador.sss.utils.now
import com.meldador.sss.utils.prefs
import com.meldador.sss.utils.templates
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

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddTaskTest {
    private lateinit var main: ActMain

    @Before
    fun start() {
        // Login state is set before the activity is built, because setup() runs ActMain through
        // create, start and resume at once.
        TestApp.loggedIn()
        main = Robolectric.buildActivity(ActMain::class.java).setup().get()
    }

    /** The control of template field [i]: the rows after the template, customer and ID rows. */
    private fun field(add: ActAddTask, i: Int): View =
        (add.findViewById<TableLayout>(R.id.tableLayout).getChildAt(3 + i) as TableRow).getChildAt(1)

    /**
     * Blocks the test thread for the database read, keyed by the activity's current taskUniqueID.
     * A null result means no task row was saved.
     */
    private fun stored(add: ActAddTask) =
        runBlocking { AppDatabase.getInstance(add).getObjTaskDao().get(add.currentTask.taskUniqueID) }

    @Test
    fun sendNamesMissingFieldsThenSavesTheTaskFinal() {
        val add = Steps.newTask(main, "T-SN")   // ID "Meter", a required "Reading", exactly one image
        // Before the template's one image exists, sendItem gives null, so Send is not offered.
        assertNull(Steps.sendItem(add))
        add.findViewById<View>(R.id.fabTakePicture).performClick()
        val (request, camera) = Steps.open(add, ActTakePictures::class.java)
        Steps.picture(camera, Color.GRAY)
        // The image record appears asynchronously, so the test waits for exactly one before
        // pressing Done.
        TestApp.waitFor { Steps.images(add).size == 1 }
        camera.findViewById<View>(R.id.btnDone).performClick()
        Steps.giveBack(add, request, camera)

        Steps.send(add)
        // The message lists the ID label first and then the empty required field labels,
        // comma-separated, and the task stays open.
        assertEquals("Please fill in: Meter, Reading", add.findViewById<TextView>(R.id.snackbar_text).text.toString())
        assertFalse(add.isFinishing)

        // Filling both the ID and the Reading field clears every missing name, so the second send
        // finishes the activity.
        add.findViewById<EditText>(R.id.etID).setText("4711")
        (field(add, 0) as EditText).setText("12345")
        Steps.send(add)
        TestApp.waitFor { add.isFinishing }
        val task = Steps.task(add)
        // The status is 20, the same status the pretask test sees with "Finalized"; a draft there
        // is 10.
        assertEquals(20, task.status)
        assertEquals("4711", task.orderID)
        assertTrue(task.extras.contains("12345"))
        val image = Steps.images(add).single()
        // The image takes the order ID typed after it was shot, and its template JSON names the
        // task's template.
        assertEquals("4711", image.orderID)
        assertTrue(image.templateJSON.contains("T-SN"))
        assertEquals("T-SN", add.prefs.lastTemplateKey)
    }

    @Test
    fun pretaskCardOpensTaskAndItsStatusFollows() {
        TestApp.waitFor { Steps.card(main, "JOB-1002") != null }
        Steps.card(main, "JOB-1002")!!.performClick()
        val first = Steps.next(main, ActAddTask::class.java)
        // Each pretask status change is polled rather than read once, since it follows the
        // activity asynchronously.
        TestApp.waitFor { Steps.pretaskStatus("pt2") == "Opened by %s" }
        assertEquals("JOB-1002", first.get().findViewById<EditText>(R.id.etID).text.toString())
        Steps.back(first)
        // Going back with the card's ID filled in saves a draft with status 10 and zero images.
        TestApp.waitFor { Steps.pretaskStatus("pt2") == "Saved as draft by %s (0 images)" && stored(first.get())?.status == 10 }

        // The same card again reopens that task, which is then sent.
        Steps.card(main, "JOB-1002")!!.performClick()
        val again = Steps.next(main, ActAddTask::class.java).get()
        TestApp.waitFor { again.findViewById<Spinner>(R.id.spTemplates).adapter != null }
        // Equal taskUniqueIDs show that the card reopens the saved draft instead of starting a new
        // task.
        assertEquals(first.get().currentTask.taskUniqueID, again.currentTask.taskUniqueID)
        Steps.send(again)
        TestApp.waitFor { Steps.pretaskStatus("pt2") == "Finalized by %s (0 images)" && stored(again)?.status == 20 }
    }

    @Test
    fun leavingSavesADraftOnlyWithAnIdOrImages() {
        main.findViewById<View>(R.id.fabAddTask).performClick()
        val empty = Steps.next(main, ActAddTask::class.java)
        Steps.template(empty.get(), "T-TX")
        Steps.back(empty)
        TestApp.waitFor { true }
        // With neither an ID nor an image, leaving stores no task row at all.
        assertNull(stored(empty.get()))

        main.findViewById<View>(R.id.fabAddTask).performClick()
        val typed = Steps.next(main, ActAddTask::class.java)
        Steps.template(typed.get(), "T-TX")
        typed.get().findViewById<EditText>(R.id.etID).setText("R-77")
        Steps.back(typed)
        // An ID alone is enough for leaving to save a draft.
        TestApp.waitFor { stored(typed.get())?.status == 10 }
        assertEquals("R-77", stored(typed.get())!!.orderID)

        // The draft opened again by its taskUniqueID.
        val draft = Robolectric.buildActivity(ActAddTask::class.java, Intent(main, ActAddTask::class.java)
            .putExtra("taskUniqueID", typed.get().currentTask.taskUniqueID)).setup().get()
        // The reopened draft restores both the typed ID and the chosen template once loading
        // finishes.
        TestApp.waitFor { draft.findViewById<EditText>(R.id.etID).text.toString() == "R-77" }
        assertEquals("T-TX", (draft.findViewById<Spinner>(R.id.spTemplates).selectedItem as ObjTemplate).templateKey)
    }

    @Test
    fun idRowAndFieldRowsFollowTheTemplate() {
        val dated = Steps.newTask(main, "T-DT")
        val etID = dated.findViewById<EditText>(R.id.etID)
        // Fourteen digits, the length of a yyyyMMddHHmmss stamp such as getDateTime gives, and the
        // field is locked.
        assertTrue(etID.text.matches(Regex("\\d{14}")))
        assertFalse(etID.isEnabled)
        // Field 0 holds a prefilled dd/MM/yyyy date and field 1 an HH:mm time.
        assertTrue((field(dated, 0) as EditText).text.matches(Regex("\\d\\d/\\d\\d/\\d{4}")))
        assertFalse(field(dated, 0).isEnabled)   // field_editable "off"
        assertTrue((field(dated, 1) as EditText).text.matches(Regex("\\d\\d:\\d\\d")))
        assertTrue(field(dated, 2) is CheckBox)
        assertTrue(field(dated, 3).isEnabled)

        // 13 digits is the length of a current millisecond time such as now returns.
        assertTrue(Steps.newTask(main, "T-TS").findViewById<EditText>(R.id.etID).text.matches(Regex("\\d{13}")))
        val digits = Steps.newTask(main, "T-RD")
        assertTrue(digits.findViewById<EditText>(R.id.etID).text.matches(Regex("\\d{16}")))
        // A spinner field starts on the please_select entry.
        assertEquals(getString(R.string.please_select), (field(digits, 0) as Spinner).selectedItem)

        val stops = Steps.newTask(main, "T-DD")
        // For T-DD the ID text box is hidden and a spinner of stops takes its place.
        assertEquals(View.GONE, stops.findViewById<View>(R.id.etID).visibility)
        assertEquals("Stop A", stops.findViewById<Spinner>(R.id.spID).selectedItem)
        for (key in listOf("T-SC", "T-SN", "T-CT", "T-OC")) {
            val scanned = Steps.newTask(main, key)
            // The key is passed as the assertion message, so a failure names the template.
            assertEquals(key, View.VISIBLE, scanned.findViewById<View>(Steps.ID_SCAN).visibility)
            assertTrue(key, scanned.findViewById<View>(R.id.etID).isEnabled)
        }
        val tag = Steps.newTask(main, "T-UC").findViewById<EditText>(R.id.etID)
        assertTrue(tag.isEnabled && tag.text.isEmpty())
    }

    private fun getString(id: Int) = main.getString(id)

    @Test
    fun unreadableStoredTemplatesLeaveOnlyTheEmptyTemplate() {
        // Empty text makes Gson return null, which orEmpty turns into no templates. The broken
        // JSON throws a JsonParseException, which getTemplatesFromJson catches. Either way that
        // function returns exactly one template.
        for (stored in listOf("", "{not json")) {
            main.prefs.templates = stored
            main.findViewById<View>(R.id.fabAddTask).performClick()
            val templates = Steps.next(main, ActAddTask::class.java).get().findViewById<Spinner>(R.id.spTemplates)
            TestApp.waitFor { templates.adapter != null }
            assertEquals(stored, 1, templates.count)
        }
    }

    @Test
    fun sendShowsOnlyWithALocationWhereTheTemplateNeedsOne() {
        val without = Steps.newTask(main, "T-TS")   // forceLocation
        // Without a stored location the status line explains why, and Send is withheld.
        assertEquals("This task needs a location", without.findViewById<TextView>(R.id.tvStatus).text.toString())
        assertNull(Steps.sendItem(without))

        main.prefs.lastLatitude = 1.29
        main.prefs.lastLongitude = 103.85
        // The timestamp is set to now, so the stored position is current when the second task
        // opens.
        main.prefs.lastLocationTimestamp = now
        val with = Steps.newTask(main, "T-TS")
        assertEquals(View.GONE, with.findViewById<View>(R.id.tvStatus).visibility)
        assertTrue(Steps.sendItem(with) != null)
    }

    @Test
    fun barcodeOfTheIdShowsWhenSwitchedOnAndInfoOpensHistory() {
        // commit() writes at once, so the setting is in place before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("show_barcode", true).commit()
        val add = Steps.newTask(main, "T-TX")
        assertEquals(View.GONE, add.findViewById<View>(R.id.ivBarcode).visibility)
        add.findViewById<EditText>(R.id.etID).setText("R-12")
        // The barcode is hidden while the ID is empty and appears as soon as text is typed.
        assertEquals(View.VISIBLE, add.findViewById<View>(R.id.ivBarcode).visibility)

        shadowOf(add).clickMenuItem(R.id.action_info)
        // The intent started by the info item must target ActTaskHistory and carry the same
        // taskUniqueID.
        val history = shadowOf(add).nextStartedActivity
        assertEquals(ActTaskHistory::class.java.name, history.component?.className)
        assertEquals(add.currentTask.taskUniqueID, history.getStringExtra("taskUniqueID"))
    }
}
