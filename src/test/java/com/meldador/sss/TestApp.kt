package com.meldador.sss

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.meldador.sss.utils.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.ApiServer

/**
 * What Android does for the app before its first screen, done the way Robolectric (the host here)
 * allows: the manifest's start-up provider is created (it starts WorkManager), and the API base URL
 * setting points at the server replacement on this machine.
 */
object TestApp {
    val server: ApiServer by lazy { ApiServer() }

    /** What would have closed the app on a phone: exceptions that reached the main thread's handler, such as one a coroutine did not catch. */
    val crashes = mutableListOf<Throwable>()

    fun start(): Context {
        val context = ApplicationProvider.getApplicationContext<Context>()
        crashes.clear()
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes.add(e); e.printStackTrace() }
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("api_base_url", server.baseUrl).commit()
        // A new process: FileProvider's roots, kept in a static cache, are those of this run's files dir
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.meldador.sss.androidx-startup")
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java, "com.meldador.sss.com.squareup.picasso")
        return context
    }

    /**
     * A registered phone with a logged-in operator, stored as ActRegister and ActLogin store them,
     * from the server replacement's answers for the seed's access code and PIN; for the tests of the
     * jobs that begin on the main screen.
     */
    fun loggedIn(pin: String = "1234", operatorKey: String = "op-alice"): Context {
        val context = start()
        val prefs = context.prefs
        prefs.domain = "fieldco-demo"
        runBlocking {
            val api = context.sssApi
            val subscriber = api.checkAccessCode("K7Q2M9", "").body()!!
            prefs.subscriberKey = subscriber.subscriberKey
            prefs.subscriberName = subscriber.subscriberName
            val operator = api.authOperator(operatorKey, pin).body()!!
            prefs.operatorKey = operator.operatorKey
            prefs.operatorName = operator.operatorName
            prefs.isAdmin = operator.isAdmin
            prefs.teamName = operator.teamName
            val templates = api.loadTemplates("", prefs.subscriberKey).body()!!
            prefs.templates = Gson().toJsonTree(templates.templates).toString()
            prefs.templateHash = templates.templateHash
            prefs.allowEmptyTemplate = templates.allowEmptyTemplate
            prefs.allowInternalCustomer = templates.allowInternalCustomer
            val customers = api.loadCustomers("", prefs.subscriberKey).body()!!
            prefs.customers = Gson().toJsonTree(customers.customers).toString()
            prefs.customerHash = customers.customerHash
        }
        return context
    }

    /** The API base URL setting pointed at a closed port on this machine, so every call fails as with no network. */
    fun serverUnreachable(context: Context) = PreferenceManager.getDefaultSharedPreferences(context).edit()
        .putString("api_base_url", "http://127.0.0.1:9/mobile_3/").commit()

    /** Waits until [activity]'s coroutines (its server calls) have ended and their posts have run. */
    fun callsEnded(activity: ComponentActivity) {
        waitFor { activity.lifecycleScope.coroutineContext[Job]!!.children.none() }
        Account.settle()
    }

    /** Runs the main looper until the condition holds, while background work (network, Room) goes on. */
    fun waitFor(seconds: Int = 20, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in $seconds s" }
            Thread.sleep(50)
        }
    }

    /** The activity that [from] started last, built and brought to the screen as Android would. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T = nextController(from, type).get()

    /** The same, with its controller (to pause, stop or destroy it later). */
    fun <T : Activity> nextController(from: Activity, type: Class<T>): ActivityController<T> {
        val intent = shadowOf(from).nextStartedActivity
        check(intent?.component?.className == type.name) { "started ${intent?.component} instead of ${type.name}" }
        return Robolectric.buildActivity(type, intent).setup()
    }
}
