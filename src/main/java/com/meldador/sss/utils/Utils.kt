/*
 * Gathers app-wide helpers around one private SharedPreferences file, reached through
 * Context.prefs, which the device ID, the login and registration checks, the operator re-auth
 * window, the API host and the stored template list all read. Template JSON is parsed by Gson with
 * ObjTemplateDeserializer registered, then narrowed to the current team. The sssApi property
 * builds a new Retrofit client on every access, so a changed preference applies to the next call.
 * The rest formats dates, sizes and device details, and drives toasts, beeps, Code 128 barcode
 * bitmaps, one upload notification on the "SSS" channel, and free-space and connectivity checks.
 */
package com.meldador.sss.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.media.AudioManager
import android.media.ToneGenerator
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.util.Log
import android.util.SparseIntArray
import android.view.Surface
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.Code128Writer
import com.meldador.sss.R
import com.meldador.sss.data.ObjTask
import com.meldador.sss.data.ObjTemplate
import com.meldador.sss.data.ObjTemplateDeserializer
import com.meldador.sss.data.SSSApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.io.StringReader
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.ln
import kotlin.math.pow

const val ACCESS_KEY = "YOUR_ACCESS_KEY"

/**
 * The window is in milliseconds: 1000 * 60 * 60 * 2 = 7,200,000.
 */
private const val RE_AUTH_OPERATOR_INTERVAL = 1000 * 60 * 60 * 2 // 2 hours

private const val DEVICE_ID = "deviceID"
private const val PREFS = "prefs"

/**
 * versionName is force-unwrapped, so a package without a version name throws here instead of
 * returning null.
 */
val Context.appVersion: String
    get() = packageManager.getPackageInfo(packageName, 0).versionName!!

val Context.appVersionCode: Long
    get() {
        // longVersionCode exists only from API 28, so older devices get -1, which callers must
        // read as unknown.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            pInfo.longVersionCode
        } else {
            -1
        }
    }

val phoneType: String
    get() {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The prefix check is case-sensitive. For example, manufacturer "acme" with model "acme
        // X1" gives "Acme X1", and with model "X1" the else branch also gives "Acme X1".
        return if (model.startsWith(manufacturer)) {
            model.replaceFirstChar { it.uppercase() }
        } else {
            "${manufacturer.replaceFirstChar { it.uppercase() }} $model"
        }
    }

/**
 * Only logs the tag under "Error" and prints the stack trace; nothing is rethrown.
 */
fun Throwable.report(tag: String) {
    Log.e("Error", tag)
    printStackTrace()
}

val Context.prefs: SharedPreferences
    get() = getSharedPreferences(PREFS, Context.MODE_PRIVATE)

val Context.deviceID: String
    get() {
        // A missing or blank stored value creates a random UUID and saves it, so later reads
        // return the same ID until the prefs are cleared.
        val possibleID = prefs.getString(DEVICE_ID, "")
        if (possibleID.isNullOrBlank()) {
            val newID = UUID.randomUUID().toString()
            prefs.edit { putString(DEVICE_ID, newID) }
            return newID
        }
        return possibleID
    }

val Context.isRegistered: Boolean
    get() {
        // Registration, like login below, only means the stored key is not the empty string.
        return (prefs.subscriberKey != "")
    }

fun getTemplate(templateJson: String): ObjTemplate? {
    var template: ObjTemplate? = null
    // Only the exact text "{}" returns null without parsing. Any other text goes to Gson, whose
    // parse errors reach the caller.
    if(templateJson != "{}") {
        val gsonBuilder = GsonBuilder().serializeNulls()
        gsonBuilder.registerTypeAdapter(ObjTemplate::class.java, ObjTemplateDeserializer())
        val gson: Gson = gsonBuilder.create()
        template = gson.fromJson(StringReader(templateJson), ObjTemplate::class.java)
    }
    return template
}

val Context.isLoggedIn: Boolean
    get() {
        return (prefs.operatorKey != "")
    }

val Context.isBeta: Boolean
    get() {
        // A version name such as "2.4b" marks a beta build, while "2.4" does not.
        return this.appVersion.endsWith("b")
    }

fun Context.toast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

fun Context.longToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()

fun Context.mediaFile(baseFilename: String, image: Boolean): File {
    // getExternalFilesDir can return null, and createTempFile then falls back to the system temp
    // directory. The prefix must be at least three characters, and random digits are put between
    // it and the suffix.
    val dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    dir?.mkdirs()
    return File.createTempFile(baseFilename, if (image) ".jpg" else ".mp4" , dir)
}

val getDateTime: String
    get() {
        val date = Calendar.getInstance().time
        // Each getter builds its own SimpleDateFormat, so no instance of that non-thread-safe
        // class is shared between threads.
        val df = java.text.SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH)
        return df.format(date)
    }

