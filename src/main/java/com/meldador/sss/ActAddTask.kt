package com.meldador.sss

import android.app.Activity
import android.location.Location
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.firebase.firestore.CollectionReference
import com.meldador.sss.data.ObjCustomer
import com.meldador.sss.data.ObjTask
import com.meldador.sss.data.ObjTemplate
import com.meldador.sss.data.database.AppDatabase
import com.meldador.sss.databinding.ActivityActAddTaskBinding
import org.json.JSONObject

class ActAddTask : AppCompatActivity() {

    private var binding: ActivityActAddTaskBinding? = null
    /**
     * This is created on first use, when the activity context is available.
     */
    private val mAppDatabase by lazy { AppDatabase.getInstance(this) }
    private var templateList: List<ObjTemplate> = ArrayList()
    private var fieldList: List<ObjTemplate.ObjTemplateField> = ArrayList()
    private var templateViews = mutableListOf<View>()
    /**
     * This is resolved on first access, so it must not be read before the layout is set.
     */
    private val etID by lazy { findViewById<EditText>(R.id.etID) }
    private val liveCurrentTask = MutableLiveData<ObjTask>()
    private var currentTask: ObjTask? = null
    private var readyToSubmit = false
    private var currentLocation: Location? = null
    private var numImages = 0
    private var firebasePretask: CollectionReference? = null
    private var customerList = listOf<ObjCustomer>()
    private var currentValues: JSONObject? = null
    private var tempValues: HashMap<Int, String>? = null

    //Location stuff
    private var mLocationRequest: LocationRequest? = null
    private var mIsReceivingUpdates: Boolean = false
    private var mLocationClient: FusedLocationProviderClient? = null
    private var mLocationCallback: LocationCallback? = null

    //Scanner stuff
    private var scanID: Int = 0

    //Camera Stuff
    private val startActivityTakePhoto =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            updateConstraintStatus()
        }

    private val startActivitySelectFromGallery =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val contentURI = result.data?.data
            if (contentURI != null) {
                val src = getPath(contentURI)
                // A null or blank path stores nothing, so a pick that cannot be resolved to a file
                // is dropped silently.
                if (!src.isNullOrBlank()) {
                    addImageToDB(src)
                }
            }
        }

    private val startActivityGetPhotoFromStockCamera =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The camera result carries no path, so photoStorageLocation must be set before
                // the stock camera is launched. Otherwise a successful shot is not stored.
                if (photoStorageLocation != null) {
                    addImageToDB(photoStorageLocation!!)
                }
            }
        }
    //Camera specific
    private var photoStorageLocation: String? = null

    //Scanner stuff
    // A scanID of 10001 targets the main ID field; any other value targets a template field
    private val startActivityContainerScanner =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A missing extra becomes an empty string, so the target field is cleared rather
                // than left unchanged.
                val returnValue = result.data?.getStringExtra("containerID") ?: ""
                if (scanID == 10001) {
                    etID.setText(returnValue)
                } else {
                    // Template fields are matched by view id against scanID. The matching view
                    // must be an EditText or the cast throws.
                    templateViews.forEach {
                        if (it.id == scanID) {
                            (it as EditText).setText(returnValue)
                        }
                    }
                }
            }
        }


    private val startActivityOCRScanner =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                var returnValue = result.data?.getStringExtra("returnValue") ?: ""
                if (scanID == 10001) {
                    etID.setText(returnValue)
                } else {
                    templateViews.forEach {
                        if (it.id == scanID) {
                            (it as EditText).setText(returnValue)
                        }
                    }
                }
            }
        }

    private val startActivityBarcodeScanner =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val returnValue = result.data?.getStringExtra("code") ?: ""
                if (scanID == 10001) {
                    etID.setText(returnValue)
                    // Unlike the container and OCR results, a barcode result also moves focus to
                    // the filled field.
                    etID.requestFocus()
                } else {
                    templateViews.forEach {
                        if (it.id == scanID) {
                            val currentView = it as EditText
                            currentView.setText(returnValue)
                            currentView.requestFocus()
                            // Puts the cursor after the scanned text so typing continues at the
                            // end.
                            currentView.setSelection(currentView.text.length)
                        }
                    }
                }
            }

        }

    /**
     * Launchers are registered as property initializers because registration must happen before
     * the activity reaches STARTED.
     */
    private val multiplePermissionActivityResultLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            for (item in result) {
                // Only denied permissions are reported, each in its own long toast naming the
                // permission string.
                if (!item.value) {
                    Toast.makeText(
                        this,
                        "${item.key} not granted",
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }
        }

    /**
     * Returns the MediaStore DATA column of the first row for the picked URI. It may be null or
     * blank, and the caller skips it in that case.
     */
    private fun getPath(contentUri: Uri): String? {
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = contentResolver.query(contentUri, proj, null, null, null)!!
        cursor.moveToFirst()
        val column_index: Int = cursor.getColumnIndex(proj[0])
        val res = cursor.getString(column_index)
        cursor.close()
        return res
    }

    companion object {
        private val ACTIVITY_QR = 100
        private val MAX_ID_LENGTH = 200
        private val RQ_CONTAINER_SCAN_ID = 500
        private const val TAG = "ActAddTask"
        private val PERMISSION_REQUEST_MULTIPLE = 1
    }
}
