/*
 * Builds and opens the purchased_products table for Room. When Room needs the schema,
 * createAllTables runs the DDL, and dropAllTables removes the table. onCreate and onOpen pass the
 * database on to PurchaseDatabase's own hooks, which keep its state and callbacks in step.
 */
package callbacks

import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import com.obbetor.iap.billing.helper.billingPrefernces.PurchaseDatabase

/**
 * Creates and opens the purchased_products schema for PurchaseDatabase_Impl: one row per
 * PurchaseRecord, under an auto-increment id.
 */
class OpenHelperCallback(private val database: PurchaseDatabase, version: Int) :
    RoomOpenHelper.Delegate(version) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        // offerId, orderId and offerToken are the only nullable columns. IF NOT EXISTS leaves an
        // existing table as it is.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `purchased_products` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`productId` TEXT NOT NULL, `basePlanId` TEXT NOT NULL, `offerId` TEXT, `title` TEXT NOT NULL, " +
                "`type` TEXT NOT NULL, `price` TEXT NOT NULL, `priceMicro` INTEGER NOT NULL, " +
                "`currencyCode` TEXT NOT NULL, `orderId` TEXT, `offerToken` TEXT)"
        )
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `purchased_products`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        database.onDatabaseCreated(db)
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        database.onDatabaseOpened(db)
    }
}
