/*
 * Runs the login screen: it lists operators from the server, filtered by team, and checks the
 * chosen operator's PIN. On a good login it stores the operator session in prefs and finishes with
 * RESULT_OK. At creation, if a connection exists, it refreshes the cached templates and customers
 * in prefs. Operators are fetched only when the network callback reports a network, and that
 * callback is registered in onResume and removed in onPause. operatorList holds the full sorted
 * list, selectedOperatorList backs the name spinner, and teamList backs the team spinner. All of
 * them are changed in place, followed by notifyDataSetChanged.
 */
package com.meldador.sss

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.meldador.sss.analytics.Analytics
import com.meldador.sss.data.ObjOperator
import com.meldador.sss.data.database.AppDatabase
import com.meldador.sss.databinding.ActivityActLoginBinding
import com.meldador.sss.utils.*
import kotlinx.coroutines.launch
import java.io.IOException

class ActLogin : AppCompatActivity() {
    lateinit var binding: ActivityActLoginBinding

    private val mAppDatabase: AppDatabase by lazy {
        AppDatabase.getInstance(this)
    }
    private lateinit var connectivityManager: ConnectivityManager
    private lateinit var networkCallback: ConnectivityManager.NetworkCallback
    private lateinit var aaOperator: ArrayAdapter<ObjOperator>
    private lateinit var aaTeam: ArrayAdapter<String>
    /**
     * Drives the login button and progress bar through the observer in onCreate. postValue lets
     * coroutine code set it, and the observer applies the value on the main thread.
     */
    private val isInProgress = MutableLiveData<Boolean>()
    /**
     * Full server list of operators. The name spinner never reads it directly, only copies of it
     * placed in selectedOperatorList.
     */
    private val operatorList = mutableListOf<ObjOperator>()
    /**
     * The ArrayAdapter holds a reference to this list object, so it must be cleared and refilled,
     * never reassigned, or the spinner would stop seeing updates.
     */
    private val selectedOperatorList = mutableListOf<ObjOperator>()
    private val teamList = mutableListOf<String>()
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        binding = ActivityActLoginBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        binding.tvVersion.text = String.format(getString(R.string.version), this.appVersion)
        val sName = prefs.subscriberName
        binding.tvDomain.text = sName

