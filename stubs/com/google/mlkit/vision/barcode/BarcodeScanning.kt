// Stand-in for ML Kit's BarcodeScanning (ML Kit barcode-scanning is not served here): gives out
// the ZXing-backed BarcodeScanner stand-in.
package com.google.mlkit.vision.barcode

object BarcodeScanning {
    @JvmStatic
    fun getClient(): BarcodeScanner = BarcodeScanner()
}
