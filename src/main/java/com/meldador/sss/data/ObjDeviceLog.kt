package com.meldador.sss.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.meldador.sss.utils.now
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Entity(tableName = "tblDeviceLog")
data class ObjDeviceLog(@ColumnInfo(name = "deviceLog") val message: String, val timestampMS: Long = now) {
    /*
    Table that stores device logs
    */
    @PrimaryKey(autoGenerate = true) var id: Int = 0

    /**
     * Uses the device's default time zone, giving for example "05/03/2024 14:07:09: message".
     */
    override fun toString(): String {
        return "${SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(Date(timestampMS))}: $message"
    }

    fun timestamp(): String {
        return SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(Date(timestampMS))
    }
}
