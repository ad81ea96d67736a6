// Stand-in for ML Kit's Barcode (ML Kit is not served here): one code read from a frame by the
// ZXing-backed BarcodeScanner stand-in.
package com.google.mlkit.vision.barcode.common

class Barcode internal constructor(val rawValue: String?)
