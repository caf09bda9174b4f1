/*
 * A Room database implementation with a single table, purchased_products, and a single lazily
 * created BillingDao. createOpenHelper wraps an OpenHelperCallback and two fixed hash strings in a
 * RoomOpenHelper, then builds the SQLite helper through the factory from the configuration. The
 * invalidation tracker watches the same table that clearAllTables empties.
 */
package com.obbetor.iap.billing.helper.billingPrefernces

import billing.BillingDao

import java.util.Collections

import callbacks.OpenHelperCallback

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration

import androidx.sqlite.db.SupportSQLiteOpenHelper

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class PurchaseDatabase_Impl : PurchaseDatabase() {
    /**
     * Caches the DAO. It is volatile so the unlocked fast-path read in billingDao sees an instance
     * published inside the synchronized block.
     */
    @Volatile
    @JvmField
    var _billingDao: BillingDao? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback: RoomOpenHelper =
            RoomOpenHelper(
                config,
                OpenHelperCallback(this, 1),
        "af808770a8f0d84acb1c2962c8dbd2f1", "7f76dabb16a5722c5b31388286638e25"
        )
        val _schemaConfig: SupportSQLiteOpenHelper.Configuration =
            SupportSQLiteOpenHelper.Configuration(
                config.context,
                config.name,
                _openCallback,
                false
            )
        return config.sqliteOpenHelperFactory.create(_schemaConfig)
    }

    /**
     * No auto-migrations exist, so the supplied spec map is ignored and an empty list is returned.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return mutableListOf()
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps are empty because there are no shadow tables and no views, so only
        // purchased_products is observed for change notifications.
        val _shadowTablesMap: MutableMap<String, String> = HashMap(0)
        val _viewTables: MutableMap<String, Set<String>> = HashMap(0)
        return InvalidationTracker(
            this, _shadowTablesMap, _viewTables,
            "purchased_products"
        )
    }

    companion object {
        const val VERSION = 0

    }

    /**
     * BillingDao is mapped to an empty list, meaning it needs no type converters.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
        _typeConvertersMap.put(BillingDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
        return _autoMigrationSpecsSet
    }

    override fun clearAllTables() {
        // The delete runs inside a transaction, so it commits as one unit with respect to other
        // writers.
        runInTransaction { openHelper.writableDatabase.execSQL("DELETE FROM `purchased_products`") }
    }

    override fun billingDao(): BillingDao {
        // The field is read once into a local, so a concurrent write cannot change the value
        // between the null check and the return.
        val existing = _billingDao
        if (existing != null) {
            return existing
        }
        // Double-checked creation of the single DAO instance
        synchronized(this) {
            // The second check under the lock means only one BillingDao is created, even when
            // several threads pass the fast path at the same time.
            if (_billingDao == null) {
                _billingDao = BillingDao(this, 0)
            }
            return _billingDao!!
        }
    }
}
