package billing

import androidx.room.RoomDatabase
import app.billing.data.PurchaseRecord

/**
 * PurchaseDatabase's DAO, written by hand in the shape room-compiler gives its _Impl classes.
 * kind is the variant number the generated code passes (0, the only one).
 */
class BillingDao(private val db: RoomDatabase, private val kind: Int) : dao.BillingDao {

    override fun insertPurchase(record: PurchaseRecord) {
        db.assertNotSuspendingTransaction()
        db.runInTransaction {
            db.compileStatement(
                "INSERT INTO `purchased_products` (`productId`,`basePlanId`,`offerId`,`title`,`type`," +
                    "`price`,`priceMicro`,`currencyCode`,`orderId`,`offerToken`) VALUES (?,?,?,?,?,?,?,?,?,?)"
            ).use { it.apply {
                bindString(1, record.productId)
                bindString(2, record.basePlanId)
                record.offerId?.let { bindString(3, it) } ?: bindNull(3)
                bindString(4, record.title)
                bindString(5, record.type)
                bindString(6, record.price)
                bindLong(7, record.priceMicro)
                bindString(8, record.currencyCode)
                record.orderId?.let { bindString(9, it) } ?: bindNull(9)
                record.offerToken?.let { bindString(10, it) } ?: bindNull(10)
                executeInsert()
            } }
        }
    }
}
