package com.meldador.sss

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.mlkit.vision.text.Text
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.meldador.sss.data.ObjTemplate
import com.meldador.sss.data.database.AppDatabase
import com.meldador.sss.utils.domain
import com.meldador.sss.utils.prefs
import com.meldador.sss.utils.subscriberKey
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.PictureFormat
import com.otaliastudios.cameraview.frame.ByteBufferFrameManager
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.frame.FrameManager
import com.otaliastudios.cameraview.frame.FrameProcessor
import com.otaliastudios.cameraview.size.Size
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import java.io.ByteArrayOutputStream

/** The start run's task jobs, from the logged-in main screen. */
fun startTaskJobs(app: StartApp, main: ActMain) {
    // A new task by the fab, on "Parcel scan": the ID is scanned in append mode.
    main.findViewById<View>(R.id.fabAddTask).performClick()
    val add = Steps.next(main, ActAddTask::class.java).get()
    Steps.template(add, "T-SC")
    app.save(add, "task-new")
    add.findViewById<View>(Steps.ID_SCAN).performClick()
    val (scanRequest, scanner) = Steps.open(add, ActScanner::class.java)
    for (code in listOf("PKG0009999", "PKG0001234", "PKG0009999")) Steps.scan(scanner, code)
    app.save(scanner, "task-scanner-append")
    scanner.findViewById<View>(R.id.btnOk).performClick()
    Steps.giveBack(add, scanRequest, scanner)
    println("scanned ID: ${add.findViewById<EditText>(R.id.etID).text}")

    // Photos by the in-app camera, then the image gallery and a retake.
    add.findViewById<View>(R.id.fabTakePicture).performClick()
    val (cameraRequest, camera) = Steps.open(add, ActTakePictures::class.java)
    Steps.picture(camera, Color.BLUE)
    Steps.picture(camera, Color.GREEN)
    camera.findViewById<View>(R.id.ibFlash).performClick()
    TestApp.waitFor { Steps.images(add).size == 2 && camera.findViewById<TextView>(R.id.tvNumPics).text == "2" }
    app.save(camera, "task-camera")
    camera.findViewById<View>(R.id.btnDone).performClick()
    Steps.giveBack(add, cameraRequest, camera)
    TestApp.waitFor { add.findViewById<ViewGroup>(R.id.rvGallery).childCount == 2 }
    app.save(add, "task-with-photos")
    add.findViewById<ViewGroup>(R.id.rvGallery).getChildAt(1).findViewById<View>(R.id.ivPhoto).performClick()
    val gallery = Steps.next(add, ActImageGallery::class.java).get()
    // The view decodes its image on the first draws, in the background.
    val shown = gallery.findViewById<SubsamplingScaleImageView>(R.id.imageView)
    val canvas = Canvas(Bitmap.createBitmap(shown.width, shown.height, Bitmap.Config.ARGB_8888))
    TestApp.waitFor { shown.draw(canvas); shown.isReady }
    app.save(gallery, "image-gallery")
    gallery.findViewById<View>(R.id.btnRetake).performClick()
    val retake = Steps.next(gallery, ActTakePictures::class.java).get()
    Steps.picture(retake, Color.RED)
    TestApp.waitFor { retake.isFinishing }
    println("images after retake: ${Steps.images(add).map { "${it.index}:${it.imageLabel}" }}")

    // Send: the task is stored final and the upload starts.
    Steps.send(add)
    TestApp.waitFor { add.isFinishing }
    println("sent task status: ${Steps.task(add).status}")

    // A pretask card on the main screen opens its task; back leaves it as a draft.
    TestApp.waitFor { Steps.card(main, "JOB-1001") != null }
    app.save(main, "pretasks")
    Steps.card(main, "JOB-1001")!!.performClick()
    val pretask = Steps.next(main, ActAddTask::class.java)
    TestApp.waitFor { Steps.pretaskStatus("pt1") == "Opened by %s" }
    app.save(pretask.get(), "task-from-pretask")
    Steps.back(pretask)
    TestApp.waitFor { Steps.pretaskStatus("pt1").startsWith("Saved as draft") }
    val draftID = Steps.task(pretask.get()).taskUniqueID
    println("pretask pt1: ${Steps.pretaskStatus("pt1")}, draft status ${Steps.task(pretask.get()).status}")

    // The draft opened again by its taskUniqueID.
    val draft = Robolectric.buildActivity(ActAddTask::class.java,
        Intent(main, ActAddTask::class.java).putExtra("taskUniqueID", draftID)).setup()
    TestApp.waitFor { draft.get().findViewById<EditText>(R.id.etID).text.isNotEmpty() }
    app.save(draft.get(), "task-draft")

    // OCR: the ID is picked from the matches, the lot numbers collected and edited in ActManageList.
    main.findViewById<View>(R.id.fabAddTask).performClick()
    val ocrTask = Steps.next(main, ActAddTask::class.java).get()
    Steps.template(ocrTask, "T-OC")
    ocrTask.findViewById<View>(Steps.ID_SCAN).performClick()
    val (ocrRequest, ocr) = Steps.open(ocrTask, ActOCRScanner::class.java)
    ocr.findViewById<View>(R.id.ibOCR).performClick()
    ocr.processText(Steps.text("LABEL ABC123456 LOT"))
    app.save(ocr, "ocr-matches")
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
    Steps.giveBack(ocrTask, ocrRequest, ocr)
    ocrTask.findViewById<View>(501).performClick()
    val (lotRequest, lots) = Steps.open(ocrTask, ActOCRScanner::class.java)
    for (i in 0..1) {
        lots.findViewById<View>(R.id.ibOCR).performClick()
        lots.processText(Steps.text("LOT 12345 LOT 67890"))
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
    }
    lots.findViewById<View>(R.id.tvBarcodeList).performClick()
    val (listRequest, list) = Steps.open(lots, ActManageList::class.java)
    TestApp.waitFor { list.findViewById<ViewGroup>(R.id.rvList).childCount == 2 }
    app.save(list, "manage-list")
    list.findViewById<ViewGroup>(R.id.rvList).getChildAt(0).performClick()
    list.onBackPressedDispatcher.onBackPressed()
    Steps.giveBack(lots, listRequest, list)
    lots.findViewById<View>(R.id.btnOk).performClick()
    Steps.giveBack(ocrTask, lotRequest, lots)
    app.save(ocrTask, "task-ocr")

    // Container: the ID comes back once its check digit holds.
    Steps.template(ocrTask, "T-CT")
    ocrTask.findViewById<View>(Steps.ID_SCAN).performClick()
    val (containerRequest, container) = Steps.open(ocrTask, ActContainerScanner::class.java)
    container.processText(Steps.text("CSQU 305438 3"))
    Steps.giveBack(ocrTask, containerRequest, container)
    app.save(ocrTask, "task-container")
}

