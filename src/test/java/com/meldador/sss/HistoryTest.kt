/*
 * Checks that the task history screen lists a task's rows sorted by time and picks up rows added
 * while it is open. The test stores one extra row older than those written when the task was made.
 * It opens the history from the task details menu and compares the laid-out rows with the task's
 * own history text. shown forces a measure and a layout so the RecyclerView creates its child
 * views without a real screen.
 */
package com.meldador.sss

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.meldador.sss.data.ObjHistory
import com.meldador.sss.data.database.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HistoryTest {
    /** The rows the list lays out, as "time: message". */
    private fun shown(list: RecyclerView): List<String> {
        // AT_MOST 20000 lets the list grow tall enough to lay out every row, so childCount matches
        // the item count for these short lists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        // Each row's texts are joined with ": ", the same form the assertions compare against
        // ObjHistory.toString() and the taskHistory lines.
        return (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(": ") }
    }

    @Test
    fun historyListsTheTaskRowsByTimeAndFollowsNewOnes() {
        TestApp.loggedIn()
        val main = Robolectric.buildActivity(ActMain::class.java).setup().get()
        val task = makeTask(main, "HT-1", draft = false)
        // a row stored out of order, older than the others
        val older = ObjHistory(task.taskUniqueID, "Synced from the server", task.createdTS - 60_000)
        runBlocking { AppDatabase.getInstance(main).getHistoryDao().insert(older) }

        rowWith(currentList(main), "HT-1").performClick()
        val details = TestApp.next(main, ActTaskDetails::class.java)
        shadowOf(details).clickMenuItem(R.id.action_info)
        val history = TestApp.next(details, ActTaskHistory::class.java)
        val list = history.findViewById<RecyclerView>(R.id.rvHistory)
        val written = task.taskHistory.trim().lines()
        // The item count is the task's own history lines plus the inserted older row.
        TestApp.waitFor { list.adapter!!.itemCount == written.size + 1 }
        assertEquals(listOf(older.toString()) + written, shown(list))
        assertEquals("Task uploaded", written.last().substringAfter(": "))

        // The screen stays open while this row is added, so the list must grow by one without
        // being reopened.
        runBlocking { task.addHistory(main, "Shared with the customer") }
        TestApp.waitFor { list.adapter!!.itemCount == written.size + 2 }
        assertEquals("Shared with the customer", shown(list).last().substringAfter(": "))
    }
}
