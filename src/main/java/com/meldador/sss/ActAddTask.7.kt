package com.meldador.sss

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import com.google.android.material.snackbar.Snackbar
import com.google.gson.GsonBuilder
import com.meldador.sss.data.ObjCustomer
import com.meldador.sss.data.ObjTask
import com.meldador.sss.databinding.ActivityActAddTaskBinding
import com.meldador.sss.utils.getAllowInternalCustomer
import com.meldador.sss.utils.getLastLatitude
import com.meldador.sss.utils.getLastLocationTimestamp
import com.meldador.sss.utils.getLastLongitude
import com.meldador.sss.utils.getPrefs
import com.meldador.sss.utils.getTeamName
import com.meldador.sss.utils.now
import com.meldador.sss.utils.toast
import java.io.StringReader

class ActAddTask : AppCompatActivity() {

    private lateinit var binding: ActivityActAddTaskBinding

    lateinit var currentTask: ObjTask

    private lateinit var mLocationClient: FusedLocationProviderClient
    private var mIsReceivingUpdates: Boolean = false
    private lateinit var mLocationRequest: LocationRequest
    private lateinit var mLocationCallback: LocationCallback

    private var currentLocation: Location? = null

    /**
     * Registered as a property initializer because the launcher must exist before the activity is
     * started. A permission missing from the result map counts as not granted.
     */
    private val multiplePermissionActivityResultLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { isGranted: Map<String, Boolean> ->
            if (isGranted.all { it.value }) {
                // Refreshes the options menu so items that depend on these permissions are
                // rebuilt.
                this@ActAddTask.invalidateOptionsMenu()

            } else {
                var finalMessage = ""
                val mPermission =
                    isGranted["android.permission.CAMERA"] == true && isGranted["android.permission.WRITE_EXTERNAL_STORAGE"] == true
                if (!mPermission) {
                    finalMessage += "No Camera and/or Storage allowed, unable to add pictures."
                }
                val mLoc = isGranted["android.permission.ACCESS_FINE_LOCATION"] == true
                if (!mLoc) {
                    if (finalMessage.isNotEmpty()) finalMessage += "\n"
                    finalMessage += "Location not allowed, record task location."
                }
                if (finalMessage.trim { it <= ' ' }.isNotEmpty())
                    toast(finalMessage.trim { it <= ' ' })
            }
        }

