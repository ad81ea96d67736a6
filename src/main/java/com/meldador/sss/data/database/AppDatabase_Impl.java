/*
 * Opens and checks the SQLite file behind AppDatabase and hands out its DAOs. createOpenHelper
 * wraps a RoomOpenHelper delegate: on a new file it runs createAllTables and then the onCreate
 * callbacks; on a destructive rebuild it runs dropAllTables; after a migration onValidateSchema
 * compares every entity table with its expected layout; on each open onOpen stores the database
 * and starts the invalidation tracker. Each DAO getter builds its DAO once and returns that shared
 * instance afterwards. clearAllTables empties the entity tables in one transaction and then
 * compacts the file.
 */
package com.meldador.sss.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of AppDatabase, found by Room.databaseBuilder through its name. It creates
 * the tables tasks, images, uploaded_tasks and history with the columns the four DAO
 * implementations read and write, plus device_log, which every migration to version 43 creates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // volatile lets a DAO built under the lock in its getter be seen whole by other threads; each
  // field stays null until its getter is first called.
  private volatile ObjTaskDao _objTaskDao;

  private volatile ObjImageDao _objImageDao;

  private volatile ObjUploadedTaskDao _objUploadedTaskDao;

  private volatile ObjHistoryDao _objHistoryDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 43 is the schema version. RoomOpenHelper compares it with the version stored in the file to
    // choose create, migrate or plain open, and it also receives the two hash strings passed after
    // this delegate; an existing file whose stored hash matches neither does not open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(43) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Every column is NOT NULL because the entity fields are non-null Kotlin types; the
        // Boolean useMetered is stored as INTEGER and the Float acc as REAL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tasks` (`orderID` TEXT NOT NULL, `subscriberKey` TEXT NOT NULL, `operatorKey` TEXT NOT NULL, `operatorName` TEXT NOT NULL, `templateKey` TEXT NOT NULL, `templateName` TEXT NOT NULL, `templateJSON` TEXT NOT NULL, `customerKey` TEXT NOT NULL, `customerName` TEXT NOT NULL, `pretaskKey` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `acc` REAL NOT NULL, `imageUniqueIDs` TEXT NOT NULL, `taskHistory` TEXT NOT NULL, `extras` TEXT NOT NULL, `taskUniqueID` TEXT NOT NULL, `beaconLocation` TEXT NOT NULL, `useMetered` INTEGER NOT NULL, `tzName` TEXT NOT NULL, `tzOffset` INTEGER NOT NULL, `createdTS` INTEGER NOT NULL, `uploadedTS` INTEGER NOT NULL, `status` INTEGER NOT NULL, `deleteBy` INTEGER NOT NULL, `totalImages` INTEGER NOT NULL, `uploadedImagesIDList` TEXT NOT NULL, PRIMARY KEY(`taskUniqueID`))");
        // Every name is quoted with backticks, which also keeps the column index from clashing
        // with the SQL keyword INDEX.
        db.execSQL("CREATE TABLE IF NOT EXISTS `images` (`taskUniqueID` TEXT NOT NULL, `isVideo` INTEGER NOT NULL, `fullFilename` TEXT NOT NULL, `thumbFilename` TEXT NOT NULL, `processedFilename` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `acc` REAL NOT NULL, `orientation` INTEGER NOT NULL, `status` INTEGER NOT NULL, `tzName` TEXT NOT NULL, `tzOffset` INTEGER NOT NULL, `orderID` TEXT NOT NULL, `templateJSON` TEXT NOT NULL, `customerName` TEXT NOT NULL, `operatorName` TEXT NOT NULL, `tags` TEXT NOT NULL, `imageUniqueID` TEXT NOT NULL, `history` TEXT NOT NULL, `uploadLocation` INTEGER NOT NULL, `index` INTEGER NOT NULL, `appVersion` TEXT NOT NULL, `androidVersion` TEXT NOT NULL, `deviceID` TEXT NOT NULL, `imageLabel` TEXT NOT NULL, `processedSize` INTEGER NOT NULL, `uploadStart` INTEGER NOT NULL, `uploadTimestamp` INTEGER NOT NULL, PRIMARY KEY(`imageUniqueID`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `uploaded_tasks` (`uniqueID` TEXT NOT NULL, `orderid` TEXT NOT NULL, `imageSize` INTEGER NOT NULL, `created` TEXT NOT NULL, `images` TEXT NOT NULL, `location` TEXT NOT NULL, `template` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `operator` TEXT NOT NULL, `customer` TEXT NOT NULL, `finalizedTS` TEXT NOT NULL, PRIMARY KEY(`uniqueID`))");
        // AUTOINCREMENT keeps history ids rising, so ids of deleted rows are never handed out
        // again.
        db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`taskUniqueID` TEXT NOT NULL, `message` TEXT NOT NULL, `timestampMS` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // In SQLite an INTEGER PRIMARY KEY is the rowid, so inserting a null id assigns the next
        // one; timestampMS becomes 0 when an insert leaves it out.
        db.execSQL("CREATE TABLE IF NOT EXISTS `device_log` (`id` INTEGER, `message` TEXT NOT NULL, `timestampMS` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The master table holds one row under a fixed id, so INSERT OR REPLACE overwrites it; the
        // file thus records the identity hash of the schema it was built with, which later opens
        // compare.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4c8b9b581542d1eac4418d4f17a90030')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Used when Room rebuilds the database destructively; device_log is dropped here too, and
        // the registered callbacks are told afterwards.
        db.execSQL("DROP TABLE IF EXISTS `tasks`");
        db.execSQL("DROP TABLE IF EXISTS `images`");
        db.execSQL("DROP TABLE IF EXISTS `uploaded_tasks`");
        db.execSQL("DROP TABLE IF EXISTS `history`");
        db.execSQL("DROP TABLE IF EXISTS `device_log`");
        // Read into a local once; it is null when the builder registered no callbacks, and then no
        // one is told.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Called after createAllTables, only for a newly created file.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase and the invalidation tracker are set up before the callbacks run, so a
        // callback can already query through this database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes any FTS sync triggers before migrations run; no table in this schema is an FTS
        // table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing runs after migration, as no triggers need recreating.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Compares each table in the file with the layout its entity expects, in the order tasks,
      // images, uploaded_tasks, history; the first mismatch is returned as invalid with both
      // layouts, and the open fails. device_log is not checked.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The map size matches the 28 columns of tasks.
        final HashMap<String, TableInfo.Column> _columnsTasks = new HashMap<String, TableInfo.Column>(28);
        // The arguments are the column name, its type affinity, NOT NULL, its position in the
        // primary key (0 when not part of it), its default value (none) and where the expected
        // layout came from.
        _columnsTasks.put("orderID", new TableInfo.Column("orderID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("subscriberKey", new TableInfo.Column("subscriberKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("operatorKey", new TableInfo.Column("operatorKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("operatorName", new TableInfo.Column("operatorName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("templateKey", new TableInfo.Column("templateKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("templateName", new TableInfo.Column("templateName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("templateJSON", new TableInfo.Column("templateJSON", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("customerKey", new TableInfo.Column("customerKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("customerName", new TableInfo.Column("customerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("pretaskKey", new TableInfo.Column("pretaskKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("acc", new TableInfo.Column("acc", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("imageUniqueIDs", new TableInfo.Column("imageUniqueIDs", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("taskHistory", new TableInfo.Column("taskHistory", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("extras", new TableInfo.Column("extras", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 1 makes taskUniqueID the only primary key column of tasks.
        _columnsTasks.put("taskUniqueID", new TableInfo.Column("taskUniqueID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("beaconLocation", new TableInfo.Column("beaconLocation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("useMetered", new TableInfo.Column("useMetered", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("tzName", new TableInfo.Column("tzName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("tzOffset", new TableInfo.Column("tzOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("createdTS", new TableInfo.Column("createdTS", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("uploadedTS", new TableInfo.Column("uploadedTS", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("deleteBy", new TableInfo.Column("deleteBy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("totalImages", new TableInfo.Column("totalImages", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // A list in ObjTask, stored as TEXT.
        _columnsTasks.put("uploadedImagesIDList", new TableInfo.Column("uploadedImagesIDList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTasks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTasks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTasks = new TableInfo("tasks", _columnsTasks, _foreignKeysTasks, _indicesTasks);
        // Reads the actual layout from the file; a table that does not exist reads as one without
        // columns and so fails the comparison.
        final TableInfo _existingTasks = TableInfo.read(db, "tasks");
        if (!_infoTasks.equals(_existingTasks)) {
          // The message names the table and its entity class and prints both layouts, so a failed
          // migration shows which columns differ.
          return new RoomOpenHelper.ValidationResult(false, "tasks(com.meldador.sss.data.ObjTask).\n"
                  + " Expected:\n" + _infoTasks + "\n"
                  + " Found:\n" + _existingTasks);
        }
        // 31 columns, one per stored field of ObjImage.
        final HashMap<String, TableInfo.Column> _columnsImages = new HashMap<String, TableInfo.Column>(31);
        _columnsImages.put("taskUniqueID", new TableInfo.Column("taskUniqueID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("isVideo", new TableInfo.Column("isVideo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("fullFilename", new TableInfo.Column("fullFilename", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("thumbFilename", new TableInfo.Column("thumbFilename", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("processedFilename", new TableInfo.Column("processedFilename", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("acc", new TableInfo.Column("acc", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("orientation", new TableInfo.Column("orientation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("tzName", new TableInfo.Column("tzName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("tzOffset", new TableInfo.Column("tzOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("orderID", new TableInfo.Column("orderID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("templateJSON", new TableInfo.Column("templateJSON", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("customerName", new TableInfo.Column("customerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("operatorName", new TableInfo.Column("operatorName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // imageUniqueID alone is the key of images, so many rows can share one taskUniqueID.
        _columnsImages.put("imageUniqueID", new TableInfo.Column("imageUniqueID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("history", new TableInfo.Column("history", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("uploadLocation", new TableInfo.Column("uploadLocation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The backticks in the CREATE statement are not part of the name, so the plain word index
        // is the key here.
        _columnsImages.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("appVersion", new TableInfo.Column("appVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("androidVersion", new TableInfo.Column("androidVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("deviceID", new TableInfo.Column("deviceID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("imageLabel", new TableInfo.Column("imageLabel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("processedSize", new TableInfo.Column("processedSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("uploadStart", new TableInfo.Column("uploadStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("uploadTimestamp", new TableInfo.Column("uploadTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImages = new TableInfo("images", _columnsImages, _foreignKeysImages, _indicesImages);
        final TableInfo _existingImages = TableInfo.read(db, "images");
        if (!_infoImages.equals(_existingImages)) {
          return new RoomOpenHelper.ValidationResult(false, "images(com.meldador.sss.data.ObjImage).\n"
                  + " Expected:\n" + _infoImages + "\n"
                  + " Found:\n" + _existingImages);
        }
        // uploaded_tasks has 11 columns and is keyed by uniqueID.
        final HashMap<String, TableInfo.Column> _columnsUploadedTasks = new HashMap<String, TableInfo.Column>(11);
        _columnsUploadedTasks.put("uniqueID", new TableInfo.Column("uniqueID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadedTasks.put("orderid", new TableInfo.Column("orderid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadedTasks.put("imageSize", new TableInfo.Column("imageSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadedTasks.put("created", new TableInfo.Column("created", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadedTasks.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadedTasks.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadedTasks.put("template", new TableInfo.Column("template", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // timestamp is INTEGER here, while created and finalizedTS are TEXT.
        _columnsUploadedTasks.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadedTasks.put("operator", new TableInfo.Column("operator", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadedTasks.put("customer", new TableInfo.Column("customer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadedTasks.put("finalizedTS", new TableInfo.Column("finalizedTS", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUploadedTasks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUploadedTasks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUploadedTasks = new TableInfo("uploaded_tasks", _columnsUploadedTasks, _foreignKeysUploadedTasks, _indicesUploadedTasks);
        final TableInfo _existingUploadedTasks = TableInfo.read(db, "uploaded_tasks");
        if (!_infoUploadedTasks.equals(_existingUploadedTasks)) {
          return new RoomOpenHelper.ValidationResult(false, "uploaded_tasks(com.meldador.sss.data.UploadedTask).\n"
                  + " Expected:\n" + _infoUploadedTasks + "\n"
                  + " Found:\n" + _existingUploadedTasks);
        }
        // history has four columns, with id as its primary key.
        final HashMap<String, TableInfo.Column> _columnsHistory = new HashMap<String, TableInfo.Column>(4);
        _columnsHistory.put("taskUniqueID", new TableInfo.Column("taskUniqueID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("timestampMS", new TableInfo.Column("timestampMS", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistory = new TableInfo("history", _columnsHistory, _foreignKeysHistory, _indicesHistory);
        final TableInfo _existingHistory = TableInfo.read(db, "history");
        if (!_infoHistory.equals(_existingHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "history(com.meldador.sss.data.ObjHistory).\n"
                  + " Expected:\n" + _infoHistory + "\n"
                  + " Found:\n" + _existingHistory);
        }
        // Reached only when all four tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4c8b9b581542d1eac4418d4f17a90030", "d8a09d2e2779b8cb51d91de9069d220f");
    // The file name comes from the builder; a null name gives an in-memory database, and the
    // callback above decides creation, migration and checks.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory set on the builder builds the helper; the file is opened only when the helper is
    // first asked for a database.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these four tables are watched; writes to device_log notify no observer.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tasks","images","uploaded_tasks","history");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes run in one transaction; if one throws, setTransactionSuccessful is never
      // reached and endTransaction rolls every delete back.
      super.beginTransaction();
      // device_log is not in this list and keeps its rows.
      _db.execSQL("DELETE FROM `tasks`");
      _db.execSQL("DELETE FROM `images`");
      _db.execSQL("DELETE FROM `uploaded_tasks`");
      _db.execSQL("DELETE FROM `history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Copies the write-ahead log into the main file; the cursor is closed at once, as no result
      // is read.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot run VACUUM inside a transaction, so it is skipped while the caller holds an
      // outer one; otherwise VACUUM rebuilds the file and returns the space freed by the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Lists the converters each DAO needs; Room checks, when the database is set up, that an
    // instance of each was passed to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ObjTaskDao.class, ObjTaskDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ObjImageDao.class, ObjImageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ObjUploadedTaskDao.class, ObjUploadedTaskDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ObjHistoryDao.class, ObjHistoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so the set is empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist, so version changes go only through what the builder supplies.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ObjTaskDao getObjTaskDao() {
    // The first check avoids the lock once the DAO exists; the second, under the lock, makes two
    // racing threads build a single instance, which every later call returns.
    if (_objTaskDao != null) {
      return _objTaskDao;
    } else {
      synchronized(this) {
        if(_objTaskDao == null) {
          _objTaskDao = new ObjTaskDao_Impl(this);
        }
        return _objTaskDao;
      }
    }
  }

  @Override
  public ObjImageDao getObjImageDao() {
    // Same single lazy creation as the task DAO, for the image DAO.
    if (_objImageDao != null) {
      return _objImageDao;
    } else {
      synchronized(this) {
        if(_objImageDao == null) {
          _objImageDao = new ObjImageDao_Impl(this);
        }
        return _objImageDao;
      }
    }
  }

  @Override
  public ObjUploadedTaskDao getUploadedTasksDao() {
    // The getter is named getUploadedTasksDao while its field is _objUploadedTaskDao; the caching
    // is the same as above.
    if (_objUploadedTaskDao != null) {
      return _objUploadedTaskDao;
    } else {
      synchronized(this) {
        if(_objUploadedTaskDao == null) {
          _objUploadedTaskDao = new ObjUploadedTaskDao_Impl(this);
        }
        return _objUploadedTaskDao;
      }
    }
  }

  @Override
  public ObjHistoryDao getHistoryDao() {
    // Same single lazy creation, for the history DAO that addHistory writes through.
    if (_objHistoryDao != null) {
      return _objHistoryDao;
    } else {
      synchronized(this) {
        if(_objHistoryDao == null) {
          _objHistoryDao = new ObjHistoryDao_Impl(this);
        }
        return _objHistoryDao;
      }
    }
  }
}
