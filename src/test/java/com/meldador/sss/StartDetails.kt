package com.meldador.sss

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.ThumbnailUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog as CompatAlertDialog
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.meldador.sss.data.ObjImage
import com.meldador.sss.data.ObjTask
import com.meldador.sss.data.database.AppDatabase
import com.meldador.sss.utils.*
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/**
 * A task as the form and the in-app camera leave it, made through the app's own classes: the
 * seed's "Delivery" template (T-DT), customer Acme Trading, two extras and [images] photos (real JPEG files
 * with thumbnails, each with its "Image added" history row) stored through Room. A non-draft is
 * then sent as final (status Saved, images finalized) and uploaded by ObjTask.upload to the server
 * replacement, which processes its images.
 */
fun makeTask(ctx: Context, orderID: String, draft: Boolean, images: Int = 2, pretaskKey: String = ""): ObjTask = runBlocking {
    val db = AppDatabase.getInstance(ctx)
    val template = getTemplatesFromJson(ctx).first { it.templateKey == "T-DT" }
    val task = ObjTask("${ctx.newUniqueID}_$orderID", ctx.prefs.subscriberKey, ctx.prefs.operatorKey, ctx.prefs.operatorName, pretaskKey)
    task.addHistory(ctx, "Created task (${task.taskUniqueID})")
    task.orderID = orderID
    task.templateKey = template.templateKey
    task.templateName = template.templateName
    task.templateJSON = Gson().toJson(template)
    task.customerKey = "C-ACME"
    task.customerName = "Acme Trading"
    task.extras = JSONObject().put("Delivery date", "18/12/2026").put("Remarks", "Left at gate 2").toString()
    task.status = ObjTask.SHOOTING
    db.getObjTaskDao().insert(task)
    for (i in 0 until images) {
        val bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(if (i % 2 == 0) Color.rgb(30, 110, 200) else Color.rgb(210, 120, 30))
        val full = ctx.mediaFile("JPEG_$i", true).apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        val thumb = ctx.mediaFile("JPEG_$i", true).apply {
            outputStream().use { ThumbnailUtils.extractThumbnail(bitmap, 300, 300).compress(Bitmap.CompressFormat.JPEG, 50, it) }
        }
        val image = ObjImage(task.taskUniqueID, false, full.absolutePath, thumb.absolutePath, "", 640, 480, now,
            0f, 0f, 0f, 0, ObjImage.STATUS_DRAFT, timeZoneName, timeZoneOffset, "", "", "", ctx.prefs.operatorName, "",
            "${task.taskUniqueID}_img$i", "", 2, i, ctx.appVersion, androidVersion, ctx.deviceID,
            template.imageLabels.getOrElse(i) { "" }, full.length())
        task.addHistory(ctx, "Image added (${image.imageUniqueID})")
        db.getObjImageDao().insertAll(image)
    }
    task.totalImages = images
    if (!draft) task.status = ObjTask.SAVED
    db.getObjTaskDao().update(task)
    if (!draft) {
        db.getObjImageDao().updateFinalized(task.taskUniqueID, task.templateJSON, orderID)
        task.upload(ctx)
    }
    db.getObjTaskDao().get(task.taskUniqueID)!!
}

/** The row of [list] showing [text], once it shows it (all rows laid out), for a click as the user makes it. */
fun rowWith(list: RecyclerView, text: String): View {
    var row: View? = null
    TestApp.waitFor {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in texts(it) }
        row != null
    }
    list.requestLayout()
    return row!!
}

fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Long press on [view], then OK on the dialog it opens. */
fun longPressOk(view: View) {
    view.performLongClick()
    TestApp.waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
}

/** Taps the preference titled [title]; for a list, then the entry [choice] in its dialog. */
fun setPreference(settings: ActSettings, title: Int, choice: String? = null) {
    val list = settings.supportFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().first().listView
    rowWith(list, settings.getString(title)).performClick()
    if (choice == null) return
    TestApp.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
    val dialog = ShadowDialog.getLatestDialog() as CompatAlertDialog
    val entries = (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() }
    dialog.listView.performItemClick(null, entries.indexOf(choice), 0)
    TestApp.waitFor { !dialog.isShowing }
}

/** The main screen's current list, its tab clicked. */
fun currentList(main: ActMain): RecyclerView {
    main.findViewById<View>(R.id.navigation_current_tasks).performClick()
    TestApp.waitFor { main.findViewById<RecyclerView>(R.id.rvCurrent) != null }
    return main.findViewById(R.id.rvCurrent)
}

