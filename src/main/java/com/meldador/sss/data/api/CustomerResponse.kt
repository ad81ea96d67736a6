/*
 * Customer list reply with a customer hash; each entry has a name, key and team.
 */
package com.meldador.sss.data.api

data class CustomerResponse(
    val status: String,
    val customers: List<Customer>,
    val customerHash: String
) {
    inner class Customer(val name: String, val key: String, val team: String)
}
