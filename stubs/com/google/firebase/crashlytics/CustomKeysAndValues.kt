// Stand-in for Firebase Crashlytics' CustomKeysAndValues (Crashlytics is not served here): a set of
// custom keys handed to FirebaseCrashlytics.setCustomKeys.
package com.google.firebase.crashlytics

class CustomKeysAndValues private constructor(internal val keysAndValues: Map<String, String>) {

    class Builder {
        private val keysAndValues = LinkedHashMap<String, String>()

        fun putString(key: String, value: String): Builder = apply { keysAndValues[key] = value }

        fun putInt(key: String, value: Int): Builder = apply { keysAndValues[key] = value.toString() }

        fun build(): CustomKeysAndValues = CustomKeysAndValues(LinkedHashMap(keysAndValues))
    }
}