        aaOperator = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            selectedOperatorList
        )
        aaOperator.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spNames.adapter = aaOperator

        aaTeam = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            teamList
        )

        aaTeam.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spTeams.adapter = aaTeam

        binding.spTeams.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Compares against the literal "All" that loadOperators puts first in teamList.
                // For example, with teams ["All","Blue","Red"], picking "Red" keeps only operators
                // whose team equals "Red", while "All" copies the whole operatorList back.
                val selectedTeam = parent.getItemAtPosition(position)
                if (selectedTeam == "All") {
                    selectedOperatorList.clear()
                    selectedOperatorList.addAll(operatorList)
                    aaOperator.notifyDataSetChanged()
                } else {
                    selectedOperatorList.clear()
                    selectedOperatorList.addAll(operatorList.filter {
                        it.team == selectedTeam
                    })
                    aaOperator.notifyDataSetChanged()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }

        }
        binding.btnLogin.setOnClickListener {
            lifecycleScope.launch {
                login()
            }
        }
        // Starts as false so the button is enabled and the bar hidden until a request posts true.
        isInProgress.postValue(false)
        isInProgress.observe(this) {
            if (it != null) {
                binding.btnLogin.isEnabled = !it
                binding.progressBar.visibility = if (it) View.VISIBLE else View.INVISIBLE
            }
        }
        // Templates and customers are fetched only here, at creation. When offline, the login
        // button stays hidden until onAvailable shows it after loading operators.
        if (this.isConnected) {
            lifecycleScope.launch {
                reloadTemplates()
                reloadCustomers()
            }
        } else {
            binding.btnLogin.visibility = View.INVISIBLE
        }
        // Built here because onResume registers it right away; a lateinit that was never set would
        // throw there. Callbacks arrive off the main thread, so each body hops onto
        // lifecycleScope, whose dispatcher is the main thread, before touching views.
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                lifecycleScope.launch {
                    // Runs each time a network is reported available. loadOperators refills its
                    // lists only once an answer is in, so repeated calls do not duplicate entries.
                    loadOperators()
                    binding.btnLogin.visibility = View.VISIBLE
                }
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                lifecycleScope.launch {
                    binding.btnLogin.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Caches the template list in prefs as a JSON string, together with its hash and two flags. An
     * IOException or an error response shows a toast and keeps the old cache. A successful
     * response with a null body returns silently.
     */
    private suspend fun reloadTemplates() {
        val response = try {
            sssApi.loadTemplates(
                "API_KEY_PLACEHOLDER",
                prefs.subscriberKey
            )
        } catch (e: IOException) {
            this.toast(e.localizedMessage ?: "error")
            return
        }
        if (response.isSuccessful) {
            val templatesResponse = response.body() ?: return
            val gson = Gson()
            val json: JsonElement = gson.toJsonTree(templatesResponse.templates)
            prefs.templates = json.toString()
            prefs.templateHash = templatesResponse.templateHash
            prefs.allowEmptyTemplate = templatesResponse.allowEmptyTemplate
            prefs.allowInternalCustomer = templatesResponse.allowInternalCustomer
        } else {
            // The error body can be absent, in which case the toast text is empty.
            this.toast(response.errorBody()?.string().orEmpty())
        }
    }

    override fun onResume() {
        super.onResume()
        connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // From API 24 the callback follows the system default network; older versions listen to
        // any network that matches a default-built request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            val request = NetworkRequest.Builder().build()
            connectivityManager.registerNetworkCallback(request, networkCallback)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so at most one registration is live at a time.
        // Registering the same callback twice without this would throw.
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    /**
     * Same caching as reloadTemplates but for customers, and failures are silent: IOException,
     * error responses and null bodies all leave prefs unchanged. The progress flag is cleared
     * before the response is inspected.
     */
    private suspend fun reloadCustomers() {
        isInProgress.postValue(true)
        val response = try {
            sssApi.loadCustomers("API_KEY_PLACEHOLDER", prefs.subscriberKey)
        } catch (e: IOException) {
            isInProgress.postValue(false)
            return
        }
        isInProgress.postValue(false)
        if (response.isSuccessful) {
            val customersResponse = response.body()
            if (customersResponse != null) {
                val gson = Gson()
                val json: JsonElement = gson.toJsonTree(customersResponse.customers)
                prefs.customers = json.toString()
                prefs.customerHash = customersResponse.customerHash
            }
        }
    }

    suspend fun login() {
        // An empty name spinner, for example before any operator list has arrived, makes the tap
        // do nothing.
        if (binding.spNames.count <= 0) {
            return
        }
        isInProgress.postValue(true)
        // Safe to cast only because every entry of selectedOperatorList is an ObjOperator and
        // count > 0 ensures a selection exists.
        val operator = binding.spNames.selectedItem as ObjOperator

        // The predicate strips spaces and control characters from both ends, so " 1234\n" becomes
        // "1234".
        val pin = binding.etPin.text.toString().trim { it <= ' ' }
        val response = try {
            sssApi.authOperator(operator.key, pin)
        } catch (e: IOException) {
            isInProgress.postValue(false)
            this.toast(e.localizedMessage ?: "error")
            return
        }
        isInProgress.postValue(false)
        // Only a successful response whose body has status "ok" signs in. Any other status clears
        // the PIN, shows a toast and logs a failed login event. An HTTP error or a null body does
        // nothing visible.
        if (response.isSuccessful) {
            val responseSignIn = response.body()
            if (responseSignIn != null) {
                if (responseSignIn.status == "ok") {
                    prefs.operatorKey = responseSignIn.operatorKey
                    prefs.operatorName = responseSignIn.operatorName
                    prefs.isAdmin = responseSignIn.isAdmin
                    prefs.teamName = responseSignIn.teamName
                    firebaseAnalytics.setUserProperty("Subscriber", prefs.subscriberName)
                    firebaseAnalytics.setUserProperty("Domain", prefs.domain)
                    firebaseAnalytics.setUserProperty("Operator", responseSignIn.operatorName)
                    firebaseAnalytics.setUserProperty("Team", responseSignIn.teamName)
                    val infoParam = Bundle().apply {
                        putBoolean("Successful", true)
                    }
                    with(Analytics) { this@ActLogin.uploadAnalytics("Login", infoParam) }

                    // Tells the activity that started this one that the operator is now signed in,
                    // then closes the screen.
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    binding.etPin.setText("")
                    this.toast("Wrong pin")
                    val infoParam = Bundle().apply {
                        putBoolean("Successful", false)
                    }
                    with(Analytics) { this@ActLogin.uploadAnalytics("Login", infoParam) }
                }
            }
        }
    }

    /**
     * Uses the progress bar directly rather than isInProgress, so the login button stays enabled
     * while operators load.
     */
    suspend fun loadOperators() {
        binding.progressBar.visibility = View.VISIBLE
        // Both lists are refilled only from an "ok" answer. If the request or its status fails,
        // they keep what they held.
        val response = try {
            sssApi.getOperators(
                prefs.subscriberKey,
                "API_KEY_PLACEHOLDER"
            )
        } catch (e: IOException) {
            binding.progressBar.visibility = View.INVISIBLE
            this.toast(e.localizedMessage ?: "error")
            return
        }
        if (response.isSuccessful) {
            val operatorsResponse = response.body()
            if (operatorsResponse != null && operatorsResponse.status == "ok") {
                Log.d("List", operatorsResponse.toString())
                operatorList.clear()
                operatorList.addAll(operatorsResponse.operators)
                // Names are compared after lowercasing and then capitalising the first letter,
                // which makes the order mostly case-insensitive. For example, "anna" and "Zoe"
                // become "Anna" and "Zoe", so anna sorts first, whereas a raw comparison would put
                // "Zoe" first because lowercase codes are higher.
                if (operatorList.size > 1) {
                    operatorList.sortWith { lhs, rhs ->
                        lhs.name.lowercase().replaceFirstChar {
                            it.uppercase()
                        }.compareTo(
                            rhs.name.lowercase().replaceFirstChar {
                                it.uppercase()
                            }
                        )
                    }
                }
                selectedOperatorList.clear()
                selectedOperatorList.addAll(operatorList)

                teamList.clear()
                // Blank team names are dropped and duplicates removed before sorting, so operators
                // in ["Red","","Blue","Red"] give ["Blue","Red"]. An exception here leaves
                // teamList empty.
                try {
                    teamList.addAll(operatorList.map { it.team }.filter { it.isNotBlank() }
                        .distinct())
                    teamList.sort()
                } catch (e: Exception) {
                    Log.d("Error", "No Team in source")
                }

                // With no teams, the team spinner is hidden. Otherwise "All" goes in at position
                // 0, the first entry the spinner shows, which the selection listener treats as no
                // filter.
                if (teamList.isEmpty()) {
                    binding.spTeams.visibility=View.INVISIBLE
                } else {
                    teamList.add(0, "All")
                }
                aaTeam.notifyDataSetChanged()
                aaOperator.notifyDataSetChanged()
            }
        }
        binding.progressBar.visibility = View.INVISIBLE
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_act_login, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.unlink_phone) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Unregister")
            builder.setMessage("Are you sure you want to unregister?")

            // Unregistering only happens after the user confirms in this dialog. It runs in a
            // coroutine because it deletes from the database.
            builder.setPositiveButton(android.R.string.ok) { _, _ ->
                lifecycleScope.launch {
                    unregister()
                }
            }
            builder.setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            val dialog = builder.create()
            dialog.show()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Wipes the stored subscriber data, then every task row, then closes the screen. No result is
     * set on this path, so the caller gets the default cancelled result.
     */
    suspend fun unregister() {
        resetPrefs()
        mAppDatabase.getObjTaskDao().deleteAll()
        finish()
    }

    /**
     * Empties the stored subscriber identity, cached customers and templates with their hashes,
     * the last selected keys and the team. The two numeric space-check values are reset to zero.
     */
    private fun resetPrefs() {
        prefs.subscriberKey = ""
        prefs.subscriberName = ""
        prefs.lastCustomerKey = ""
        prefs.lastTemplateKey = ""
        prefs.customerHash = ""
        prefs.customers = ""
        prefs.templateHash = ""
        prefs.templates = ""
        prefs.teamName = ""
        prefs.spacePercentage = 0f
        prefs.lastSpaceCheck = 0
    }
}
