/*
 * Builds the app's single Room database, named "db", with four entity tables at schema version 43,
 * and hands out one shared instance through which callers reach the four DAOs. The instance is
 * created on the first getInstance call and reused after that. Upgrades from versions 38 to 42 run
 * the hand-written SQL migrations below. Any older schema has no migration path, so it is wiped
 * and rebuilt.
 */
package com.meldador.sss.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.meldador.sss.data.ObjHistory
import com.meldador.sss.data.ObjImage
import com.meldador.sss.data.ObjTask
import com.meldador.sss.data.UploadedTask

/**
 * Raising version without adding a migration from the previous version sends existing installs
 * through the destructive fallback below, which drops all stored data.
 */
@Database(entities = [ObjTask::class, ObjImage::class, UploadedTask::class, ObjHistory::class], version = 43)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to threads that read it on
         * the unlocked fast path.
         */
        @Volatile
        private var instance: AppDatabase? = null

        private val MIGRATION_38_39 = object: Migration(38, 39) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing image rows get isVideo = 0, because a NOT NULL column added to a table
                // that already holds rows needs a default.
                database.execSQL("ALTER TABLE images ADD COLUMN isVideo INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val MIGRATION_39_40 = object: Migration(39, 40) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE history (id INTEGER not null, taskUniqueID TEXT not null, timestampMS INTEGER DEFAULT 0 not null, message TEXT not null, PRIMARY KEY(id))")
            }
        }

        private val MIGRATION_40_41 = object: Migration(40, 41) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE uploaded_tasks ADD COLUMN finalizedTS TEXT NOT NULL DEFAULT ''")
            }
        }

        private val MIGRATION_41_42 = object: Migration(41, 42) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS device_log (id INTEGER, message TEXT NOT NULL, timestampMS INTEGER DEFAULT 0 NOT NULL, PRIMARY KEY(id));")
            }
        }

        /**
         * Room picks the largest single step it can, so a version 41 database goes straight to 43
         * here instead of through 42.
         */
        private val MIGRATION_41_43 = object: Migration(41, 43) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS device_log (id INTEGER, message TEXT NOT NULL, timestampMS INTEGER DEFAULT 0 NOT NULL, PRIMARY KEY(id));")
            }
        }

        private val MIGRATION_42_43 = object: Migration(42, 43) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS device_log (id INTEGER, message TEXT NOT NULL, timestampMS INTEGER DEFAULT 0 NOT NULL, PRIMARY KEY(id));")
            }
        }

        fun getInstance(mContext: Context): AppDatabase {
            return instance ?: synchronized(this) {
                // Checked again under the lock, so that two threads that both saw null on the fast
                // path build only one database.
                if (instance == null) {
                    instance = Room.databaseBuilder(
                        mContext,
                        AppDatabase::class.java,
                        "db"
                    ).addMigrations(MIGRATION_38_39)
                     .addMigrations(MIGRATION_39_40)
                     .addMigrations(MIGRATION_40_41)
                     .addMigrations(MIGRATION_41_42)
                     .addMigrations(MIGRATION_41_43)
                     .addMigrations(MIGRATION_42_43)
                     .fallbackToDestructiveMigration()
                     .build()
                }
                instance!!
            }
        }
    }

    abstract fun getObjTaskDao(): ObjTaskDao
    abstract fun getObjImageDao(): ObjImageDao
    abstract fun getUploadedTasksDao(): ObjUploadedTaskDao
    abstract fun getHistoryDao(): ObjHistoryDao
}
