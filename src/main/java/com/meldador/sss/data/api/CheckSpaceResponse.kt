/*
 * Storage usage reply, with a percentage, used and total bytes, and the same two values as
 * strings.
 */
package com.meldador.sss.data.api

data class CheckSpaceResponse(val percentage: Float, val bytesUsed: Long, val bytesTotal: Long, val stringUsed: String,
                              val stringTotal: String)
