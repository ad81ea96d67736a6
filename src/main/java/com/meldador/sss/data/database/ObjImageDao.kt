/*
 * Room queries over the images table, where most lookups tie an image to its task through the
 * orderID column and sort by shootIndex, then shootSubIndex. Several queries treat status 0,
 * STATUS_NOT_UPLOADED, STATUS_UPLOADING and STATUS_UPLOAD_FAILED as the set of images still
 * waiting to be sent. updateToStateUploading and updateStatus move single images between states by
 * imageUniqueID.
 */
package com.meldador.sss.data.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.meldador.sss.data.ObjImage

@Dao
interface ObjImageDao {

    /**
     * An image whose primary key already exists is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg image: ObjImage)

    @Query("SELECT * FROM images WHERE orderID = :taskUniqueID ORDER BY shootIndex, shootSubIndex")
    fun loadByTaskUniqueID(taskUniqueID: String): LiveData<List<ObjImage>>

    @Query("SELECT * FROM images ORDER BY shootIndex, shootSubIndex")
    fun getAllImages(): LiveData<List<ObjImage>>

    @Query("SELECT * FROM images WHERE imageUniqueID = :imageUniqueID LIMIT 1")
    suspend fun get(imageUniqueID: String): ObjImage?

    @Query("SELECT * FROM images WHERE orderID = :taskUniqueID AND shootIndex = :index LIMIT 1")
    suspend fun get(taskUniqueID: String, index: Int): ObjImage?

    @Query("SELECT * FROM images")
    fun getAll(): List<ObjImage>

    /**
     * Only the task's shootIndex 0 image is changed, and only while it is in one of the
     * waiting-to-upload states.
     */
    @Query("UPDATE images SET processedFile = :processedFile, processedFileSize = :processedSize WHERE orderID = :taskUniqueID AND shootIndex = 0 AND status IN (0, " + ObjImage.STATUS_NOT_UPLOADED + ", " + ObjImage.STATUS_UPLOADING + ", " + ObjImage.STATUS_UPLOAD_FAILED + ")")
    suspend fun updateProcessedFile(taskUniqueID: String, processedFile: String, processedSize: Long)

    /**
     * Matches on the taskUniqueID column rather than orderID like the other queries; index is an
     * SQL keyword, hence the backticks.
     */
    @Query("SELECT * FROM images WHERE taskUniqueID = :taskIds ORDER BY `index`")
    suspend fun getByTaskUniqueID(taskIds: String): List<ObjImage>

    @Query("SELECT * FROM images WHERE orderID = :taskIds AND status IN (0, " + ObjImage.STATUS_NOT_UPLOADED + ", " + ObjImage.STATUS_UPLOADING + ", " + ObjImage.STATUS_UPLOAD_FAILED + ")")
    suspend fun getByTaskUniqueIDNotUploaded(taskIds: String): List<ObjImage>

    @Update
    suspend fun updateImage(image: ObjImage)

    /**
     * Stamps the given time as uploadStartTime in the same statement that marks the image as
     * uploading.
     */
    @Query("UPDATE images SET status = " + ObjImage.STATUS_UPLOADING + ", uploadStartTime = :now WHERE imageUniqueID = :imageUniqueID")
    suspend fun updateToStateUploading(imageUniqueID: String, now: Long)

    @Query("UPDATE images SET status = :status WHERE imageUniqueID = :imageUniqueID")
    suspend fun updateStatus(imageUniqueID: String, status: Int)

    @Query("SELECT COUNT(*) FROM images WHERE orderID = :taskUniqueID AND status IN (0, 3, 4)")
    suspend fun getImageCount(taskUniqueID: String): Int

    @Delete
    suspend fun delete(image: ObjImage)

    /**
     * Writes the same template JSON onto every image of the task.
     */
    @Query("UPDATE images SET finalTemplateData = :templateJSON WHERE orderID = :taskUniqueID")
    suspend fun updateFinalized(taskUniqueID: String, templateJSON: String, orderID: String)

    /**
     * Room expands the array into the IN list, so an empty array matches no rows.
     */
    @Query("SELECT * FROM images WHERE status IN (:status)")
    suspend fun getAllImageByStatus(status: IntArray): List<ObjImage>

    @Query("DELETE FROM images WHERE imageUniqueID = :imageUniqueID")
    suspend fun deleteWithUniqueImageID(imageUniqueID: String)
}
