/*
 * Writes ObjHistory records into the history table and reads them back for one taskUniqueID
 * through Room. The insertion adapter built in the constructor is shared by every insert call,
 * which writes all given records in a single write transaction. Both reads run the same select,
 * which keeps rows whose taskUniqueID equals the argument and sorts them by timestampMS ascending.
 * getByTaskUniqueID runs it once as a suspending call, while getByTaskUniqueIDLive returns
 * LiveData that reruns it whenever the history table changes. The two reads map cursor columns to
 * ObjHistory identically, so a column change must be made in both.
 */
package com.meldador.sss.data.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meldador.sss.data.ObjHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ObjHistoryDao_Impl implements ObjHistoryDao {
  // Room database shared by every method; it supplies the transactions, the query execution and
  // the invalidation tracker that drives the LiveData read.
  private final RoomDatabase database;

  // Built once, so the insert statement is compiled once and rebound for each record rather than
  // prepared again per call.
  private final EntityInsertionAdapter<ObjHistory> insertionAdapter;

  public ObjHistoryDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ObjHistory>(database) {
      @Override
      protected String createQuery() {
        // An id of 0 is sent through nullif as NULL, so SQLite assigns the key for a new row. Any
        // other id is inserted as given, and a row with the same key is replaced, as the DAO's
        // REPLACE strategy declares.
        return "INSERT OR REPLACE INTO `history` (`taskUniqueID`,`message`,`timestampMS`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ObjHistory value) {
        // Placeholders follow the column order of the insert query: 1 taskUniqueID, 2 message, 3
        // timestampMS, 4 id. A null string is stored as SQL NULL.
        if (value.getTaskUniqueID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTaskUniqueID());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessage());
        }
        stmt.bindLong(3, value.getTimestampMS());
        stmt.bindLong(4, value.getId());
      }
    };
  }

  // Inserts every record of the array inside one transaction, so if any insert throws, none of the
  // records are kept. The true flag has CoroutinesRoom run the block on its transaction executor.
  @Override
  public Object insert(final ObjHistory[] history, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(history);
          // Set only after all inserts return; endTransaction in the finally commits on this mark
          // and rolls back without it.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getByTaskUniqueID(final String taskUniqueID,
      Continuation<? super List<ObjHistory>> continuation) {
    // IN with a single placeholder acts as equality. For taskUniqueID "A" with stored rows at
    // timestampMS 300 and 100, the list comes back as the 100 row, then the 300 row. A null
    // argument binds NULL, which matches no row, so the result is an empty list.
    final String _sql = "SELECT * FROM history WHERE taskUniqueID IN (?) ORDER BY timestampMS";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (taskUniqueID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskUniqueID);
    }
    // Lets the running query be cancelled when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal,new Callable<List<ObjHistory>>() {
      @Override
      public List<ObjHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfTaskUniqueID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskUniqueID");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfTimestampMS = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampMS");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<ObjHistory> _result = new ArrayList<ObjHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpTaskUniqueID;
            if (_cursor.isNull(_cursorIndexOfTaskUniqueID)) {
              _tmpTaskUniqueID = null;
            } else {
              _tmpTaskUniqueID = _cursor.getString(_cursorIndexOfTaskUniqueID);
            }
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final long _tmpTimestampMS;
            _tmpTimestampMS = _cursor.getLong(_cursorIndexOfTimestampMS);
            // The constructor takes only the three data columns, so id is set afterwards, read
            // with getInt.
            final ObjHistory _item = new ObjHistory(_tmpTaskUniqueID,_tmpMessage,_tmpTimestampMS);
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The statement serves this one query, so it is released together with the cursor and
          // must not be used after this call.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<ObjHistory>> getByTaskUniqueIDLive(final String taskUniqueID) {
    // The argument is bound once and reused for every rerun, so a different taskUniqueID needs a
    // new LiveData.
    final String _sql = "SELECT * FROM history WHERE taskUniqueID IN (?) ORDER BY timestampMS";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (taskUniqueID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskUniqueID);
    }
    // Reruns the callable whenever the history table is invalidated, for example after insert,
    // while the LiveData is observed.
    return database.getInvalidationTracker().createLiveData(new String[]{"history"}, false, new Callable<List<ObjHistory>>() {
      @Override
      public List<ObjHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfTaskUniqueID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskUniqueID");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfTimestampMS = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampMS");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<ObjHistory> _result = new ArrayList<ObjHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpTaskUniqueID;
            if (_cursor.isNull(_cursorIndexOfTaskUniqueID)) {
              _tmpTaskUniqueID = null;
            } else {
              _tmpTaskUniqueID = _cursor.getString(_cursorIndexOfTaskUniqueID);
            }
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final long _tmpTimestampMS;
            _tmpTimestampMS = _cursor.getLong(_cursorIndexOfTimestampMS);
            final ObjHistory _item = new ObjHistory(_tmpTaskUniqueID,_tmpMessage,_tmpTimestampMS);
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is shared by all reruns, so it is released only when the callable itself is
      // finalized, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns no classes, as this DAO declares no required type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