val getDate_Time: String
    get() {
        val date = Calendar.getInstance().time
        // Adds milliseconds and underscores, so two calls in the same second still differ, unlike
        // getDateTime.
        val df = java.text.SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ENGLISH)
        return df.format(date)
    }

val getNiceDateTime: String
    get() {
        val date = Calendar.getInstance().time
        val df = java.text.SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH)
        return df.format(date)
    }

val now: Long
    get() {
        return System.currentTimeMillis()
    }

val Context.checkedOperatorRecently: Boolean
    get() {
        // For example, a check 90 minutes ago gives 5,400,000 ms, which is below 7,200,000, so the
        // result is true. A stored time of 0 gives a huge gap, so the result is false.
        val timeSinceCheck = now - prefs.lastOperatorAuthCheck
        return timeSinceCheck < RE_AUTH_OPERATOR_INTERVAL
    }

val timeZoneName: String
    get() {
        return TimeZone.getDefault().getDisplayName(Locale.ENGLISH)
    }

val timeZoneOffset: Int
    get() {
        // rawOffset leaves out daylight saving. UTC+2 gives 7,200,000 / 1000 = 7200 seconds.
        return TimeZone.getDefault().rawOffset/1000
    }

val androidVersion: String
    get() {
        return Build.VERSION.RELEASE
    }

val Context.newUniqueID: String
    get() {
        // The ID joins the first 8 characters of the device UUID with a millisecond timestamp, so
        // two IDs made in the same millisecond on one device are equal.
        return this.deviceID.take(8) + "_" + getDate_Time
    }

val Context.sssApi: SSSApi
    get() {

        // Retrofit's baseUrl throws IllegalArgumentException unless the URL ends in "/". The
        // fallback ends in one, but an api_base_url value is used exactly as stored.
        val gson = GsonConverterFactory.create()
        // A new client and Retrofit instance is built on every access. The host comes from the
        // api_base_url setting, else from prefs.domain at that moment.
        return Retrofit.Builder()
            .addConverterFactory(gson)
            .baseUrl(PreferenceManager.getDefaultSharedPreferences(this)
                .getString("api_base_url", "https://" + prefs.domain + ".appspot.com/mobile_3/")!!)
            .client(
                OkHttpClient.Builder()
                    .callTimeout(2, TimeUnit.MINUTES)
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(55, TimeUnit.SECONDS)
                    .readTimeout(55, TimeUnit.SECONDS)
                    .build()
            )
            .build()
            .create(SSSApi::class.java)
    }

/**
 * chars must not be empty, because nextInt(0) throws. For example, chars "ab" with len 3 can give
 * "bab", and len 0 gives "".
 */
fun randomString(chars: String, len: Int): String {
    val randomString = StringBuilder(len)
    for (i in 0 until len)
        randomString.append(
            chars[Random().nextInt(chars.length)])
    return randomString.toString()
}

fun getTemplatesFromJson(context: Context): List<ObjTemplate> {
    val jsonTemplate = context.prefs.templates
    Log.d("jsonTemplate", jsonTemplate)
    val strReader = StringReader(jsonTemplate)
    val gsonBuilder = GsonBuilder().serializeNulls()
    gsonBuilder.registerTypeAdapter(ObjTemplate::class.java, ObjTemplateDeserializer())
    val gson: Gson = gsonBuilder.create()
    var templates: MutableList<ObjTemplate> = arrayListOf()

    // The optional blank template is added first so it leads the list, but it still goes through
    // the team filter below.
    if (context.prefs.allowEmptyTemplate) {
        templates.add(ObjTemplate())
    }

    // Malformed JSON is only logged, leaving just the optional blank entry. Empty JSON makes
    // fromJson return null, and orEmpty turns that into an empty list.
    try {
        templates.addAll(
            gson.fromJson(strReader, Array<ObjTemplate>::class.java).orEmpty().toList()
        )
    } catch (e: JsonParseException) {
        e.printStackTrace()
    }

    // Is team name used?
    var isTeam = false
    // A blank team name counts as having no team.
    if (!context.prefs.teamName.isBlank()) {
        isTeam = true
    }

    //filter out none team useable templates, allows team templates and none templates to appear
    templates = if (isTeam) {
        // With team "Red", templates marked "", "None" or "Red" stay and "Blue" is dropped.
        // Matching is exact and case-sensitive.
        templates.filter { (it.team == "" || it.team == context.prefs.teamName
                || it.team == "None") }
            .toMutableList()
    } else {
        templates.filter { it.team == "" || it.team == "None" }
            .toMutableList()
    }

    // The returned list is never empty, because a blank ObjTemplate is added when nothing survives
    // the filter.
    if (templates.isEmpty()) {
        templates.add(ObjTemplate())
    }
    return templates
}

val Date.niceTime: String
    get() {
        return SimpleDateFormat(
                "dd/MM/yyyy HH:mm",
                Locale.ENGLISH
            ).format(this.time)
    }

