/*
 * Room access to the tasks table. Most methods are lookups by uniqueID, pretask_id or status,
 * alongside single and bulk deletes. The one composed method writes a task without the caller
 * knowing whether its row exists: an insert that skips conflicts runs first, and an update matched
 * on the primary key follows only when nothing was inserted.
 */
package com.meldador.sss.data.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.meldador.sss.data.ObjTask

@Dao
interface ObjTaskDao {
    // Insert is ignored on conflict (returns -1), in which case the existing row is updated
    suspend fun updateOrInsert(task: ObjTask) {
        val rowId = insert(task)
        if (rowId == -1L) {
            update(task)
        }
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(task: ObjTask): Long

    @Update
    suspend fun update(task: ObjTask)

    @Delete()
    suspend fun delete(task: ObjTask)

    @Query("SELECT * FROM tasks where pretask_id = :pretaskKey")
    suspend fun getByPretaskID(pretaskKey: String): List<ObjTask>

    @Query("SELECT * FROM tasks where uniqueID = :taskUniqueID LIMIT 1")
    suspend fun get(taskUniqueID: String): ObjTask?

    @Query("SELECT * FROM tasks where uniqueID = :taskUniqueID LIMIT 1")
    fun getLiveTask(taskUniqueID: String): LiveData<ObjTask?>

    @Query("SELECT * FROM tasks")
    fun getAllTasks(): LiveData<List<ObjTask>>

    /**
     * A single status is bound into IN, which acts as plain equality here.
     */
    @Query("SELECT * FROM tasks WHERE status IN (:status)")
    suspend fun getTasksByStatus(status: Int): List<ObjTask>

    /**
     * Active means INITIATED or SHOOTING, listed alphabetically by displayName.
     */
    @Query("SELECT * FROM tasks WHERE status IN (" + ObjTask.INITIATED + "," + ObjTask.SHOOTING + ") ORDER BY displayName ASC")
    suspend fun getActiveTasks(): List<ObjTask>

    @Query("Delete From Tasks")
    suspend fun deleteAll()
}
