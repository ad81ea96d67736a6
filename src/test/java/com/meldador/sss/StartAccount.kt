package com.meldador.sss

import org.robolectric.Robolectric

/** The start run's account jobs: registration, log in and the main screen. Returns the main screen, logged in. */
fun startAccountJobs(app: StartApp): ActMain {
    val main = Robolectric.buildActivity(ActMain::class.java).setup().get()
    val register = TestApp.next(main, ActRegister::class.java)
    app.save(register, "register")
    TestApp.loggedIn()
    return Robolectric.buildActivity(ActMain::class.java).setup().get()
}
