/*
 * Exercises taking and picking task pictures. newTask logs an operator in, presses the add button
 * on ActMain and picks a template in the new ActAddTask. The tests take pictures in
 * ActTakePictures and hand its result back. They then check the images stored for the task, their
 * files and labels, each template's picture limits, the stock camera and gallery paths, and
 * replacing one image from ActImageGallery. Library answers a picked uri with its own path as the
 * MediaStore DATA column, so a gallery pick can point at a file the test wrote.
 */
package com.meldador.sss

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.database.MatrixCursor
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.meldador.sss.utils.flashMode
import com.meldador.sss.utils.prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotosTest {
    /**
     * The pin and operator default to one login; the gallery test passes another whose template
     * allows picks.
     */
    private fun newTask(key: String, pin: String = "1234", operator: String = "op-alice"): ActAddTask {
        TestApp.loggedIn(pin, operator)
        val main = Robolectric.buildActivity(ActMain::class.java).setup().get()
        main.findViewById<View>(R.id.fabAddTask).performClick()
        return Steps.next(main, ActAddTask::class.java).get().also { Steps.template(it, key) }
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun inAppCameraStoresPicturesWithThumbnailsAndLabels() {
        val add = newTask("T-DT")   // labels Front, Back; 1 to 5 images
        add.findViewById<View>(R.id.fabTakePicture).performClick()
        val (request, camera) = Steps.open(add, ActTakePictures::class.java)
        assertEquals("Front", text(camera, R.id.tvImageLabel))
        // Before any picture, the status asks for the template's minimum count.
        assertEquals("At least 1 images are needed", text(camera, R.id.tvStatus))

        Steps.picture(camera, Color.BLUE)
        TestApp.waitFor { Steps.images(add).size == 1 }
        Steps.task(add)   // the task row is stored with the first picture
        Steps.picture(camera, Color.GREEN)
        TestApp.waitFor { Steps.images(add).size == 2 && text(camera, R.id.tvNumPics) == "2" }
        val images = Steps.images(add).sortedBy { it.index }
        // Labels follow the picture order, one template label per index.
        assertEquals(listOf("Front", "Back"), images.map { it.imageLabel })
        val thumb = BitmapFactory.decodeFile(images[0].thumbFilename)
        // The thumbnail is 300 by 300, and the full image is 640 pixels wide.
        assertEquals(300 to 300, thumb.width to thumb.height)
        assertEquals(640, BitmapFactory.decodeFile(images[0].fullFilename).width)
        assertEquals(View.GONE, camera.findViewById<View>(R.id.tvStatus).visibility)

        val modes = (1..3).map { camera.findViewById<View>(R.id.ibFlash).performClick(); camera.prefs.flashMode }
        // Each click moves the flash mode one step in a cycle of three, so after three clicks it
        // is back where it started. For example, if modes[2] is 0, the first two clicks give
        // (0+1)%3 = 1 and (0+2)%3 = 2.
        assertEquals(listOf((modes[2] + 1) % 3, (modes[2] + 2) % 3, modes[2]), modes)

        camera.findViewById<View>(R.id.btnDone).performClick()
        Steps.giveBack(add, request, camera)
        TestApp.waitFor { add.findViewById<ViewGroup>(R.id.rvGallery).childCount == 2 }
        assertEquals(2, add.numImages)
        // A non-null send item means the send action is offered.
        assertTrue(Steps.sendItem(add) != null)
    }

    @Test
    fun tooManyPicturesHideSend() {
        val add = newTask("T-SN")   // exactly one image
        add.findViewById<View>(R.id.fabTakePicture).performClick()
        val (request, camera) = Steps.open(add, ActTakePictures::class.java)
        Steps.picture(camera, Color.BLUE)
        Steps.picture(camera, Color.RED)
        // Two pictures for a one-image template: the status warns, and after returning the send
        // action is gone.
        TestApp.waitFor { Steps.images(add).size == 2 && text(camera, R.id.tvStatus) == "At most 1 images are allowed" }
        camera.findViewById<View>(R.id.btnDone).performClick()
        Steps.giveBack(add, request, camera)
        TestApp.waitFor { add.numImages == 2 }
        assertEquals("At most 1 images are allowed", text(add, R.id.tvStatus))
        assertNull(Steps.sendItem(add))
    }

    /** The photo library: answers the picked image's MediaStore DATA column, or no row for /none. */
    class Library : ContentProvider() {
        override fun onCreate() = true
        /**
         * A "/none" path gets an empty cursor, so no file path can be read from it.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { if (uri.path != "/none") addRow(arrayOf(uri.path)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun stockCameraAndGalleryPickAddImages() {
        val add = newTask("T-RA", "1357", "op-chandra")   // the gallery is allowed
        // Switches to the stock camera; the resolve info lets the capture intent find an activity
        // to start.
        PreferenceManager.getDefaultSharedPreferences(add).edit().putString("camera_build_type", "stock").commit()
        shadowOf(add.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })

        add.findViewById<View>(R.id.fabTakePicture).performClick()
        val shot = shadowOf(add).nextStartedActivity
        assertTrue(shot.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT).toString().startsWith("content://com.meldador.sss.fileprovider/"))
        // The only empty file in Pictures is the one created for EXTRA_OUTPUT. Writing a JPEG into
        // it before returning RESULT_OK is what the camera would do.
        val output = add.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.single { it.length() == 0L }
        output.writeBytes(Steps.jpeg(Color.YELLOW))
        shadowOf(add).receiveResult(shot, Activity.RESULT_OK, null)
        TestApp.waitFor { Steps.images(add).size == 1 }

        assertEquals(View.VISIBLE, add.findViewById<View>(R.id.fabSelectGallery).visibility)
        Robolectric.setupContentProvider(Library::class.java, "library")
        // picks that give no path (no row, no provider) add nothing
        for (unreadable in listOf("content://library/none", "content://nowhere/picked.jpg")) {
            add.findViewById<View>(R.id.fabSelectGallery).performClick()
            shadowOf(add).receiveResult(shadowOf(add).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.parse(unreadable)))
        }
        add.findViewById<View>(R.id.fabSelectGallery).performClick()
        val pick = shadowOf(add).nextStartedActivity
        assertEquals(Intent.ACTION_PICK, pick.action)
        val picked = File(add.cacheDir, "picked.jpg").apply { writeBytes(Steps.jpeg(Color.CYAN, 800, 600)) }
        // Library hands back this uri's path, which is the cache file just written.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse("content://library${picked.path}")))
        TestApp.waitFor { Steps.images(add).size == 2 && add.numImages == 2 }
        // The picked 800 by 600 image keeps its 800-pixel width, the widest of the two.
        assertEquals(800, Steps.images(add).maxOf { it.width })
    }

    private fun shownFile(gallery: ActImageGallery): String? {
        val view = gallery.findViewById<SubsamplingScaleImageView>(R.id.imageView)
        // Reads the view's private uri by reflection to learn which file it is showing.
        return (SubsamplingScaleImageView::class.java.getDeclaredField("uri").apply { isAccessible = true }.get(view) as Uri?)?.path
    }

    @Test
    fun galleryShowsTheImageAndRetakeReplacesIt() {
        val add = newTask("T-DT")
        add.findViewById<View>(R.id.fabTakePicture).performClick()
        val (_, camera) = Steps.open(add, ActTakePictures::class.java)
        Steps.picture(camera, Color.BLUE)
        TestApp.waitFor { Steps.images(add).size == 1 }
        Steps.picture(camera, Color.GREEN)
        TestApp.waitFor { Steps.images(add).size == 2 && add.findViewById<ViewGroup>(R.id.rvGallery).childCount == 2 }
        val before = Steps.images(add).sortedBy { it.index }

        add.findViewById<ViewGroup>(R.id.rvGallery).getChildAt(1).findViewById<View>(R.id.ivPhoto).performClick()
        val gallery = Steps.next(add, ActImageGallery::class.java)
        TestApp.waitFor { shownFile(gallery.get()) == before[1].fullFilename }
        // The edit button stays hidden here.
        assertEquals(View.GONE, gallery.get().findViewById<View>(R.id.ibEdit).visibility)

        gallery.get().findViewById<View>(R.id.btnRetake).performClick()
        val retake = Steps.next(gallery.get(), ActTakePictures::class.java).get()
        // The gallery starts the camera with the retake flag set.
        assertEquals(true, retake.intent.getBooleanExtra("retake", false))
        Steps.picture(retake, Color.RED)
        TestApp.waitFor { retake.isFinishing }
        val after = Steps.images(add).sortedBy { it.index }
        // A retake keeps the indexes, keeps the first image's id and gives the replaced image a
        // new id.
        assertEquals(listOf(0, 1), after.map { it.index })
        assertEquals(before[0].imageUniqueID, after[0].imageUniqueID)
        assertNotEquals(before[1].imageUniqueID, after[1].imageUniqueID)
        // Pausing and resuming makes the gallery reload, so it shows the new file.
        gallery.pause().resume()
        TestApp.waitFor { shownFile(gallery.get()) == after[1].fullFilename }

        // From the task details: the task alone shows its first image.
        val details = Robolectric.buildActivity(ActImageGallery::class.java,
            Intent(add, ActImageGallery::class.java).putExtra("taskUniqueID", add.currentTask.taskUniqueID)).setup().get()
        TestApp.waitFor { shownFile(details) == after[0].fullFilename }
    }
}
