/*
 * Pairs a status string with a list of ObjOperator entries.
 */
package com.meldador.sss.data.api

import com.meldador.sss.data.ObjOperator

data class OperatorListResponse(
    val status: String,
    val operators: List<ObjOperator>,)
