/*
 * Carries a status, error text and an uploaded flag for each named image.
 */
package com.meldador.sss.data.api

data class ImageStatusResponse(
    val status: String,
    val error: String,
    val imageList: List<ImageStatus>,) {
    data class ImageStatus(
        val image: String,
        val uploaded: Boolean,)
}
