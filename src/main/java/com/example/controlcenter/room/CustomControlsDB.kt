package com.example.controlcenter.room

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

/** The Kotlin callers' name for the DAO; the one class is dao.CustomControlsDao. */
typealias CustomControlsDao = dao.CustomControlsDao

/**
 * Room database of the controls the user added to the control centre (table custom_controls).
 * CustomControlsDB_Impl, written out by hand in place of room-compiler's output, fills it in.
 */
abstract class CustomControlsDB : RoomDatabase() {

    abstract fun dao(): CustomControlsDao

    fun customControlsDao(): CustomControlsDao = dao()

    override fun clearAllTables() {
        runInTransaction { openHelper.writableDatabase.execSQL("DELETE FROM `custom_controls`") }
    }

    /** What Room's generated open delegate does on open; the delegate lives in another package. */
    fun onDatabaseOpened(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        mCallbacks?.forEach { it.onOpen(db) }
    }

    fun onDatabaseCreated(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onCreate(db) }
    }

    companion object {
        @Volatile
        private var instance: CustomControlsDB? = null

        /** One database per process, opened on the application context. */
        @JvmStatic
        fun getInstance(context: Context): CustomControlsDB =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    CustomControlsDB::class.java,
                    "custom_controls_db"
                ).fallbackToDestructiveMigration().build().also { instance = it }
            }
    }
}
