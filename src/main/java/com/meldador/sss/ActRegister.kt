/*
 * Registers the app by turning a 12-character code, typed or scanned, into a stored domain and
 * subscriber credentials. The first six characters name a Firestore document in accessCodes whose
 * domain field is saved to prefs. Only after that lookup succeeds are the remaining characters
 * sent to sssApi.checkAccessCode inside lifecycleScope. Scanner results and the register button
 * both feed the same checkActivationCode path. The progress bar is driven both by the isInProgress
 * observer and by direct visibility changes on each failure path.
 */
package com.meldador.sss

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.google.firebase.firestore.FirebaseFirestore
import com.meldador.sss.analytics.Analytics
import com.meldador.sss.databinding.ActivityActRegisterBinding
import com.meldador.sss.utils.appVersion
import com.meldador.sss.utils.prefs
import com.meldador.sss.utils.sssApi
import com.meldador.sss.utils.domain
import com.meldador.sss.utils.subscriberKey
import com.meldador.sss.utils.subscriberName
import com.meldador.sss.utils.toast
import kotlinx.coroutines.launch
import java.io.IOException

class ActRegister : AppCompatActivity() {
    /**
     * Observed in onCreate: true disables the register button and shows the progress bar, false
     * reverses both.
     */
    private val isInProgress = MutableLiveData<Boolean>()
    lateinit var binding: ActivityActRegisterBinding

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires.
     */
    private val barcodeScanLauncher =
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.let {
                val code: String = it.extras?.getString("code").orEmpty()
                binding.etCode.setText(code)
                // Only a result of exactly 12 characters starts the lookup by itself; for example
                // "ABC123XYZ789" queries document "ABC123" and later sends "XYZ789".
                if (code.length == 12) checkActivationCode(binding.etCode.text.toString().substring(0, 6))
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityActRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnRegister.isEnabled = true
        binding.tvVersion.text = String.format(getString(R.string.version), appVersion)
        binding.ibScanQR.setOnClickListener { scanCode() }
        binding.btnRegister.setOnClickListener {
            // Any length above six is accepted, so a 7-character entry sends a one-character
            // remainder, while six or fewer clears the field.
            if (binding.etCode.text.length > 6)
                checkActivationCode(binding.etCode.text.toString().substring(0, 6))
            else {
                toast("Incorrect")
                binding.etCode.setText("")
            }
        }
        // Starting at false leaves the button enabled and the bar hidden until something posts
        // true.
        isInProgress.postValue(false)
        isInProgress.observe(this) {
            it?.let {
                binding.btnRegister.isEnabled = !it
                binding.progressBar.visibility = if (it) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    private fun scanCode() {
        // The regExp extra asks for twelve word characters, matching the length check in the
        // result callback.
        val barcodeScanLaunchIntent = Intent(this, ActScanner::class.java)
            .putExtra("registration", true)
            .putExtra("regExp", "\\w{12}")
            .putExtra("type", 256)
            .putExtra("message", resources.getString(R.string.qr_register))
        barcodeScanLauncher.launch(barcodeScanLaunchIntent)
    }

    private fun checkActivationCode(accessCode: String) {
        binding.progressBar.visibility = View.VISIBLE
        val firestoreInstance = FirebaseFirestore.getInstance()
        val doc = firestoreInstance.collection("accessCodes").document(accessCode)
        doc.get()
            .addOnSuccessListener {
                Log.d("Register", "Getting domain")
                val domain = it.getString("domain")
                if (!domain.isNullOrEmpty()) {
                    // The domain is saved before the API call and stays saved even if that call
                    // later fails.
                    prefs.domain = domain
                    lifecycleScope.launch {
                        // The suffix is reread from the field at this point, so text edited during
                        // the Firestore lookup changes what is sent; lifecycleScope cancels the
                        // call if the activity is destroyed.
                        getAccessCode(binding.etCode.text.toString().substring(6))
                    }
                } else {
                    toast("Domain not found")
                    binding.progressBar.visibility = View.INVISIBLE
                }
            }
            .addOnFailureListener {
                // Both toasts are shown, the specific message first.
                toast(it.localizedMessage ?: "error")
                toast("Error retrieving domain")
                binding.progressBar.visibility = View.INVISIBLE
            }
    }

    /**
     * Subscriber data is stored and the screen closed only when the response is successful and has
     * a body. Otherwise, or when the server can't be reached, the user is told and the progress
     * bar hidden.
     */
    suspend fun getAccessCode(code: String) {
        Log.d("Register", "Getting access code")
        val apiResponse = try {
            sssApi.checkAccessCode(code, "API_KEY_PLACEHOLDER")
        } catch (e: IOException) {
            toast(e.localizedMessage ?: "error")
            binding.progressBar.visibility = View.INVISIBLE
            // Returning here skips the success path, so no subscriber data is written.
            return
        }
        if (apiResponse.isSuccessful && apiResponse.body() != null) {
            apiResponse.body()?.let {
                this.isInProgress.postValue(false)
                prefs.subscriberKey = it.subscriberKey
                prefs.subscriberName = it.subscriberName
                Bundle().apply { putBoolean("Successful", true) }.also { bundle ->
                    with(Analytics) { this@ActRegister.uploadAnalytics("Register", bundle) }
                }
                // RESULT_OK tells the launching screen registration succeeded; onBackPressed then
                // closes this screen with that result.
                setResult(Activity.RESULT_OK)
                Log.d("Register", "Register OK")
                super.onBackPressed()
            }
        } else {
            // A failed response and a successful one with an empty body both end here.
            toast("Incorrect")
            binding.progressBar.visibility = View.INVISIBLE
        }
    }
}
