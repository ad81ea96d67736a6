/*
 * Reads and writes history rows for a single task, matched by taskUniqueID. The LiveData query
 * emits again when the table changes, while the suspend variants run once.
 */
package com.meldador.sss.data.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.meldador.sss.data.ObjHistory

@Dao
interface ObjHistoryDao {

    @Query("SELECT * FROM history WHERE taskUniqueID = :taskIds ORDER BY timestampMS")
    fun getByTaskUniqueIDLive(taskIds: String): LiveData<List<ObjHistory>>

    /**
     * Unlike the live query, this returns rows in no defined order.
     */
    @Query("SELECT * FROM history WHERE taskUniqueID = :taskIds")
    suspend fun getByTaskUniqueID(taskIds: String): List<ObjHistory>

    /**
     * A row whose id already exists is replaced rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg history: ObjHistory)
}