    /**
     * Asks only for permissions not yet held. If any needs a rationale, the dialog path requests
     * with code 1 and results reach onRequestPermissionsResult. Otherwise the launcher handles
     * them.
     */
    private fun checkAndRequestPermissions() {
        var finalMessage = ""
        val permissionsToRequire = ArrayList<String>()
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            permissionsToRequire.add(Manifest.permission.ACCESS_FINE_LOCATION)
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                finalMessage += getString(R.string.permission_location_rationale_add_task)
            }
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            permissionsToRequire.add(Manifest.permission.CAMERA)
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.CAMERA
                )
            ) {
                // The leading newline is harmless when no location rationale precedes it, because
                // the message is trimmed before use.
                finalMessage += "\n" + getString(R.string.permission_camera_rationale_add_task)
            }
        }
        if (permissionsToRequire.isNotEmpty()) {
            if (finalMessage.trim { it <= ' ' }.isNotEmpty()) {
                val alertDialog = AlertDialog.Builder(this)
                alertDialog.setTitle(R.string.need_permission)
                alertDialog.setPositiveButton(android.R.string.ok) { _, _ ->
                    val permissions = permissionsToRequire.toTypedArray()
                    ActivityCompat.requestPermissions(this@ActAddTask, permissions, 1)
                }.setNegativeButton(android.R.string.cancel) {_, _ -> }
                alertDialog.create().show()
                return
            }
            //Permission has not been granted yet. Request it directly.
            multiplePermissionActivityResultLauncher.launch(permissionsToRequire.toTypedArray())
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        var message = ""
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.d("ActAddTask", "Permission callback called-------")
        when (requestCode) {
            1 -> {
                // Initialize the map with the requested permissions
                val perms: MutableMap<String, Int> = HashMap()
                perms[Manifest.permission.CAMERA] = PackageManager.PERMISSION_GRANTED
                perms[Manifest.permission.ACCESS_FINE_LOCATION] = PackageManager.PERMISSION_GRANTED
                perms[Manifest.permission.WRITE_EXTERNAL_STORAGE] =
                    PackageManager.PERMISSION_GRANTED
                // Fill with actual results from user
                if (grantResults.isNotEmpty()) {
                    for (i in permissions.indices) perms[permissions[i]] = grantResults[i]
                    // Check for both permissions
                    if (perms[Manifest.permission.CAMERA] == PackageManager.PERMISSION_GRANTED
                        && perms[Manifest.permission.WRITE_EXTERNAL_STORAGE] == PackageManager.PERMISSION_GRANTED
                    ) {
                        this@ActAddTask.invalidateOptionsMenu()

                    } else {
                        message += "No Camera and/or Storage allowed, unable to add pictures."
                    }
                    if (perms[Manifest.permission.ACCESS_FINE_LOCATION] != PackageManager.PERMISSION_GRANTED) {
                        if (message.isNotEmpty()) message += "\n"
                        message += "Location not allowed, record task location."
                    }
                    if (message.trim { it <= ' ' }.isNotEmpty())
                        toast(message.trim { it <= ' ' })
                }
            }
        }
    }

    private fun getCustomersFromJson(jsonStr: String): List<ObjCustomer> {
        val stringReader = StringReader(jsonStr)

        val gsonBldr = GsonBuilder().serializeNulls()
        gsonBldr.registerTypeAdapter(ObjCustomer::class.java, ObjCustomer.ObjCustomerDeserializer())
        val gson = gsonBldr.create()
        val customers = arrayListOf<ObjCustomer>()
        // The internal customer comes first when allowed.
        if (getAllowInternalCustomer(this.getPrefs())) {
            customers.add(ObjCustomer("Internal", "", ""))
        }

        // An empty string, a parse error or a JSON null is logged and skipped, leaving only the
        // internal entry if it was added.
        if (jsonStr.isNotEmpty()) {
            try {
                val fromJson: Array<ObjCustomer> =
                    gson.fromJson(stringReader, Array<ObjCustomer>::class.java)
                customers.addAll(fromJson.toList())
            } catch (e: Exception) {
                Log.e("ActAddTask", "Error parsing JSON: ${e.message}")
            }

        }
        // With a team set, that team's customers plus unassigned ones ("" or "None") are kept;
        // with no team, only unassigned ones.
        val filtered = if (getTeamName(this.getPrefs()).isNotBlank()) {
            customers.filter {
                it.team == getTeamName(this.getPrefs()) ||
                        it.team == "" ||
                        it.team == "None"
            }.toMutableList()
        } else {
            customers.filter {
                it.team == "" ||
                        it.team == "None"
            }.toMutableList()
        }
        // Always offer at least the internal customer
        if (filtered.isEmpty()) {
            filtered.add(ObjCustomer("Internal", "", ""))
        }
        return filtered
    }

    private fun startLocationUpdates() {
        // A cached fix younger than 300000 (five minutes if both values are milliseconds) is used
        // at once, so the task has a position before the first live update arrives.
        if (now - getLastLocationTimestamp(this.getPrefs()) < 300000) {
            currentLocation = Location("Dummy")
            currentLocation!!.latitude = getLastLatitude(this.getPrefs())
            currentLocation!!.longitude = getLastLongitude(this.getPrefs())

            // currentTask is lateinit and may not be set yet; the cached fix then stays only in
            // currentLocation.
            try {
                currentTask.lat = getLastLatitude(this.getPrefs())
                currentTask.lng = getLastLongitude(this.getPrefs())
            } catch (_:UninitializedPropertyAccessException) {
                Log.e("ActAddTask", "Not initialized")
            }

            invalidateOptionsMenu()
        }

        if (!mIsReceivingUpdates) {
            Log.d("StartLocation", "start")
            // Set before the permission check, so without location permission it stays true and
            // later calls skip registration until stopLocationUpdates clears it.
            mIsReceivingUpdates = true
            mLocationClient = LocationServices.getFusedLocationProviderClient(this)
            // High accuracy with a 10000 ms interval; the same request is used for the settings
            // check below.
            mLocationRequest = LocationRequest.Builder(
                Priority.PRIORITY_HIGH_ACCURACY,
                10000L
            ).build()
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // mLocationCallback is lateinit and must be assigned before this call. Updates are
                // delivered on the main thread.
                mLocationClient.requestLocationUpdates(
                    mLocationRequest, mLocationCallback, Looper.getMainLooper()
                )

                val builder =
                    LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest)
                val client: SettingsClient = LocationServices.getSettingsClient(this)
                val task = client.checkLocationSettings(builder.build())

                // Only a ResolvableApiException shows the snackbar; other settings failures pass
                // silently.
                task.addOnFailureListener { e: Exception ->
                    if (e is ResolvableApiException) {
                        val snackbar = Snackbar.make(
                            binding.clMain,
                            "Location Services is not enabled",
                            Snackbar.LENGTH_INDEFINITE
                        )
                            .setAction(
                                "Enable"
                            ) { view: View? -> startLocationUpdates() }
                        val textView =
                            snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
                        // Raised to five lines so a long message is not cut to the default.
                        textView.maxLines = 5
                        snackbar.show()
                    }
                }
            }
        }
    }

    private fun stopLocationUpdates() {
        try {
            // mLocationClient is lateinit, so this needs startLocationUpdates to have passed its
            // guard once; that error is not caught here.
            val task = mLocationClient.removeLocationUpdates(mLocationCallback)
            task.addOnCompleteListener { t ->
                if (t.isSuccessful) {
                    Log.d(
                        "Location",
                        "stopMonitoring: removeLocationUpdates successful."
                    )
                } else {
                    Log.d(
                        "Location",
                        "stopMonitoring: removeLocationUpdates updates unsuccessful! $task"
                    )
                }
            }
        } catch (se: SecurityException) {
            Log.d("LOC", " Security exception while removeLocationUpdates")
            Log.d("LOC", se.localizedMessage ?: "Error")
        }
        // Cleared whatever the removal outcome, so the next start registers again.
        mIsReceivingUpdates = false
    }

}
