/*
 * Covers ActMain's three task lists, its resume checks and its menu, against the fake server and a
 * Room table emptied before each test. openMain waits for the "Data updated" toast so the resume's
 * checks have run before a test reads the screen. showTab and the other steps call Account.settle
 * after each change for the same reason. rows binds every adapter position into a fresh view
 * holder instead of reading laid-out children, so it sees every row whatever the screen size. It
 * keeps only the rows whose first child is visible, which is how rows that are filtered out
 * appear. Swipes are made by calling SwipeRefreshLayout's private listener directly.
 */
package com.meldador.sss

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.WorkManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.meldador.sss.data.ObjTask
import com.meldador.sss.data.database.AppDatabase
import com.meldador.sss.utils.*
import com.meldador.sss.workers.TAG_WORKER_UPLOAD
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.RandomAccessFile

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private lateinit var context: Context
    private val dao by lazy { AppDatabase.getInstance(context).getObjTaskDao() }

    @Before
    fun start() {
        context = TestApp.loggedIn()
        runBlocking { dao.deleteAll() }
    }

    /**
     * Builds a task of the test subscriber and operator whose orderID equals its id, with deleteBy
     * one day (86_400_000 ms) after now.
     */
    private fun task(id: String, status: Int) = ObjTask(id, "SUB7F3K2Q", "op-alice", "Alice Tan", "").apply {
        orderID = id
        this.status = status
        deleteBy = now + 86_400_000L
    }

    /**
     * One SHOOTING draft and one COMPLETED task, used by the colour test and the menu test.
     */
    private fun storeADraftAndADoneTask() = runBlocking {
        dao.insert(task("DRAFT-1", ObjTask.SHOOTING))
        dao.insert(task("DONE-1", ObjTask.COMPLETED))
    }

    /** ActMain on the screen, its resume checks (space, operator, hashes) done. */
    private fun openMain(): ActivityController<ActMain> {
        val main = Robolectric.buildActivity(ActMain::class.java).setup()
        TestApp.waitFor { ShadowToast.getTextOfLatestToast() == "Data updated" }
        Account.settle()
        return main
    }

    private fun showTab(main: ActMain, tab: Int) {
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = tab
        Account.settle()
    }

    /** Each row of a list as the list's adapter binds it, those it shows, by the text of their view [textId]. */
    private fun rows(list: RecyclerView, textId: Int): Map<String, View> {
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Every position gets a new holder bound by the adapter. associateBy keeps the last view
        // for each text, so two rows with the same text would count once.
        return (0 until adapter.itemCount)
            .map { adapter.createViewHolder(list, adapter.getItemViewType(it)).apply { adapter.bindViewHolder(this, it) }.itemView }
            .filter { (it as ViewGroup).getChildAt(0).visibility == View.VISIBLE }
            .associateBy { it.findViewById<TextView>(textId).text.toString() }
    }

    /**
     * Gives the substrings under each BackgroundColorSpan joined by ", ". The result is an empty
     * string for a Spanned text with no spans, and null when the text is not Spanned at all.
     */
    private fun highlighted(view: TextView) = (view.text as? Spanned)?.let { text ->
        text.getSpans(0, text.length, BackgroundColorSpan::class.java)
            .joinToString { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) }
    }

    @Test
    fun pretasksOfThisOperatorWithSearch() {
        val main = openMain().get()
        showTab(main, R.id.navigation_pretasks)
        val list = main.findViewById<RecyclerView>(R.id.rvPretasks)
        // Four items reach the adapter, but only three rows are visible for this operator; the
        // fourth is bound with its content hidden.
        TestApp.waitFor { list.adapter!!.itemCount == 4 }
        Account.settle()
        assertEquals(setOf("JOB-1001", "JOB-1002", "JOB-1004"), rows(list, R.id.tvOrderID).keys)

        val search = main.findViewById<EditText>(R.id.etSearch)
        search.setText("LAMP")
        Account.settle()
        val shown = rows(list, R.id.tvOrderID)
        assertEquals(setOf("JOB-1002"), shown.keys)
        // The upper-case query matches the remark regardless of case, and the highlight covers the
        // text as written.
        assertEquals("lamp", highlighted(shown.getValue("JOB-1002").findViewById(R.id.tvRemarks)))

        search.setText("1004")
        Account.settle()
        // A search by number highlights just the matched part of the order ID and leaves one row.
        assertEquals("1004", highlighted(rows(list, R.id.tvOrderID).getValue("JOB-1004").findViewById(R.id.tvOrderID)))
        assertEquals(1, rows(list, R.id.tvOrderID).size)
    }

    @Test
    fun currentTasksFromRoomColouredByStatus() {
        storeADraftAndADoneTask()
        val main = openMain().get()
        val list = main.findViewById<RecyclerView>(R.id.rvCurrent)
        TestApp.waitFor { list.adapter!!.itemCount == 2 }
        val shown = rows(list, R.id.tvID)
        // Each card's background colour follows the task status: draft for SHOOTING, completed for
        // COMPLETED.
        fun colour(id: String) = (shown.getValue(id).findViewById<View>(R.id.cvMain).background as ColorDrawable).color
        assertEquals(context.getColor(R.color.draft), colour("DRAFT-1"))
        assertEquals(context.getColor(R.color.completed), colour("DONE-1"))
    }

    @Test
    fun uploadedTasksReloadedBySwipe() {
        // The uploads below are stored for op-dan, so the logged-in operator is set to that key.
        context.prefs.operatorKey = "op-dan"
        fun upload(orderID: String) = runBlocking {
            context.sssApi.storeTasks("", "", ObjTask(orderID, "SUB7F3K2Q", "op-dan", "Dan Ong", "").apply { this.orderID = orderID })
        }
        upload("UPLOADED-0")
        val main = openMain().get()
        showTab(main, R.id.navigation_uploaded_tasks)
        val list = main.findViewById<RecyclerView>(R.id.rvUploaded)
        // the resume's one reload has reached the list
        TestApp.waitFor { rows(list, R.id.tvID).containsKey("UPLOADED-0") }
        upload("UPLOADED-1")
        Account.settle()
        // A task stored after the resume's reload stays off the list until a refresh.
        assertFalse(rows(list, R.id.tvID).containsKey("UPLOADED-1"))
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.srUploaded)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        // isRefreshing is set first, so the wait below can see the refresh end by the flag turning
        // false.
        swipe.isRefreshing = true
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        TestApp.waitFor { !swipe.isRefreshing && rows(list, R.id.tvID).containsKey("UPLOADED-1") }
    }

    @Test
    fun unreachableServerStopsNeitherTheMainScreenNorItsSwipe() {
        TestApp.serverUnreachable(context)
        // With the server unreachable, both the resume checks and the swipe reload fail; the test
        // only requires that the screen stays open and nothing crashes.
        val main = Robolectric.buildActivity(ActMain::class.java).setup().get()   // space and operator checks fail
        showTab(main, R.id.navigation_uploaded_tasks)
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.srUploaded)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        swipe.isRefreshing = true
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        TestApp.waitFor { !swipe.isRefreshing }
        TestApp.callsEnded(main)
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
        assertFalse(main.isFinishing)
    }

    @Test
    fun resumeWarnsOfStorageAndReloadsChangedData() {
        val prefs = context.prefs
        val templates = prefs.templateHash
        // Stale hashes and empty templates make the resume reload both; templateHash must come
        // back to the server's value.
        prefs.templateHash = "old"
        prefs.templates = "[]"
        prefs.customerHash = "old"
        val big = File(TestApp.server.filesDir, "SUB7F3K2Q/space/big.bin").apply { parentFile!!.mkdirs() }
        // A sparse file of 4,750,000,000 bytes in the subscriber's space folder makes the server
        // report the share asserted below. finally deletes it so later tests see normal usage.
        RandomAccessFile(big, "rw").use { it.setLength(4_750_000_000L) }
        try {
            val main = openMain().get()
            TestApp.waitFor { snackbarText(main) != null && prefs.customerHash != "old" }
            assertEquals("Harbour Field Services is using 95% of server space.", snackbarText(main))
            assertEquals(templates, prefs.templateHash)
            assertTrue(prefs.templates.contains("T-DT"))
            assertNotEquals("old", prefs.customerHash)
        } finally {
            big.delete()
        }
    }

    @Test
    fun operatorUnknownToTheServerIsLoggedOut() {
        context.prefs.operatorKey = "op-gone"
        val main = Robolectric.buildActivity(ActMain::class.java).setup().get()
        // An operator key the server does not know is cleared, a toast says so and ActLogin is
        // started.
        TestApp.waitFor { context.prefs.operatorKey.isEmpty() }
        assertEquals("Operator not found", ShadowToast.getTextOfLatestToast())
        TestApp.next(main, ActLogin::class.java)
    }

    @Test
    fun menu() {
        storeADraftAndADoneTask()
        val main = openMain().get()
        val menu = shadowOf(main)
        fun click(item: Int) { menu.clickMenuItem(item); Account.settle() }
        fun opened() = menu.nextStartedActivity?.component?.className

        // Resetting makes the wait below see a new "Data updated" toast and not openMain's.
        ShadowToast.reset()
        click(R.id.action_refresh)
        TestApp.waitFor { ShadowToast.getTextOfLatestToast() == "Data updated" }

        // Only the completed task is removed; the draft keeps its SHOOTING status.
        click(R.id.action_delete_completed)
        TestApp.waitFor { runBlocking { dao.get("DONE-1") } == null }
        assertEquals(ObjTask.SHOOTING, runBlocking { dao.get("DRAFT-1") }!!.status)

        // Counts upload work by tag, so a retry must add exactly one.
        val uploads = { WorkManager.getInstance(context).getWorkInfosByTag(TAG_WORKER_UPLOAD).get().size }
        val before = uploads()
        click(R.id.action_retry_upload)
        TestApp.waitFor { uploads() == before + 1 }

        click(R.id.action_settings)
        assertEquals(ActSettings::class.java.name, opened())
        click(R.id.action_about)
        assertEquals(ActAbout::class.java.name, opened())

        // action_delete opens ActAddTask, and the stored draft is removed.
        click(R.id.action_delete)
        assertEquals(ActAddTask::class.java.name, opened())
        TestApp.waitFor { runBlocking { dao.get("DRAFT-1") } == null }

        // Signing out clears the operator key and finishes ActMain.
        click(R.id.action_sign_out)
        assertEquals("", context.prefs.operatorKey)
        assertTrue(main.isFinishing)
    }

    private fun snackbarText(main: ActMain): String? = find(main.window.decorView)
        ?.text?.toString()

    /**
     * Searches the view tree depth-first for the snackbar's text view; it returns null when no
     * snackbar is shown.
     */
    private fun find(view: View): TextView? = when {
        view.id == com.google.android.material.R.id.snackbar_text -> view as TextView
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
}
