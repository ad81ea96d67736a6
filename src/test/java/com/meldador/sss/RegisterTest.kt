package com.meldador.sss

import android.app.Activity
import android.graphics.ImageFormat
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.meldador.sss.utils.domain
import com.meldador.sss.utils.prefs
import com.meldador.sss.utils.subscriberKey
import com.meldador.sss.utils.subscriberName
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.frame.ByteBufferFrameManager
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.frame.FrameManager
import com.otaliastudios.cameraview.frame.FrameProcessor
import com.otaliastudios.cameraview.size.Size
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
        val request = shadowOf(register).nextStartedActivity
        val scanner = Robolectric.buildActivity(ActScanner::class.java, request).setup().get()
        val camera = scanner.findViewById<CameraView>(R.id.camera)
        @Suppress("UNCHECKED_CAST")
        val processors = CameraView::class.java.getDeclaredField("mFrameProcessors")
            .apply { isAccessible = true }.get(camera) as List<FrameProcessor>
        processors.forEach { it.process(qrFrame("FLDC01K7Q2M9")) }
        TestApp.waitFor { scanner.isFinishing }
        shadowOf(register).receiveResult(request, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        assertRegistered()
    }

    @Test
    fun shortOrUnknownCodesAreRefused() {
        typeCode("FLDC01")
        assertEquals("Incorrect", ShadowToast.getTextOfLatestToast())
        assertEquals("", register.binding.etCode.text.toString())

        typeCode("ZZZZZZK7Q2M9")
        TestApp.waitFor { ShadowToast.getTextOfLatestToast() == "Domain not found" }
        assertFalse(register.isFinishing)
        assertEquals("", register.prefs.subscriberKey)
    }

    /** A camera preview frame (NV21) showing [text] as a QR code, as CameraView hands it to a frame processor. */
    private fun qrFrame(text: String, side: Int = 320): Frame {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side)
        val nv21 = ByteArray(side * side * 3 / 2) { 128.toByte() }
        for (y in 0 until side) for (x in 0 until side) nv21[y * side + x] = if (matrix[x, y]) 0 else 255.toByte()
        val frame = Frame::class.java.getDeclaredConstructor(FrameManager::class.java)
            .apply { isAccessible = true }.newInstance(ByteBufferFrameManager(1, null))
        val int = Int::class.javaPrimitiveType
        Frame::class.java.getDeclaredMethod("setContent", Any::class.java, Long::class.javaPrimitiveType, int, int, Size::class.java, int)
            .apply { isAccessible = true }.invoke(frame, nv21, 0L, 0, 0, Size(side, side), ImageFormat.NV21)
        return frame
    }
}
