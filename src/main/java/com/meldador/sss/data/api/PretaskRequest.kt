/*
 * Groups a status string with a list of pretasks.
 */
package com.meldador.sss.data.api

data class PretaskRequest(
    val status: String,
    val pretasks: List<Pretask>,
) {
    /**
     * Customer and template come as key plus name, the operator as a name only.
     */
    data class Pretask(
        val pretaskKey: String,
        val orderid: String,
        val customerKey: String,
        val customerName: String,
        val templateName: String,
        val templateKey: String,
        val operatorName: String,
        val created: Long,
        val status: String,
        val draft: Boolean,
        val executing: Boolean,
    )
}
