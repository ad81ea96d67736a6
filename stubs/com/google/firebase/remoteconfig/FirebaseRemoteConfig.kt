// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (Remote Config is not served here): a
// plain stand-in that lets the code run. There is no config service to fetch from and the app
// reads no values back, so setting the fetch settings and the defaults resource completes at once.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {

    @Suppress("UNUSED_PARAMETER")
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    @Suppress("UNUSED_PARAMETER")
    fun setDefaultsAsync(resourceId: Int): Task<Void> = Tasks.forResult(null)

    companion object {
        private val shared = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
