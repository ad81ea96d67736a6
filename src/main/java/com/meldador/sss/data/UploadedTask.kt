package com.meldador.sss.data

/**
 * Plain class, not data class: equality is by reference, no generated copy.
 */
class UploadedTask(
    val uniqueID: String,
    val orderid: String,
    val imageSize: Long,
    val created: String,
    val images: List<UploadedTaskImage>,
    val location: String,
    val template: String,
    val timestamp: Long,
    val operator: String,
    val customer: String,
    val finalizedTS: String
)
