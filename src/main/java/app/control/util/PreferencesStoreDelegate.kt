/*
 * Provides a property delegate on Context that lazily creates one Preferences DataStore per
 * delegate. The first getValue call takes the lock, builds the migrations from the application
 * context, and gives the factory a file producer resolved from name. Later calls return the cached
 * store without locking.
 */
package app.control.util

import android.content.Context

import kotlin.reflect.KProperty

import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File
import kotlinx.coroutines.CoroutineScope

class PreferencesStoreDelegate(
    val name: String,
    val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    val scope: CoroutineScope
) {
    /**
     * Volatile, so the unlocked first read sees a store that another thread has published.
     */
    @Volatile
    var dataStore: DataStore<Preferences>? = null
    val lock = Any()

    operator fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
        // double-checked locking so the store is created only once
        return dataStore ?: run {
            synchronized(lock) {
                // Checked again under the lock, because another thread may have created the store
                // while this one waited.
                if (dataStore == null) {
                    val applicationContext = thisRef.applicationContext
                    val migrations = produceMigrations(applicationContext)
                    // ControlActionHandler kind 0 maps this delegate to its store file. The
                    // factory receives it as its file producer.
                    val produceFile = ControlActionHandler(0, applicationContext, this)
                    dataStore = PreferenceDataStoreFactory.create(corruptionHandler, migrations, scope) {
                        produceFile() as File
                    }
                }

                // Never null here, because the store was either just created or already set.
                dataStore!!
            }
        }
    }
}
