/*
 * Builds a fixed graph of providers and factories from an Android context and keeps the store
 * provider so the store can be closed later. The constructor wires the pieces in order: a context
 * holder, two creation factories, a store provider built on them, and then linked modules and an
 * assembler that combine everything into mainProvider. The store provider is shared by several of
 * these later pieces. Closing the holder closes whatever Store that provider returns.
 */
package datastore

import android.content.Context
import assembly.Assembler
import common.CommonFactories
import creation.ContextCreationFactory
import creation.CreationFactory
import di.ContextHolder
import di.Providers
import extra.ExtraFactories
import inject.Provider
import java.io.Closeable
import java.io.IOException
import kotlin.jvm.internal.Intrinsics
import modules.LinkedModule
import modules.SimpleModule
import primary.PrimaryFactories
import secondary.SecondaryFactories
import storage.Store

class DataStoreHolder(context: Context?) : Closeable {

    @JvmField
    var rootProvider: Provider = Providers.of(Intrinsics.a)

    @JvmField
    var contextHolder: ContextHolder

    @JvmField
    var creationProvider: Provider

    @JvmField
    var creationFactory: CreationFactory

    @JvmField
    var storeProvider: Provider

    @JvmField
    var mainProvider: Provider

    init {
        // A null context is rejected here, before any field that depends on the context is
        // assigned.
        if (context == null) {
            throw NullPointerException("instance cannot be null")
        }
        val holder = ContextHolder(context)
        contextHolder = holder
        // The same two factory instances feed the creation source, the store provider, the factory
        // module and the main provider.
        val firstFactory = db.b_2.e
        val secondFactory = CommonFactories.shared
        val creationSource = CreationFactory(holder, firstFactory, secondFactory, 0)
        creationProvider = Providers.of(ContextCreationFactory(holder, creationSource))
        creationFactory = CreationFactory(contextHolder, PrimaryFactories.shared, SecondaryFactories.shared, 1)
        val contextModule = Providers.of(SimpleModule(contextHolder, 1))
        storeProvider = Providers.of(
            CompositeFactory(firstFactory, secondFactory, ExtraFactories.shared, creationFactory, contextModule, 2)
        )
        // Providers are wired in dependency order; later ones reuse the store provider.
        val factoryModule = SimpleModule(firstFactory, 0)
        // storeProvider must already be assigned before this line, because the linked modules, the
        // composite and the assembler all take it as an argument.
        val linked = LinkedModule(contextHolder, storeProvider, factoryModule, secondFactory, 0)
        val composite = CompositeFactory(rootProvider, creationProvider, linked, storeProvider, storeProvider, 1)
        val assembler = Assembler(
            contextHolder, creationProvider, storeProvider, linked, rootProvider, storeProvider, storeProvider
        )
        val linkedStore = LinkedModule(rootProvider, storeProvider, linked, storeProvider, 1)
        mainProvider = Providers.of(CompositeFactory(firstFactory, secondFactory, composite, assembler, linkedStore, 0))
    }

    /**
     * Gets the store through storeProvider and closes it; an IOException from that close reaches
     * the caller.
     */
    @Throws(IOException::class)
    fun closeReader() {
        (storeProvider.get() as Store).close()
    }

    /**
     * Because the holder is Closeable, it works with use {}, and closing it does exactly what
     * closeReader does.
     */
    @Throws(IOException::class)
    override fun close() {
        closeReader()
    }
}
