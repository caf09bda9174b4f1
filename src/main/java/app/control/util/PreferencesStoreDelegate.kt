package app.control.util

import android.content.Context

import kotlin.reflect.KProperty

import ng.e0_2
import ng.g0_2

import app.dynamic.dispatch.m0_2

/**
 * Property delegate that builds one store per delegate instance on the first read, from whichever
 * Context reads it.
 */
class PreferencesStoreDelegate(
    val name: String,
    val corruptionHandler: u0.a_2?,
    val produceMigrations: (Context) -> List<*>,
    val scope: e0_2
) {
    /**
     * Volatile so a thread reading outside the lock sees a fully built store.
     */
    @Volatile
    var dataStore: w0.c_2? = null
    val lock = Any()

    operator fun getValue(thisRef: Context, property: KProperty<*>): w0.c_2 {
        // double-checked locking so the store is created only once
        return dataStore ?: run {
            synchronized(lock) {
                // Checked again under the lock because another thread may have built the store
                // while this one waited.
                if (dataStore == null) {
                    // The application context keeps the store from holding a shorter-lived
                    // Context.
                    val applicationContext = thisRef.applicationContext
                    val corruptionHandler: t0.b_2? = this.corruptionHandler
                    val migrations = produceMigrations(applicationContext)
                    val produceFile = ControlActionHandler(0, applicationContext, this)
                    val serializer = vc.b_2.m
                    val fileProducer = w0.d_2(produceFile, 0)
                    // A default handler is used when none was given.
                    val handler: t0.b_2 = corruptionHandler ?: vc.b_2()
                    val initializers = g0_2.Z(t0.e_2(migrations, null))
                    val store = m0_2(fileProducer, serializer, initializers, handler, scope)
                    dataStore = w0.c_2(store)
                }

                dataStore!!
            }
        }
    }
}
