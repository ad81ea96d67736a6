/*
 * Stores the running Application instance in a companion property during onCreate.
 */
package com.meldador.sss

import android.app.Application

class SSS : Application() {
    override fun onCreate() {
        super.onCreate()
        sss = this
    }

    companion object {
        var sss: SSS? = null
            private set
    }

}
