/*
 * Pairs a status string with a list of uploaded tasks.
 */
package com.meldador.sss.data.api

import com.meldador.sss.data.UploadedTask

data class UploadedTaskResponse(
        val status: String,
        val tasks: List<UploadedTask>
)
