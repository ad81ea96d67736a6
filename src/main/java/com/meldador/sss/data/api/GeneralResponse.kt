/*
 * Generic reply with a nullable status and a non-null error string.
 */
package com.meldador.sss.data.api

data class GeneralResponse(val status: String?, val error: String)
