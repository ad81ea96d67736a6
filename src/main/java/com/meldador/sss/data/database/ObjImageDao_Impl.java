/*
 * Maps the images table to ObjImage objects by implementing ObjImageDao on a RoomDatabase. The
 * constructor builds three statement adapters for whole-object writes, plus five shared prepared
 * statements for narrower updates and deletes. Each write method acquires its statement, binds it,
 * runs it inside its own transaction and releases it. Suspending methods pass their work to
 * CoroutinesRoom.execute, writes on the transaction path and reads outside a transaction. Two
 * methods return LiveData that re-runs its query when the images table changes, and one read
 * blocks the calling thread. Every reader turns rows into ObjImage the same way and sets
 * uploadTimestamp after construction.
 */
package com.meldador.sss.data.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meldador.sss.data.ObjImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Silences unchecked and deprecation warnings across the whole class. It has no effect at run
 * time, so removing it changes only what the build reports.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ObjImageDao_Impl implements ObjImageDao {
  // Shared by every adapter, prepared statement and query below. Each write wraps its statement in
  // a transaction on this database, and the LiveData readers register their Callables with its
  // invalidation tracker.
  private final RoomDatabase __db;

  // Used only by insertAll. The library compiles createQuery's SQL on first use and then reuses
  // that statement, calling bind once per ObjImage to fill all 31 placeholders.
  private final EntityInsertionAdapter<ObjImage> __insertionAdapterOfObjImage;

  // Used by delete. It keys on imageUniqueID alone, so two ObjImage objects with the same
  // imageUniqueID remove the same row, however much their other fields differ.
  private final EntityDeletionOrUpdateAdapter<ObjImage> __deletionAdapterOfObjImage;

  // Used by updateImage. It rewrites every column of the row whose imageUniqueID matches the
  // object's, so any field left at a default in the object overwrites the stored value.
  private final EntityDeletionOrUpdateAdapter<ObjImage> __updateAdapterOfObjImage;

  // Single compiled UPDATE reused by updateFinalized. SharedSQLiteStatement hands it out through
  // acquire and takes it back through release, so only one caller holds it at a time and later
  // calls skip recompiling.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFinalized;

  // Shared statement behind updateProcessedFile. It writes the processed file name, its size and a
  // fixed status for one row chosen by imageUniqueID.
  private final SharedSQLiteStatement __preparedStmtOfUpdateProcessedFile;

  // Shared statement behind updateStatus. It holds the two-placeholder UPDATE that changes only
  // the status column of one image.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  // Shared statement behind updateToStateUploading. It sets the fixed status and the upload start
  // time together for one image.
  private final SharedSQLiteStatement __preparedStmtOfUpdateToStateUploading;

  // Shared statement behind deleteWithUniqueImageID. It lets a row be removed by its key string
  // without building an ObjImage.
  private final SharedSQLiteStatement __preparedStmtOfDeleteWithUniqueImageID;

  // Builds every adapter and shared statement up front but compiles none of them. Each createQuery
  // is called only when its statement is first acquired or used, so an error in one of these SQL
  // strings shows up on the first call of the matching method, not when the DAO is constructed.
  public ObjImageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfObjImage = new EntityInsertionAdapter<ObjImage>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR ABORT makes any constraint violation fail this statement with an exception
        // instead of replacing or skipping the row. Its 31 placeholders follow the column list
        // left to right, and bind below has to fill them in that same order, position by position.
        return "INSERT OR ABORT INTO `images` (`taskUniqueID`,`isVideo`,`fullFilename`,`thumbFilename`,`processedFilename`,`width`,`height`,`timestamp`,`lat`,`lng`,`acc`,`orientation`,`status`,`tzName`,`tzOffset`,`orderID`,`templateJSON`,`customerName`,`operatorName`,`tags`,`imageUniqueID`,`history`,`uploadLocation`,`index`,`appVersion`,`androidVersion`,`deviceID`,`imageLabel`,`processedSize`,`uploadStart`,`uploadTimestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ObjImage value) {
        // Nullable text columns bind SQL NULL when the getter returns null, because
        // SupportSQLiteStatement.bindString rejects a null value. Every String field below follows
        // this check-then-bind pattern.
        if (value.getTaskUniqueID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTaskUniqueID());
        }

        // The boolean goes in as integer 1 or 0, since SQLite has no boolean storage class.
        // Readers turn it back with a nonzero test, so any nonzero integer found in the column
        // reads as true.
        final int _tmp;
        _tmp = value.isVideo() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getFullFilename() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFullFilename());
        }

        if (value.getThumbFilename() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThumbFilename());
        }

        if (value.getProcessedFilename() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProcessedFilename());
        }

        // Primitive numeric fields can't be null, so they bind straight through with no branch.
        // Width, height and timestamp take positions 6 to 8.
        stmt.bindLong(6, value.getWidth());

        stmt.bindLong(7, value.getHeight());

        stmt.bindLong(8, value.getTimestamp());

        // Latitude, longitude and accuracy bind as doubles at positions 9 to 11. Every reader in
        // this class fetches these three columns with getFloat into float fields.
        stmt.bindDouble(9, value.getLat());

        stmt.bindDouble(10, value.getLng());

        stmt.bindDouble(11, value.getAcc());

        stmt.bindLong(12, value.getOrientation());

        // Status is written exactly as the object holds it. The narrower update statements later
        // in this class overwrite this column with the fixed values 2 and 5, or with a
        // caller-given value.
        stmt.bindLong(13, value.getStatus());

        if (value.getTzName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTzName());
        }

        // The time-zone offset is an integer bound at position 15, directly after the nullable
        // zone name at 14.
        stmt.bindLong(15, value.getTzOffset());

        if (value.getOrderID() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOrderID());
        }

        if (value.getTemplateJSON() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTemplateJSON());
        }

        if (value.getCustomerName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCustomerName());
        }

        if (value.getOperatorName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getOperatorName());
        }

        if (value.getTags() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getTags());
        }

        // Position 21 carries the imageUniqueID that the deletion and update adapters and most
        // single-row statements use as their lookup key. Inserting a null here stores NULL, and no
        // key-based lookup in this class can then match the row.
        if (value.getImageUniqueID() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getImageUniqueID());
        }

        if (value.getHistory() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getHistory());
        }

        // Upload location and index bind as longs at positions 23 and 24. The index column is the
        // sort key for the task-scoped readers further down.
        stmt.bindLong(23, value.getUploadLocation());

        stmt.bindLong(24, value.getIndex());

        if (value.getAppVersion() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getAppVersion());
        }

        if (value.getAndroidVersion() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getAndroidVersion());
        }

        if (value.getDeviceID() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getDeviceID());
        }

        if (value.getImageLabel() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getImageLabel());
        }

        // The final three positions carry processedSize, uploadStart and uploadTimestamp.
        // uploadTimestamp is the only column that the readers don't pass to the ObjImage
        // constructor; they set it afterwards through its setter.
        stmt.bindLong(29, value.getProcessedSize());

        stmt.bindLong(30, value.getUploadStart());

        stmt.bindLong(31, value.getUploadTimestamp());
      }
    };
    // Deletion adapter whose createQuery and bind touch only the key column. The rest of the
    // ObjImage handed to handle is ignored.
    this.__deletionAdapterOfObjImage = new EntityDeletionOrUpdateAdapter<ObjImage>(__db) {
      @Override
      protected String createQuery() {
        // Matching on imageUniqueID alone means a row whose imageUniqueID is NULL can't be deleted
        // this way, because NULL = NULL is not true in SQL.
        return "DELETE FROM `images` WHERE `imageUniqueID` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ObjImage value) {
        // A null imageUniqueID binds NULL, which matches no row, so delete then removes nothing
        // and raises no error.
        if (value.getImageUniqueID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getImageUniqueID());
        }
      }
    };
    // Update adapter that combines the full insert binding with a key binding for the WHERE
    // clause.
    this.__updateAdapterOfObjImage = new EntityDeletionOrUpdateAdapter<ObjImage>(__db) {
      @Override
      protected String createQuery() {
        // UPDATE OR ABORT undoes only this statement on a constraint conflict and throws. There
        // are 32 placeholders: 31 column assignments followed by the key in the WHERE clause.
        return "UPDATE OR ABORT `images` SET `taskUniqueID` = ?,`isVideo` = ?,`fullFilename` = ?,`thumbFilename` = ?,`processedFilename` = ?,`width` = ?,`height` = ?,`timestamp` = ?,`lat` = ?,`lng` = ?,`acc` = ?,`orientation` = ?,`status` = ?,`tzName` = ?,`tzOffset` = ?,`orderID` = ?,`templateJSON` = ?,`customerName` = ?,`operatorName` = ?,`tags` = ?,`imageUniqueID` = ?,`history` = ?,`uploadLocation` = ?,`index` = ?,`appVersion` = ?,`androidVersion` = ?,`deviceID` = ?,`imageLabel` = ?,`processedSize` = ?,`uploadStart` = ?,`uploadTimestamp` = ? WHERE `imageUniqueID` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ObjImage value) {
        // Positions 1 to 31 repeat the insert binding exactly. A column added to the insert list
        // has to be added here too, at the same position, or the values would shift into the wrong
        // columns.
        if (value.getTaskUniqueID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTaskUniqueID());
        }

        // Same 1-or-0 encoding as the insert, so a row written by either adapter reads back the
        // same way.
        final int _tmp;
        _tmp = value.isVideo() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getFullFilename() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFullFilename());
        }

        if (value.getThumbFilename() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThumbFilename());
        }

        if (value.getProcessedFilename() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProcessedFilename());
        }

        stmt.bindLong(6, value.getWidth());

        stmt.bindLong(7, value.getHeight());

        stmt.bindLong(8, value.getTimestamp());

        stmt.bindDouble(9, value.getLat());

        stmt.bindDouble(10, value.getLng());

        stmt.bindDouble(11, value.getAcc());

        stmt.bindLong(12, value.getOrientation());

        stmt.bindLong(13, value.getStatus());

        if (value.getTzName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTzName());
        }

        stmt.bindLong(15, value.getTzOffset());

        if (value.getOrderID() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOrderID());
        }

        if (value.getTemplateJSON() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTemplateJSON());
        }

        if (value.getCustomerName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCustomerName());
        }

        if (value.getOperatorName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getOperatorName());
        }

        if (value.getTags() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getTags());
        }

        // imageUniqueID is assigned at position 21 and also binds position 32, with the same
        // value. The key is therefore written back unchanged, and an object can't move its row to
        // a new key through this adapter.
        if (value.getImageUniqueID() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getImageUniqueID());
        }

        if (value.getHistory() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getHistory());
        }

        stmt.bindLong(23, value.getUploadLocation());

        stmt.bindLong(24, value.getIndex());

        if (value.getAppVersion() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getAppVersion());
        }

        if (value.getAndroidVersion() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getAndroidVersion());
        }

        if (value.getDeviceID() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getDeviceID());
        }

        if (value.getImageLabel() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getImageLabel());
        }

        stmt.bindLong(29, value.getProcessedSize());

        stmt.bindLong(30, value.getUploadStart());

        stmt.bindLong(31, value.getUploadTimestamp());

        // Position 32 feeds the WHERE clause. A null imageUniqueID compares with = NULL, matches
        // no rows, and the update changes nothing.
        if (value.getImageUniqueID() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getImageUniqueID());
        }
      }
    };
    // Finalizes a whole task rather than one image: every row sharing the taskUniqueID gets status
    // 2 and the same templateJSON and orderID.
    this.__preparedStmtOfUpdateFinalized = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Bind positions run templateJSON, orderID, then taskUniqueID. This differs from the
        // parameter order of updateFinalized, whose bind code follows this SQL order instead.
        final String _query = "UPDATE images SET status = 2, templateJSON = ?, orderID = ? WHERE taskUniqueID = ?";
        return _query;
      }
    };
    // Shared statement for updateProcessedFile. It is built like the others and compiled on first
    // acquire.
    this.__preparedStmtOfUpdateProcessedFile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Along with the processed file name and size, this forces status to 2 for the single row
        // chosen by imageUniqueID, so a caller can't set the file without also changing the
        // status.
        final String _query = "UPDATE images SET processedFilename = ?, processedSize = ?, status = 2 WHERE imageUniqueID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes any integer the caller supplies. No range or transition check happens here, so
        // any value, including ones the other statements never produce, is stored as given.
        final String _query = "UPDATE images SET status = ? WHERE imageUniqueID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateToStateUploading = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets status 5 and the start time in one statement, so no reader can see one changed
        // without the other.
        final String _query = "UPDATE images SET status = 5, uploadStart = ? WHERE imageUniqueID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWithUniqueImageID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has the same effect as the deletion adapter but is keyed by a bare string. Callers need
        // only the key to remove a row.
        final String _query = "DELETE FROM images WHERE imageUniqueID = ?";
        return _query;
      }
    };
  }

  // Suspends until the whole array has been written inside a single transaction. If any row fails,
  // the exception propagates before setTransactionSuccessful, endTransaction rolls back, and none
  // of the array's rows remain. An empty array commits an empty transaction.
  @Override
  public Object insertAll(final ObjImage[] image, Continuation<? super Unit> continuation) {
    // Passing true sends the Callable to the database's transaction dispatcher instead of running
    // it on the caller's thread. The coroutine resumes with Unit once the Callable returns or
    // rethrows.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // beginTransaction must pair with the endTransaction in finally. setTransactionSuccessful
        // is reached only if insert returns normally, so an exception leaves the transaction
        // unmarked and endTransaction rolls it back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfObjImage.insert(image);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Removes the row matching the object's imageUniqueID. The count that handle reports is
  // discarded, so the caller can't tell whether anything was actually deleted.
  @Override
  public Object delete(final ObjImage image, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the key through the deletion adapter and runs its DELETE once for this
          // object.
          __deletionAdapterOfObjImage.handle(image);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Replaces every stored column of the row keyed by the object's imageUniqueID. If no row
  // matches, nothing is inserted and no error is raised, and the affected-row count from handle is
  // dropped.
  @Override
  public Object updateImage(final ObjImage image, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs inside the transaction opened just above, so a failure in the UPDATE rolls back
          // here and reaches the caller as an exception.
          __updateAdapterOfObjImage.handle(image);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Stamps every row whose taskUniqueID equals the argument with status 2 plus the new
  // templateJSON and orderID. A null taskUniqueID binds NULL and matches nothing.
  @Override
  public Object updateFinalized(final String taskUniqueID, final String templateJSON,
      final String orderID, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire returns the cached compiled statement if no one else holds it, and otherwise
        // compiles a fresh one. The outer finally gives it back, so a later call can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFinalized.acquire();
        int _argIndex = 1;
        // A null template or order value binds SQL NULL and clears that column, rather than
        // leaving the stored value as it was.
        if (templateJSON == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, templateJSON);
        }
        // Position numbers are set explicitly instead of incremented, which keeps each bind tied
        // to its placeholder in the SQL.
        _argIndex = 2;
        if (orderID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, orderID);
        }
        _argIndex = 3;
        if (taskUniqueID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, taskUniqueID);
        }
        // The two nested finally blocks fix the cleanup order: the transaction ends first, and the
        // statement then returns to its shared slot even if the update or commit threw.
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of affected rows, and this method ignores it.
            // Finalizing a task with no rows still completes normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateFinalized.release(_stmt);
        }
      }
    }, continuation);
  }

  // The value passed as taskUniqueID is bound to the third placeholder, which the SQL compares
  // with imageUniqueID. It therefore selects at most the rows with that image key, not a whole
  // task, and those rows get the processed file name, its size and status 2.
  @Override
  public Object updateProcessedFile(final String taskUniqueID, final String processedFile,
      final long processedSize, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Takes the shared processed-file statement. It is released in the outer finally after the
        // write below.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProcessedFile.acquire();
        int _argIndex = 1;
        if (processedFile == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, processedFile);
        }
        _argIndex = 2;
        // processedSize binds as a long at position 2. This follows the order of the SQL text
        // rather than the parameter list.
        _stmt.bindLong(_argIndex, processedSize);
        _argIndex = 3;
        if (taskUniqueID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, taskUniqueID);
        }
        // Uses the same acquire, bind, transaction and release sequence as updateFinalized. Each
        // write opens its own transaction, so it commits independently of any other call.
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateProcessedFile.release(_stmt);
        }
      }
    }, continuation);
  }

  // Sets one image's status to the given integer. A null imageUniqueID updates nothing, and an
  // unknown key likewise passes silently.
  @Override
  public Object updateStatus(final String imageUniqueID, final int status,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
        int _argIndex = 1;
        // Status binds first because it is the first placeholder in the SQL; the image key comes
        // second.
        _stmt.bindLong(_argIndex, status);
        _argIndex = 2;
        if (imageUniqueID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, imageUniqueID);
        }
        // The transaction wraps one UPDATE so it goes through the same commit path as the other
        // writes. The statement returns to the shared slot afterwards whether or not the update
        // threw.
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateStatus.release(_stmt);
        }
      }
    }, continuation);
  }

  // Marks one image with status 5 and stamps uploadStart with now. now is supplied by the caller,
  // not read from a clock here, so callers decide the unit and time source.
  @Override
  public Object updateToStateUploading(final String imageUniqueID, final long now,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateToStateUploading.acquire();
        int _argIndex = 1;
        // now fills the first placeholder, uploadStart, and the key goes to the second, matching
        // the SQL order.
        _stmt.bindLong(_argIndex, now);
        _argIndex = 2;
        if (imageUniqueID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, imageUniqueID);
        }
        // Commit and release follow the same nesting as the other shared-statement writes. The
        // release happens after endTransaction, even on failure.
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateToStateUploading.release(_stmt);
        }
      }
    }, continuation);
  }

  // Removes the row with this imageUniqueID through the shared DELETE statement. Unlike delete, it
  // needs only the key string. Deleting a missing or null key changes nothing and raises no error.
  @Override
  public Object deleteWithUniqueImageID(final String imageUniqueID,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithUniqueImageID.acquire();
        int _argIndex = 1;
        if (imageUniqueID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, imageUniqueID);
        }
        // The single DELETE runs inside its own transaction. The shared statement is then returned
        // in the outer finally.
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteWithUniqueImageID.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns LiveData over the whole images table. Room re-runs the Callable when the invalidation
  // tracker reports a change to images while observers are active. The query has no ORDER BY, so
  // rows arrive in whatever order SQLite produces.
  @Override
  public LiveData<List<ObjImage>> getAllImages() {
    final String _sql = "SELECT * FROM images";
    // The query is acquired once and reused by every recomputation. For that reason it isn't
    // released after each run but in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false marks the query as not needing a transaction. The table-name array tells the tracker
    // which table's changes invalidate the result; any write to images, through any method here,
    // triggers a fresh run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"images"}, false, new Callable<List<ObjImage>>() {
      @Override
      public List<ObjImage> call() throws Exception {
        // Each run opens a fresh cursor over the same bound query and closes it in the finally, so
        // a recomputation never holds a cursor from an earlier one.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once per run, not once per row. getColumnIndexOrThrow
          // throws if the result lacks a named column, so a table missing any one of these 31
          // columns fails the whole read.
          final int _cursorIndexOfTaskUniqueID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskUniqueID");
          final int _cursorIndexOfIsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideo");
          final int _cursorIndexOfFullFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "fullFilename");
          final int _cursorIndexOfThumbFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbFilename");
          final int _cursorIndexOfProcessedFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "processedFilename");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "acc");
          final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTzName = CursorUtil.getColumnIndexOrThrow(_cursor, "tzName");
          final int _cursorIndexOfTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "tzOffset");
          final int _cursorIndexOfOrderID = CursorUtil.getColumnIndexOrThrow(_cursor, "orderID");
          final int _cursorIndexOfTemplateJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "templateJSON");
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customerName");
          final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfImageUniqueID = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUniqueID");
          final int _cursorIndexOfHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "history");
          final int _cursorIndexOfUploadLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadLocation");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfAndroidVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "androidVersion");
          final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceID");
          final int _cursorIndexOfImageLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "imageLabel");
          final int _cursorIndexOfProcessedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "processedSize");
          final int _cursorIndexOfUploadStart = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStart");
          final int _cursorIndexOfUploadTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadTimestamp");
          // Presizing with getCount avoids growing the list while filling it. An empty table
          // yields an empty list, never null.
          final List<ObjImage> _result = new ArrayList<ObjImage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ObjImage _item;
            final String _tmpTaskUniqueID;
            // A nullable text column reads back as Java null when the cell is SQL NULL. The
            // primitive columns below are read without any such check.
            if (_cursor.isNull(_cursorIndexOfTaskUniqueID)) {
              _tmpTaskUniqueID = null;
            } else {
              _tmpTaskUniqueID = _cursor.getString(_cursorIndexOfTaskUniqueID);
            }
            final boolean _tmpIsVideo;
            final int _tmp;
            // isVideo comes back as an integer and becomes true for any nonzero value. This
            // mirrors the 1 or 0 the adapters write.
            _tmp = _cursor.getInt(_cursorIndexOfIsVideo);
            _tmpIsVideo = _tmp != 0;
            final String _tmpFullFilename;
            if (_cursor.isNull(_cursorIndexOfFullFilename)) {
              _tmpFullFilename = null;
            } else {
              _tmpFullFilename = _cursor.getString(_cursorIndexOfFullFilename);
            }
            final String _tmpThumbFilename;
            if (_cursor.isNull(_cursorIndexOfThumbFilename)) {
              _tmpThumbFilename = null;
            } else {
              _tmpThumbFilename = _cursor.getString(_cursorIndexOfThumbFilename);
            }
            final String _tmpProcessedFilename;
            if (_cursor.isNull(_cursorIndexOfProcessedFilename)) {
              _tmpProcessedFilename = null;
            } else {
              _tmpProcessedFilename = _cursor.getString(_cursorIndexOfProcessedFilename);
            }
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final float _tmpLat;
            // lat, lng and acc are fetched with getFloat into float locals, matching the float
            // parameters the ObjImage constructor receives here.
            _tmpLat = _cursor.getFloat(_cursorIndexOfLat);
            final float _tmpLng;
            _tmpLng = _cursor.getFloat(_cursorIndexOfLng);
            final float _tmpAcc;
            _tmpAcc = _cursor.getFloat(_cursorIndexOfAcc);
            final int _tmpOrientation;
            _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpTzName;
            if (_cursor.isNull(_cursorIndexOfTzName)) {
              _tmpTzName = null;
            } else {
              _tmpTzName = _cursor.getString(_cursorIndexOfTzName);
            }
            final int _tmpTzOffset;
            _tmpTzOffset = _cursor.getInt(_cursorIndexOfTzOffset);
            final String _tmpOrderID;
            if (_cursor.isNull(_cursorIndexOfOrderID)) {
              _tmpOrderID = null;
            } else {
              _tmpOrderID = _cursor.getString(_cursorIndexOfOrderID);
            }
            final String _tmpTemplateJSON;
            if (_cursor.isNull(_cursorIndexOfTemplateJSON)) {
              _tmpTemplateJSON = null;
            } else {
              _tmpTemplateJSON = _cursor.getString(_cursorIndexOfTemplateJSON);
            }
            final String _tmpCustomerName;
            if (_cursor.isNull(_cursorIndexOfCustomerName)) {
              _tmpCustomerName = null;
            } else {
              _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            }
            final String _tmpOperatorName;
            if (_cursor.isNull(_cursorIndexOfOperatorName)) {
              _tmpOperatorName = null;
            } else {
              _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
            }
            final String _tmpTags;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmpTags = null;
            } else {
              _tmpTags = _cursor.getString(_cursorIndexOfTags);
            }
            final String _tmpImageUniqueID;
            if (_cursor.isNull(_cursorIndexOfImageUniqueID)) {
              _tmpImageUniqueID = null;
            } else {
              _tmpImageUniqueID = _cursor.getString(_cursorIndexOfImageUniqueID);
            }
            final String _tmpHistory;
            if (_cursor.isNull(_cursorIndexOfHistory)) {
              _tmpHistory = null;
            } else {
              _tmpHistory = _cursor.getString(_cursorIndexOfHistory);
            }
            final int _tmpUploadLocation;
            _tmpUploadLocation = _cursor.getInt(_cursorIndexOfUploadLocation);
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            final String _tmpAppVersion;
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _tmpAppVersion = null;
            } else {
              _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            final String _tmpAndroidVersion;
            if (_cursor.isNull(_cursorIndexOfAndroidVersion)) {
              _tmpAndroidVersion = null;
            } else {
              _tmpAndroidVersion = _cursor.getString(_cursorIndexOfAndroidVersion);
            }
            final String _tmpDeviceID;
            if (_cursor.isNull(_cursorIndexOfDeviceID)) {
              _tmpDeviceID = null;
            } else {
              _tmpDeviceID = _cursor.getString(_cursorIndexOfDeviceID);
            }
            final String _tmpImageLabel;
            if (_cursor.isNull(_cursorIndexOfImageLabel)) {
              _tmpImageLabel = null;
            } else {
              _tmpImageLabel = _cursor.getString(_cursorIndexOfImageLabel);
            }
            final long _tmpProcessedSize;
            _tmpProcessedSize = _cursor.getLong(_cursorIndexOfProcessedSize);
            final int _tmpUploadStart;
            _tmpUploadStart = _cursor.getInt(_cursorIndexOfUploadStart);
            // The 30 arguments follow the ObjImage constructor's parameter order exactly. Several
            // neighbours share a type, so swapping two of them would still compile while storing
            // the values in the wrong fields.
            _item = new ObjImage(_tmpTaskUniqueID,_tmpIsVideo,_tmpFullFilename,_tmpThumbFilename,_tmpProcessedFilename,_tmpWidth,_tmpHeight,_tmpTimestamp,_tmpLat,_tmpLng,_tmpAcc,_tmpOrientation,_tmpStatus,_tmpTzName,_tmpTzOffset,_tmpOrderID,_tmpTemplateJSON,_tmpCustomerName,_tmpOperatorName,_tmpTags,_tmpImageUniqueID,_tmpHistory,_tmpUploadLocation,_tmpIndex,_tmpAppVersion,_tmpAndroidVersion,_tmpDeviceID,_tmpImageLabel,_tmpProcessedSize,_tmpUploadStart);
            final long _tmpUploadTimestamp;
            _tmpUploadTimestamp = _cursor.getLong(_cursorIndexOfUploadTimestamp);
            // uploadTimestamp isn't a constructor argument, so it is assigned here after the
            // object exists. Without this line every object read would keep whatever default the
            // constructor gives that field.
            _item.setUploadTimestamp(_tmpUploadTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The shared query goes back to Room's pool only when this Callable is garbage collected,
      // because the LiveData may re-run it at any moment until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking version of the full-table read. It runs the query on the calling thread and returns
  // the list directly, instead of suspending or observing.
  @Override
  public List<ObjImage> getAll() {
    final String _sql = "SELECT * FROM images";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if the current thread is inside a suspending Room transaction, where blocking DAO
    // calls like this one aren't allowed.
    __db.assertNotSuspendingTransaction();
    // Opens the cursor immediately, before the try block that guarantees it is closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTaskUniqueID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskUniqueID");
      final int _cursorIndexOfIsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideo");
      final int _cursorIndexOfFullFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "fullFilename");
      final int _cursorIndexOfThumbFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbFilename");
      final int _cursorIndexOfProcessedFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "processedFilename");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "acc");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTzName = CursorUtil.getColumnIndexOrThrow(_cursor, "tzName");
      final int _cursorIndexOfTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "tzOffset");
      final int _cursorIndexOfOrderID = CursorUtil.getColumnIndexOrThrow(_cursor, "orderID");
      final int _cursorIndexOfTemplateJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "templateJSON");
      final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customerName");
      final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfImageUniqueID = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUniqueID");
      final int _cursorIndexOfHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "history");
      final int _cursorIndexOfUploadLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadLocation");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfAndroidVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "androidVersion");
      final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceID");
      final int _cursorIndexOfImageLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "imageLabel");
      final int _cursorIndexOfProcessedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "processedSize");
      final int _cursorIndexOfUploadStart = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStart");
      final int _cursorIndexOfUploadTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadTimestamp");
      // Capacity comes from the cursor's row count. With no rows, the loop is skipped and an empty
      // list is returned.
      final List<ObjImage> _result = new ArrayList<ObjImage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ObjImage _item;
        final String _tmpTaskUniqueID;
        if (_cursor.isNull(_cursorIndexOfTaskUniqueID)) {
          _tmpTaskUniqueID = null;
        } else {
          _tmpTaskUniqueID = _cursor.getString(_cursorIndexOfTaskUniqueID);
        }
        final boolean _tmpIsVideo;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVideo);
        _tmpIsVideo = _tmp != 0;
        final String _tmpFullFilename;
        if (_cursor.isNull(_cursorIndexOfFullFilename)) {
          _tmpFullFilename = null;
        } else {
          _tmpFullFilename = _cursor.getString(_cursorIndexOfFullFilename);
        }
        final String _tmpThumbFilename;
        if (_cursor.isNull(_cursorIndexOfThumbFilename)) {
          _tmpThumbFilename = null;
        } else {
          _tmpThumbFilename = _cursor.getString(_cursorIndexOfThumbFilename);
        }
        final String _tmpProcessedFilename;
        if (_cursor.isNull(_cursorIndexOfProcessedFilename)) {
          _tmpProcessedFilename = null;
        } else {
          _tmpProcessedFilename = _cursor.getString(_cursorIndexOfProcessedFilename);
        }
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final float _tmpLat;
        _tmpLat = _cursor.getFloat(_cursorIndexOfLat);
        final float _tmpLng;
        _tmpLng = _cursor.getFloat(_cursorIndexOfLng);
        final float _tmpAcc;
        _tmpAcc = _cursor.getFloat(_cursorIndexOfAcc);
        final int _tmpOrientation;
        _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpTzName;
        if (_cursor.isNull(_cursorIndexOfTzName)) {
          _tmpTzName = null;
        } else {
          _tmpTzName = _cursor.getString(_cursorIndexOfTzName);
        }
        final int _tmpTzOffset;
        _tmpTzOffset = _cursor.getInt(_cursorIndexOfTzOffset);
        final String _tmpOrderID;
        if (_cursor.isNull(_cursorIndexOfOrderID)) {
          _tmpOrderID = null;
        } else {
          _tmpOrderID = _cursor.getString(_cursorIndexOfOrderID);
        }
        final String _tmpTemplateJSON;
        if (_cursor.isNull(_cursorIndexOfTemplateJSON)) {
          _tmpTemplateJSON = null;
        } else {
          _tmpTemplateJSON = _cursor.getString(_cursorIndexOfTemplateJSON);
        }
        final String _tmpCustomerName;
        if (_cursor.isNull(_cursorIndexOfCustomerName)) {
          _tmpCustomerName = null;
        } else {
          _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
        }
        final String _tmpOperatorName;
        if (_cursor.isNull(_cursorIndexOfOperatorName)) {
          _tmpOperatorName = null;
        } else {
          _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
        }
        final String _tmpTags;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmpTags = null;
        } else {
          _tmpTags = _cursor.getString(_cursorIndexOfTags);
        }
        final String _tmpImageUniqueID;
        if (_cursor.isNull(_cursorIndexOfImageUniqueID)) {
          _tmpImageUniqueID = null;
        } else {
          _tmpImageUniqueID = _cursor.getString(_cursorIndexOfImageUniqueID);
        }
        final String _tmpHistory;
        if (_cursor.isNull(_cursorIndexOfHistory)) {
          _tmpHistory = null;
        } else {
          _tmpHistory = _cursor.getString(_cursorIndexOfHistory);
        }
        final int _tmpUploadLocation;
        _tmpUploadLocation = _cursor.getInt(_cursorIndexOfUploadLocation);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final String _tmpAppVersion;
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _tmpAppVersion = null;
        } else {
          _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        }
        final String _tmpAndroidVersion;
        if (_cursor.isNull(_cursorIndexOfAndroidVersion)) {
          _tmpAndroidVersion = null;
        } else {
          _tmpAndroidVersion = _cursor.getString(_cursorIndexOfAndroidVersion);
        }
        final String _tmpDeviceID;
        if (_cursor.isNull(_cursorIndexOfDeviceID)) {
          _tmpDeviceID = null;
        } else {
          _tmpDeviceID = _cursor.getString(_cursorIndexOfDeviceID);
        }
        final String _tmpImageLabel;
        if (_cursor.isNull(_cursorIndexOfImageLabel)) {
          _tmpImageLabel = null;
        } else {
          _tmpImageLabel = _cursor.getString(_cursorIndexOfImageLabel);
        }
        final long _tmpProcessedSize;
        _tmpProcessedSize = _cursor.getLong(_cursorIndexOfProcessedSize);
        final int _tmpUploadStart;
        _tmpUploadStart = _cursor.getInt(_cursorIndexOfUploadStart);
        // Builds the object from the same 30 values as the LiveData reader, in the same order. The
        // two readers must stay in step if ObjImage gains or loses a field.
        _item = new ObjImage(_tmpTaskUniqueID,_tmpIsVideo,_tmpFullFilename,_tmpThumbFilename,_tmpProcessedFilename,_tmpWidth,_tmpHeight,_tmpTimestamp,_tmpLat,_tmpLng,_tmpAcc,_tmpOrientation,_tmpStatus,_tmpTzName,_tmpTzOffset,_tmpOrderID,_tmpTemplateJSON,_tmpCustomerName,_tmpOperatorName,_tmpTags,_tmpImageUniqueID,_tmpHistory,_tmpUploadLocation,_tmpIndex,_tmpAppVersion,_tmpAndroidVersion,_tmpDeviceID,_tmpImageLabel,_tmpProcessedSize,_tmpUploadStart);
        final long _tmpUploadTimestamp;
        _tmpUploadTimestamp = _cursor.getLong(_cursorIndexOfUploadTimestamp);
        // As in every reader here, uploadTimestamp is filled in after construction.
        _item.setUploadTimestamp(_tmpUploadTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are released here because, unlike the LiveData
      // readers, this query runs exactly once per call.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every image whose status is any of the given values. The SQL text is built per call
  // because the IN list needs one placeholder per array element.
  @Override
  public Object getAllImageByStatus(final int[] status,
      Continuation<? super List<ObjImage>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM images WHERE status IN (");
    // status.length drives the placeholder count. A null array throws here before any query runs.
    // An empty array yields IN (), which SQLite accepts and which matches no row, so the result is
    // an empty list.
    final int _inputSize = status.length;
    // For status {2, 5} this appends ?,? to give SELECT * FROM images WHERE status IN (?,?). The
    // loop below then binds 2 at position 1 and 5 at position 2.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the placeholder count, so RoomSQLiteQuery.acquire can size its
    // binding slots to match; a pooled query of adequate size may be reused.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Positions start at 1, as SQLite requires, and advance once per element. A duplicate status
    // simply binds the same value twice and doesn't change which rows match.
    for (int _item : status) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false keeps this read outside a transaction. CoroutinesRoom.execute runs the Callable off
    // the caller's thread and resumes the coroutine with the list.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ObjImage>>() {
      @Override
      public List<ObjImage> call() throws Exception {
        // The query was fully bound before execute was called, so the Callable only reads.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTaskUniqueID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskUniqueID");
          final int _cursorIndexOfIsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideo");
          final int _cursorIndexOfFullFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "fullFilename");
          final int _cursorIndexOfThumbFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbFilename");
          final int _cursorIndexOfProcessedFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "processedFilename");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "acc");
          final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTzName = CursorUtil.getColumnIndexOrThrow(_cursor, "tzName");
          final int _cursorIndexOfTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "tzOffset");
          final int _cursorIndexOfOrderID = CursorUtil.getColumnIndexOrThrow(_cursor, "orderID");
          final int _cursorIndexOfTemplateJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "templateJSON");
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customerName");
          final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfImageUniqueID = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUniqueID");
          final int _cursorIndexOfHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "history");
          final int _cursorIndexOfUploadLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadLocation");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfAndroidVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "androidVersion");
          final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceID");
          final int _cursorIndexOfImageLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "imageLabel");
          final int _cursorIndexOfProcessedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "processedSize");
          final int _cursorIndexOfUploadStart = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStart");
          final int _cursorIndexOfUploadTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadTimestamp");
          // An empty match yields an empty list, never null. The order is whatever SQLite returns,
          // since the SQL has no ORDER BY.
          final List<ObjImage> _result = new ArrayList<ObjImage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ObjImage _item_1;
            final String _tmpTaskUniqueID;
            if (_cursor.isNull(_cursorIndexOfTaskUniqueID)) {
              _tmpTaskUniqueID = null;
            } else {
              _tmpTaskUniqueID = _cursor.getString(_cursorIndexOfTaskUniqueID);
            }
            final boolean _tmpIsVideo;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsVideo);
            _tmpIsVideo = _tmp != 0;
            final String _tmpFullFilename;
            if (_cursor.isNull(_cursorIndexOfFullFilename)) {
              _tmpFullFilename = null;
            } else {
              _tmpFullFilename = _cursor.getString(_cursorIndexOfFullFilename);
            }
            final String _tmpThumbFilename;
            if (_cursor.isNull(_cursorIndexOfThumbFilename)) {
              _tmpThumbFilename = null;
            } else {
              _tmpThumbFilename = _cursor.getString(_cursorIndexOfThumbFilename);
            }
            final String _tmpProcessedFilename;
            if (_cursor.isNull(_cursorIndexOfProcessedFilename)) {
              _tmpProcessedFilename = null;
            } else {
              _tmpProcessedFilename = _cursor.getString(_cursorIndexOfProcessedFilename);
            }
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final float _tmpLat;
            _tmpLat = _cursor.getFloat(_cursorIndexOfLat);
            final float _tmpLng;
            _tmpLng = _cursor.getFloat(_cursorIndexOfLng);
            final float _tmpAcc;
            _tmpAcc = _cursor.getFloat(_cursorIndexOfAcc);
            final int _tmpOrientation;
            _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
            final int _tmpStatus;
            // Each returned row's status is one of the requested values, so this field always
            // holds a member of the input array.
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpTzName;
            if (_cursor.isNull(_cursorIndexOfTzName)) {
              _tmpTzName = null;
            } else {
              _tmpTzName = _cursor.getString(_cursorIndexOfTzName);
            }
            final int _tmpTzOffset;
            _tmpTzOffset = _cursor.getInt(_cursorIndexOfTzOffset);
            final String _tmpOrderID;
            if (_cursor.isNull(_cursorIndexOfOrderID)) {
              _tmpOrderID = null;
            } else {
              _tmpOrderID = _cursor.getString(_cursorIndexOfOrderID);
            }
            final String _tmpTemplateJSON;
            if (_cursor.isNull(_cursorIndexOfTemplateJSON)) {
              _tmpTemplateJSON = null;
            } else {
              _tmpTemplateJSON = _cursor.getString(_cursorIndexOfTemplateJSON);
            }
            final String _tmpCustomerName;
            if (_cursor.isNull(_cursorIndexOfCustomerName)) {
              _tmpCustomerName = null;
            } else {
              _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            }
            final String _tmpOperatorName;
            if (_cursor.isNull(_cursorIndexOfOperatorName)) {
              _tmpOperatorName = null;
            } else {
              _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
            }
            final String _tmpTags;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmpTags = null;
            } else {
              _tmpTags = _cursor.getString(_cursorIndexOfTags);
            }
            final String _tmpImageUniqueID;
            if (_cursor.isNull(_cursorIndexOfImageUniqueID)) {
              _tmpImageUniqueID = null;
            } else {
              _tmpImageUniqueID = _cursor.getString(_cursorIndexOfImageUniqueID);
            }
            final String _tmpHistory;
            if (_cursor.isNull(_cursorIndexOfHistory)) {
              _tmpHistory = null;
            } else {
              _tmpHistory = _cursor.getString(_cursorIndexOfHistory);
            }
            final int _tmpUploadLocation;
            _tmpUploadLocation = _cursor.getInt(_cursorIndexOfUploadLocation);
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            final String _tmpAppVersion;
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _tmpAppVersion = null;
            } else {
              _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            final String _tmpAndroidVersion;
            if (_cursor.isNull(_cursorIndexOfAndroidVersion)) {
              _tmpAndroidVersion = null;
            } else {
              _tmpAndroidVersion = _cursor.getString(_cursorIndexOfAndroidVersion);
            }
            final String _tmpDeviceID;
            if (_cursor.isNull(_cursorIndexOfDeviceID)) {
              _tmpDeviceID = null;
            } else {
              _tmpDeviceID = _cursor.getString(_cursorIndexOfDeviceID);
            }
            final String _tmpImageLabel;
            if (_cursor.isNull(_cursorIndexOfImageLabel)) {
              _tmpImageLabel = null;
            } else {
              _tmpImageLabel = _cursor.getString(_cursorIndexOfImageLabel);
            }
            final long _tmpProcessedSize;
            _tmpProcessedSize = _cursor.getLong(_cursorIndexOfProcessedSize);
            final int _tmpUploadStart;
            _tmpUploadStart = _cursor.getInt(_cursorIndexOfUploadStart);
            // The same 30-value construction as the other readers. Any change to ObjImage's
            // constructor has to be reflected in every copy.
            _item_1 = new ObjImage(_tmpTaskUniqueID,_tmpIsVideo,_tmpFullFilename,_tmpThumbFilename,_tmpProcessedFilename,_tmpWidth,_tmpHeight,_tmpTimestamp,_tmpLat,_tmpLng,_tmpAcc,_tmpOrientation,_tmpStatus,_tmpTzName,_tmpTzOffset,_tmpOrderID,_tmpTemplateJSON,_tmpCustomerName,_tmpOperatorName,_tmpTags,_tmpImageUniqueID,_tmpHistory,_tmpUploadLocation,_tmpIndex,_tmpAppVersion,_tmpAndroidVersion,_tmpDeviceID,_tmpImageLabel,_tmpProcessedSize,_tmpUploadStart);
            final long _tmpUploadTimestamp;
            _tmpUploadTimestamp = _cursor.getLong(_cursorIndexOfUploadTimestamp);
            _item_1.setUploadTimestamp(_tmpUploadTimestamp);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query is released after this single run, so the Callable is meant to
          // execute only once.
          _statement.release();
        }
      }
    }, continuation);
  }

  // The IN list holds one placeholder bound to the whole taskIds string. This method therefore
  // matches only rows whose taskUniqueID equals that string exactly, and it sorts them by the
  // index column in ascending order.
  @Override
  public Object getByTaskUniqueID(final String taskIds,
      Continuation<? super List<ObjImage>> continuation) {
    // index is wrapped in backquotes because INDEX is an SQL keyword. Without them the ORDER BY
    // clause wouldn't parse.
    final String _sql = "SELECT * FROM images WHERE taskUniqueID IN (?) ORDER BY `index`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL. IN (NULL) matches no row, so the result is an empty list.
    if (taskIds == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskIds);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ObjImage>>() {
      @Override
      public List<ObjImage> call() throws Exception {
        // The cursor is closed and the query released in the finally below, whether mapping
        // succeeds or throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTaskUniqueID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskUniqueID");
          final int _cursorIndexOfIsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideo");
          final int _cursorIndexOfFullFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "fullFilename");
          final int _cursorIndexOfThumbFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbFilename");
          final int _cursorIndexOfProcessedFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "processedFilename");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "acc");
          final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTzName = CursorUtil.getColumnIndexOrThrow(_cursor, "tzName");
          final int _cursorIndexOfTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "tzOffset");
          final int _cursorIndexOfOrderID = CursorUtil.getColumnIndexOrThrow(_cursor, "orderID");
          final int _cursorIndexOfTemplateJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "templateJSON");
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customerName");
          final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfImageUniqueID = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUniqueID");
          final int _cursorIndexOfHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "history");
          final int _cursorIndexOfUploadLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadLocation");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfAndroidVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "androidVersion");
          final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceID");
          final int _cursorIndexOfImageLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "imageLabel");
          final int _cursorIndexOfProcessedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "processedSize");
          final int _cursorIndexOfUploadStart = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStart");
          final int _cursorIndexOfUploadTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadTimestamp");
          // Rows are added in cursor order, which follows the ORDER BY, so position in the list
          // follows each image's index value.
          final List<ObjImage> _result = new ArrayList<ObjImage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ObjImage _item;
            final String _tmpTaskUniqueID;
            if (_cursor.isNull(_cursorIndexOfTaskUniqueID)) {
              _tmpTaskUniqueID = null;
            } else {
              _tmpTaskUniqueID = _cursor.getString(_cursorIndexOfTaskUniqueID);
            }
            final boolean _tmpIsVideo;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsVideo);
            _tmpIsVideo = _tmp != 0;
            final String _tmpFullFilename;
            if (_cursor.isNull(_cursorIndexOfFullFilename)) {
              _tmpFullFilename = null;
            } else {
              _tmpFullFilename = _cursor.getString(_cursorIndexOfFullFilename);
            }
            final String _tmpThumbFilename;
            if (_cursor.isNull(_cursorIndexOfThumbFilename)) {
              _tmpThumbFilename = null;
            } else {
              _tmpThumbFilename = _cursor.getString(_cursorIndexOfThumbFilename);
            }
            final String _tmpProcessedFilename;
            if (_cursor.isNull(_cursorIndexOfProcessedFilename)) {
              _tmpProcessedFilename = null;
            } else {
              _tmpProcessedFilename = _cursor.getString(_cursorIndexOfProcessedFilename);
            }
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final float _tmpLat;
            _tmpLat = _cursor.getFloat(_cursorIndexOfLat);
            final float _tmpLng;
            _tmpLng = _cursor.getFloat(_cursorIndexOfLng);
            final float _tmpAcc;
            _tmpAcc = _cursor.getFloat(_cursorIndexOfAcc);
            final int _tmpOrientation;
            _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpTzName;
            if (_cursor.isNull(_cursorIndexOfTzName)) {
              _tmpTzName = null;
            } else {
              _tmpTzName = _cursor.getString(_cursorIndexOfTzName);
            }
            final int _tmpTzOffset;
            _tmpTzOffset = _cursor.getInt(_cursorIndexOfTzOffset);
            final String _tmpOrderID;
            if (_cursor.isNull(_cursorIndexOfOrderID)) {
              _tmpOrderID = null;
            } else {
              _tmpOrderID = _cursor.getString(_cursorIndexOfOrderID);
            }
            final String _tmpTemplateJSON;
            if (_cursor.isNull(_cursorIndexOfTemplateJSON)) {
              _tmpTemplateJSON = null;
            } else {
              _tmpTemplateJSON = _cursor.getString(_cursorIndexOfTemplateJSON);
            }
            final String _tmpCustomerName;
            if (_cursor.isNull(_cursorIndexOfCustomerName)) {
              _tmpCustomerName = null;
            } else {
              _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            }
            final String _tmpOperatorName;
            if (_cursor.isNull(_cursorIndexOfOperatorName)) {
              _tmpOperatorName = null;
            } else {
              _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
            }
            final String _tmpTags;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmpTags = null;
            } else {
              _tmpTags = _cursor.getString(_cursorIndexOfTags);
            }
            final String _tmpImageUniqueID;
            if (_cursor.isNull(_cursorIndexOfImageUniqueID)) {
              _tmpImageUniqueID = null;
            } else {
              _tmpImageUniqueID = _cursor.getString(_cursorIndexOfImageUniqueID);
            }
            final String _tmpHistory;
            if (_cursor.isNull(_cursorIndexOfHistory)) {
              _tmpHistory = null;
            } else {
              _tmpHistory = _cursor.getString(_cursorIndexOfHistory);
            }
            final int _tmpUploadLocation;
            _tmpUploadLocation = _cursor.getInt(_cursorIndexOfUploadLocation);
            final int _tmpIndex;
            // The index column read here is the same value the query sorts on.
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            final String _tmpAppVersion;
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _tmpAppVersion = null;
            } else {
              _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            final String _tmpAndroidVersion;
            if (_cursor.isNull(_cursorIndexOfAndroidVersion)) {
              _tmpAndroidVersion = null;
            } else {
              _tmpAndroidVersion = _cursor.getString(_cursorIndexOfAndroidVersion);
            }
            final String _tmpDeviceID;
            if (_cursor.isNull(_cursorIndexOfDeviceID)) {
              _tmpDeviceID = null;
            } else {
              _tmpDeviceID = _cursor.getString(_cursorIndexOfDeviceID);
            }
            final String _tmpImageLabel;
            if (_cursor.isNull(_cursorIndexOfImageLabel)) {
              _tmpImageLabel = null;
            } else {
              _tmpImageLabel = _cursor.getString(_cursorIndexOfImageLabel);
            }
            final long _tmpProcessedSize;
            _tmpProcessedSize = _cursor.getLong(_cursorIndexOfProcessedSize);
            final int _tmpUploadStart;
            _tmpUploadStart = _cursor.getInt(_cursorIndexOfUploadStart);
            _item = new ObjImage(_tmpTaskUniqueID,_tmpIsVideo,_tmpFullFilename,_tmpThumbFilename,_tmpProcessedFilename,_tmpWidth,_tmpHeight,_tmpTimestamp,_tmpLat,_tmpLng,_tmpAcc,_tmpOrientation,_tmpStatus,_tmpTzName,_tmpTzOffset,_tmpOrderID,_tmpTemplateJSON,_tmpCustomerName,_tmpOperatorName,_tmpTags,_tmpImageUniqueID,_tmpHistory,_tmpUploadLocation,_tmpIndex,_tmpAppVersion,_tmpAndroidVersion,_tmpDeviceID,_tmpImageLabel,_tmpProcessedSize,_tmpUploadStart);
            final long _tmpUploadTimestamp;
            _tmpUploadTimestamp = _cursor.getLong(_cursorIndexOfUploadTimestamp);
            _item.setUploadTimestamp(_tmpUploadTimestamp);
            // Each mapped image carries its upload timestamp before it is added to the result.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Same single-value lookup as getByTaskUniqueID, with an extra status < 6 filter. Rows left at
  // status 2 or 5 by the updates above are included; a row whose status is 6 or more is left out.
  @Override
  public Object getByTaskUniqueIDNotUploaded(final String taskIds,
      Continuation<? super List<ObjImage>> continuation) {
    // Conditions are ANDed before sorting, so the index ordering applies only to the rows that
    // pass both filters.
    final String _sql = "SELECT * FROM images WHERE taskUniqueID IN (?) AND status < 6 ORDER BY `index`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null taskIds binds NULL and returns an empty list, whatever the status values in the
    // table.
    if (taskIds == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskIds);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ObjImage>>() {
      @Override
      public List<ObjImage> call() throws Exception {
        // The statement was bound before execution, and this Callable runs it once and releases it
        // in the finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTaskUniqueID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskUniqueID");
          final int _cursorIndexOfIsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideo");
          final int _cursorIndexOfFullFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "fullFilename");
          final int _cursorIndexOfThumbFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbFilename");
          final int _cursorIndexOfProcessedFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "processedFilename");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "acc");
          final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTzName = CursorUtil.getColumnIndexOrThrow(_cursor, "tzName");
          final int _cursorIndexOfTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "tzOffset");
          final int _cursorIndexOfOrderID = CursorUtil.getColumnIndexOrThrow(_cursor, "orderID");
          final int _cursorIndexOfTemplateJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "templateJSON");
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customerName");
          final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfImageUniqueID = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUniqueID");
          final int _cursorIndexOfHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "history");
          final int _cursorIndexOfUploadLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadLocation");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfAndroidVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "androidVersion");
          final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceID");
          final int _cursorIndexOfImageLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "imageLabel");
          final int _cursorIndexOfProcessedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "processedSize");
          final int _cursorIndexOfUploadStart = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStart");
          final int _cursorIndexOfUploadTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadTimestamp");
          // Presized from the filtered row count, which can be smaller than the task's total rows
          // when some have status 6 or above.
          final List<ObjImage> _result = new ArrayList<ObjImage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ObjImage _item;
            final String _tmpTaskUniqueID;
            if (_cursor.isNull(_cursorIndexOfTaskUniqueID)) {
              _tmpTaskUniqueID = null;
            } else {
              _tmpTaskUniqueID = _cursor.getString(_cursorIndexOfTaskUniqueID);
            }
            final boolean _tmpIsVideo;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsVideo);
            _tmpIsVideo = _tmp != 0;
            final String _tmpFullFilename;
            if (_cursor.isNull(_cursorIndexOfFullFilename)) {
              _tmpFullFilename = null;
            } else {
              _tmpFullFilename = _cursor.getString(_cursorIndexOfFullFilename);
            }
            final String _tmpThumbFilename;
            if (_cursor.isNull(_cursorIndexOfThumbFilename)) {
              _tmpThumbFilename = null;
            } else {
              _tmpThumbFilename = _cursor.getString(_cursorIndexOfThumbFilename);
            }
            final String _tmpProcessedFilename;
            if (_cursor.isNull(_cursorIndexOfProcessedFilename)) {
              _tmpProcessedFilename = null;
            } else {
              _tmpProcessedFilename = _cursor.getString(_cursorIndexOfProcessedFilename);
            }
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final float _tmpLat;
            _tmpLat = _cursor.getFloat(_cursorIndexOfLat);
            final float _tmpLng;
            _tmpLng = _cursor.getFloat(_cursorIndexOfLng);
            final float _tmpAcc;
            _tmpAcc = _cursor.getFloat(_cursorIndexOfAcc);
            final int _tmpOrientation;
            _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
            final int _tmpStatus;
            // Every status read here is below 6 because of the filter in the SQL.
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpTzName;
            if (_cursor.isNull(_cursorIndexOfTzName)) {
              _tmpTzName = null;
            } else {
              _tmpTzName = _cursor.getString(_cursorIndexOfTzName);
            }
            final int _tmpTzOffset;
            _tmpTzOffset = _cursor.getInt(_cursorIndexOfTzOffset);
            final String _tmpOrderID;
            if (_cursor.isNull(_cursorIndexOfOrderID)) {
              _tmpOrderID = null;
            } else {
              _tmpOrderID = _cursor.getString(_cursorIndexOfOrderID);
            }
            final String _tmpTemplateJSON;
            if (_cursor.isNull(_cursorIndexOfTemplateJSON)) {
              _tmpTemplateJSON = null;
            } else {
              _tmpTemplateJSON = _cursor.getString(_cursorIndexOfTemplateJSON);
            }
            final String _tmpCustomerName;
            if (_cursor.isNull(_cursorIndexOfCustomerName)) {
              _tmpCustomerName = null;
            } else {
              _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            }
            final String _tmpOperatorName;
            if (_cursor.isNull(_cursorIndexOfOperatorName)) {
              _tmpOperatorName = null;
            } else {
              _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
            }
            final String _tmpTags;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmpTags = null;
            } else {
              _tmpTags = _cursor.getString(_cursorIndexOfTags);
            }
            final String _tmpImageUniqueID;
            if (_cursor.isNull(_cursorIndexOfImageUniqueID)) {
              _tmpImageUniqueID = null;
            } else {
              _tmpImageUniqueID = _cursor.getString(_cursorIndexOfImageUniqueID);
            }
            final String _tmpHistory;
            if (_cursor.isNull(_cursorIndexOfHistory)) {
              _tmpHistory = null;
            } else {
              _tmpHistory = _cursor.getString(_cursorIndexOfHistory);
            }
            final int _tmpUploadLocation;
            _tmpUploadLocation = _cursor.getInt(_cursorIndexOfUploadLocation);
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            final String _tmpAppVersion;
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _tmpAppVersion = null;
            } else {
              _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            final String _tmpAndroidVersion;
            if (_cursor.isNull(_cursorIndexOfAndroidVersion)) {
              _tmpAndroidVersion = null;
            } else {
              _tmpAndroidVersion = _cursor.getString(_cursorIndexOfAndroidVersion);
            }
            final String _tmpDeviceID;
            if (_cursor.isNull(_cursorIndexOfDeviceID)) {
              _tmpDeviceID = null;
            } else {
              _tmpDeviceID = _cursor.getString(_cursorIndexOfDeviceID);
            }
            final String _tmpImageLabel;
            if (_cursor.isNull(_cursorIndexOfImageLabel)) {
              _tmpImageLabel = null;
            } else {
              _tmpImageLabel = _cursor.getString(_cursorIndexOfImageLabel);
            }
            final long _tmpProcessedSize;
            _tmpProcessedSize = _cursor.getLong(_cursorIndexOfProcessedSize);
            final int _tmpUploadStart;
            _tmpUploadStart = _cursor.getInt(_cursorIndexOfUploadStart);
            _item = new ObjImage(_tmpTaskUniqueID,_tmpIsVideo,_tmpFullFilename,_tmpThumbFilename,_tmpProcessedFilename,_tmpWidth,_tmpHeight,_tmpTimestamp,_tmpLat,_tmpLng,_tmpAcc,_tmpOrientation,_tmpStatus,_tmpTzName,_tmpTzOffset,_tmpOrderID,_tmpTemplateJSON,_tmpCustomerName,_tmpOperatorName,_tmpTags,_tmpImageUniqueID,_tmpHistory,_tmpUploadLocation,_tmpIndex,_tmpAppVersion,_tmpAndroidVersion,_tmpDeviceID,_tmpImageLabel,_tmpProcessedSize,_tmpUploadStart);
            final long _tmpUploadTimestamp;
            _tmpUploadTimestamp = _cursor.getLong(_cursorIndexOfUploadTimestamp);
            // Same post-construction assignment as every other reader.
            _item.setUploadTimestamp(_tmpUploadTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Looks up one image by its key. Only the first row the cursor returns is mapped; with no match
  // the coroutine resumes with null rather than throwing.
  @Override
  public Object get(final String imageUniqueID, Continuation<? super ObjImage> continuation) {
    final String _sql = "SELECT * FROM images WHERE imageUniqueID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null imageUniqueID binds NULL, and = NULL matches nothing, so the result is null.
    if (imageUniqueID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imageUniqueID);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ObjImage>() {
      @Override
      public ObjImage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTaskUniqueID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskUniqueID");
          final int _cursorIndexOfIsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideo");
          final int _cursorIndexOfFullFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "fullFilename");
          final int _cursorIndexOfThumbFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbFilename");
          final int _cursorIndexOfProcessedFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "processedFilename");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "acc");
          final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTzName = CursorUtil.getColumnIndexOrThrow(_cursor, "tzName");
          final int _cursorIndexOfTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "tzOffset");
          final int _cursorIndexOfOrderID = CursorUtil.getColumnIndexOrThrow(_cursor, "orderID");
          final int _cursorIndexOfTemplateJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "templateJSON");
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customerName");
          final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfImageUniqueID = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUniqueID");
          final int _cursorIndexOfHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "history");
          final int _cursorIndexOfUploadLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadLocation");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfAndroidVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "androidVersion");
          final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceID");
          final int _cursorIndexOfImageLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "imageLabel");
          final int _cursorIndexOfProcessedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "processedSize");
          final int _cursorIndexOfUploadStart = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStart");
          final int _cursorIndexOfUploadTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadTimestamp");
          // A single object instead of a list. The result is assigned on exactly one branch of the
          // if below.
          final ObjImage _result;
          // moveToFirst returns false on an empty cursor, which sends control to the null branch.
          // Any rows after the first are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpTaskUniqueID;
            if (_cursor.isNull(_cursorIndexOfTaskUniqueID)) {
              _tmpTaskUniqueID = null;
            } else {
              _tmpTaskUniqueID = _cursor.getString(_cursorIndexOfTaskUniqueID);
            }
            final boolean _tmpIsVideo;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsVideo);
            _tmpIsVideo = _tmp != 0;
            final String _tmpFullFilename;
            if (_cursor.isNull(_cursorIndexOfFullFilename)) {
              _tmpFullFilename = null;
            } else {
              _tmpFullFilename = _cursor.getString(_cursorIndexOfFullFilename);
            }
            final String _tmpThumbFilename;
            if (_cursor.isNull(_cursorIndexOfThumbFilename)) {
              _tmpThumbFilename = null;
            } else {
              _tmpThumbFilename = _cursor.getString(_cursorIndexOfThumbFilename);
            }
            final String _tmpProcessedFilename;
            if (_cursor.isNull(_cursorIndexOfProcessedFilename)) {
              _tmpProcessedFilename = null;
            } else {
              _tmpProcessedFilename = _cursor.getString(_cursorIndexOfProcessedFilename);
            }
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final float _tmpLat;
            _tmpLat = _cursor.getFloat(_cursorIndexOfLat);
            final float _tmpLng;
            _tmpLng = _cursor.getFloat(_cursorIndexOfLng);
            final float _tmpAcc;
            _tmpAcc = _cursor.getFloat(_cursorIndexOfAcc);
            final int _tmpOrientation;
            _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpTzName;
            if (_cursor.isNull(_cursorIndexOfTzName)) {
              _tmpTzName = null;
            } else {
              _tmpTzName = _cursor.getString(_cursorIndexOfTzName);
            }
            final int _tmpTzOffset;
            _tmpTzOffset = _cursor.getInt(_cursorIndexOfTzOffset);
            final String _tmpOrderID;
            if (_cursor.isNull(_cursorIndexOfOrderID)) {
              _tmpOrderID = null;
            } else {
              _tmpOrderID = _cursor.getString(_cursorIndexOfOrderID);
            }
            final String _tmpTemplateJSON;
            if (_cursor.isNull(_cursorIndexOfTemplateJSON)) {
              _tmpTemplateJSON = null;
            } else {
              _tmpTemplateJSON = _cursor.getString(_cursorIndexOfTemplateJSON);
            }
            final String _tmpCustomerName;
            if (_cursor.isNull(_cursorIndexOfCustomerName)) {
              _tmpCustomerName = null;
            } else {
              _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            }
            final String _tmpOperatorName;
            if (_cursor.isNull(_cursorIndexOfOperatorName)) {
              _tmpOperatorName = null;
            } else {
              _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
            }
            final String _tmpTags;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmpTags = null;
            } else {
              _tmpTags = _cursor.getString(_cursorIndexOfTags);
            }
            final String _tmpImageUniqueID;
            if (_cursor.isNull(_cursorIndexOfImageUniqueID)) {
              _tmpImageUniqueID = null;
            } else {
              _tmpImageUniqueID = _cursor.getString(_cursorIndexOfImageUniqueID);
            }
            final String _tmpHistory;
            if (_cursor.isNull(_cursorIndexOfHistory)) {
              _tmpHistory = null;
            } else {
              _tmpHistory = _cursor.getString(_cursorIndexOfHistory);
            }
            final int _tmpUploadLocation;
            _tmpUploadLocation = _cursor.getInt(_cursorIndexOfUploadLocation);
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            final String _tmpAppVersion;
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _tmpAppVersion = null;
            } else {
              _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            final String _tmpAndroidVersion;
            if (_cursor.isNull(_cursorIndexOfAndroidVersion)) {
              _tmpAndroidVersion = null;
            } else {
              _tmpAndroidVersion = _cursor.getString(_cursorIndexOfAndroidVersion);
            }
            final String _tmpDeviceID;
            if (_cursor.isNull(_cursorIndexOfDeviceID)) {
              _tmpDeviceID = null;
            } else {
              _tmpDeviceID = _cursor.getString(_cursorIndexOfDeviceID);
            }
            final String _tmpImageLabel;
            if (_cursor.isNull(_cursorIndexOfImageLabel)) {
              _tmpImageLabel = null;
            } else {
              _tmpImageLabel = _cursor.getString(_cursorIndexOfImageLabel);
            }
            final long _tmpProcessedSize;
            _tmpProcessedSize = _cursor.getLong(_cursorIndexOfProcessedSize);
            final int _tmpUploadStart;
            _tmpUploadStart = _cursor.getInt(_cursorIndexOfUploadStart);
            // Mapping is identical to the list readers, only applied once.
            _result = new ObjImage(_tmpTaskUniqueID,_tmpIsVideo,_tmpFullFilename,_tmpThumbFilename,_tmpProcessedFilename,_tmpWidth,_tmpHeight,_tmpTimestamp,_tmpLat,_tmpLng,_tmpAcc,_tmpOrientation,_tmpStatus,_tmpTzName,_tmpTzOffset,_tmpOrderID,_tmpTemplateJSON,_tmpCustomerName,_tmpOperatorName,_tmpTags,_tmpImageUniqueID,_tmpHistory,_tmpUploadLocation,_tmpIndex,_tmpAppVersion,_tmpAndroidVersion,_tmpDeviceID,_tmpImageLabel,_tmpProcessedSize,_tmpUploadStart);
            final long _tmpUploadTimestamp;
            _tmpUploadTimestamp = _cursor.getLong(_cursorIndexOfUploadTimestamp);
            _result.setUploadTimestamp(_tmpUploadTimestamp);
          } else {
            // No row found, so the coroutine resumes with null. Callers must handle that case.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Finds one image by task and position. If several rows share that pair, only the first one the
  // cursor returns is used.
  @Override
  public Object get(final String taskUniqueID, final int index,
      Continuation<? super ObjImage> continuation) {
    // The doubled space after SELECT * has no effect on the query. index is backquoted because
    // INDEX is an SQL keyword.
    final String _sql = "SELECT *  FROM images WHERE taskUniqueID = ? and `index` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null taskUniqueID binds NULL, so no row matches and the result is null.
    if (taskUniqueID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskUniqueID);
    }
    _argIndex = 2;
    // index binds as a long at position 2, after the task key.
    _statement.bindLong(_argIndex, index);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ObjImage>() {
      @Override
      public ObjImage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTaskUniqueID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskUniqueID");
          final int _cursorIndexOfIsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideo");
          final int _cursorIndexOfFullFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "fullFilename");
          final int _cursorIndexOfThumbFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbFilename");
          final int _cursorIndexOfProcessedFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "processedFilename");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "acc");
          final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTzName = CursorUtil.getColumnIndexOrThrow(_cursor, "tzName");
          final int _cursorIndexOfTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "tzOffset");
          final int _cursorIndexOfOrderID = CursorUtil.getColumnIndexOrThrow(_cursor, "orderID");
          final int _cursorIndexOfTemplateJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "templateJSON");
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customerName");
          final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfImageUniqueID = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUniqueID");
          final int _cursorIndexOfHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "history");
          final int _cursorIndexOfUploadLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadLocation");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfAndroidVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "androidVersion");
          final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceID");
          final int _cursorIndexOfImageLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "imageLabel");
          final int _cursorIndexOfProcessedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "processedSize");
          final int _cursorIndexOfUploadStart = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStart");
          final int _cursorIndexOfUploadTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadTimestamp");
          final ObjImage _result;
          // Only the first matching row becomes the result. With no match the method resumes with
          // null.
          if(_cursor.moveToFirst()) {
            final String _tmpTaskUniqueID;
            if (_cursor.isNull(_cursorIndexOfTaskUniqueID)) {
              _tmpTaskUniqueID = null;
            } else {
              _tmpTaskUniqueID = _cursor.getString(_cursorIndexOfTaskUniqueID);
            }
            final boolean _tmpIsVideo;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsVideo);
            _tmpIsVideo = _tmp != 0;
            final String _tmpFullFilename;
            if (_cursor.isNull(_cursorIndexOfFullFilename)) {
              _tmpFullFilename = null;
            } else {
              _tmpFullFilename = _cursor.getString(_cursorIndexOfFullFilename);
            }
            final String _tmpThumbFilename;
            if (_cursor.isNull(_cursorIndexOfThumbFilename)) {
              _tmpThumbFilename = null;
            } else {
              _tmpThumbFilename = _cursor.getString(_cursorIndexOfThumbFilename);
            }
            final String _tmpProcessedFilename;
            if (_cursor.isNull(_cursorIndexOfProcessedFilename)) {
              _tmpProcessedFilename = null;
            } else {
              _tmpProcessedFilename = _cursor.getString(_cursorIndexOfProcessedFilename);
            }
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final float _tmpLat;
            _tmpLat = _cursor.getFloat(_cursorIndexOfLat);
            final float _tmpLng;
            _tmpLng = _cursor.getFloat(_cursorIndexOfLng);
            final float _tmpAcc;
            _tmpAcc = _cursor.getFloat(_cursorIndexOfAcc);
            final int _tmpOrientation;
            _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpTzName;
            if (_cursor.isNull(_cursorIndexOfTzName)) {
              _tmpTzName = null;
            } else {
              _tmpTzName = _cursor.getString(_cursorIndexOfTzName);
            }
            final int _tmpTzOffset;
            _tmpTzOffset = _cursor.getInt(_cursorIndexOfTzOffset);
            final String _tmpOrderID;
            if (_cursor.isNull(_cursorIndexOfOrderID)) {
              _tmpOrderID = null;
            } else {
              _tmpOrderID = _cursor.getString(_cursorIndexOfOrderID);
            }
            final String _tmpTemplateJSON;
            if (_cursor.isNull(_cursorIndexOfTemplateJSON)) {
              _tmpTemplateJSON = null;
            } else {
              _tmpTemplateJSON = _cursor.getString(_cursorIndexOfTemplateJSON);
            }
            final String _tmpCustomerName;
            if (_cursor.isNull(_cursorIndexOfCustomerName)) {
              _tmpCustomerName = null;
            } else {
              _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            }
            final String _tmpOperatorName;
            if (_cursor.isNull(_cursorIndexOfOperatorName)) {
              _tmpOperatorName = null;
            } else {
              _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
            }
            final String _tmpTags;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmpTags = null;
            } else {
              _tmpTags = _cursor.getString(_cursorIndexOfTags);
            }
            final String _tmpImageUniqueID;
            if (_cursor.isNull(_cursorIndexOfImageUniqueID)) {
              _tmpImageUniqueID = null;
            } else {
              _tmpImageUniqueID = _cursor.getString(_cursorIndexOfImageUniqueID);
            }
            final String _tmpHistory;
            if (_cursor.isNull(_cursorIndexOfHistory)) {
              _tmpHistory = null;
            } else {
              _tmpHistory = _cursor.getString(_cursorIndexOfHistory);
            }
            final int _tmpUploadLocation;
            _tmpUploadLocation = _cursor.getInt(_cursorIndexOfUploadLocation);
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            final String _tmpAppVersion;
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _tmpAppVersion = null;
            } else {
              _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            final String _tmpAndroidVersion;
            if (_cursor.isNull(_cursorIndexOfAndroidVersion)) {
              _tmpAndroidVersion = null;
            } else {
              _tmpAndroidVersion = _cursor.getString(_cursorIndexOfAndroidVersion);
            }
            final String _tmpDeviceID;
            if (_cursor.isNull(_cursorIndexOfDeviceID)) {
              _tmpDeviceID = null;
            } else {
              _tmpDeviceID = _cursor.getString(_cursorIndexOfDeviceID);
            }
            final String _tmpImageLabel;
            if (_cursor.isNull(_cursorIndexOfImageLabel)) {
              _tmpImageLabel = null;
            } else {
              _tmpImageLabel = _cursor.getString(_cursorIndexOfImageLabel);
            }
            final long _tmpProcessedSize;
            _tmpProcessedSize = _cursor.getLong(_cursorIndexOfProcessedSize);
            final int _tmpUploadStart;
            _tmpUploadStart = _cursor.getInt(_cursorIndexOfUploadStart);
            _result = new ObjImage(_tmpTaskUniqueID,_tmpIsVideo,_tmpFullFilename,_tmpThumbFilename,_tmpProcessedFilename,_tmpWidth,_tmpHeight,_tmpTimestamp,_tmpLat,_tmpLng,_tmpAcc,_tmpOrientation,_tmpStatus,_tmpTzName,_tmpTzOffset,_tmpOrderID,_tmpTemplateJSON,_tmpCustomerName,_tmpOperatorName,_tmpTags,_tmpImageUniqueID,_tmpHistory,_tmpUploadLocation,_tmpIndex,_tmpAppVersion,_tmpAndroidVersion,_tmpDeviceID,_tmpImageLabel,_tmpProcessedSize,_tmpUploadStart);
            final long _tmpUploadTimestamp;
            _tmpUploadTimestamp = _cursor.getLong(_cursorIndexOfUploadTimestamp);
            // uploadTimestamp is set on the single result before it is returned.
            _result.setUploadTimestamp(_tmpUploadTimestamp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Observable list for one task, ordered by index. The whole list is re-queried on any change to
  // images, including changes to other tasks' rows, because the tracker watches the table, not
  // individual rows.
  @Override
  public LiveData<List<ObjImage>> loadByTaskUniqueID(final String taskUniqueID) {
    final String _sql = "SELECT * FROM images WHERE taskUniqueID = ? ORDER BY `index`";
    // Acquired and bound once. Every recomputation reuses this same binding, so the LiveData stays
    // tied to the taskUniqueID it was created with.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null taskUniqueID binds NULL. Each recomputation then yields an empty list.
    if (taskUniqueID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskUniqueID);
    }
    // false means no transaction. The images table in the array is what triggers each refresh.
    return __db.getInvalidationTracker().createLiveData(new String[]{"images"}, false, new Callable<List<ObjImage>>() {
      @Override
      public List<ObjImage> call() throws Exception {
        // Each refresh opens and closes its own cursor. The query itself stays open until
        // finalize.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTaskUniqueID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskUniqueID");
          final int _cursorIndexOfIsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideo");
          final int _cursorIndexOfFullFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "fullFilename");
          final int _cursorIndexOfThumbFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbFilename");
          final int _cursorIndexOfProcessedFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "processedFilename");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "acc");
          final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTzName = CursorUtil.getColumnIndexOrThrow(_cursor, "tzName");
          final int _cursorIndexOfTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "tzOffset");
          final int _cursorIndexOfOrderID = CursorUtil.getColumnIndexOrThrow(_cursor, "orderID");
          final int _cursorIndexOfTemplateJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "templateJSON");
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customerName");
          final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfImageUniqueID = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUniqueID");
          final int _cursorIndexOfHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "history");
          final int _cursorIndexOfUploadLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadLocation");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfAndroidVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "androidVersion");
          final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceID");
          final int _cursorIndexOfImageLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "imageLabel");
          final int _cursorIndexOfProcessedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "processedSize");
          final int _cursorIndexOfUploadStart = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStart");
          final int _cursorIndexOfUploadTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadTimestamp");
          // An empty list, never null, is delivered when the task has no rows.
          final List<ObjImage> _result = new ArrayList<ObjImage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ObjImage _item;
            final String _tmpTaskUniqueID;
            if (_cursor.isNull(_cursorIndexOfTaskUniqueID)) {
              _tmpTaskUniqueID = null;
            } else {
              _tmpTaskUniqueID = _cursor.getString(_cursorIndexOfTaskUniqueID);
            }
            final boolean _tmpIsVideo;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsVideo);
            _tmpIsVideo = _tmp != 0;
            final String _tmpFullFilename;
            if (_cursor.isNull(_cursorIndexOfFullFilename)) {
              _tmpFullFilename = null;
            } else {
              _tmpFullFilename = _cursor.getString(_cursorIndexOfFullFilename);
            }
            final String _tmpThumbFilename;
            if (_cursor.isNull(_cursorIndexOfThumbFilename)) {
              _tmpThumbFilename = null;
            } else {
              _tmpThumbFilename = _cursor.getString(_cursorIndexOfThumbFilename);
            }
            final String _tmpProcessedFilename;
            if (_cursor.isNull(_cursorIndexOfProcessedFilename)) {
              _tmpProcessedFilename = null;
            } else {
              _tmpProcessedFilename = _cursor.getString(_cursorIndexOfProcessedFilename);
            }
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final float _tmpLat;
            _tmpLat = _cursor.getFloat(_cursorIndexOfLat);
            final float _tmpLng;
            _tmpLng = _cursor.getFloat(_cursorIndexOfLng);
            final float _tmpAcc;
            _tmpAcc = _cursor.getFloat(_cursorIndexOfAcc);
            final int _tmpOrientation;
            _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpTzName;
            if (_cursor.isNull(_cursorIndexOfTzName)) {
              _tmpTzName = null;
            } else {
              _tmpTzName = _cursor.getString(_cursorIndexOfTzName);
            }
            final int _tmpTzOffset;
            _tmpTzOffset = _cursor.getInt(_cursorIndexOfTzOffset);
            final String _tmpOrderID;
            if (_cursor.isNull(_cursorIndexOfOrderID)) {
              _tmpOrderID = null;
            } else {
              _tmpOrderID = _cursor.getString(_cursorIndexOfOrderID);
            }
            final String _tmpTemplateJSON;
            if (_cursor.isNull(_cursorIndexOfTemplateJSON)) {
              _tmpTemplateJSON = null;
            } else {
              _tmpTemplateJSON = _cursor.getString(_cursorIndexOfTemplateJSON);
            }
            final String _tmpCustomerName;
            if (_cursor.isNull(_cursorIndexOfCustomerName)) {
              _tmpCustomerName = null;
            } else {
              _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            }
            final String _tmpOperatorName;
            if (_cursor.isNull(_cursorIndexOfOperatorName)) {
              _tmpOperatorName = null;
            } else {
              _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
            }
            final String _tmpTags;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmpTags = null;
            } else {
              _tmpTags = _cursor.getString(_cursorIndexOfTags);
            }
            final String _tmpImageUniqueID;
            if (_cursor.isNull(_cursorIndexOfImageUniqueID)) {
              _tmpImageUniqueID = null;
            } else {
              _tmpImageUniqueID = _cursor.getString(_cursorIndexOfImageUniqueID);
            }
            final String _tmpHistory;
            if (_cursor.isNull(_cursorIndexOfHistory)) {
              _tmpHistory = null;
            } else {
              _tmpHistory = _cursor.getString(_cursorIndexOfHistory);
            }
            final int _tmpUploadLocation;
            _tmpUploadLocation = _cursor.getInt(_cursorIndexOfUploadLocation);
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            final String _tmpAppVersion;
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _tmpAppVersion = null;
            } else {
              _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            final String _tmpAndroidVersion;
            if (_cursor.isNull(_cursorIndexOfAndroidVersion)) {
              _tmpAndroidVersion = null;
            } else {
              _tmpAndroidVersion = _cursor.getString(_cursorIndexOfAndroidVersion);
            }
            final String _tmpDeviceID;
            if (_cursor.isNull(_cursorIndexOfDeviceID)) {
              _tmpDeviceID = null;
            } else {
              _tmpDeviceID = _cursor.getString(_cursorIndexOfDeviceID);
            }
            final String _tmpImageLabel;
            if (_cursor.isNull(_cursorIndexOfImageLabel)) {
              _tmpImageLabel = null;
            } else {
              _tmpImageLabel = _cursor.getString(_cursorIndexOfImageLabel);
            }
            final long _tmpProcessedSize;
            _tmpProcessedSize = _cursor.getLong(_cursorIndexOfProcessedSize);
            final int _tmpUploadStart;
            _tmpUploadStart = _cursor.getInt(_cursorIndexOfUploadStart);
            // Same 30-value construction and argument order as the other readers.
            _item = new ObjImage(_tmpTaskUniqueID,_tmpIsVideo,_tmpFullFilename,_tmpThumbFilename,_tmpProcessedFilename,_tmpWidth,_tmpHeight,_tmpTimestamp,_tmpLat,_tmpLng,_tmpAcc,_tmpOrientation,_tmpStatus,_tmpTzName,_tmpTzOffset,_tmpOrderID,_tmpTemplateJSON,_tmpCustomerName,_tmpOperatorName,_tmpTags,_tmpImageUniqueID,_tmpHistory,_tmpUploadLocation,_tmpIndex,_tmpAppVersion,_tmpAndroidVersion,_tmpDeviceID,_tmpImageLabel,_tmpProcessedSize,_tmpUploadStart);
            final long _tmpUploadTimestamp;
            _tmpUploadTimestamp = _cursor.getLong(_cursorIndexOfUploadTimestamp);
            _item.setUploadTimestamp(_tmpUploadTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query only when this Callable is garbage collected, since the LiveData
      // may run it again until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // COUNT(*) always yields exactly one non-null row. The result is therefore the number of rows
  // for that task, or 0 for an unknown or null taskUniqueID.
  @Override
  public Object getImageCount(final String taskUniqueID, Continuation<? super Integer> continuation) {
    // Counts every row of the task, whatever its status.
    final String _sql = "SELECT COUNT(*) FROM images WHERE taskUniqueID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (taskUniqueID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskUniqueID);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // For a COUNT(*) query the cursor always has a first row, so the else branch below
          // doesn't run for this SQL.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // COUNT(*) never yields NULL, so this branch also stays unused; the integer read below
            // is the row count.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Reports the type converters this DAO relies on. An empty list means every column maps to a
  // built-in type.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
