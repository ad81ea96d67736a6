package com.meldador.sss.location

import android.Manifest
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Binder
import android.os.IBinder
import android.os.Looper
import android.util.Log
import androidx.core.app.ActivityCompat
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.meldador.sss.data.ObjImage
import com.meldador.sss.data.ObjTask
import com.meldador.sss.data.api.GeneralResponse
import com.meldador.sss.data.database.AppDatabase
import com.meldador.sss.utils.operatorKey
import com.meldador.sss.utils.prefs
import com.meldador.sss.utils.sssApi
import com.meldador.sss.utils.subscriberKey
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import retrofit2.Response
import java.io.IOException

class SvcOneLocation : Service() {

    private var sent = false
    private val mBinder = LocalBinder()
    private val mAppDatabase by lazy { AppDatabase.getInstance(this) }
    override fun onBind(intent: Intent?): IBinder = mBinder

    private inner class LocalBinder : Binder() {
    }

    private val job: CompletableJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    /** Where the fused location provider delivers the fix this service asked for. */
    val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            for (location in locationResult.locations) {
                if(location != null){
                    Log.d("location", location.toString())
                    // A result can carry several locations and the callback may fire again.
                    // The flag makes only the first non-null fix get sent. It is never reset,
                    // so a later start of the same instance sends nothing.
                    if(!sent){
                        sent = true
                        sendLocation(location)
                    }
                }
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        Log.d("SvcLocation", "started")

        val locationRequest = LocationRequest().apply {
            // One fix is enough, so the request ends after the first delivery.
            numUpdates = 1
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        // Either fine or coarse permission is enough to request updates. The service stops only
        // when both are missing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            stopSelf()
        } else {
            // Request for updated location
            Log.d("LocService", "start updates")
            // Callbacks run on the main looper, so `sent` is only read and written on the main
            // thread.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
        }

        return super.onStartCommand(intent, flags, startId)
    }

    private fun sendLocation(location: Location) {

        scope.launch {
            val iFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            // A null receiver returns the last sticky battery intent without registering anything.
            val batteryStatus: Intent? = registerReceiver(null, iFilter)

            val batteryPct: Float = batteryStatus?.let { intent ->
                val level: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val scale: Int = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                // For example, level 45 and scale 100 give 0.45, which is sent as 45. If there is
                // no battery intent the value is 0.
                level / scale.toFloat()
            } ?: 0f

            val cManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // With no active network this is false, so the type is reported as "Cell".
            val isWifi = cManager.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI
            val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo

            // Pending tasks are those with status 60 or 65
            val numPendingTasks = mAppDatabase.getObjTaskDao().getTasksByStatus(ObjTask.PROCESSED).size + mAppDatabase.getObjTaskDao().getTasksByStatus(65).size
                // Status 4 images count as pending. Their processedSize values are summed as the
                // uploading size.
                val arrayStatus =  intArrayOf(ObjImage.STATUS_FINALIZED)
            val pendingImages = mAppDatabase.getObjImageDao().getAllImageByStatus(arrayStatus)
            val uploadingSize = pendingImages.sumOf { image -> image.processedSize }
            val pendingImgsNum = pendingImages.size


            val objLocation = ObjLocation(
                location.latitude,
                location.longitude,
                location.altitude,
                location.accuracy,
                (100 * batteryPct).toInt(),
                batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1,
                if (isWifi) wifiInfo.ssid.trim() else "",
                if (isWifi) "WiFi" else "Cell",
                numPendingTasks,
                uploadingSize,
                pendingImgsNum
            )
            val sssUpload = this@SvcOneLocation.sssApi

            val subscriberKey = prefs.subscriberKey

            val operatorKey = prefs.operatorKey

            // Unreached, the service keeps running as it does after a failed answer.
            val response: Response<GeneralResponse> = try {
                sssUpload.updateLocation("YOUR_API_KEY", subscriberKey, operatorKey, objLocation)
            } catch (e: IOException) {
                Log.w("SvcLocation", e.localizedMessage ?: "Server not reached")
                return@launch
            }
            if (response.isSuccessful) {
                val body = response.body()
                Log.d("done", "done")
                // The service stops itself only on an "ok" body. Otherwise it keeps running, and
                // because `sent` stays true it does not resend.
                if (body?.status == "ok") {
                    stopSelf()
                }
            }
        }

    }

    /**
     * Every argument is kept as a property, so Gson sends the fix with battery, network and pending
     * counts.
     */
    class ObjLocation(
        latitude: Double,
        longitude: Double,
        altitude: Double,
        accuracy: Float,
        batteryPct: Int,
        batteryStatus: Int,
        networkName: String,
        networkType: String,
        pendingTasks: Int,
        pendingImageSize: Long,
        pendingImagesNum: Int,
    ) {
        val latitude: Double = latitude
        val longitude: Double = longitude
        val altitude: Double = altitude
        val accuracy: Float = accuracy
        val batteryPct: Int = batteryPct
        val batteryStatus: Int = batteryStatus
        val networkName: String = networkName
        val networkType: String = networkType
        val pendingTasks: Int = pendingTasks
        val pendingImageSize: Long = pendingImageSize
        val pendingImagesNum: Int = pendingImagesNum
    }

}
