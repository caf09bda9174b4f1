package dao

import app.billing.data.PurchaseRecord

/** DAO of PurchaseDatabase's purchased_products table; billing.BillingDao implements it. */
interface BillingDao {
    /** Blocks; callers run it off the main thread. */
    fun insertPurchase(record: PurchaseRecord)
}
