// Stand-in for Firebase Crashlytics' FirebaseCrashlytics (Crashlytics is not served here): a plain
// stand-in that lets the code run. Custom keys and the user id are kept in memory; log lines and
// the report request go to Logcat only, as there is no crash reporting service.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    private val customKeys = LinkedHashMap<String, String>()
    private var userId = ""

    @Synchronized
    fun setCustomKeys(keysAndValues: CustomKeysAndValues) {
        customKeys.putAll(keysAndValues.keysAndValues)
    }

    @Synchronized
    fun setUserId(identifier: String) {
        userId = identifier
    }

    fun log(message: String) {
        Log.d(TAG, message)
    }

    @Synchronized
    fun sendUnsentReports() {
        Log.d(TAG, "no reports to send (user $userId, keys $customKeys)")
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private val shared = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = shared
    }
}
