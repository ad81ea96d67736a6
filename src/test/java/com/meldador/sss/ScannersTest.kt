/*
 * Exercises the scanner screens that a task form opens for a field: ActScanner in append and
 * single mode, ActOCRScanner with its match dialog and ActManageList, and ActContainerScanner.
 * Each test opens a form through Steps.newTask and clicks a field's scan button. It takes the
 * started intent with Steps.open and feeds synthetic QR frames or recognised Text. It then hands
 * the finished screen's result back with Steps.giveBack before checking the form field.
 */
package com.meldador.sss

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ScannersTest {
    private lateinit var main: ActMain

    @Before
    fun start() {
        TestApp.loggedIn()
        main = Robolectric.buildActivity(ActMain::class.java).setup().get()
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Items of the latest AlertDialog as strings: the OCR screen's list of matches, ending with
     * the retry entry.
     */
    private fun offered(): List<String> = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).items.map { it.toString() }

    @Test
    fun barcodeAppendModeFillsTheIdSortedWithoutDuplicates() {
        val add = Steps.newTask(main, "T-SC")
        add.findViewById<View>(Steps.ID_SCAN).performClick()
        val (request, scanner) = Steps.open(add, ActScanner::class.java)
        // Four scans, one a repeat and one in lower case, leave only two values, in ascending
        // order and joined by commas.
        for (code in listOf("PKG0009999", "pkg0000001", "PKG0001234", "PKG0009999")) Steps.scan(scanner, code)
        assertEquals("PKG0001234,PKG0009999", text(scanner, R.id.tvBarcodeList))
        scanner.findViewById<View>(R.id.btnOk).performClick()
        Steps.giveBack(add, request, scanner)
        assertEquals("PKG0001234,PKG0009999", text(add, R.id.etID))
    }

    @Test
    fun barcodeRulesCapitaliseRemoveSpacesAndSortDescending() {
        // Built straight from an intent, without a form. The current value MM is kept among the
        // values, each scan is upper-cased and stripped of spaces, and the list is sorted
        // descending with ';'. From ab c, zz, AB C and abc the list is ZZ;MM;ABC, with ABC once.
        val config = hashMapOf("field_append" to "on", "field_separator" to ";", "fields_capitalize" to "on",
            "field_remove_spaces" to "on", "field_sort" to "desc")
        val scanner = Robolectric.buildActivity(ActScanner::class.java, Intent(main, ActScanner::class.java)
            .putExtra("config", config).putExtra("regExp", "[a-z ]+").putExtra("current", "MM")).setup().get()
        for (code in listOf("ab c", "zz", "AB C", "abc")) Steps.scan(scanner, code)
        assertEquals("ZZ;MM;ABC", text(scanner, R.id.tvBarcodeList))
    }

    @Test
    fun singleScanReturnsTheFirstMatchToItsField() {
        val add = Steps.newTask(main, "T-SN")
        add.findViewById<View>(101).performClick()   // the "Reading" row's button
        val (request, scanner) = Steps.open(add, ActScanner::class.java)
        // Text with no match leaves the scanner open. The first matching scan finishes it, and its
        // value goes to field 100, not to the ID.
        Steps.scan(scanner, "no digits")
        assertFalse(scanner.isFinishing)
        Steps.scan(scanner, "31337")
        Steps.giveBack(add, request, scanner)
        assertEquals("31337", add.findViewById<EditText>(100).text.toString())
        assertEquals("", text(add, R.id.etID))
    }

    @Test
    fun ocrOffersMatchesAndRetryRejectsThem() {
        val add = Steps.newTask(main, "T-OC")
        add.findViewById<View>(Steps.ID_SCAN).performClick()
        val (request, ocr) = Steps.open(add, ActOCRScanner::class.java)
        ocr.findViewById<View>(R.id.ibOCR).performClick()
        ocr.processText(Steps.text("ABC123456\nXYZ654321"))
        assertEquals(listOf("ABC123456", "XYZ654321", main.getString(R.string.retry)), offered())
        // Item 2 is Retry. After it, the matches already offered are not offered again, so the
        // second read lists QRS111202 only.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
        ocr.processText(Steps.text("QRS1112O2 ABC123456"))   // O read as 0
        assertEquals(listOf("QRS111202", main.getString(R.string.retry)), offered())
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        Steps.giveBack(add, request, ocr)
        assertEquals("QRS111202", text(add, R.id.etID))
    }

    @Test
    fun manageListEditsTheCollectedValuesAndHandsThemBack() {
        val add = Steps.newTask(main, "T-OC")
        add.findViewById<View>(501).performClick()   // "Lot number": append mode
        val (request, ocr) = Steps.open(add, ActOCRScanner::class.java)
        // Each round reads the same three numbers and picks the first offer, yet the list grows to
        // three different values.
        for (i in 0..2) {
            ocr.findViewById<View>(R.id.ibOCR).performClick()
            ocr.processText(Steps.text("11111 22222 33333"))
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        }
        assertEquals("11111,22222,33333", text(ocr, R.id.tvBarcodeList))
        ocr.findViewById<View>(R.id.tvBarcodeList).performClick()
        val (listRequest, list) = Steps.open(ocr, ActManageList::class.java)
        val rows = list.findViewById<ViewGroup>(R.id.rvList)
        TestApp.waitFor { rows.childCount == 3 }
        // Tapping a row removes it, so 3 rows become 2. Back then sets RESULT_OK, and the edited
        // list goes back to the OCR screen and on to field 500.
        rows.getChildAt(1).performClick()
        TestApp.waitFor { rows.childCount == 2 }
        list.onBackPressedDispatcher.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
        Steps.giveBack(ocr, listRequest, list)
        assertEquals("11111,33333", text(ocr, R.id.tvBarcodeList))
        ocr.findViewById<View>(R.id.btnOk).performClick()
        Steps.giveBack(add, request, ocr)
        assertEquals("11111,33333", add.findViewById<EditText>(500).text.toString())
    }

    @Test
    fun containerIdReturnsOnlyWithItsCheckDigit() {
        val add = Steps.newTask(main, "T-CT")
        add.findViewById<View>(Steps.ID_SCAN).performClick()
        val (request, scanner) = Steps.open(add, ActContainerScanner::class.java)
        // With 4 as the last digit the scanner stays open. With 3, even after a line break, it
        // finishes and returns the parts joined without spaces.
        scanner.processText(Steps.text("CSQU 305438 4"))
        assertFalse(scanner.isFinishing)
        scanner.processText(Steps.text("CSQU 305438\n3"))
        assertTrue(scanner.isFinishing)
        Steps.giveBack(add, request, scanner)
        assertEquals("CSQU3054383", text(add, R.id.etID))
    }
}
