package com.meldador.sss

/** The start run's details jobs, from the logged-in main screen. */
fun startDetailsJobs(app: StartApp, main: ActMain) {
}
