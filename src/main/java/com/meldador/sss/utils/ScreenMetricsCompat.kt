package com.meldador.sss.utils

import android.content.Context
import android.util.Size

object ScreenMetricsCompat {
    /**
     * Width and height of the screen in pixels, in its current orientation.
     */
    fun getScreenSize(context: Context): Size {
        val metrics = context.resources.displayMetrics
        return Size(metrics.widthPixels, metrics.heightPixels)
    }
}
