/*
 * Stores task records in a SQLite table named tasks through the Room library, turning each ObjTask
 * into 28 bound column values on the way in and rebuilding ObjTask objects from cursor rows on the
 * way out. The write methods take a Kotlin Continuation and hand a Callable to Room's coroutine
 * helpers, which run it away from the caller and wrap each write in a database transaction. Read
 * methods work in one of two ways. Some return LiveData that runs its query again whenever the
 * tasks table changes. The others take a Continuation and run their query once, under a
 * cancellation signal. The insert, update and delete adapters and the shared delete-all statement
 * are built once in the constructor and shared by every call on this instance, and in each binder
 * the placeholder order must match the column list of its SQL text.
 */
package com.meldador.sss.data.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meldador.sss.data.ObjTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements ObjTaskDao against a single RoomDatabase: every method goes through that database's
 * transactions, its invalidation tracker or its query helpers. The annotation silences unchecked
 * and deprecation warnings for the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ObjTaskDao_Impl implements ObjTaskDao {
  // The database that owns every statement below. Transactions begin and end on it, and its
  // invalidation tracker drives the LiveData queries, so all adapters must be built against this
  // same instance.
  private final RoomDatabase __db;

  // Writes one ObjTask with INSERT OR IGNORE. If the new row clashes with a uniqueness constraint,
  // SQLite skips it instead of raising an error, and insertAndReturnId then reports -1 instead of
  // a new row id.
  private final EntityInsertionAdapter<ObjTask> __insertionAdapterOfObjTask;

  // Deletes rows by the taskUniqueID of the object it is given. No other field of the ObjTask
  // takes part in the match, so a stale copy of an object still removes the current row.
  private final EntityDeletionOrUpdateAdapter<ObjTask> __deletionAdapterOfObjTask;

  // Rewrites every column of the row whose taskUniqueID matches the object's. The OR REPLACE
  // clause decides what happens when the new values clash with another row.
  private final EntityDeletionOrUpdateAdapter<ObjTask> __updateAdapterOfObjTask;

  // A reusable DELETE statement for the whole table. Each deleteAll call acquires it and releases
  // it again, so the prepared statement is shared between calls instead of being built every time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Converts uploadedImagesIDList between List<String> and the single string kept in its column.
  // The insert and update binders and every read method use it. Because this class creates it
  // itself, getRequiredConverters at the end can return an empty list.
  private final Converters __converters = new Converters();

  // Builds the insertion, deletion and update adapters and the shared delete-all statement once,
  // each tied to __db. Every later call on this instance reuses them, so the constructor must
  // finish before any DAO method runs.
  public ObjTaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // This bind fills the 28 placeholders of the INSERT text. Indexes start at 1, not 0, and
    // follow the column list in createQuery one for one.
    this.__insertionAdapterOfObjTask = new EntityInsertionAdapter<ObjTask>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement stmt, ObjTask value) {
        // Each nullable String field is checked for null first, because bindString expects a
        // non-null value. A null getter result goes in as SQL NULL and any other value as text.
        if (value.getOrderID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrderID());
        }
        if (value.getSubscriberKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubscriberKey());
        }
        if (value.getOperatorKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOperatorKey());
        }
        if (value.getOperatorName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOperatorName());
        }
        if (value.getTemplateKey() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTemplateKey());
        }
        if (value.getTemplateName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTemplateName());
        }
        if (value.getTemplateJSON() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTemplateJSON());
        }
        if (value.getCustomerKey() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCustomerKey());
        }
        if (value.getCustomerName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCustomerName());
        }
        if (value.getPretaskKey() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPretaskKey());
        }
        // Numeric fields are primitives and can never be null, so they bind with no check.
        // timestamp goes to placeholder 11 as a 64-bit integer.
        stmt.bindLong(11, value.getTimestamp());
        // lat, lng and acc all bind as doubles. The read methods later read acc back with
        // getFloat, to fill a float local.
        stmt.bindDouble(12, value.getLat());
        stmt.bindDouble(13, value.getLng());
        stmt.bindDouble(14, value.getAcc());
        if (value.getImageUniqueIDs() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getImageUniqueIDs());
        }
        if (value.getTaskHistory() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTaskHistory());
        }
        if (value.getExtras() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getExtras());
        }
        // taskUniqueID is column 18 here. The delete and update statements use this same field as
        // the key that selects a row.
        if (value.getTaskUniqueID() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTaskUniqueID());
        }
        if (value.getBeaconLocation() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getBeaconLocation());
        }
        // SQLite has no boolean type, so useMetered is stored as the integer 1 for true and 0 for
        // false. The read methods treat any non-zero value as true.
        final int _tmp;
        _tmp = value.getUseMetered() ? 1 : 0;
        stmt.bindLong(20, _tmp);
        if (value.getTzName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getTzName());
        }
        // tzOffset, createdTS, uploadedTS, status, deleteBy and totalImages bind as integers to
        // columns 22 to 27, in the order of the INSERT column list.
        stmt.bindLong(22, value.getTzOffset());
        stmt.bindLong(23, value.getCreatedTS());
        stmt.bindLong(24, value.getUploadedTS());
        stmt.bindLong(25, value.getStatus());
        stmt.bindLong(26, value.getDeleteBy());
        stmt.bindLong(27, value.getTotalImages());
        // The list field cannot be bound as it is, so the converter first turns it into a string.
        // A null result from the converter is stored as SQL NULL in column 28.
        final String _tmp_1;
        _tmp_1 = __converters.listToString(value.getUploadedImagesIDList());
        if (_tmp_1 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_1);
        }
      }

      // The column names and the placeholder count here must match the bind method exactly: 28
      // names, 28 question marks, and indexes 1 to 28. Adding a field means changing all three,
      // and also the update adapter and every read method.
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `tasks` (`orderID`,`subscriberKey`,`operatorKey`,`operatorName`,`templateKey`,`templateName`,`templateJSON`,`customerKey`,`customerName`,`pretaskKey`,`timestamp`,`lat`,`lng`,`acc`,`imageUniqueIDs`,`taskHistory`,`extras`,`taskUniqueID`,`beaconLocation`,`useMetered`,`tzName`,`tzOffset`,`createdTS`,`uploadedTS`,`status`,`deleteBy`,`totalImages`,`uploadedImagesIDList`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // The deletion adapter binds one value, the key column. Any other state of the passed object
    // is ignored.
    this.__deletionAdapterOfObjTask = new EntityDeletionOrUpdateAdapter<ObjTask>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement stmt, ObjTask value) {
        // A null taskUniqueID binds NULL. In SQL, NULL = NULL is not true, so the DELETE then
        // removes no row at all.
        if (value.getTaskUniqueID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTaskUniqueID());
        }
      }

      @Override
      protected String createQuery() {
        // The WHERE clause can match more than one row only if taskUniqueID is not unique in the
        // table schema. Each matching row is removed.
        return "DELETE FROM `tasks` WHERE `taskUniqueID` = ?";
      }
    };
    // The update binder fills 29 values. The first 28 mirror the insertion binder column for
    // column, and the 29th repeats taskUniqueID for the WHERE clause.
    this.__updateAdapterOfObjTask = new EntityDeletionOrUpdateAdapter<ObjTask>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement stmt, ObjTask value) {
        // Positions 1 to 10 bind the same string fields in the same order as the insertion
        // adapter, so the two binders must always change together.
        if (value.getOrderID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrderID());
        }
        if (value.getSubscriberKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubscriberKey());
        }
        if (value.getOperatorKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOperatorKey());
        }
        if (value.getOperatorName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOperatorName());
        }
        if (value.getTemplateKey() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTemplateKey());
        }
        if (value.getTemplateName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTemplateName());
        }
        if (value.getTemplateJSON() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTemplateJSON());
        }
        if (value.getCustomerKey() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCustomerKey());
        }
        if (value.getCustomerName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCustomerName());
        }
        if (value.getPretaskKey() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPretaskKey());
        }
        // Positions 11 to 14 repeat the insert's numeric binding: timestamp as a long, then lat,
        // lng and acc as doubles.
        stmt.bindLong(11, value.getTimestamp());
        stmt.bindDouble(12, value.getLat());
        stmt.bindDouble(13, value.getLng());
        stmt.bindDouble(14, value.getAcc());
        if (value.getImageUniqueIDs() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getImageUniqueIDs());
        }
        if (value.getTaskHistory() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTaskHistory());
        }
        if (value.getExtras() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getExtras());
        }
        // Position 18 writes taskUniqueID into the SET list. It is the same value bound at 29 for
        // the same object, so the ID column of the matched row is written back unchanged.
        if (value.getTaskUniqueID() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTaskUniqueID());
        }
        if (value.getBeaconLocation() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getBeaconLocation());
        }
        // useMetered is again flattened to 1 or 0, so a row updated here reads back the same way
        // as a freshly inserted one.
        final int _tmp;
        _tmp = value.getUseMetered() ? 1 : 0;
        stmt.bindLong(20, _tmp);
        if (value.getTzName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getTzName());
        }
        stmt.bindLong(22, value.getTzOffset());
        stmt.bindLong(23, value.getCreatedTS());
        stmt.bindLong(24, value.getUploadedTS());
        stmt.bindLong(25, value.getStatus());
        stmt.bindLong(26, value.getDeleteBy());
        stmt.bindLong(27, value.getTotalImages());
        final String _tmp_1;
        // The converter runs again on every update, so the stored list text always reflects the
        // object's list at the time of the call, not at insert time.
        _tmp_1 = __converters.listToString(value.getUploadedImagesIDList());
        if (_tmp_1 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_1);
        }
        // Placeholder 29 selects the row to update. A null ID binds NULL, matches no row, and the
        // update then writes nothing.
        if (value.getTaskUniqueID() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getTaskUniqueID());
        }
      }

      @Override
      protected String createQuery() {
        // With UPDATE OR REPLACE, if the new values break a uniqueness constraint against another
        // row, SQLite deletes that other row and completes this update instead of failing.
        return "UPDATE OR REPLACE `tasks` SET `orderID` = ?,`subscriberKey` = ?,`operatorKey` = ?,`operatorName` = ?,`templateKey` = ?,`templateName` = ?,`templateJSON` = ?,`customerKey` = ?,`customerName` = ?,`pretaskKey` = ?,`timestamp` = ?,`lat` = ?,`lng` = ?,`acc` = ?,`imageUniqueIDs` = ?,`taskHistory` = ?,`extras` = ?,`taskUniqueID` = ?,`beaconLocation` = ?,`useMetered` = ?,`tzName` = ?,`tzOffset` = ?,`createdTS` = ?,`uploadedTS` = ?,`status` = ?,`deleteBy` = ?,`totalImages` = ?,`uploadedImagesIDList` = ? WHERE `taskUniqueID` = ?";
      }
    };
    // The shared statement for deleteAll. Its SQL has no placeholders, so the same prepared
    // statement can be handed out on each call with nothing to rebind.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This DELETE has no WHERE clause, so it removes every row of tasks, whatever its status.
        final String _query = "DELETE FROM tasks";
        return _query;
      }
    };
  }

  // Runs the insert in a Room transaction away from the calling coroutine. It resumes with the new
  // row id, or with -1 when the OR IGNORE clause skipped a conflicting row.
  @Override
  public Object insert(final ObjTask task, final Continuation<? super Long> continuation) {
    // The true flag marks this as work done in a transaction, so Room dispatches it on its
    // transaction dispatcher and not on the plain query executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The commit happens only if setTransactionSuccessful runs before endTransaction. An
        // exception from the adapter skips that call, and endTransaction in the finally block then
        // rolls the write back.
        __db.beginTransaction();
        try {
          // insertAndReturnId runs the adapter's bind method, executes the INSERT, and gives back
          // the row id that SQLite reports for this one object.
          long _result = __insertionAdapterOfObjTask.insertAndReturnId(task);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Removes the row matching the task's taskUniqueID and resumes with Unit. Finding no matching
  // row is not treated as an error.
  @Override
  public Object delete(final ObjTask task, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows affected, but the value is dropped here, so callers
          // cannot tell whether any row was actually removed.
          __deletionAdapterOfObjTask.handle(task);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Replaces all stored columns of the matching row with the task's current values. If no row has
  // that taskUniqueID, nothing is written and no new row is added.
  @Override
  public Object update(final ObjTask task, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // As in delete, the affected row count that handle returns is discarded, and the method
          // resumes with Unit whether or not any row changed.
          __updateAdapterOfObjTask.handle(task);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Runs the interface's default updateOrInsert body inside a single Room transaction, so all the
  // reads and writes that body performs commit or roll back together.
  @Override
  public Object updateOrInsert(final ObjTask task, final Continuation<? super Unit> continuation) {
    // The lambda passes this instance to the default method, so DAO calls made by that body come
    // back to this class. Because they run under withTransaction, those calls join the one outer
    // transaction instead of each standing alone.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ObjTaskDao.DefaultImpls.updateOrInsert(ObjTaskDao_Impl.this, task, __cont), continuation);
  }

  // Empties the tasks table in one transaction and resumes with Unit once the delete has been
  // committed.
  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction starts and released in the outer
        // finally, so it is returned even when the delete or the commit throws. The inner finally
        // ends the transaction before that release.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of rows removed. The value is unused, so an
            // empty table gives the same Unit result as a full one.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns an observable list of tasks whose status is below 150, sorted by status ascending and,
  // within one status, by createdTS descending. For example, rows (status 10, created 5), (status
  // 10, created 9) and (status 20, created 1) come out as created 9, then created 5, then the
  // status 20 row. Any row with status 150 or more never appears.
  @Override
  public LiveData<List<ObjTask>> getAllTasks() {
    final String _sql = "SELECT * FROM tasks WHERE status < 150 ORDER BY tasks.status ASC, createdTS DESC";
    // The query has no bind arguments. The statement is kept for the whole life of the LiveData
    // because the callable runs again on every change, so it is released in finalize and not after
    // the first run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Because the LiveData watches the tasks table, any insert, update or delete on that table
    // through this database makes it run the callable again and post a fresh list. The false flag
    // runs each such query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tasks"}, false, new Callable<List<ObjTask>>() {
      @Override
      public List<ObjTask> call() throws Exception {
        // The false argument uses the cursor as returned instead of copying it first. No
        // cancellation signal is passed, so a running refresh is never stopped partway.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, not once per row.
          // getColumnIndexOrThrow throws if any of the 28 columns is missing, which fails the
          // whole query instead of building half-filled objects.
          final int _cursorIndexOfOrderID = CursorUtil.getColumnIndexOrThrow(_cursor, "orderID");
          final int _cursorIndexOfSubscriberKey = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberKey");
          final int _cursorIndexOfOperatorKey = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorKey");
          final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
          final int _cursorIndexOfTemplateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "templateKey");
          final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateName");
          final int _cursorIndexOfTemplateJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "templateJSON");
          final int _cursorIndexOfCustomerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "customerKey");
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customerName");
          final int _cursorIndexOfPretaskKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pretaskKey");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "acc");
          final int _cursorIndexOfImageUniqueIDs = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUniqueIDs");
          final int _cursorIndexOfTaskHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "taskHistory");
          final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
          final int _cursorIndexOfTaskUniqueID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskUniqueID");
          final int _cursorIndexOfBeaconLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconLocation");
          final int _cursorIndexOfUseMetered = CursorUtil.getColumnIndexOrThrow(_cursor, "useMetered");
          final int _cursorIndexOfTzName = CursorUtil.getColumnIndexOrThrow(_cursor, "tzName");
          final int _cursorIndexOfTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "tzOffset");
          final int _cursorIndexOfCreatedTS = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTS");
          final int _cursorIndexOfUploadedTS = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedTS");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDeleteBy = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteBy");
          final int _cursorIndexOfTotalImages = CursorUtil.getColumnIndexOrThrow(_cursor, "totalImages");
          final int _cursorIndexOfUploadedImagesIDList = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedImagesIDList");
          // The list is sized from the cursor's row count. A query that matches nothing yields an
          // empty list, not null.
          final List<ObjTask> _result = new ArrayList<ObjTask>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once. Each pass
          // reads all 28 columns into locals and then builds one ObjTask.
          while (_cursor.moveToNext()) {
            final ObjTask _item;
            final String _tmpOrderID;
            // Testing isNull before getString keeps SQL NULL as a Java null instead of passing it
            // through as text, the inverse of the null check in the binders.
            if (_cursor.isNull(_cursorIndexOfOrderID)) {
              _tmpOrderID = null;
            } else {
              _tmpOrderID = _cursor.getString(_cursorIndexOfOrderID);
            }
            final String _tmpSubscriberKey;
            if (_cursor.isNull(_cursorIndexOfSubscriberKey)) {
              _tmpSubscriberKey = null;
            } else {
              _tmpSubscriberKey = _cursor.getString(_cursorIndexOfSubscriberKey);
            }
            final String _tmpOperatorKey;
            if (_cursor.isNull(_cursorIndexOfOperatorKey)) {
              _tmpOperatorKey = null;
            } else {
              _tmpOperatorKey = _cursor.getString(_cursorIndexOfOperatorKey);
            }
            final String _tmpOperatorName;
            if (_cursor.isNull(_cursorIndexOfOperatorName)) {
              _tmpOperatorName = null;
            } else {
              _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
            }
            final String _tmpTemplateKey;
            if (_cursor.isNull(_cursorIndexOfTemplateKey)) {
              _tmpTemplateKey = null;
            } else {
              _tmpTemplateKey = _cursor.getString(_cursorIndexOfTemplateKey);
            }
            final String _tmpTemplateName;
            if (_cursor.isNull(_cursorIndexOfTemplateName)) {
              _tmpTemplateName = null;
            } else {
              _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
            }
            final String _tmpTemplateJSON;
            if (_cursor.isNull(_cursorIndexOfTemplateJSON)) {
              _tmpTemplateJSON = null;
            } else {
              _tmpTemplateJSON = _cursor.getString(_cursorIndexOfTemplateJSON);
            }
            final String _tmpCustomerKey;
            if (_cursor.isNull(_cursorIndexOfCustomerKey)) {
              _tmpCustomerKey = null;
            } else {
              _tmpCustomerKey = _cursor.getString(_cursorIndexOfCustomerKey);
            }
            final String _tmpCustomerName;
            if (_cursor.isNull(_cursorIndexOfCustomerName)) {
              _tmpCustomerName = null;
            } else {
              _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            }
            final String _tmpPretaskKey;
            if (_cursor.isNull(_cursorIndexOfPretaskKey)) {
              _tmpPretaskKey = null;
            } else {
              _tmpPretaskKey = _cursor.getString(_cursorIndexOfPretaskKey);
            }
            // Primitive columns are read with no isNull test, because the ObjTask fields they fill
            // are primitives and have no null to carry.
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLng;
            _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
            // acc is read with getFloat, matching the float type of the local and of the
            // constructor argument it fills.
            final float _tmpAcc;
            _tmpAcc = _cursor.getFloat(_cursorIndexOfAcc);
            final String _tmpImageUniqueIDs;
            if (_cursor.isNull(_cursorIndexOfImageUniqueIDs)) {
              _tmpImageUniqueIDs = null;
            } else {
              _tmpImageUniqueIDs = _cursor.getString(_cursorIndexOfImageUniqueIDs);
            }
            final String _tmpTaskHistory;
            if (_cursor.isNull(_cursorIndexOfTaskHistory)) {
              _tmpTaskHistory = null;
            } else {
              _tmpTaskHistory = _cursor.getString(_cursorIndexOfTaskHistory);
            }
            final String _tmpExtras;
            if (_cursor.isNull(_cursorIndexOfExtras)) {
              _tmpExtras = null;
            } else {
              _tmpExtras = _cursor.getString(_cursorIndexOfExtras);
            }
            final String _tmpTaskUniqueID;
            if (_cursor.isNull(_cursorIndexOfTaskUniqueID)) {
              _tmpTaskUniqueID = null;
            } else {
              _tmpTaskUniqueID = _cursor.getString(_cursorIndexOfTaskUniqueID);
            }
            final String _tmpBeaconLocation;
            if (_cursor.isNull(_cursorIndexOfBeaconLocation)) {
              _tmpBeaconLocation = null;
            } else {
              _tmpBeaconLocation = _cursor.getString(_cursorIndexOfBeaconLocation);
            }
            // The flag comes back from an integer: stored 1 gives true and stored 0 gives false,
            // and any other non-zero value such as 2 would also give true.
            final boolean _tmpUseMetered;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfUseMetered);
            _tmpUseMetered = _tmp != 0;
            final String _tmpTzName;
            if (_cursor.isNull(_cursorIndexOfTzName)) {
              _tmpTzName = null;
            } else {
              _tmpTzName = _cursor.getString(_cursorIndexOfTzName);
            }
            final int _tmpTzOffset;
            _tmpTzOffset = _cursor.getInt(_cursorIndexOfTzOffset);
            final long _tmpCreatedTS;
            _tmpCreatedTS = _cursor.getLong(_cursorIndexOfCreatedTS);
            final long _tmpUploadedTS;
            _tmpUploadedTS = _cursor.getLong(_cursorIndexOfUploadedTS);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpDeleteBy;
            _tmpDeleteBy = _cursor.getLong(_cursorIndexOfDeleteBy);
            final int _tmpTotalImages;
            _tmpTotalImages = _cursor.getInt(_cursorIndexOfTotalImages);
            // The list column is first read as a raw string, null if the column is NULL, and that
            // value goes unchanged to stringToList, the counterpart of the listToString call in
            // the binders.
            final List<String> _tmpUploadedImagesIDList;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUploadedImagesIDList)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUploadedImagesIDList);
            }
            _tmpUploadedImagesIDList = __converters.stringToList(_tmp_1);
            // The constructor takes the 28 values by position, in the same order as the column
            // list. Reordering ObjTask's constructor parameters means changing this call in every
            // read method.
            _item = new ObjTask(_tmpOrderID,_tmpSubscriberKey,_tmpOperatorKey,_tmpOperatorName,_tmpTemplateKey,_tmpTemplateName,_tmpTemplateJSON,_tmpCustomerKey,_tmpCustomerName,_tmpPretaskKey,_tmpTimestamp,_tmpLat,_tmpLng,_tmpAcc,_tmpImageUniqueIDs,_tmpTaskHistory,_tmpExtras,_tmpTaskUniqueID,_tmpBeaconLocation,_tmpUseMetered,_tmpTzName,_tmpTzOffset,_tmpCreatedTS,_tmpUploadedTS,_tmpStatus,_tmpDeleteBy,_tmpTotalImages,_tmpUploadedImagesIDList);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so it is released even when a column lookup throws
          // partway through.
          _cursor.close();
        }
      }

      // Returns the pooled statement to Room when the callable object is garbage collected. The
      // LiveData may re-run the query at any time up to that point, so the statement cannot be
      // released earlier.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an observable single task matching taskUniqueID. It emits null when no row matches and
  // queries again after any change to the tasks table, including changes to rows with other IDs.
  @Override
  public LiveData<ObjTask> getLiveTask(final String taskUniqueID) {
    final String _sql = "SELECT * FROM tasks WHERE taskUniqueID = ?";
    // One bind slot, for the ID. The statement lives as long as the LiveData, like the one in
    // getAllTasks.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound once here, before the LiveData exists, so every re-run looks up the
    // same ID. A null ID binds NULL, matches nothing, and the LiveData then always emits null.
    if (taskUniqueID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskUniqueID);
    }
    // The callable returns a single object, so observers get either the current row or null, never
    // a list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tasks"}, false, new Callable<ObjTask>() {
      @Override
      public ObjTask call() throws Exception {
        // Each run opens a fresh cursor over the statement bound above. The statement stays bound
        // between runs because nothing rebinds it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Every row is read through the same 28 column lookups as getAllTasks, so a column
          // missing from the schema makes each refresh throw.
          final int _cursorIndexOfOrderID = CursorUtil.getColumnIndexOrThrow(_cursor, "orderID");
          final int _cursorIndexOfSubscriberKey = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberKey");
          final int _cursorIndexOfOperatorKey = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorKey");
          final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
          final int _cursorIndexOfTemplateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "templateKey");
          final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateName");
          final int _cursorIndexOfTemplateJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "templateJSON");
          final int _cursorIndexOfCustomerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "customerKey");
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customerName");
          final int _cursorIndexOfPretaskKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pretaskKey");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "acc");
          final int _cursorIndexOfImageUniqueIDs = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUniqueIDs");
          final int _cursorIndexOfTaskHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "taskHistory");
          final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
          final int _cursorIndexOfTaskUniqueID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskUniqueID");
          final int _cursorIndexOfBeaconLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconLocation");
          final int _cursorIndexOfUseMetered = CursorUtil.getColumnIndexOrThrow(_cursor, "useMetered");
          final int _cursorIndexOfTzName = CursorUtil.getColumnIndexOrThrow(_cursor, "tzName");
          final int _cursorIndexOfTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "tzOffset");
          final int _cursorIndexOfCreatedTS = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTS");
          final int _cursorIndexOfUploadedTS = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedTS");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDeleteBy = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteBy");
          final int _cursorIndexOfTotalImages = CursorUtil.getColumnIndexOrThrow(_cursor, "totalImages");
          final int _cursorIndexOfUploadedImagesIDList = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedImagesIDList");
          final ObjTask _result;
          // moveToFirst returns false on an empty result, which leads to the null branch. If
          // several rows shared an ID, only the first would be read and the rest ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpOrderID;
            if (_cursor.isNull(_cursorIndexOfOrderID)) {
              _tmpOrderID = null;
            } else {
              _tmpOrderID = _cursor.getString(_cursorIndexOfOrderID);
            }
            final String _tmpSubscriberKey;
            if (_cursor.isNull(_cursorIndexOfSubscriberKey)) {
              _tmpSubscriberKey = null;
            } else {
              _tmpSubscriberKey = _cursor.getString(_cursorIndexOfSubscriberKey);
            }
            final String _tmpOperatorKey;
            if (_cursor.isNull(_cursorIndexOfOperatorKey)) {
              _tmpOperatorKey = null;
            } else {
              _tmpOperatorKey = _cursor.getString(_cursorIndexOfOperatorKey);
            }
            final String _tmpOperatorName;
            if (_cursor.isNull(_cursorIndexOfOperatorName)) {
              _tmpOperatorName = null;
            } else {
              _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
            }
            final String _tmpTemplateKey;
            if (_cursor.isNull(_cursorIndexOfTemplateKey)) {
              _tmpTemplateKey = null;
            } else {
              _tmpTemplateKey = _cursor.getString(_cursorIndexOfTemplateKey);
            }
            final String _tmpTemplateName;
            if (_cursor.isNull(_cursorIndexOfTemplateName)) {
              _tmpTemplateName = null;
            } else {
              _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
            }
            final String _tmpTemplateJSON;
            if (_cursor.isNull(_cursorIndexOfTemplateJSON)) {
              _tmpTemplateJSON = null;
            } else {
              _tmpTemplateJSON = _cursor.getString(_cursorIndexOfTemplateJSON);
            }
            final String _tmpCustomerKey;
            if (_cursor.isNull(_cursorIndexOfCustomerKey)) {
              _tmpCustomerKey = null;
            } else {
              _tmpCustomerKey = _cursor.getString(_cursorIndexOfCustomerKey);
            }
            final String _tmpCustomerName;
            if (_cursor.isNull(_cursorIndexOfCustomerName)) {
              _tmpCustomerName = null;
            } else {
              _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            }
            final String _tmpPretaskKey;
            if (_cursor.isNull(_cursorIndexOfPretaskKey)) {
              _tmpPretaskKey = null;
            } else {
              _tmpPretaskKey = _cursor.getString(_cursorIndexOfPretaskKey);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLng;
            _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
            final float _tmpAcc;
            _tmpAcc = _cursor.getFloat(_cursorIndexOfAcc);
            final String _tmpImageUniqueIDs;
            if (_cursor.isNull(_cursorIndexOfImageUniqueIDs)) {
              _tmpImageUniqueIDs = null;
            } else {
              _tmpImageUniqueIDs = _cursor.getString(_cursorIndexOfImageUniqueIDs);
            }
            final String _tmpTaskHistory;
            if (_cursor.isNull(_cursorIndexOfTaskHistory)) {
              _tmpTaskHistory = null;
            } else {
              _tmpTaskHistory = _cursor.getString(_cursorIndexOfTaskHistory);
            }
            final String _tmpExtras;
            if (_cursor.isNull(_cursorIndexOfExtras)) {
              _tmpExtras = null;
            } else {
              _tmpExtras = _cursor.getString(_cursorIndexOfExtras);
            }
            final String _tmpTaskUniqueID;
            if (_cursor.isNull(_cursorIndexOfTaskUniqueID)) {
              _tmpTaskUniqueID = null;
            } else {
              _tmpTaskUniqueID = _cursor.getString(_cursorIndexOfTaskUniqueID);
            }
            final String _tmpBeaconLocation;
            if (_cursor.isNull(_cursorIndexOfBeaconLocation)) {
              _tmpBeaconLocation = null;
            } else {
              _tmpBeaconLocation = _cursor.getString(_cursorIndexOfBeaconLocation);
            }
            // Non-zero integers become true here as in the list queries, so one row reads back the
            // same through every method.
            final boolean _tmpUseMetered;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfUseMetered);
            _tmpUseMetered = _tmp != 0;
            final String _tmpTzName;
            if (_cursor.isNull(_cursorIndexOfTzName)) {
              _tmpTzName = null;
            } else {
              _tmpTzName = _cursor.getString(_cursorIndexOfTzName);
            }
            final int _tmpTzOffset;
            _tmpTzOffset = _cursor.getInt(_cursorIndexOfTzOffset);
            final long _tmpCreatedTS;
            _tmpCreatedTS = _cursor.getLong(_cursorIndexOfCreatedTS);
            final long _tmpUploadedTS;
            _tmpUploadedTS = _cursor.getLong(_cursorIndexOfUploadedTS);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpDeleteBy;
            _tmpDeleteBy = _cursor.getLong(_cursorIndexOfDeleteBy);
            final int _tmpTotalImages;
            _tmpTotalImages = _cursor.getInt(_cursorIndexOfTotalImages);
            final List<String> _tmpUploadedImagesIDList;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUploadedImagesIDList)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUploadedImagesIDList);
            }
            // The converter rebuilds the uploaded-image list from the stored string exactly as in
            // the other read paths.
            _tmpUploadedImagesIDList = __converters.stringToList(_tmp_1);
            _result = new ObjTask(_tmpOrderID,_tmpSubscriberKey,_tmpOperatorKey,_tmpOperatorName,_tmpTemplateKey,_tmpTemplateName,_tmpTemplateJSON,_tmpCustomerKey,_tmpCustomerName,_tmpPretaskKey,_tmpTimestamp,_tmpLat,_tmpLng,_tmpAcc,_tmpImageUniqueIDs,_tmpTaskHistory,_tmpExtras,_tmpTaskUniqueID,_tmpBeaconLocation,_tmpUseMetered,_tmpTzName,_tmpTzOffset,_tmpCreatedTS,_tmpUploadedTS,_tmpStatus,_tmpDeleteBy,_tmpTotalImages,_tmpUploadedImagesIDList);
          } else {
            // An empty result gives null, not an exception, so observers must handle a missing
            // task.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same late release as in getAllTasks: the bound statement stays in use until this
      // LiveData's callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // A one-shot lookup by taskUniqueID that resumes with the matching ObjTask, or with null when
  // none exists. Unlike getLiveTask, it reports only the state at the moment of the call.
  @Override
  public Object get(final String taskUniqueID, final Continuation<? super ObjTask> continuation) {
    final String _sql = "SELECT * FROM tasks WHERE taskUniqueID = ?";
    // The statement is acquired and bound on the caller's side, then handed to the callable, which
    // must be the only code that releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null ID binds NULL, so this lookup then always resumes with null.
    if (taskUniqueID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskUniqueID);
    }
    // The cancellation signal lets Room abort the SQLite query if the calling coroutine is
    // cancelled, instead of finishing a read nobody will use.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs this read without a transaction, so Room can use its ordinary query
    // executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ObjTask>() {
      @Override
      public ObjTask call() throws Exception {
        // This DBUtil.query call passes no cancellation signal of its own; it is the execute call
        // above that ties the read to the signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrderID = CursorUtil.getColumnIndexOrThrow(_cursor, "orderID");
          final int _cursorIndexOfSubscriberKey = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberKey");
          final int _cursorIndexOfOperatorKey = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorKey");
          final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
          final int _cursorIndexOfTemplateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "templateKey");
          final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateName");
          final int _cursorIndexOfTemplateJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "templateJSON");
          final int _cursorIndexOfCustomerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "customerKey");
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customerName");
          final int _cursorIndexOfPretaskKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pretaskKey");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "acc");
          final int _cursorIndexOfImageUniqueIDs = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUniqueIDs");
          final int _cursorIndexOfTaskHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "taskHistory");
          final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
          final int _cursorIndexOfTaskUniqueID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskUniqueID");
          final int _cursorIndexOfBeaconLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconLocation");
          final int _cursorIndexOfUseMetered = CursorUtil.getColumnIndexOrThrow(_cursor, "useMetered");
          final int _cursorIndexOfTzName = CursorUtil.getColumnIndexOrThrow(_cursor, "tzName");
          final int _cursorIndexOfTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "tzOffset");
          final int _cursorIndexOfCreatedTS = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTS");
          final int _cursorIndexOfUploadedTS = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedTS");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDeleteBy = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteBy");
          final int _cursorIndexOfTotalImages = CursorUtil.getColumnIndexOrThrow(_cursor, "totalImages");
          final int _cursorIndexOfUploadedImagesIDList = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedImagesIDList");
          final ObjTask _result;
          // moveToFirst fails on an empty cursor, which leads to the null result. Otherwise only
          // the first matching row is turned into an object.
          if(_cursor.moveToFirst()) {
            final String _tmpOrderID;
            if (_cursor.isNull(_cursorIndexOfOrderID)) {
              _tmpOrderID = null;
            } else {
              _tmpOrderID = _cursor.getString(_cursorIndexOfOrderID);
            }
            final String _tmpSubscriberKey;
            if (_cursor.isNull(_cursorIndexOfSubscriberKey)) {
              _tmpSubscriberKey = null;
            } else {
              _tmpSubscriberKey = _cursor.getString(_cursorIndexOfSubscriberKey);
            }
            final String _tmpOperatorKey;
            if (_cursor.isNull(_cursorIndexOfOperatorKey)) {
              _tmpOperatorKey = null;
            } else {
              _tmpOperatorKey = _cursor.getString(_cursorIndexOfOperatorKey);
            }
            final String _tmpOperatorName;
            if (_cursor.isNull(_cursorIndexOfOperatorName)) {
              _tmpOperatorName = null;
            } else {
              _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
            }
            final String _tmpTemplateKey;
            if (_cursor.isNull(_cursorIndexOfTemplateKey)) {
              _tmpTemplateKey = null;
            } else {
              _tmpTemplateKey = _cursor.getString(_cursorIndexOfTemplateKey);
            }
            final String _tmpTemplateName;
            if (_cursor.isNull(_cursorIndexOfTemplateName)) {
              _tmpTemplateName = null;
            } else {
              _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
            }
            final String _tmpTemplateJSON;
            if (_cursor.isNull(_cursorIndexOfTemplateJSON)) {
              _tmpTemplateJSON = null;
            } else {
              _tmpTemplateJSON = _cursor.getString(_cursorIndexOfTemplateJSON);
            }
            final String _tmpCustomerKey;
            if (_cursor.isNull(_cursorIndexOfCustomerKey)) {
              _tmpCustomerKey = null;
            } else {
              _tmpCustomerKey = _cursor.getString(_cursorIndexOfCustomerKey);
            }
            final String _tmpCustomerName;
            if (_cursor.isNull(_cursorIndexOfCustomerName)) {
              _tmpCustomerName = null;
            } else {
              _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            }
            final String _tmpPretaskKey;
            if (_cursor.isNull(_cursorIndexOfPretaskKey)) {
              _tmpPretaskKey = null;
            } else {
              _tmpPretaskKey = _cursor.getString(_cursorIndexOfPretaskKey);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLng;
            _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
            final float _tmpAcc;
            _tmpAcc = _cursor.getFloat(_cursorIndexOfAcc);
            final String _tmpImageUniqueIDs;
            if (_cursor.isNull(_cursorIndexOfImageUniqueIDs)) {
              _tmpImageUniqueIDs = null;
            } else {
              _tmpImageUniqueIDs = _cursor.getString(_cursorIndexOfImageUniqueIDs);
            }
            final String _tmpTaskHistory;
            if (_cursor.isNull(_cursorIndexOfTaskHistory)) {
              _tmpTaskHistory = null;
            } else {
              _tmpTaskHistory = _cursor.getString(_cursorIndexOfTaskHistory);
            }
            final String _tmpExtras;
            if (_cursor.isNull(_cursorIndexOfExtras)) {
              _tmpExtras = null;
            } else {
              _tmpExtras = _cursor.getString(_cursorIndexOfExtras);
            }
            final String _tmpTaskUniqueID;
            if (_cursor.isNull(_cursorIndexOfTaskUniqueID)) {
              _tmpTaskUniqueID = null;
            } else {
              _tmpTaskUniqueID = _cursor.getString(_cursorIndexOfTaskUniqueID);
            }
            final String _tmpBeaconLocation;
            if (_cursor.isNull(_cursorIndexOfBeaconLocation)) {
              _tmpBeaconLocation = null;
            } else {
              _tmpBeaconLocation = _cursor.getString(_cursorIndexOfBeaconLocation);
            }
            final boolean _tmpUseMetered;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfUseMetered);
            _tmpUseMetered = _tmp != 0;
            final String _tmpTzName;
            if (_cursor.isNull(_cursorIndexOfTzName)) {
              _tmpTzName = null;
            } else {
              _tmpTzName = _cursor.getString(_cursorIndexOfTzName);
            }
            final int _tmpTzOffset;
            _tmpTzOffset = _cursor.getInt(_cursorIndexOfTzOffset);
            final long _tmpCreatedTS;
            _tmpCreatedTS = _cursor.getLong(_cursorIndexOfCreatedTS);
            final long _tmpUploadedTS;
            _tmpUploadedTS = _cursor.getLong(_cursorIndexOfUploadedTS);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpDeleteBy;
            _tmpDeleteBy = _cursor.getLong(_cursorIndexOfDeleteBy);
            final int _tmpTotalImages;
            _tmpTotalImages = _cursor.getInt(_cursorIndexOfTotalImages);
            final List<String> _tmpUploadedImagesIDList;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUploadedImagesIDList)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUploadedImagesIDList);
            }
            _tmpUploadedImagesIDList = __converters.stringToList(_tmp_1);
            // The object is built from the same 28 values, in the same order, as in the LiveData
            // readers, so both paths give equal objects for one row.
            _result = new ObjTask(_tmpOrderID,_tmpSubscriberKey,_tmpOperatorKey,_tmpOperatorName,_tmpTemplateKey,_tmpTemplateName,_tmpTemplateJSON,_tmpCustomerKey,_tmpCustomerName,_tmpPretaskKey,_tmpTimestamp,_tmpLat,_tmpLng,_tmpAcc,_tmpImageUniqueIDs,_tmpTaskHistory,_tmpExtras,_tmpTaskUniqueID,_tmpBeaconLocation,_tmpUseMetered,_tmpTzName,_tmpTzOffset,_tmpCreatedTS,_tmpUploadedTS,_tmpStatus,_tmpDeleteBy,_tmpTotalImages,_tmpUploadedImagesIDList);
          } else {
            // A missing row gives null, which the caller receives through the continuation.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the statement is released, and both happen in finally, so
          // a failing column lookup still returns the statement to the pool.
          _cursor.close();
          // Unlike the LiveData methods, this statement is used only once, so it goes back to
          // Room's pool as soon as the read ends. Nothing may touch it after release.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Resumes with every task whose status equals the argument exactly. For example, status 135
  // returns only rows stored with 135, not 134 or 136. There is no ORDER BY, so the list order is
  // whatever SQLite yields.
  @Override
  public Object getTasksByStatus(final int status,
      final Continuation<? super List<ObjTask>> continuation) {
    final String _sql = "SELECT * FROM tasks WHERE status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int status is bound with bindLong. It is a primitive, so this method has no null case.
    _statement.bindLong(_argIndex, status);
    // Cancelling the caller can stop the query through this signal, as in get.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ObjTask>>() {
      @Override
      public List<ObjTask> call() throws Exception {
        // One cursor serves all matching rows. Its column positions are resolved once below and
        // reused for every row.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrderID = CursorUtil.getColumnIndexOrThrow(_cursor, "orderID");
          final int _cursorIndexOfSubscriberKey = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberKey");
          final int _cursorIndexOfOperatorKey = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorKey");
          final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
          final int _cursorIndexOfTemplateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "templateKey");
          final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateName");
          final int _cursorIndexOfTemplateJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "templateJSON");
          final int _cursorIndexOfCustomerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "customerKey");
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customerName");
          final int _cursorIndexOfPretaskKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pretaskKey");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "acc");
          final int _cursorIndexOfImageUniqueIDs = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUniqueIDs");
          final int _cursorIndexOfTaskHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "taskHistory");
          final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
          final int _cursorIndexOfTaskUniqueID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskUniqueID");
          final int _cursorIndexOfBeaconLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconLocation");
          final int _cursorIndexOfUseMetered = CursorUtil.getColumnIndexOrThrow(_cursor, "useMetered");
          final int _cursorIndexOfTzName = CursorUtil.getColumnIndexOrThrow(_cursor, "tzName");
          final int _cursorIndexOfTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "tzOffset");
          final int _cursorIndexOfCreatedTS = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTS");
          final int _cursorIndexOfUploadedTS = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedTS");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDeleteBy = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteBy");
          final int _cursorIndexOfTotalImages = CursorUtil.getColumnIndexOrThrow(_cursor, "totalImages");
          final int _cursorIndexOfUploadedImagesIDList = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedImagesIDList");
          // The list is sized from the cursor count, and no match gives an empty list, never null.
          final List<ObjTask> _result = new ArrayList<ObjTask>(_cursor.getCount());
          // Each row turns into one ObjTask appended in cursor order, so the result has one entry
          // per matching row.
          while (_cursor.moveToNext()) {
            final ObjTask _item;
            final String _tmpOrderID;
            if (_cursor.isNull(_cursorIndexOfOrderID)) {
              _tmpOrderID = null;
            } else {
              _tmpOrderID = _cursor.getString(_cursorIndexOfOrderID);
            }
            final String _tmpSubscriberKey;
            if (_cursor.isNull(_cursorIndexOfSubscriberKey)) {
              _tmpSubscriberKey = null;
            } else {
              _tmpSubscriberKey = _cursor.getString(_cursorIndexOfSubscriberKey);
            }
            final String _tmpOperatorKey;
            if (_cursor.isNull(_cursorIndexOfOperatorKey)) {
              _tmpOperatorKey = null;
            } else {
              _tmpOperatorKey = _cursor.getString(_cursorIndexOfOperatorKey);
            }
            final String _tmpOperatorName;
            if (_cursor.isNull(_cursorIndexOfOperatorName)) {
              _tmpOperatorName = null;
            } else {
              _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
            }
            final String _tmpTemplateKey;
            if (_cursor.isNull(_cursorIndexOfTemplateKey)) {
              _tmpTemplateKey = null;
            } else {
              _tmpTemplateKey = _cursor.getString(_cursorIndexOfTemplateKey);
            }
            final String _tmpTemplateName;
            if (_cursor.isNull(_cursorIndexOfTemplateName)) {
              _tmpTemplateName = null;
            } else {
              _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
            }
            final String _tmpTemplateJSON;
            if (_cursor.isNull(_cursorIndexOfTemplateJSON)) {
              _tmpTemplateJSON = null;
            } else {
              _tmpTemplateJSON = _cursor.getString(_cursorIndexOfTemplateJSON);
            }
            final String _tmpCustomerKey;
            if (_cursor.isNull(_cursorIndexOfCustomerKey)) {
              _tmpCustomerKey = null;
            } else {
              _tmpCustomerKey = _cursor.getString(_cursorIndexOfCustomerKey);
            }
            final String _tmpCustomerName;
            if (_cursor.isNull(_cursorIndexOfCustomerName)) {
              _tmpCustomerName = null;
            } else {
              _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            }
            final String _tmpPretaskKey;
            if (_cursor.isNull(_cursorIndexOfPretaskKey)) {
              _tmpPretaskKey = null;
            } else {
              _tmpPretaskKey = _cursor.getString(_cursorIndexOfPretaskKey);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLng;
            _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
            final float _tmpAcc;
            _tmpAcc = _cursor.getFloat(_cursorIndexOfAcc);
            final String _tmpImageUniqueIDs;
            if (_cursor.isNull(_cursorIndexOfImageUniqueIDs)) {
              _tmpImageUniqueIDs = null;
            } else {
              _tmpImageUniqueIDs = _cursor.getString(_cursorIndexOfImageUniqueIDs);
            }
            final String _tmpTaskHistory;
            if (_cursor.isNull(_cursorIndexOfTaskHistory)) {
              _tmpTaskHistory = null;
            } else {
              _tmpTaskHistory = _cursor.getString(_cursorIndexOfTaskHistory);
            }
            final String _tmpExtras;
            if (_cursor.isNull(_cursorIndexOfExtras)) {
              _tmpExtras = null;
            } else {
              _tmpExtras = _cursor.getString(_cursorIndexOfExtras);
            }
            final String _tmpTaskUniqueID;
            if (_cursor.isNull(_cursorIndexOfTaskUniqueID)) {
              _tmpTaskUniqueID = null;
            } else {
              _tmpTaskUniqueID = _cursor.getString(_cursorIndexOfTaskUniqueID);
            }
            final String _tmpBeaconLocation;
            if (_cursor.isNull(_cursorIndexOfBeaconLocation)) {
              _tmpBeaconLocation = null;
            } else {
              _tmpBeaconLocation = _cursor.getString(_cursorIndexOfBeaconLocation);
            }
            final boolean _tmpUseMetered;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfUseMetered);
            _tmpUseMetered = _tmp != 0;
            final String _tmpTzName;
            if (_cursor.isNull(_cursorIndexOfTzName)) {
              _tmpTzName = null;
            } else {
              _tmpTzName = _cursor.getString(_cursorIndexOfTzName);
            }
            final int _tmpTzOffset;
            _tmpTzOffset = _cursor.getInt(_cursorIndexOfTzOffset);
            final long _tmpCreatedTS;
            _tmpCreatedTS = _cursor.getLong(_cursorIndexOfCreatedTS);
            final long _tmpUploadedTS;
            _tmpUploadedTS = _cursor.getLong(_cursorIndexOfUploadedTS);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpDeleteBy;
            _tmpDeleteBy = _cursor.getLong(_cursorIndexOfDeleteBy);
            final int _tmpTotalImages;
            _tmpTotalImages = _cursor.getInt(_cursorIndexOfTotalImages);
            final List<String> _tmpUploadedImagesIDList;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUploadedImagesIDList)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUploadedImagesIDList);
            }
            // The uploaded-image list goes through the same converter as in every other read, so
            // all query paths decode it the same way.
            _tmpUploadedImagesIDList = __converters.stringToList(_tmp_1);
            _item = new ObjTask(_tmpOrderID,_tmpSubscriberKey,_tmpOperatorKey,_tmpOperatorName,_tmpTemplateKey,_tmpTemplateName,_tmpTemplateJSON,_tmpCustomerKey,_tmpCustomerName,_tmpPretaskKey,_tmpTimestamp,_tmpLat,_tmpLng,_tmpAcc,_tmpImageUniqueIDs,_tmpTaskHistory,_tmpExtras,_tmpTaskUniqueID,_tmpBeaconLocation,_tmpUseMetered,_tmpTzName,_tmpTzOffset,_tmpCreatedTS,_tmpUploadedTS,_tmpStatus,_tmpDeleteBy,_tmpTotalImages,_tmpUploadedImagesIDList);
            _result.add(_item);
          }
          // The finished list is returned before the finally block runs, and that block still
          // closes the cursor and releases the statement.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Resumes with all tasks whose pretaskKey equals the argument, in no set order. An empty list
  // means no task has that key.
  @Override
  public Object getByPretaskID(final String pretaskKey,
      final Continuation<? super List<ObjTask>> continuation) {
    final String _sql = "SELECT * FROM tasks WHERE pretaskKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL, and since = NULL is never true, the result is then always an empty
    // list, even if some rows do have a NULL pretaskKey.
    if (pretaskKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pretaskKey);
    }
    // The cancellation signal is passed to the execute call below, so cancelling the caller can
    // stop this query as in the other one-shot reads.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ObjTask>>() {
      @Override
      public List<ObjTask> call() throws Exception {
        // The read runs outside a transaction, so a write committed during the query may or may
        // not be reflected in the list.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrderID = CursorUtil.getColumnIndexOrThrow(_cursor, "orderID");
          final int _cursorIndexOfSubscriberKey = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberKey");
          final int _cursorIndexOfOperatorKey = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorKey");
          final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
          final int _cursorIndexOfTemplateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "templateKey");
          final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateName");
          final int _cursorIndexOfTemplateJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "templateJSON");
          final int _cursorIndexOfCustomerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "customerKey");
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customerName");
          final int _cursorIndexOfPretaskKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pretaskKey");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "acc");
          final int _cursorIndexOfImageUniqueIDs = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUniqueIDs");
          final int _cursorIndexOfTaskHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "taskHistory");
          final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
          final int _cursorIndexOfTaskUniqueID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskUniqueID");
          final int _cursorIndexOfBeaconLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconLocation");
          final int _cursorIndexOfUseMetered = CursorUtil.getColumnIndexOrThrow(_cursor, "useMetered");
          final int _cursorIndexOfTzName = CursorUtil.getColumnIndexOrThrow(_cursor, "tzName");
          final int _cursorIndexOfTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "tzOffset");
          final int _cursorIndexOfCreatedTS = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTS");
          final int _cursorIndexOfUploadedTS = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedTS");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDeleteBy = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteBy");
          final int _cursorIndexOfTotalImages = CursorUtil.getColumnIndexOrThrow(_cursor, "totalImages");
          final int _cursorIndexOfUploadedImagesIDList = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedImagesIDList");
          // The list capacity comes from the cursor count. A key with no matches produces an empty
          // list.
          final List<ObjTask> _result = new ArrayList<ObjTask>(_cursor.getCount());
          // Every row matching the key is turned into one ObjTask and appended in cursor order.
          while (_cursor.moveToNext()) {
            final ObjTask _item;
            final String _tmpOrderID;
            if (_cursor.isNull(_cursorIndexOfOrderID)) {
              _tmpOrderID = null;
            } else {
              _tmpOrderID = _cursor.getString(_cursorIndexOfOrderID);
            }
            final String _tmpSubscriberKey;
            if (_cursor.isNull(_cursorIndexOfSubscriberKey)) {
              _tmpSubscriberKey = null;
            } else {
              _tmpSubscriberKey = _cursor.getString(_cursorIndexOfSubscriberKey);
            }
            final String _tmpOperatorKey;
            if (_cursor.isNull(_cursorIndexOfOperatorKey)) {
              _tmpOperatorKey = null;
            } else {
              _tmpOperatorKey = _cursor.getString(_cursorIndexOfOperatorKey);
            }
            final String _tmpOperatorName;
            if (_cursor.isNull(_cursorIndexOfOperatorName)) {
              _tmpOperatorName = null;
            } else {
              _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
            }
            final String _tmpTemplateKey;
            if (_cursor.isNull(_cursorIndexOfTemplateKey)) {
              _tmpTemplateKey = null;
            } else {
              _tmpTemplateKey = _cursor.getString(_cursorIndexOfTemplateKey);
            }
            final String _tmpTemplateName;
            if (_cursor.isNull(_cursorIndexOfTemplateName)) {
              _tmpTemplateName = null;
            } else {
              _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
            }
            final String _tmpTemplateJSON;
            if (_cursor.isNull(_cursorIndexOfTemplateJSON)) {
              _tmpTemplateJSON = null;
            } else {
              _tmpTemplateJSON = _cursor.getString(_cursorIndexOfTemplateJSON);
            }
            final String _tmpCustomerKey;
            if (_cursor.isNull(_cursorIndexOfCustomerKey)) {
              _tmpCustomerKey = null;
            } else {
              _tmpCustomerKey = _cursor.getString(_cursorIndexOfCustomerKey);
            }
            final String _tmpCustomerName;
            if (_cursor.isNull(_cursorIndexOfCustomerName)) {
              _tmpCustomerName = null;
            } else {
              _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            }
            final String _tmpPretaskKey;
            if (_cursor.isNull(_cursorIndexOfPretaskKey)) {
              _tmpPretaskKey = null;
            } else {
              _tmpPretaskKey = _cursor.getString(_cursorIndexOfPretaskKey);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLng;
            _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
            final float _tmpAcc;
            _tmpAcc = _cursor.getFloat(_cursorIndexOfAcc);
            final String _tmpImageUniqueIDs;
            if (_cursor.isNull(_cursorIndexOfImageUniqueIDs)) {
              _tmpImageUniqueIDs = null;
            } else {
              _tmpImageUniqueIDs = _cursor.getString(_cursorIndexOfImageUniqueIDs);
            }
            final String _tmpTaskHistory;
            if (_cursor.isNull(_cursorIndexOfTaskHistory)) {
              _tmpTaskHistory = null;
            } else {
              _tmpTaskHistory = _cursor.getString(_cursorIndexOfTaskHistory);
            }
            final String _tmpExtras;
            if (_cursor.isNull(_cursorIndexOfExtras)) {
              _tmpExtras = null;
            } else {
              _tmpExtras = _cursor.getString(_cursorIndexOfExtras);
            }
            final String _tmpTaskUniqueID;
            if (_cursor.isNull(_cursorIndexOfTaskUniqueID)) {
              _tmpTaskUniqueID = null;
            } else {
              _tmpTaskUniqueID = _cursor.getString(_cursorIndexOfTaskUniqueID);
            }
            final String _tmpBeaconLocation;
            if (_cursor.isNull(_cursorIndexOfBeaconLocation)) {
              _tmpBeaconLocation = null;
            } else {
              _tmpBeaconLocation = _cursor.getString(_cursorIndexOfBeaconLocation);
            }
            final boolean _tmpUseMetered;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfUseMetered);
            _tmpUseMetered = _tmp != 0;
            final String _tmpTzName;
            if (_cursor.isNull(_cursorIndexOfTzName)) {
              _tmpTzName = null;
            } else {
              _tmpTzName = _cursor.getString(_cursorIndexOfTzName);
            }
            final int _tmpTzOffset;
            _tmpTzOffset = _cursor.getInt(_cursorIndexOfTzOffset);
            final long _tmpCreatedTS;
            _tmpCreatedTS = _cursor.getLong(_cursorIndexOfCreatedTS);
            final long _tmpUploadedTS;
            _tmpUploadedTS = _cursor.getLong(_cursorIndexOfUploadedTS);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpDeleteBy;
            _tmpDeleteBy = _cursor.getLong(_cursorIndexOfDeleteBy);
            final int _tmpTotalImages;
            _tmpTotalImages = _cursor.getInt(_cursorIndexOfTotalImages);
            final List<String> _tmpUploadedImagesIDList;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUploadedImagesIDList)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUploadedImagesIDList);
            }
            _tmpUploadedImagesIDList = __converters.stringToList(_tmp_1);
            // Rows are rebuilt with the same 28-argument constructor call as in the other readers.
            _item = new ObjTask(_tmpOrderID,_tmpSubscriberKey,_tmpOperatorKey,_tmpOperatorName,_tmpTemplateKey,_tmpTemplateName,_tmpTemplateJSON,_tmpCustomerKey,_tmpCustomerName,_tmpPretaskKey,_tmpTimestamp,_tmpLat,_tmpLng,_tmpAcc,_tmpImageUniqueIDs,_tmpTaskHistory,_tmpExtras,_tmpTaskUniqueID,_tmpBeaconLocation,_tmpUseMetered,_tmpTzName,_tmpTzOffset,_tmpCreatedTS,_tmpUploadedTS,_tmpStatus,_tmpDeleteBy,_tmpTotalImages,_tmpUploadedImagesIDList);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and the statement are both released in finally, so a failure while reading
          // still frees them.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Resumes with every task whose status is below 135, in no set order. Status 134 is included and
  // 135 is not. A row with status 135 to 149 appears in getAllTasks but not here, because that
  // method's limit is 150.
  @Override
  public Object getActiveTasks(final Continuation<? super List<ObjTask>> continuation) {
    final String _sql = "SELECT * FROM tasks WHERE status < 135";
    // Zero bind arguments: the limit 135 is part of the SQL text, so changing it means editing
    // this string.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The read runs once, outside a transaction and under a cancellation signal, like the other
    // one-shot queries.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ObjTask>>() {
      @Override
      public List<ObjTask> call() throws Exception {
        // The cursor covers only rows that pass the status filter, so no further filtering happens
        // in Java.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrderID = CursorUtil.getColumnIndexOrThrow(_cursor, "orderID");
          final int _cursorIndexOfSubscriberKey = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberKey");
          final int _cursorIndexOfOperatorKey = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorKey");
          final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
          final int _cursorIndexOfTemplateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "templateKey");
          final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateName");
          final int _cursorIndexOfTemplateJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "templateJSON");
          final int _cursorIndexOfCustomerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "customerKey");
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customerName");
          final int _cursorIndexOfPretaskKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pretaskKey");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "acc");
          final int _cursorIndexOfImageUniqueIDs = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUniqueIDs");
          final int _cursorIndexOfTaskHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "taskHistory");
          final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
          final int _cursorIndexOfTaskUniqueID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskUniqueID");
          final int _cursorIndexOfBeaconLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconLocation");
          final int _cursorIndexOfUseMetered = CursorUtil.getColumnIndexOrThrow(_cursor, "useMetered");
          final int _cursorIndexOfTzName = CursorUtil.getColumnIndexOrThrow(_cursor, "tzName");
          final int _cursorIndexOfTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "tzOffset");
          final int _cursorIndexOfCreatedTS = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTS");
          final int _cursorIndexOfUploadedTS = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedTS");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDeleteBy = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteBy");
          final int _cursorIndexOfTotalImages = CursorUtil.getColumnIndexOrThrow(_cursor, "totalImages");
          final int _cursorIndexOfUploadedImagesIDList = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedImagesIDList");
          // An empty list comes back when no task is below the limit.
          final List<ObjTask> _result = new ArrayList<ObjTask>(_cursor.getCount());
          // Each qualifying row becomes one ObjTask, built field by field exactly as in
          // getTasksByStatus.
          while (_cursor.moveToNext()) {
            final ObjTask _item;
            final String _tmpOrderID;
            if (_cursor.isNull(_cursorIndexOfOrderID)) {
              _tmpOrderID = null;
            } else {
              _tmpOrderID = _cursor.getString(_cursorIndexOfOrderID);
            }
            final String _tmpSubscriberKey;
            if (_cursor.isNull(_cursorIndexOfSubscriberKey)) {
              _tmpSubscriberKey = null;
            } else {
              _tmpSubscriberKey = _cursor.getString(_cursorIndexOfSubscriberKey);
            }
            final String _tmpOperatorKey;
            if (_cursor.isNull(_cursorIndexOfOperatorKey)) {
              _tmpOperatorKey = null;
            } else {
              _tmpOperatorKey = _cursor.getString(_cursorIndexOfOperatorKey);
            }
            final String _tmpOperatorName;
            if (_cursor.isNull(_cursorIndexOfOperatorName)) {
              _tmpOperatorName = null;
            } else {
              _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
            }
            final String _tmpTemplateKey;
            if (_cursor.isNull(_cursorIndexOfTemplateKey)) {
              _tmpTemplateKey = null;
            } else {
              _tmpTemplateKey = _cursor.getString(_cursorIndexOfTemplateKey);
            }
            final String _tmpTemplateName;
            if (_cursor.isNull(_cursorIndexOfTemplateName)) {
              _tmpTemplateName = null;
            } else {
              _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
            }
            final String _tmpTemplateJSON;
            if (_cursor.isNull(_cursorIndexOfTemplateJSON)) {
              _tmpTemplateJSON = null;
            } else {
              _tmpTemplateJSON = _cursor.getString(_cursorIndexOfTemplateJSON);
            }
            final String _tmpCustomerKey;
            if (_cursor.isNull(_cursorIndexOfCustomerKey)) {
              _tmpCustomerKey = null;
            } else {
              _tmpCustomerKey = _cursor.getString(_cursorIndexOfCustomerKey);
            }
            final String _tmpCustomerName;
            if (_cursor.isNull(_cursorIndexOfCustomerName)) {
              _tmpCustomerName = null;
            } else {
              _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            }
            final String _tmpPretaskKey;
            if (_cursor.isNull(_cursorIndexOfPretaskKey)) {
              _tmpPretaskKey = null;
            } else {
              _tmpPretaskKey = _cursor.getString(_cursorIndexOfPretaskKey);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLng;
            _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
            final float _tmpAcc;
            _tmpAcc = _cursor.getFloat(_cursorIndexOfAcc);
            final String _tmpImageUniqueIDs;
            if (_cursor.isNull(_cursorIndexOfImageUniqueIDs)) {
              _tmpImageUniqueIDs = null;
            } else {
              _tmpImageUniqueIDs = _cursor.getString(_cursorIndexOfImageUniqueIDs);
            }
            final String _tmpTaskHistory;
            if (_cursor.isNull(_cursorIndexOfTaskHistory)) {
              _tmpTaskHistory = null;
            } else {
              _tmpTaskHistory = _cursor.getString(_cursorIndexOfTaskHistory);
            }
            final String _tmpExtras;
            if (_cursor.isNull(_cursorIndexOfExtras)) {
              _tmpExtras = null;
            } else {
              _tmpExtras = _cursor.getString(_cursorIndexOfExtras);
            }
            final String _tmpTaskUniqueID;
            if (_cursor.isNull(_cursorIndexOfTaskUniqueID)) {
              _tmpTaskUniqueID = null;
            } else {
              _tmpTaskUniqueID = _cursor.getString(_cursorIndexOfTaskUniqueID);
            }
            final String _tmpBeaconLocation;
            if (_cursor.isNull(_cursorIndexOfBeaconLocation)) {
              _tmpBeaconLocation = null;
            } else {
              _tmpBeaconLocation = _cursor.getString(_cursorIndexOfBeaconLocation);
            }
            final boolean _tmpUseMetered;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfUseMetered);
            _tmpUseMetered = _tmp != 0;
            final String _tmpTzName;
            if (_cursor.isNull(_cursorIndexOfTzName)) {
              _tmpTzName = null;
            } else {
              _tmpTzName = _cursor.getString(_cursorIndexOfTzName);
            }
            final int _tmpTzOffset;
            _tmpTzOffset = _cursor.getInt(_cursorIndexOfTzOffset);
            final long _tmpCreatedTS;
            _tmpCreatedTS = _cursor.getLong(_cursorIndexOfCreatedTS);
            final long _tmpUploadedTS;
            _tmpUploadedTS = _cursor.getLong(_cursorIndexOfUploadedTS);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpDeleteBy;
            _tmpDeleteBy = _cursor.getLong(_cursorIndexOfDeleteBy);
            final int _tmpTotalImages;
            _tmpTotalImages = _cursor.getInt(_cursorIndexOfTotalImages);
            final List<String> _tmpUploadedImagesIDList;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUploadedImagesIDList)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUploadedImagesIDList);
            }
            // The stored list string is decoded by the same converter instance that encoded it in
            // the binders.
            _tmpUploadedImagesIDList = __converters.stringToList(_tmp_1);
            _item = new ObjTask(_tmpOrderID,_tmpSubscriberKey,_tmpOperatorKey,_tmpOperatorName,_tmpTemplateKey,_tmpTemplateName,_tmpTemplateJSON,_tmpCustomerKey,_tmpCustomerName,_tmpPretaskKey,_tmpTimestamp,_tmpLat,_tmpLng,_tmpAcc,_tmpImageUniqueIDs,_tmpTaskHistory,_tmpExtras,_tmpTaskUniqueID,_tmpBeaconLocation,_tmpUseMetered,_tmpTzName,_tmpTzOffset,_tmpCreatedTS,_tmpUploadedTS,_tmpStatus,_tmpDeleteBy,_tmpTotalImages,_tmpUploadedImagesIDList);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement in finally frees both even when
          // building an object throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns no classes: the only converter this DAO uses, Converters, is created directly in the
  // field declaration and is not supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
