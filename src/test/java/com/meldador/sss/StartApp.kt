package com.meldador.sss

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): the server replacement and the launcher ActMain under
 * Robolectric, each screen the run reaches saved as a picture in target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    private val screens = File(System.getProperty("sss.target", "target"), "screens").apply { mkdirs() }
    private var count = 0

    /** Saves what the activity shows now as target/screens/NN-name.png. */
    fun save(activity: Activity, name: String) {
        TestApp.waitFor { true }
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(screens, "%02d-%s.png".format(++count, name))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $file")
    }

    @Test
    fun start() {
        TestApp.start()
        println("server replacement: ${TestApp.server.baseUrl}")
        val main = startAccountJobs(this)
        startTaskJobs(this, main)
        startUploadJobs(this, main)
        startDetailsJobs(this, main)
    }
}
