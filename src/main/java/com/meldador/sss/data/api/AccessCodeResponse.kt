/*
 * Reply to an access code check, with a status plus the subscriber's name and key.
 */
package com.meldador.sss.data.api

data class AccessCodeResponse(
    val status: String,
    val subscriberName: String,
    val subscriberKey: String
)
