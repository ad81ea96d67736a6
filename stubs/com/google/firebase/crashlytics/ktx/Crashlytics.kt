// Stand-in for the Firebase Crashlytics Kotlin extensions (crashlytics-ktx is not served here):
// Firebase.crashlytics and setCustomKeys { key(...) } over the FirebaseCrashlytics stand-in.
package com.google.firebase.crashlytics.ktx

import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()

fun FirebaseCrashlytics.setCustomKeys(init: KeyValueBuilder.() -> Unit) {
    val builder = CustomKeysAndValues.Builder()
    KeyValueBuilder(builder).init()
    setCustomKeys(builder.build())
}

class KeyValueBuilder internal constructor(private val builder: CustomKeysAndValues.Builder) {
    fun key(key: String, value: String) {
        builder.putString(key, value)
    }

    fun key(key: String, value: Int) {
        builder.putInt(key, value)
    }
}
