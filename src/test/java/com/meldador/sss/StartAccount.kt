package com.meldador.sss

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The start run's account jobs: registration, log in and the main screen. Returns the main screen, logged in. */
fun startAccountJobs(app: StartApp): ActMain {
    val controller = Robolectric.buildActivity(ActMain::class.java).setup()
    val main = controller.get()

    val register = Account.child(controller, ActRegister::class.java)
    app.save(register, "register")
    register.binding.etCode.setText("FLDC01K7Q2M9")
    register.binding.btnRegister.performClick()
    TestApp.waitFor { register.isFinishing }
    Account.returnTo(controller, register)

    val login = Account.child(controller, ActLogin::class.java)
    Account.networkAvailable(login)
    TestApp.waitFor { login.binding.spNames.count > 0 }
    app.save(login, "login")
    Account.select(login.binding.spTeams, "North")
    app.save(login, "login-team-north")
    Account.select(login.binding.spNames, "Alice Tan")
    login.binding.etPin.setText("9999")
    login.binding.btnLogin.performClick()
    TestApp.waitFor { ShadowToast.getTextOfLatestToast() == "Wrong pin" }
    println("login with a wrong PIN: ${ShadowToast.getTextOfLatestToast()}")
    login.binding.etPin.setText("1234")
    login.binding.btnLogin.performClick()
    TestApp.waitFor { login.isFinishing }
    Account.returnTo(controller, login)

    val details = main.findViewById<TextView>(R.id.tvLoginDetails)
    TestApp.waitFor { details.text.isNotEmpty() }
    val nav = main.findViewById<BottomNavigationView>(R.id.nav_view)
    for ((tab, name) in listOf(
        R.id.navigation_current_tasks to "main-current", R.id.navigation_pretasks to "main-pretasks",
        R.id.navigation_uploaded_tasks to "main-uploaded"
    )) {
        nav.selectedItemId = tab
        Account.settle()
        app.save(main, name)
        if (tab == R.id.navigation_pretasks) {
            val search = main.findViewById<EditText>(R.id.etSearch)
            search.setText("lamp")
            Account.settle()
            app.save(main, "main-pretasks-search")
            search.setText("")
        }
    }
    nav.selectedItemId = R.id.navigation_current_tasks
    return main
}

/** Steps of the account screens that Android takes between activities, done as Robolectric allows. */
object Account {
    /** The activity [controller]'s one started last, on the screen; [controller]'s own stops under it. */
    fun <T : Activity> child(controller: ActivityController<out Activity>, type: Class<T>): T {
        val child = TestApp.next(controller.get(), type)
        controller.pause().stop()
        return child
    }

    /** [child] has finished: its result goes back to [controller]'s activity, which comes to the front again. */
    fun returnTo(controller: ActivityController<out Activity>, child: Activity) {
        val result = shadowOf(child)
        shadowOf(controller.get()).receiveResult(child.intent, result.resultCode, result.resultIntent)
        controller.restart().resume()
        settle()
    }

    /** What Android does for a registered default-network callback when a network is up. */
    fun networkAvailable(activity: Activity) {
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).networkCallbacks.toList().forEach { it.onAvailable(manager.activeNetwork!!) }
    }

    /** Picks the spinner entry that shows [text], as a user does. */
    fun select(spinner: Spinner, text: String) {
        val position = (0 until spinner.count).first { spinner.getItemAtPosition(it).toString() == text }
        spinner.setSelection(position)
        settle()
    }

    /** Runs the main looper through the next frames (layout, selection and list callbacks). */
    fun settle() {
        TestApp.waitFor { true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }
}
