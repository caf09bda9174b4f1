package dao

import androidx.room.RoomDatabase
import com.example.controlcenter.models.PackageModel

/**
 * DAO of the custom_controls table, written by hand in the shape room-compiler gives its _Impl
 * classes. Calls block, so callers run them off the main thread.
 */
class CustomControlsDao(private val db: RoomDatabase) {

    fun getAll(): ArrayList<PackageModel> {
        db.assertNotSuspendingTransaction()
        db.query("SELECT * FROM custom_controls", null).use { cursor ->
            val name = cursor.getColumnIndexOrThrow("packageName")
            val app = cursor.getColumnIndexOrThrow("appName")
            val type = cursor.getColumnIndexOrThrow("currentType")
            val status = cursor.getColumnIndexOrThrow("packageStatus")
            val position = cursor.getColumnIndexOrThrow("packagePosition")
            val result = ArrayList<PackageModel>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(
                    PackageModel(
                        packageName = cursor.getString(name),
                        appName = cursor.getString(app),
                        currentType = cursor.getString(type),
                        packageStatus = cursor.getString(status),
                        packagePosition = cursor.getInt(position)
                    )
                )
            }
            return result
        }
    }

    /** A control already stored under the same package and name is replaced. */
    fun insert(packageModel: PackageModel) {
        db.assertNotSuspendingTransaction()
        db.runInTransaction {
            db.compileStatement(
                "INSERT OR REPLACE INTO `custom_controls` (`packageName`,`appName`,`currentType`," +
                    "`packageStatus`,`packagePosition`) VALUES (?,?,?,?,?)"
            ).use { it.apply {
                bindString(1, packageModel.packageName)
                bindString(2, packageModel.appName)
                bindString(3, packageModel.currentType)
                bindString(4, packageModel.packageStatus)
                bindLong(5, packageModel.packagePosition.toLong())
                executeInsert()
            } }
        }
    }

    /** Stores each control of the list as insert does, in one transaction. */
    fun insertAll(packageModels: List<PackageModel>) {
        db.runInTransaction { packageModels.forEach(::insert) }
    }

    fun deleteItem(packageName: String) {
        db.assertNotSuspendingTransaction()
        db.runInTransaction {
            db.compileStatement("DELETE FROM custom_controls WHERE packageName = ?").use { it.apply {
                bindString(1, packageName)
                executeUpdateDelete()
            } }
        }
    }
}