/** Steps of the task jobs shared by the start run and the tests. */
object Steps {
    /** The ID row's scan button, as updateForm numbers it. */
    const val ID_SCAN = 10002

    /** The activity [from] started last, built and brought to the screen, with its controller. */
    fun <T : Activity> next(from: Activity, type: Class<T>): ActivityController<T> {
        TestApp.waitFor { true }
        return TestApp.nextController(from, type)
    }

    /** A new task opened by the main screen's fab, on the template with [key]. */
    fun newTask(main: ActMain, key: String): ActAddTask {
        main.findViewById<View>(R.id.fabAddTask).performClick()
        return next(main, ActAddTask::class.java).get().also { template(it, key) }
    }

    /** The activity [from] started for a result last, with the intent that started it. */
    fun <T : Activity> open(from: Activity, type: Class<T>): Pair<Intent, T> {
        val intent = shadowOf(from).nextStartedActivity
        check(intent?.component?.className == type.name) { "started ${intent?.component} instead of ${type.name}" }
        return intent to Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Hands what [child] finished with to [parent], which started it with [request]. */
    fun giveBack(parent: Activity, request: Intent, child: Activity) {
        check(child.isFinishing) { "${child.javaClass.simpleName} has not finished" }
        shadowOf(parent).receiveResult(request, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        TestApp.waitFor { true }
    }

    /** Back pressed, then the pause that follows it. */
    fun back(controller: ActivityController<out Activity>) {
        (controller.get() as ActAddTask).onBackPressedDispatcher.onBackPressed()
        controller.pause()
        TestApp.waitFor { true }
    }

    /** Waits for the form, then selects the template with [key]. */
    fun template(add: ActAddTask, key: String) {
        val spinner = add.findViewById<Spinner>(R.id.spTemplates)
        TestApp.waitFor { spinner.adapter != null }
        val index = (0 until spinner.adapter.count).first { (spinner.adapter.getItem(it) as ObjTemplate).templateKey == key }
        spinner.setSelection(index)
        TestApp.waitFor { spinner.selectedItemPosition == index }
    }

    fun task(add: ActAddTask) = runBlocking { AppDatabase.getInstance(add).getObjTaskDao().get(add.currentTask.taskUniqueID)!! }

    fun images(add: ActAddTask) = runBlocking { AppDatabase.getInstance(add).getObjImageDao().getByTaskUniqueID(add.currentTask.taskUniqueID) }

    /** The send item of the action bar, or null while it is hidden. */
    fun sendItem(add: ActAddTask): android.view.MenuItem? {
        TestApp.waitFor { true }
        val toolbar = add.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar)
        return toolbar.menu.findItem(R.id.action_send)?.takeIf { it.isVisible }
    }

    /** Presses send once the form shows it: the image count reaches the form through Room's LiveData. */
    fun send(add: ActAddTask) {
        var item: android.view.MenuItem? = null
        TestApp.waitFor { sendItem(add).also { item = it } != null }
        add.onOptionsItemSelected(item!!)
        TestApp.waitFor { true }
    }

    /** A JPEG picture of one colour with a black corner, as a camera hands it over. */
    fun jpeg(color: Int, width: Int = 640, height: Int = 480): ByteArray {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(color)
            drawRect(0f, 0f, width / 4f, height / 4f, Paint().apply { this.color = Color.BLACK })
        }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }

