/*
 * Drives the login screen of a registered phone against the fake server. start stores a
 * subscription in the preferences, opens ActMain and takes the ActLogin it starts. It then signals
 * a network and waits until the operator names and the customer hash have loaded, so every test
 * begins from that state. The tests cover filtering operators by team and logging in, a server
 * that cannot be reached, a wrong pin, and unregistering the phone. Unregistering clears the
 * subscription and the stored tasks and closes ActMain. logIn picks a name, types the pin and
 * presses the button, in that order.
 */
package com.meldador.sss

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.meldador.sss.data.ObjTask
import com.meldador.sss.data.database.AppDatabase
import com.meldador.sss.utils.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private lateinit var main: ActivityController<ActMain>
    private lateinit var login: ActLogin

    /** A phone registered as ActRegister leaves it, sent on by ActMain to log in, with a network up. */
    @Before
    fun start() {
        val prefs = TestApp.start().prefs
        prefs.domain = "fieldco-demo"
        prefs.subscriberKey = "SUB7F3K2Q"
        prefs.subscriberName = "Harbour Field Services"
        main = Robolectric.buildActivity(ActMain::class.java).setup()
        login = Account.child(main, ActLogin::class.java)
        Account.networkAvailable(login)
        // Waits for both loads, since the tests read the names and the preferences the customer
        // load writes.
        TestApp.waitFor { login.binding.spNames.count > 0 && login.prefs.customerHash.isNotEmpty() }
    }

    /**
     * Reads every spinner item as text through the adapter, not only the one on screen.
     */
    private fun Spinner.entries() = (0 until count).map { getItemAtPosition(it).toString() }

    private fun logIn(name: String, pin: String) {
        Account.select(login.binding.spNames, name)
        login.binding.etPin.setText(pin)
        login.binding.btnLogin.performClick()
    }

    @Test
    fun teamFilterAndGoodPinOpenTheMainScreen() {
        // "All" comes first and lists every operator, four in all; each team shows only its
        // members.
        assertEquals(listOf("All", "North", "South"), login.binding.spTeams.entries())
        assertEquals(4, login.binding.spNames.count)
        Account.select(login.binding.spTeams, "South")
        assertEquals(listOf("Chandra Devi"), login.binding.spNames.entries())
        Account.select(login.binding.spTeams, "North")
        assertEquals(listOf("Alice Tan", "Ben Lim"), login.binding.spNames.entries())

        logIn("Ben Lim", "2468")
        TestApp.waitFor { login.isFinishing }
        // Handing the login result back lets ActMain carry on: it stays open and shows the
        // subscriber and the operator.
        Account.returnTo(main, login)
        assertFalse(main.get().isFinishing)
        assertEquals("Harbour Field Services | Ben Lim",
            main.get().findViewById<TextView>(R.id.tvLoginDetails).text.toString())
        assertTrue(login.prefs.templates.contains("T-DT"))
    }

    @Test
    fun unreachableServerShowsAnErrorAndKeepsTheScreenUsable() {
        val toasts = ShadowToast.shownToastCount()
        TestApp.serverUnreachable(login)
        val opened = Robolectric.buildActivity(ActLogin::class.java).setup()
        // Both start-up calls of a fresh login screen fail, yet exactly one more toast is
        // expected.
        TestApp.callsEnded(opened.get())   // templates and customers fail
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertEquals(View.INVISIBLE, opened.get().binding.progressBar.visibility)
        opened.pause().stop().destroy()

        // The failed reload keeps the names already loaded, so all four remain under "All".
        Account.networkAvailable(login)   // the operators' reload fails
        TestApp.callsEnded(login)
        assertEquals(toasts + 2, ShadowToast.shownToastCount())
        assertEquals(View.INVISIBLE, login.binding.progressBar.visibility)
        assertEquals(listOf("Alice Tan", "Ben Lim", "Chandra Devi", "Dan Ong"), login.binding.spNames.entries())
        logIn("Alice Tan", "1234")
        TestApp.callsEnded(login)
        assertEquals(toasts + 3, ShadowToast.shownToastCount())
        // After a failed login the button is enabled again and the progress bar is hidden, so the
        // operator can retry.
        assertTrue(login.binding.btnLogin.isEnabled)
        assertEquals(View.INVISIBLE, login.binding.progressBar.visibility)
        assertFalse(login.isFinishing)
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    @Test
    fun wrongPinIsRefused() {
        logIn("Alice Tan", "9999")
        TestApp.waitFor { ShadowToast.getTextOfLatestToast() == "Wrong pin" }
        // A wrong pin clears the pin field and stores no operator key.
        assertEquals("", login.binding.etPin.text.toString())
        assertFalse(login.isFinishing)
        assertEquals("", login.prefs.operatorKey)
    }

    @Test
    fun unregisterClearsTheSubscriptionAndTheTasksAndClosesTheApp() {
        val dao = AppDatabase.getInstance(login).getObjTaskDao()
        runBlocking { dao.insert(ObjTask("task-unregister", "SUB7F3K2Q", "op-alice", "Alice Tan", "")) }
        // unlink_phone asks for confirmation; the positive button of the latest dialog accepts it.
        shadowOf(login).clickMenuItem(R.id.unlink_phone)
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestApp.waitFor { login.isFinishing }
        val prefs = login.prefs
        assertEquals("", prefs.subscriberKey)
        assertEquals("", prefs.templates)
        assertEquals(null, runBlocking { dao.get("task-unregister") })
        Account.returnTo(main, login)
        // With the subscription gone, ActMain finishes too once the login screen returns to it.
        assertTrue(main.get().isFinishing)
    }
}