/** The start run's details jobs, from the logged-in main screen. */
fun startDetailsJobs(app: StartApp, main: ActMain) {
    val ctx = main.applicationContext
    val db = AppDatabase.getInstance(ctx)
    val task = makeTask(ctx, "DLV-2001", draft = false)
    val pretasks = com.google.firebase.firestore.FirebaseFirestore.getInstance()
        .collection(ctx.prefs.domain).document(ctx.prefs.subscriberKey).collection("pretasks")
    pretasks.document("pt4").update("status", "In progress")
    val draft = makeTask(ctx, "DLV-2002", draft = true, pretaskKey = "pt4")

    // 1. Details of the uploaded task, from the current list
    val list = currentList(main)
    TestApp.waitFor { list.adapter!!.itemCount >= 2 }
    app.save(main, "details-current-list")
    rowWith(list, "DLV-2001").performClick()
    val details = TestApp.next(main, ActTaskDetails::class.java)
    val images = details.findViewById<RecyclerView>(R.id.rvImages)
    TestApp.waitFor { images.adapter!!.itemCount == 2 && details.findViewById<TextView>(R.id.tvOrderID).text == "DLV-2001" }
    app.save(details, "details")
    println("details: ${texts(details.window.decorView)}")

    // share: a chooser holding the processed files' content URIs
    shadowOf(details).clickMenuItem(R.id.action_share)
    TestApp.waitFor { shadowOf(details).peekNextStartedActivity() != null }
    val chooser = shadowOf(details).nextStartedActivity
    val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
    println("share: ${chooser.action} ${send.action} ${send.getParcelableArrayListExtra<android.net.Uri>(Intent.EXTRA_STREAM)}")

    // history, from the info menu
    shadowOf(details).clickMenuItem(R.id.action_info)
    val history = TestApp.next(details, ActTaskHistory::class.java)
    val rows = history.findViewById<RecyclerView>(R.id.rvHistory)
    TestApp.waitFor { rows.adapter!!.itemCount > 0 }
    app.save(history, "details-history")

    // delete an image by long press + OK
    longPressOk(rowWith(images, ctx.getString(R.string.uploaded)).findViewById(R.id.ivPhoto))
    TestApp.waitFor { images.adapter!!.itemCount == 1 }
    app.save(details, "details-image-deleted")
    println("after delete: ${runBlocking { db.getObjTaskDao().get(task.taskUniqueID)!!.totalImages }} images")

    // 3. Delete a draft by long press + OK in the current list; its pretask goes back to Pending
    longPressOk(rowWith(list, "DLV-2002"))
    TestApp.waitFor { runBlocking { db.getObjTaskDao().get(draft.taskUniqueID) } == null }
    app.save(main, "details-draft-deleted")
    var status: String? = null
    pretasks.document("pt4").get().addOnSuccessListener { status = it.getString("status") }
    TestApp.waitFor { status != null }
    println("pretask pt4: $status")

    // 4. Settings from the main menu: show_barcode on, then the details show the order ID's code
    shadowOf(main).clickMenuItem(R.id.action_settings)
    val settings = TestApp.next(main, ActSettings::class.java)
    setPreference(settings, R.string.pref_show_barcode)
    setPreference(settings, R.string.pref_grid_options, "3 x 3")
    setPreference(settings, R.string.pref_camera_type, "Fill")
    app.save(settings, "settings")
    println("settings: " + androidx.preference.PreferenceManager.getDefaultSharedPreferences(ctx).all.filterKeys { it != "api_base_url" })
    // the in-app camera from the task form, with the grid and the preview as set
    shadowOf(main).clearNextStartedActivities()
    main.findViewById<View>(R.id.fabAddTask).performClick()
    val form = TestApp.next(main, ActAddTask::class.java)
    TestApp.waitFor { form.findViewById<android.widget.Spinner>(R.id.spTemplates).adapter != null }
    form.findViewById<View>(R.id.fabTakePicture).performClick()
    val camera = TestApp.next(form, ActTakePictures::class.java)
    app.save(camera, "settings-camera-grid")
    println("camera: grid ${camera.findViewById<com.otaliastudios.cameraview.CameraView>(R.id.camera).grid}")
    camera.finish()
    form.finish()
    rowWith(list, "DLV-2001").performClick()
    val withCode = TestApp.next(main, ActTaskDetails::class.java)
    TestApp.waitFor { withCode.findViewById<View>(R.id.ivBarcode).visibility == View.VISIBLE }
    app.save(withCode, "details-barcode")

    // About from the main menu
    shadowOf(main).clickMenuItem(R.id.action_about)
    val about = TestApp.next(main, ActAbout::class.java)
    app.save(about, "about")
    rowWith(about.findViewById(R.id.rvAbout), "Retrofit").performClick()
    println("about tap: ${shadowOf(about).nextStartedActivity}")
}