val Date.shortTime: String
    get() {
        return SimpleDateFormat(
                "dd MMM HH:mm",
                Locale.ENGLISH
            ).format(this.time)
    }

val Date.timeNoDivider: String
    get() {
        return SimpleDateFormat(
            "HHmmss",
            Locale.ENGLISH
        ).format(this.time)
    }

val Date.dateNoDivider: String
    get() {
        return SimpleDateFormat(
            "yyyyMMdd",
            Locale.ENGLISH
        ).format(this.time)
    }

fun Long.getHumanReadableBytes(): String {
    val unit = 1024.0
    val bytes = this.toDouble()
    if (bytes < unit) return "${this} B"
    // exp is the whole power of 1024 below the value and picks a letter from K, M, G, T, P or E.
    // For example, 1536 gives about 1.06, so exp is 1 and the result is "1.5 KB", while 512 gives
    // "512 B". String.format uses the default locale, so the decimal mark can be a comma.
    val exp = (ln(bytes) / ln(unit)).toInt()
    val pre = ("KMGTPE")[exp - 1]
    return String.format("%.1f %sB", bytes / unit.pow(exp.toDouble()), pre)
}

fun reportCrash(e: Exception) {
    e.printStackTrace()
}

fun getCameraImageOrientation(orientation: Int): Int {
    val ORIENTATIONS = SparseIntArray()
    ORIENTATIONS.append(Surface.ROTATION_0, 0)
    ORIENTATIONS.append(Surface.ROTATION_90, 90)
    ORIENTATIONS.append(Surface.ROTATION_180, 180)
    ORIENTATIONS.append(Surface.ROTATION_270, 270)
    // Any value that is not one of the four rotation keys makes SparseIntArray.get return 0.
    return ORIENTATIONS.get(orientation)
}

/**
 * duration is in milliseconds. The call returns at once, because the tone plays asynchronously at
 * volume 100 on the alarm stream.
 */
fun beep(duration: Int) {
    val toneGen = ToneGenerator(AudioManager.STREAM_ALARM, 100)
    toneGen.startTone(ToneGenerator.TONE_DTMF_S, duration)
    // Free the tone generator shortly after the tone has finished
    Handler(Looper.getMainLooper()).postDelayed({
        toneGen.release()
    }, (duration + 50).toLong())
}

fun getBarcodeBitmap(barcodeContent: String, width: Int, height: Int): Bitmap {
    // Code128Writer throws IllegalArgumentException for content it cannot encode.
    val bitMatrix = Code128Writer().encode(barcodeContent, BarcodeFormat.CODE_128, width, height, null)
    val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
    // Pixels are copied one at a time: set modules become black and all others white.
    for (x in 0 until width) {
        for (y in 0 until height) {
            bmp.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
        }
    }
    return bmp
}

/**
 * The channel ID "SSS" must match the one used by showNotification. Creating it again with the
 * same ID keeps the channel's existing importance.
 */
fun createNotificationChannel(context: Context) {
    // Create the NotificationChannel, but only on API 26+ because
    // the NotificationChannel class is new and not in the support library
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val name = context.getString(R.string.channel_name)
        val descriptionText = context.getString(R.string.channel_description)
        val importance = NotificationManager.IMPORTANCE_LOW
        val channel = NotificationChannel("SSS", name, importance).apply {
            description = descriptionText
        }
        val notificationManager: NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }
}

fun showNotification(context: Context, task: ObjTask) : NotificationCompat.Builder {
    val builder = NotificationCompat.Builder(context, "SSS")
        .setSmallIcon(android.R.drawable.stat_sys_upload)
        .setContentTitle("Uploading Task ${task.orderID}")
        .setContentText(context.resources.getString(R.string.temp))
        .setPriority(NotificationCompat.PRIORITY_LOW)
        .setColorized(true)
        .setVibrate(null)
        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        .setOnlyAlertOnce(true)
    with(NotificationManagerCompat.from(context)) {
        // notificationId is a unique int for each notification that you must define
        notify( 1 , builder.build())
    }
    return builder
}

fun getSpaceAvailable(): Long {
    val statFS = StatFs(Environment.getExternalStorageDirectory().path)
    // The result is in whole megabytes and is truncated, so 1.9 MiB free reports 1. The product is
    // computed as a Long before the division.
    return statFS.availableBlocksLong*statFS.blockSizeLong/(1024*1024)
}

val Context.isConnected: Boolean
    get() {
        val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network =
            connectivityManager.activeNetwork ?: return false
        val actNw =
            connectivityManager.getNetworkCapabilities(network) ?: return false
        // The result is true only when the active network has a Wi-Fi or cellular transport. Other
        // transports, no active network or missing capabilities give false. Internet reachability
        // is not checked.
        return when {
            actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            else -> false
        }
    }
