package com.meldador.sss.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.meldador.sss.utils.now
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Entity(tableName = "history")
data class ObjHistory(val taskUniqueID: String, val message: String, val timestampMS: Long = now) {
    /*
    Table that stores status logs for jobs
    */
    @PrimaryKey(autoGenerate = true) var id: Int = 0

    /**
     * Uses the same date pattern as timestamp() and the default time zone, then appends ": " and
     * the message.
     */
    override fun toString(): String {
        return "${SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(Date(timestampMS))}: $message"
    }

    fun timestamp(): String {
        return SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(Date(timestampMS))
    }
}
