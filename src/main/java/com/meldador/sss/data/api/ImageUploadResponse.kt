/*
 * Pairs an upload status with the names of images that succeeded.
 */
package com.meldador.sss.data.api

class ImageUploadResponse(
    val status: String,
    val successfulImages: List<String>,)
