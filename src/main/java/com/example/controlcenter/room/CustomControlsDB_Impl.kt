/*
 * Room database implementation that wires the custom_controls table, its open helper and a single
 * lazily created DAO. createOpenHelper wraps a CustomControlsOpenDelegate for schema version 1 in
 * RoomOpenHelper and hands it to the configured factory. createInvalidationTracker lets Room watch
 * custom_controls for changes. No auto-migrations or migration specs are declared, and the DAO
 * type maps to an empty converter list.
 */
package com.example.controlcenter.room

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.CustomControlsDao
import delegates.CustomControlsOpenDelegate
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

@Suppress("unused")
class CustomControlsDB_Impl : CustomControlsDB() {
    /**
     * Volatile, so the unsynchronized fast-path read in dao() sees an instance published by
     * another thread.
     */
    @Volatile
    private var daoInstance: CustomControlsDao? = null
    protected override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps are empty: no FTS shadow tables and no views depend on custom_controls.
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        return InvalidationTracker(
            this, shadowTablesMap, viewTables,
            "custom_controls"
        )
    }

    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config,
            CustomControlsOpenDelegate(this, 1), "9946b27891e3f5ae3a7b6a6abd4660e7",
            "04f9d8a24e145daa10db61946f176514")
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
                .callback(_openCallback).build()
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return Arrays.asList(*arrayOf<Migration>())
    }

    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet()
    }

    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
        _typeConvertersMap.put(CustomControlsDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    public override fun dao(): CustomControlsDao {
        if (daoInstance != null) {
            return daoInstance!!
        }
        // Double-checked locking: the second null check inside the lock stops two threads that
        // both missed the fast path from creating separate DAOs.
        synchronized(this) {
            if (daoInstance == null) {
                daoInstance = CustomControlsDao(this)
            }
            return daoInstance!!
        }
    }
}
