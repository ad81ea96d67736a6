/*
 * Builds ActMain under Robolectric after TestApp.start() and expects the next activity to be
 * ActRegister. There, the code field, the QR scan button and the register button must all be
 * visible, and the register button must be enabled.
 */
package com.meldador.sss

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActMainTest {
    @Before
    fun start() {
        TestApp.start()
    }

    @Test
    fun newInstallIsSentToRegistration() {
        val main = Robolectric.buildActivity(ActMain::class.java).setup().get()
        val register = TestApp.next(main, ActRegister::class.java)
        for (id in listOf(R.id.etCode, R.id.ibScanQR, R.id.btnRegister)) {
            assertEquals(View.VISIBLE, register.findViewById<View>(id).visibility)
        }
        assertTrue(register.findViewById<View>(R.id.btnRegister).isEnabled)
    }
}
