/*
 * Builds one of two objects chosen by index: 0 gives a PackageRepository over the owner's
 * CustomControlsDao, 1 opens the custom_controls_db Room database and returns its DAO, and any
 * other index throws AssertionError.
 */
package app.provider

import androidx.room.Room
import app.repository.PackageRepository
import com.example.controlcenter.room.CustomControlsDB
import com.example.controlcenter.room.CustomControlsDao
import javax.inject.Provider

class ControlsDaoProvider(
    private val owner: ProvidersModule,
    private val index: Int
) : Provider<Any> {
    override fun get(): Any = when (index) {
        0 -> {
            val dao = owner.customControlsDaoProvider.get() as CustomControlsDao
            PackageRepository(dao)
        }

        1 -> {
            val context = owner.contextHolder.context

            Room.databaseBuilder(
                context,
                CustomControlsDB::class.java,
                "custom_controls_db"
            ).also {
                // When the stored schema version has no migration, Room wipes and recreates the
                // tables instead of failing.
                it.fallbackToDestructiveMigration()
            }.build().customControlsDao()
        }

        else -> throw AssertionError(index)
    }
}
