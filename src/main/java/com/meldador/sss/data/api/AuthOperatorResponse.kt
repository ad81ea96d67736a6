/*
 * Reply to an operator login, with status, error, team and operator names, key and an admin flag.
 */
package com.meldador.sss.data.api

data class AuthOperatorResponse(val status: String, val error: String, val teamName: String, val operatorName: String,
    val operatorKey: String, val isAdmin: Boolean)
