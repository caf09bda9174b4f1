package delegates

import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import com.example.controlcenter.room.CustomControlsDB

/**
 * Creates and opens the custom_controls schema for CustomControlsDB_Impl. Rows are the stored
 * fields of PackageModel, keyed by package and name: the built-in tiles have no package name.
 */
class CustomControlsOpenDelegate(private val database: CustomControlsDB, version: Int) :
    RoomOpenHelper.Delegate(version) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `custom_controls` (`packageName` TEXT NOT NULL, " +
                "`appName` TEXT NOT NULL, `currentType` TEXT NOT NULL, `packageStatus` TEXT NOT NULL, " +
                "`packagePosition` INTEGER NOT NULL, PRIMARY KEY(`packageName`, `appName`))"
        )
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `custom_controls`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        database.onDatabaseCreated(db)
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        database.onDatabaseOpened(db)
    }
}
