/*
 * Saves UploadedTask rows into uploaded_tasks, clears that table, and reads rows back through
 * Room. Three insert overloads take an array, a single task or a list, and each hands its tasks to
 * the one insert-or-replace adapter inside its own write transaction. deleteAll runs a shared
 * compiled DELETE the same way. The images list is turned into a string by the converters field on
 * the way in and back into a list on the way out, so what a read returns for images depends on
 * both converter methods. Reads come as LiveData over the whole table, a suspending lookup by
 * uniqueID that yields null when no row matches, and a suspending fetch of all rows. All three map
 * the eleven columns the same way.
 */
package com.meldador.sss.data.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meldador.sss.data.UploadedTask;
import com.meldador.sss.data.UploadedTaskImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ObjUploadedTaskDao_Impl implements ObjUploadedTaskDao {
  // Room database shared by every method; it supplies the transactions, the query execution and
  // the invalidation tracker used by getAllRecentTasks.
  private final RoomDatabase database;

  // Built once, so the insert statement is compiled once and rebound for each task by all three
  // insert overloads.
  private final EntityInsertionAdapter<UploadedTask> insertionAdapter;

  // One Converters instance is shared by the bind code and all three read paths, and it is used
  // only for the images column.
  private final Converters converters = new Converters();

  // Compiled DELETE kept for reuse; each deleteAll call acquires it and must release it
  // afterwards.
  private final SharedSQLiteStatement preparedStmtOfDeleteAll;

  public ObjUploadedTaskDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<UploadedTask>(database) {
      @Override
      protected String createQuery() {
        // This column order fixes the placeholder numbers used in bind, from 1 for uniqueID
        // through 11 for finalizedTS. OR REPLACE means an insert that conflicts with a stored row
        // on a unique or primary key deletes that row and writes the new one, so a conflicting
        // insert overwrites instead of failing.
        return "INSERT OR REPLACE INTO `uploaded_tasks` (`uniqueID`,`orderid`,`imageSize`,`created`,`images`,`location`,`template`,`timestamp`,`operator`,`customer`,`finalizedTS`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, UploadedTask value) {
        // Each nullable string is stored as SQL NULL when absent. imageSize and timestamp are
        // bound as plain longs with no null check.
        if (value.getUniqueID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUniqueID());
        }
        if (value.getOrderid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrderid());
        }
        stmt.bindLong(3, value.getImageSize());
        if (value.getCreated() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCreated());
        }
        // The images list becomes one string through the converters. If that yields null, the
        // column is stored as NULL.
        final String _tmp = converters.uploadedTaskImagesToString(value.getImages());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getLocation() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocation());
        }
        if (value.getTemplate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTemplate());
        }
        stmt.bindLong(8, value.getTimestamp());
        if (value.getOperator() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOperator());
        }
        if (value.getCustomer() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCustomer());
        }
        if (value.getFinalizedTS() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFinalizedTS());
        }
      }
    };
    // DELETE with no WHERE removes every row of uploaded_tasks.
    this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM uploaded_tasks";
        return _query;
      }
    };
  }

  // Array overload: all tasks go in inside one transaction, so a throw on any of them rolls back
  // the whole batch.
  @Override
  public Object insert(final UploadedTask[] task, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(task);
          // Set only after every insert returns; without it, endTransaction rolls back.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // Single-task overload with the same transaction handling, so either the one row is written or
  // nothing is.
  @Override
  public Object insert(final UploadedTask task, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(task);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // List overload with the same transaction handling. An empty list runs an empty transaction and
  // writes nothing.
  @Override
  public Object insert(final List<UploadedTask> tasks, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(tasks);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // Acquires the shared statement before opening the transaction and releases it in the outer
  // finally, so the statement is handed back even when the delete or the commit throws.
  @Override
  public Object deleteAll(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAll.acquire();
        try {
          database.beginTransaction();
          try {
            // executeUpdateDelete returns the number of removed rows, which this method does not
            // use.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  // Selects every row of uploaded_tasks with no filter and no ORDER BY, so the list holds all
  // tasks in no fixed order.
  @Override
  public LiveData<List<UploadedTask>> getAllRecentTasks() {
    final String _sql = "SELECT * FROM uploaded_tasks";
    // The query has no arguments, so the statement is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData reruns the query whenever uploaded_tasks is invalidated, so any insert or
    // deleteAll through this DAO pushes a fresh full list to observers.
    return database.getInvalidationTracker().createLiveData(new String[]{"uploaded_tasks"}, false, new Callable<List<UploadedTask>>() {
      @Override
      public List<UploadedTask> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfUniqueID = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueID");
          final int _cursorIndexOfOrderid = CursorUtil.getColumnIndexOrThrow(_cursor, "orderid");
          final int _cursorIndexOfImageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSize");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "operator");
          final int _cursorIndexOfCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "customer");
          final int _cursorIndexOfFinalizedTS = CursorUtil.getColumnIndexOrThrow(_cursor, "finalizedTS");
          // Sized from the cursor's row count, so the list does not grow while it is filled.
          final List<UploadedTask> _result = new ArrayList<UploadedTask>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpUniqueID;
            if (_cursor.isNull(_cursorIndexOfUniqueID)) {
              _tmpUniqueID = null;
            } else {
              _tmpUniqueID = _cursor.getString(_cursorIndexOfUniqueID);
            }
            final String _tmpOrderid;
            if (_cursor.isNull(_cursorIndexOfOrderid)) {
              _tmpOrderid = null;
            } else {
              _tmpOrderid = _cursor.getString(_cursorIndexOfOrderid);
            }
            final long _tmpImageSize;
            _tmpImageSize = _cursor.getLong(_cursorIndexOfImageSize);
            final String _tmpCreated;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null;
            } else {
              _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
            }
            // The raw images text, or null for a NULL column, is passed to
            // stringToUploadedTaskImages, and the task holds whatever list that returns.
            final List<UploadedTaskImage> _tmpImages;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfImages);
            }
            _tmpImages = converters.stringToUploadedTaskImages(_tmp);
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            final String _tmpTemplate;
            if (_cursor.isNull(_cursorIndexOfTemplate)) {
              _tmpTemplate = null;
            } else {
              _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpOperator;
            if (_cursor.isNull(_cursorIndexOfOperator)) {
              _tmpOperator = null;
            } else {
              _tmpOperator = _cursor.getString(_cursorIndexOfOperator);
            }
            final String _tmpCustomer;
            if (_cursor.isNull(_cursorIndexOfCustomer)) {
              _tmpCustomer = null;
            } else {
              _tmpCustomer = _cursor.getString(_cursorIndexOfCustomer);
            }
            final String _tmpFinalizedTS;
            if (_cursor.isNull(_cursorIndexOfFinalizedTS)) {
              _tmpFinalizedTS = null;
            } else {
              _tmpFinalizedTS = _cursor.getString(_cursorIndexOfFinalizedTS);
            }
            // Constructor arguments follow the table's column order. A new column needs its index,
            // its read and its place here, plus the same edits in get and getAll.
            final UploadedTask _item = new UploadedTask(_tmpUniqueID,_tmpOrderid,_tmpImageSize,_tmpCreated,_tmpImages,_tmpLocation,_tmpTemplate,_tmpTimestamp,_tmpOperator,_tmpCustomer,_tmpFinalizedTS);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement backs every rerun of this LiveData, so it is released only when the callable
      // is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object get(final String taskUniqueID, Continuation<? super UploadedTask> continuation) {
    // A null taskUniqueID binds NULL, and uniqueID = NULL is never true in SQL, so the call then
    // yields null.
    final String _sql = "SELECT * FROM uploaded_tasks WHERE uniqueID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (taskUniqueID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskUniqueID);
    }
    // Lets the running lookup be cancelled when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal,new Callable<UploadedTask>() {
      @Override
      public UploadedTask call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfUniqueID = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueID");
          final int _cursorIndexOfOrderid = CursorUtil.getColumnIndexOrThrow(_cursor, "orderid");
          final int _cursorIndexOfImageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSize");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "operator");
          final int _cursorIndexOfCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "customer");
          final int _cursorIndexOfFinalizedTS = CursorUtil.getColumnIndexOrThrow(_cursor, "finalizedTS");
          final UploadedTask _result;
          // Only the first row is read. If several rows share the uniqueID, the rest are ignored,
          // and with no row the result is null.
          if(_cursor.moveToFirst()) {
            final String _tmpUniqueID;
            if (_cursor.isNull(_cursorIndexOfUniqueID)) {
              _tmpUniqueID = null;
            } else {
              _tmpUniqueID = _cursor.getString(_cursorIndexOfUniqueID);
            }
            final String _tmpOrderid;
            if (_cursor.isNull(_cursorIndexOfOrderid)) {
              _tmpOrderid = null;
            } else {
              _tmpOrderid = _cursor.getString(_cursorIndexOfOrderid);
            }
            final long _tmpImageSize;
            _tmpImageSize = _cursor.getLong(_cursorIndexOfImageSize);
            final String _tmpCreated;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null;
            } else {
              _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
            }
            final List<UploadedTaskImage> _tmpImages;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfImages);
            }
            // Same images conversion as in the LiveData read, including the null column case.
            _tmpImages = converters.stringToUploadedTaskImages(_tmp);
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            final String _tmpTemplate;
            if (_cursor.isNull(_cursorIndexOfTemplate)) {
              _tmpTemplate = null;
            } else {
              _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpOperator;
            if (_cursor.isNull(_cursorIndexOfOperator)) {
              _tmpOperator = null;
            } else {
              _tmpOperator = _cursor.getString(_cursorIndexOfOperator);
            }
            final String _tmpCustomer;
            if (_cursor.isNull(_cursorIndexOfCustomer)) {
              _tmpCustomer = null;
            } else {
              _tmpCustomer = _cursor.getString(_cursorIndexOfCustomer);
            }
            final String _tmpFinalizedTS;
            if (_cursor.isNull(_cursorIndexOfFinalizedTS)) {
              _tmpFinalizedTS = null;
            } else {
              _tmpFinalizedTS = _cursor.getString(_cursorIndexOfFinalizedTS);
            }
            _result = new UploadedTask(_tmpUniqueID,_tmpOrderid,_tmpImageSize,_tmpCreated,_tmpImages,_tmpLocation,_tmpTemplate,_tmpTimestamp,_tmpOperator,_tmpCustomer,_tmpFinalizedTS);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released with the cursor, because this statement serves only this one lookup.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Same unfiltered select as getAllRecentTasks, run once as a suspending call instead of being
  // observed.
  @Override
  public Object getAll(Continuation<? super List<UploadedTask>> continuation) {
    final String _sql = "SELECT * FROM uploaded_tasks";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal,new Callable<List<UploadedTask>>() {
      @Override
      public List<UploadedTask> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfUniqueID = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueID");
          final int _cursorIndexOfOrderid = CursorUtil.getColumnIndexOrThrow(_cursor, "orderid");
          final int _cursorIndexOfImageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSize");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "operator");
          final int _cursorIndexOfCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "customer");
          final int _cursorIndexOfFinalizedTS = CursorUtil.getColumnIndexOrThrow(_cursor, "finalizedTS");
          final List<UploadedTask> _result = new ArrayList<UploadedTask>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpUniqueID;
            if (_cursor.isNull(_cursorIndexOfUniqueID)) {
              _tmpUniqueID = null;
            } else {
              _tmpUniqueID = _cursor.getString(_cursorIndexOfUniqueID);
            }
            final String _tmpOrderid;
            if (_cursor.isNull(_cursorIndexOfOrderid)) {
              _tmpOrderid = null;
            } else {
              _tmpOrderid = _cursor.getString(_cursorIndexOfOrderid);
            }
            final long _tmpImageSize;
            _tmpImageSize = _cursor.getLong(_cursorIndexOfImageSize);
            final String _tmpCreated;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null;
            } else {
              _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
            }
            final List<UploadedTaskImage> _tmpImages;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfImages);
            }
            // Same images conversion as the other two reads; a NULL column passes null to the
            // converter.
            _tmpImages = converters.stringToUploadedTaskImages(_tmp);
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            final String _tmpTemplate;
            if (_cursor.isNull(_cursorIndexOfTemplate)) {
              _tmpTemplate = null;
            } else {
              _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpOperator;
            if (_cursor.isNull(_cursorIndexOfOperator)) {
              _tmpOperator = null;
            } else {
              _tmpOperator = _cursor.getString(_cursorIndexOfOperator);
            }
            final String _tmpCustomer;
            if (_cursor.isNull(_cursorIndexOfCustomer)) {
              _tmpCustomer = null;
            } else {
              _tmpCustomer = _cursor.getString(_cursorIndexOfCustomer);
            }
            final String _tmpFinalizedTS;
            if (_cursor.isNull(_cursorIndexOfFinalizedTS)) {
              _tmpFinalizedTS = null;
            } else {
              _tmpFinalizedTS = _cursor.getString(_cursorIndexOfFinalizedTS);
            }
            final UploadedTask _item = new UploadedTask(_tmpUniqueID,_tmpOrderid,_tmpImageSize,_tmpCreated,_tmpImages,_tmpLocation,_tmpTemplate,_tmpTimestamp,_tmpOperator,_tmpCustomer,_tmpFinalizedTS);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released with the cursor, because this statement serves only this one fetch.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list; the Converters instance used here is created directly in the field
  // above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
