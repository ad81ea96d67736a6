// Stand-in for com.google.firebase.Timestamp (Cloud Firestore's timestamp type), which is not
// served here: firebase-common 20.4.2 lacks it. Seconds and nanoseconds since the epoch; Gson
// writes and reads it as {"seconds": N, "nanoseconds": M}, the shape seed.json uses too.
package com.google.firebase

import java.util.Date

class Timestamp(val seconds: Long, val nanoseconds: Int) {

    fun toDate(): Date = Date(seconds * 1000 + nanoseconds / 1_000_000)

    override fun toString(): String = "Timestamp(seconds=$seconds, nanoseconds=$nanoseconds)"

    companion object {
        @JvmStatic
        fun now(): Timestamp {
            val millis = System.currentTimeMillis()
            return Timestamp(Math.floorDiv(millis, 1000L), (Math.floorMod(millis, 1000L) * 1_000_000).toInt())
        }
    }
}
