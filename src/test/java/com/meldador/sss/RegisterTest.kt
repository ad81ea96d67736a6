/*
 * Drives the registration screen under Robolectric. A code is typed or scanned as a QR code, and
 * the register button checks it. On success the screen finishes with RESULT_OK after storing the
 * domain, subscriber key and name in prefs. ActMain is kept as a controller so Account.child can
 * stop it under ActRegister, and Account.returnTo can hand the result back and resume it. The
 * refusal tests check that a bad code leaves the screen open, the progress bar hidden and no
 * subscriber key stored.
 */
package com.meldador.sss

import android.app.Activity
import android.view.View
import com.meldador.sss.utils.domain
import com.meldador.sss.utils.prefs
import com.meldador.sss.utils.subscriberKey
import com.meldador.sss.utils.subscriberName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RegisterTest {
    private lateinit var main: ActivityController<ActMain>
    private lateinit var register: ActRegister

    @Before
    fun start() {
        TestApp.start()
        main = Robolectric.buildActivity(ActMain::class.java).setup()
        register = Account.child(main, ActRegister::class.java)
    }

    /**
     * Only types and clicks; callers wait for whatever follows, since the check can finish later.
     */
    private fun typeCode(code: String) {
        register.binding.etCode.setText(code)
        register.binding.btnRegister.performClick()
    }

    private fun assertRegistered() {
        TestApp.waitFor { register.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(register).resultCode)
        val prefs = register.prefs
        assertEquals("fieldco-demo", prefs.domain)
        assertEquals("SUB7F3K2Q", prefs.subscriberKey)
        assertEquals("Harbour Field Services", prefs.subscriberName)
    }

    @Test
    fun typedCodeRegistersThePhoneAndLeadsToLogin() {
        typeCode("FLDC01K7Q2M9")
        assertRegistered()
        Account.returnTo(main, register)
        TestApp.next(main.get(), ActLogin::class.java)
    }

    @Test
    fun scannedQrCodeRegistersThePhone() {
        register.binding.ibScanQR.performClick()
        // ibScanQR starts ActScanner for a result, and this same intent is passed to receiveResult
        // below so register gets the scanner's result as the answer to its own request.
        val request = shadowOf(register).nextStartedActivity
        val scanner = Robolectric.buildActivity(ActScanner::class.java, request).setup().get()
        Steps.scan(scanner, "FLDC01K7Q2M9")
        TestApp.waitFor { scanner.isFinishing }
        shadowOf(register).receiveResult(request, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        assertRegistered()
    }

    @Test
    fun shortOrUnknownCodesAreRefused() {
        typeCode("FLDC01")
        // Asserted with no wait, so this toast is shown during the click itself, and the field is
        // emptied as well.
        assertEquals("Incorrect", ShadowToast.getTextOfLatestToast())
        assertEquals("", register.binding.etCode.text.toString())

        typeCode("ZZZZZZK7Q2M9")
        TestApp.waitFor { ShadowToast.getTextOfLatestToast() == "Domain not found" }
        assertFalse(register.isFinishing)
        assertEquals("", register.prefs.subscriberKey)
    }

    @Test
    fun rejectedOrUnreachableCheckSaysSoAndHidesTheProgress() {
        typeCode("FLDC01ZZZZZZ")   // a known domain, an unknown code
        TestApp.waitFor { ShadowToast.getTextOfLatestToast() == "Incorrect" }
        assertEquals(View.INVISIBLE, register.binding.progressBar.visibility)

        // The unreachable case's message is not pinned, so the test waits for exactly one more
        // toast than were shown before the valid code was typed.
        val toasts = ShadowToast.shownToastCount()
        TestApp.serverUnreachable(register)
        typeCode("FLDC01K7Q2M9")
        TestApp.waitFor { ShadowToast.shownToastCount() == toasts + 1 }
        assertEquals(View.INVISIBLE, register.binding.progressBar.visibility)
        assertFalse(register.isFinishing)
        assertEquals("", register.prefs.subscriberKey)
    }
}
