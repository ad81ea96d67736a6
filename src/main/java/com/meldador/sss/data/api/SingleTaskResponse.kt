/*
 * Pairs a status string with a single UploadedTask record.
 */
package com.meldador.sss.data.api

import com.meldador.sss.data.UploadedTask

data class SingleTaskResponse(
    val status: String,
    val task: UploadedTask,
)
