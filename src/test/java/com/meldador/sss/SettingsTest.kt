/*
 * Checks that choices made in ActSettings reach the screens that read them, and that ActAbout
 * lists its entries. Preferences are set through setPreference by tapping rows as a user does. The
 * prefs are then read back, and the task form's camera button, the OCR screen and the task details
 * are opened to see each setting applied. The about test checks the version line, the entry count
 * and the view intent a row starts.
 */
package com.meldador.sss

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Grid
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {
    private lateinit var main: ActMain

    @Before
    fun start() {
        TestApp.loggedIn()
        main = Robolectric.buildActivity(ActMain::class.java).setup().get()
    }

    /** The camera the task form's camera button opens. */
    private fun takePictureFromTheForm(): Intent {
        main.findViewById<View>(R.id.fabAddTask).performClick()
        val form = TestApp.next(main, ActAddTask::class.java)
        // the form wires its buttons once the new task is stored
        TestApp.waitFor { form.findViewById<Spinner>(R.id.spTemplates).adapter != null }
        form.findViewById<View>(R.id.fabTakePicture).performClick()
        // Taken as a started intent rather than launched, so the caller can check which camera it
        // names.
        return shadowOf(form).nextStartedActivity
    }

    @Test
    fun whatSettingsSetsChangesTheScreensThatReadIt() {
        shadowOf(main).clickMenuItem(R.id.action_settings)
        val settings = TestApp.next(main, ActSettings::class.java)
        // List preferences take the entry as shown, and the stored value can differ: 3 x 3 is
        // saved as 3X3. Preferences given no choice are toggled by a single tap.
        setPreference(settings, R.string.pref_grid_options, "3 x 3")
        setPreference(settings, R.string.pref_camera_type, "Fill")
        setPreference(settings, R.string.pref_use_snapshot)
        setPreference(settings, R.string.pref_show_raw_ocr)
        val prefs = PreferenceManager.getDefaultSharedPreferences(main)
        assertEquals("3X3", prefs.getString("grid_options", ""))
        assertTrue(prefs.getBoolean("use_snapshot", false) && prefs.getBoolean("show_raw_ocr", false))

        // the in-app camera, with the grid and the preview as set
        val inApp = takePictureFromTheForm()
        assertEquals(ActTakePictures::class.java.name, inApp.component?.className)
        // Built from the form's own intent, so the camera reads the saved grid and preview type.
        // After Fill the test checks only that the width is no longer MATCH_PARENT, not its value.
        val camera = Robolectric.buildActivity(ActTakePictures::class.java, inApp).setup().get().findViewById<CameraView>(R.id.camera)
        assertEquals(Grid.DRAW_3X3, camera.grid)
        assertNotEquals(ConstraintLayout.LayoutParams.MATCH_PARENT, camera.layoutParams.width)

        // show_raw_ocr: the text scanner shows the raw text it reads
        main.findViewById<View>(R.id.fabAddTask).performClick()
        val form = TestApp.next(main, ActAddTask::class.java).also { Steps.template(it, "T-OC") }
        form.findViewById<View>(Steps.ID_SCAN).performClick()
        val ocr = Steps.open(form, ActOCRScanner::class.java).second
        ocr.findViewById<View>(R.id.ibOCR).performClick()
        ocr.processText(Steps.text("ABC123456 raw"))
        assertEquals("ABC123456 raw", ocr.findViewById<TextView>(R.id.tvCurrentValue).text.trim().toString())

        // the stock camera, once chosen
        shadowOf(main.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera.app"; name = "Camera" } })
        // settings is still the screen opened at the start of the test, and it is reused without
        // being opened again.
        setPreference(settings, R.string.pref_camera_build_type, "Stock camera")
        val stock = takePictureFromTheForm()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, stock.action)

        // show_barcode: the task details show the code of the order ID
        makeTask(main, "ST-1", draft = false, images = 1)
        setPreference(settings, R.string.pref_show_barcode)
        rowWith(currentList(main), "ST-1").performClick()
        val details = TestApp.next(main, ActTaskDetails::class.java)
        TestApp.waitFor { details.findViewById<View>(R.id.ivBarcode).visibility == View.VISIBLE }
    }

    @Test
    fun aboutListsItsLibrariesAndTheVersionAndOpensAnEntrysAddress() {
        shadowOf(main).clickMenuItem(R.id.action_about)
        val about = TestApp.next(main, ActAbout::class.java)
        // texts gathers every TextView under tvVersion, and single() also fails if there is more
        // than one.
        assertEquals("Version 1.0", texts(about.findViewById(R.id.tvVersion)).single())
        val list = about.findViewById<RecyclerView>(R.id.rvAbout)
        assertEquals(8, list.adapter!!.itemCount)
        // rowWith lays the list out until a row shows Retrofit, and the tap must start a view
        // intent for that entry's address.
        rowWith(list, "Retrofit").performClick()
        val open = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals(Uri.parse("https://github.com/square/retrofit"), open.data)
    }
}
