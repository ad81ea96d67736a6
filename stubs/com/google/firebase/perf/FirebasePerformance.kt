// Stand-in for Firebase Performance Monitoring's FirebasePerformance (not served here): a plain
// stand-in that lets the code run, giving out Traces that log their duration.
package com.google.firebase.perf

import com.google.firebase.perf.metrics.Trace

class FirebasePerformance private constructor() {

    fun newTrace(traceName: String): Trace = Trace(traceName)

    companion object {
        private val shared = FirebasePerformance()

        @JvmStatic
        fun getInstance(): FirebasePerformance = shared
    }
}
