/*
 * Checks the location report sent for a single fix. The first test makes one upload fail so that
 * its task stays pending, then points the base URL back at the fake server. It checks that the
 * posted report carries the operator, the coordinates, battery, network type, pending counts and
 * the pending image size. The second test leaves the server unreachable and waits, through the
 * service's private job, for its child coroutines to end. It then checks that nothing crashed and
 * nothing was posted.
 */
package com.meldador.sss

import android.content.Context
import androidx.preference.PreferenceManager
import com.meldador.sss.data.database.AppDatabase
import com.meldador.sss.location.SvcOneLocation
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LocationTest {
    private lateinit var context: Context

    @Before
    fun start() {
        context = TestApp.loggedIn()
        runBlocking { AppDatabase.getInstance(context).getObjTaskDao().deleteAll() }
    }

    @Test
    fun mainScreenReportsOneFixWithBatteryNetworkAndPendingUploads() {
        val main = Robolectric.buildActivity(ActMain::class.java).setup().get()
        // A task whose upload failed is pending, with its processed image.
        val settings = PreferenceManager.getDefaultSharedPreferences(context)
        // With the server unreachable the worker run fails, so the task and its image stay
        // pending.
        TestApp.serverUnreachable(context)
        val pending = Uploads.newTask(main, "T-TX", "REF-4001")
        Uploads.runWorker(context)
        // Restores the server address so the fix itself can reach the fake server; commit writes
        // it before the send starts.
        settings.edit().putString("api_base_url", TestApp.server.baseUrl).commit()
        val image = runBlocking { AppDatabase.getInstance(context).getObjImageDao().getByTaskUniqueID(pending.taskUniqueID) }.single()

        // The count is taken before sending, so the wait below sees exactly one new report.
        val before = TestApp.server.locations.size
        Uploads.sendFix(context, 1.3521, 103.8198)
        TestApp.waitFor { TestApp.server.locations.size == before + 1 }
        val report = TestApp.server.locations.last()
        assertEquals("op-alice", report.get("operatorKey").asString)
        assertEquals(1.3521, report.get("latitude").asDouble, 1e-9)
        assertEquals(103.8198, report.get("longitude").asDouble, 1e-9)
        assertEquals(45, report.get("batteryPct").asInt)
        assertEquals("Cell", report.get("networkType").asString)
        assertEquals(1, report.get("pendingTasks").asInt)
        assertEquals(1, report.get("pendingImagesNum").asInt)
        // The reported size must equal the pending image's processedSize.
        assertEquals(image.processedSize, report.get("pendingImageSize").asLong)
    }

    @Test
    fun unreachableServerLeavesTheFixUnsentAndTheAppRunning() {
        Robolectric.buildActivity(ActMain::class.java).setup()
        TestApp.serverUnreachable(context)
        val before = TestApp.server.locations.size
        val service = Uploads.sendFix(context, 1.3521, 103.8198)
        // Reads the service's private job by reflection. When it has no children left, every send
        // it launched has finished, so the assertions below do not race it.
        val job = SvcOneLocation::class.java.getDeclaredField("job").apply { isAccessible = true }.get(service) as Job
        TestApp.waitFor { job.children.none() }
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
        assertEquals(before, TestApp.server.locations.size)
    }
}
