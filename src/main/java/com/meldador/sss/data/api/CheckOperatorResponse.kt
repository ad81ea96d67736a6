/*
 * Reply to an operator check, with template and customer hashes and a minimum version.
 */
package com.meldador.sss.data.api

data class CheckOperatorResponse(
    val status: String, val error: String, val templateHash: String, val customerHash: String,
    val minVersion: Int
)
