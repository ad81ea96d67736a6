package com.meldador.sss

/** The start run's task jobs, from the logged-in main screen. */
fun startTaskJobs(app: StartApp, main: ActMain) {
}