    /**
     * A picture taken: CameraView hands the PictureResult to its listeners. Returns once the camera
     * counts it from Room (the next picture's label and index follow that count), or a retake closes.
     */
    @Suppress("UNCHECKED_CAST")
    fun picture(camera: ActTakePictures, color: Int) {
        val count = camera.findViewById<TextView>(R.id.tvNumPics)
        val task = ActTakePictures::class.java.getDeclaredField("currentTask").apply { isAccessible = true }
        // the task is looked up in onResume, the stored pictures are counted through LiveData
        TestApp.waitFor { task.get(camera) != null && count.text.isNotEmpty() }
        val taken = "${count.text.toString().toInt() + 1}"
        val stub = PictureResult.Stub::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        stub.data = jpeg(color)
        stub.size = Size(640, 480)
        stub.format = PictureFormat.JPEG
        stub.facing = Facing.BACK
        val result = PictureResult::class.java.getDeclaredConstructor(PictureResult.Stub::class.java)
            .apply { isAccessible = true }.newInstance(stub)
        val view = camera.findViewById<CameraView>(R.id.camera)
        val listeners = CameraView::class.java.getDeclaredField("mListeners").apply { isAccessible = true }.get(view)
        (listeners as List<CameraListener>).forEach { it.onPictureTaken(result) }
        TestApp.waitFor { camera.isFinishing || count.text.toString() == taken }
    }

    /** A preview frame showing [code] as a QR code, in NV21, handed to the scanner's frame processors. */
    @Suppress("UNCHECKED_CAST")
    fun scan(scanner: Activity, code: String, side: Int = 360) {
        val matrix = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, side, side)
        val data = ByteArray(side * side * 3 / 2) { 128.toByte() }
        for (y in 0 until side) for (x in 0 until side) data[y * side + x] = if (matrix[x, y]) 0 else 255.toByte()
        val frame = Frame::class.java.getDeclaredConstructor(FrameManager::class.java)
            .apply { isAccessible = true }.newInstance(ByteBufferFrameManager(1, null))
        Frame::class.java.getDeclaredMethod("setContent", Any::class.java, Long::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Size::class.java, Int::class.javaPrimitiveType)
            .apply { isAccessible = true }.invoke(frame, data, 0L, 0, 0, Size(side, side), ImageFormat.NV21)
        val view = scanner.findViewById<CameraView>(R.id.camera)
        val processors = CameraView::class.java.getDeclaredField("mFrameProcessors").apply { isAccessible = true }.get(view)
        (processors as List<FrameProcessor>).forEach { it.process(frame) }
        TestApp.waitFor { true }
    }

    /** Recognised text, as the text recognizer hands it over. */
    fun text(value: String): Text = Text::class.java.getConstructor(String::class.java).newInstance(value)

    fun pretaskStatus(id: String): String {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val path = "${context.prefs.domain}/${context.prefs.subscriberKey}/pretasks"
        val task = FirebaseFirestore.getInstance().collection(path).document(id).get()
        TestApp.waitFor { task.isComplete }
        return task.result.getString("status") ?: ""
    }

    /** The pretask card on the main screen's pretask tab showing [orderID]. */
    fun card(main: Activity, orderID: String): View? {
        val tabs = main.findViewById<BottomNavigationView>(R.id.nav_view)
        if (tabs.selectedItemId != R.id.navigation_pretasks) tabs.selectedItemId = R.id.navigation_pretasks
        fun find(view: View): View? = when {
            view.id == R.id.cardPretask && view.isShown &&
                view.findViewById<TextView>(R.id.tvOrderID)?.text == orderID -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(main.window.decorView)
    }
}
