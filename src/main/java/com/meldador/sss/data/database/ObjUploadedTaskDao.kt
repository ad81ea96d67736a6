/*
 * Room access to uploaded_tasks. Rows are read newest first by timestampMS, either as LiveData or
 * once.
 */
package com.meldador.sss.data.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.meldador.sss.data.UploadedTask

@Dao
interface ObjUploadedTaskDao {
    @Query("SELECT * FROM uploaded_tasks order by timestampMS Desc")
    fun getAllRecentTasks(): LiveData<List<UploadedTask>>

    @Query("SELECT * FROM uploaded_tasks order by timestampMS Desc")
    suspend fun getAll(): List<UploadedTask>

    /**
     * The id column is matched against the task's unique ID; returns null when no row matches.
     */
    @Query("SELECT * FROM uploaded_tasks where id = :taskUniqueID LIMIT 1")
    suspend fun get(taskUniqueID: String): UploadedTask?

    @Insert()
    suspend fun insert(tasks: List<UploadedTask>)

    /**
     * A plain insert uses Room's ABORT strategy, so a duplicate primary key throws instead of
     * replacing the row.
     */
    @Insert()
    suspend fun insert(task: UploadedTask)

    @Insert
    suspend fun insert(vararg tasks: UploadedTask)

    @Query("Delete From uploaded_tasks")
    suspend fun deleteAll()
}
