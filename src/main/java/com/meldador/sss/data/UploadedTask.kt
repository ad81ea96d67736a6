/*
 * Room entity for one uploaded task, stored as a row of uploaded_tasks with its images kept in a
 * list field.
 */
package com.meldador.sss.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * uniqueID is the primary key, so each stored task needs a distinct value.
 */
@Entity(tableName = "uploaded_tasks")
class UploadedTask(
    @PrimaryKey val uniqueID: String,
    val orderid: String,
    val imageSize: Long,
    val created: String,
    val images: List<UploadedTaskImage>,
    val location: String,
    val template: String,
    val timestamp: Long,
    val operator: String,
    val customer: String,
    val finalizedTS: String
)
