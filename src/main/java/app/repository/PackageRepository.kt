package app.repository

import com.example.controlcenter.models.PackageModel
import com.example.controlcenter.room.CustomControlsDao

/**
 * The custom controls (the tiles the user picked for the control centre) kept in Room. Calls
 * block on the database, so callers run them off the main thread.
 */
class PackageRepository(@JvmField val packageDao: CustomControlsDao) {

    fun getCustomControls(): List<PackageModel> = packageDao.getAll()

    fun getAllCustomControls(): List<PackageModel> = getCustomControls()

    /** Each control replaces a stored one with the same package name. */
    fun insertCustomControls(customControls: List<PackageModel>) {
        customControls.forEach { packageDao.insert(it) }
    }

    fun insertAll(customControls: List<PackageModel>) = insertCustomControls(customControls)

    fun insertCustomControl(packageModel: PackageModel) = packageDao.insert(packageModel)

    fun deleteCustomControl(packageName: String) = packageDao.deleteItem(packageName)
}
