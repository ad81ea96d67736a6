package com.meldador.sss

/** The start run's upload jobs, from the logged-in main screen. */
fun startUploadJobs(app: StartApp, main: ActMain) {
}
