package com.obbetor.iap.billing.helper.billingPrefernces

import billing.BillingDao

import java.util.Collections

import callbacks.OpenHelperCallback

import persistence.ConsentGatheringListener
import persistence.OpenHelperWrapper
import persistence.RateStarClickListener

import openhelper.OpenHelper
import openhelper.OpenHelperConfiguration

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class PurchaseDatabase_Impl : PurchaseDatabase() {
    /**
     * Volatile, so a DAO written inside the lock is seen by threads taking the unlocked fast path
     * in billingDao.
     */
    @Volatile
    @JvmField
    var _billingDao: BillingDao? = null

    override fun createOpenHelper(config: RateStarClickListener): OpenHelper {
        val _openCallback: OpenHelperWrapper =
            OpenHelperWrapper(
                config,
                OpenHelperCallback(this, 1, 2),
        "af808770a8f0d84acb1c2962c8dbd2f1", "7f76dabb16a5722c5b31388286638e25"
        )
        val _schemaConfig: OpenHelperConfiguration =
            OpenHelperConfiguration(
                config.context,
                config.name,
                _openCallback,
                false
            )
        // The concrete helper comes from the config's factory. This method only supplies the
        // context, name and wrapped open callback.
        return config.openHelperFactory.create(_schemaConfig)
    }

    override fun createAutoMigrations(autoMigrationSpecs: LinkedHashMap<*, *>): MutableList<Any> {
        return mutableListOf()
    }

    override fun createInvalidationTracker(): ConsentGatheringListener {
        // Both maps are empty, so there are no shadow tables or views and only purchased_products
        // is tracked for invalidation.
        val _shadowTablesMap: MutableMap<String, String> = HashMap(0)
        val _viewTables: MutableMap<String, Set<String>> = HashMap(0)
        return ConsentGatheringListener(
            this, _shadowTablesMap, _viewTables,
            "purchased_products"
        )
    }

    companion object {
        const val VERSION = 0

    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
        // BillingDao is registered with no type converters.
        _typeConvertersMap.put(BillingDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<*>> {
        val _autoMigrationSpecsSet: MutableSet<Class<*>> = HashSet()
        return _autoMigrationSpecsSet
    }

    override fun billingDao(): BillingDao {
        val existing = _billingDao
        if (existing != null) {
            return existing
        }
        // Double-checked creation of the single DAO instance
        synchronized(this) {
            // Rechecked under the lock because another thread may have created the DAO after the
            // unlocked read.
            if (_billingDao == null) {
                _billingDao = BillingDao(this, 0)
            }
            return _billingDao!!
        }
    }
}
