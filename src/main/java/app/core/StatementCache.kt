/*
 * Holds three kinds of state in the shared owner, cache and slot fields, and the constructor used
 * decides which methods can read them. The Context constructor leaves cache null for wrapMenuItem
 * to fill later. The x_2 constructor pairs an AtomicBoolean in cache with a shared statement in
 * slot for acquireStatement and releaseStatement. The class-and-factories constructor stores an
 * unmodifiable factory map and a default type. A method meant for another constructor fails at one
 * of its casts; toArray and the companion helpers use none of these fields.
 */
package app.core

import adapters.KeyAdapter
import android.content.Context
import android.view.MenuItem
import app.dynamic.dispatch.DispatchSwitch
import collections.ArrayStore
import collections.EntryMap
import factories.PrimitiveProvider
import holders.LazyValue
import menu.ExtendedMenuItem
import registry.KeyRegistry
import scopes.CoroutineScopes
import sql.SqlStatement
import u1.x_2
import java.security.GeneralSecurityException
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

abstract class StatementCache {

    /**
     * Holds the constructor's argument; later methods cast it back to that type, so it must match
     * the constructor used.
     */
    var owner: Any
    /**
     * Null from the Context constructor until wrapMenuItem fills it, an AtomicBoolean from the x_2
     * constructor, or the unmodifiable factory map.
     */
    var cache: Any?
    var slot: Any?

    abstract fun getName(): String?
    abstract fun put2(menuSlotSurfaceOrden: Any, value: Any?)
    abstract fun getValueAt(menuSlotSurfaceOrden: Int, carIndex: Int): Any
    abstract fun set2(menuSlotSurfaceOrden: Int, value: Any): Any
    abstract fun removeAt(menuSlotSurfaceOrden: Int)
    abstract fun getKeyTemplate(): EntryMap?
    abstract fun size(): Int
    abstract fun clear()
    abstract fun indexOf(menuSlotSurfaceOrden: Any): Int
    abstract fun lastIndexOf(menuSlotSurfaceOrden: Any): Int
    abstract fun getSql(): String
    abstract fun getAdapter(): KeyAdapter
    abstract fun getRegistry(): KeyRegistry
    @Throws(com.google.crypto.tink.shaded.protobuf.g0_2::class)
    abstract fun parseFrom(data: com.google.crypto.tink.shaded.protobuf.l_2): com.google.crypto.tink.shaded.protobuf.a0_2
    @Throws(GeneralSecurityException::class)
    abstract fun registerKeys(key: com.google.crypto.tink.shaded.protobuf.b_2)

    constructor(context: Context) {
        owner = context
        cache = null
        slot = null
    }

    /**
     * The flag starts false, so the first acquireStatement call gets the statement held in slot.
     */
    constructor(database: x_2) {
        owner = database
        cache = AtomicBoolean(false)
        slot = CoroutineScopes.lazy(DispatchSwitch(this, 4))
    }

    /**
     * Indexes factories by primitive type: two factories for the same primitive throw
     * IllegalArgumentException naming that type, and no factories give an empty map.
     */
    constructor(clazz: Class<*>, vararg factories: PrimitiveProvider) {
        owner = clazz
        val hashMap = HashMap<Class<*>, PrimitiveProvider>()
        for (factory in factories) {
            if (hashMap.containsKey(factory.primitiveType)) {
                throw IllegalArgumentException("KeyTypeManager constructed with duplicate factories for primitive " + factory.primitiveType.canonicalName)
            }
            hashMap[factory.primitiveType] = factory
        }
        // The first factory's type becomes the default; with no factories it is Void::class.java.
        slot = if (factories.isNotEmpty()) factories[0].primitiveType else Void::class.java
        cache = Collections.unmodifiableMap(hashMap)
    }

    fun acquireStatement(): SqlStatement {
        (owner as x_2).a()
        // compareAndSet lets only one caller at a time hold the shared statement; the flag stays
        // true until releaseStatement gets that same instance back.
        if ((cache as AtomicBoolean).compareAndSet(false, true)) {
            return (slot as LazyValue).value as SqlStatement
        }
        // shared statement is in use, compile a fresh one
        val sql = getSql()
        val database = owner as x_2
        database.a()
        database.b()
        // This statement is not the one in slot, so releasing it leaves the flag unchanged.
        return database.g().writableDatabase.compileStatement(sql)
    }

    fun releaseStatement(statement: SqlStatement) {
        // Identity comparison: only the shared instance clears the flag.
        if (statement === (slot as LazyValue).value) {
            (cache as AtomicBoolean).set(false)
        }
    }

    /**
     * Follows the Collection.toArray(T[]) contract: carIndex is reused if it has room, otherwise a
     * new array of the same component type and length size() is made, and each element comes from
     * getValueAt(i, menuSlotSurfaceOrden).
     */
    fun toArray(
        menuSlotSurfaceOrden: Int,
        carIndex: Array<Any?>
    ): Array<Any?> {
        var array: Array<Any?> = carIndex
        val size = size()
        if (array.size < size) {
            @Suppress("UNCHECKED_CAST")
            array = java.lang.reflect.Array.newInstance(carIndex.javaClass.componentType, size) as Array<Any?>
        }
        for (i in 0 until size) {
            array[i] = getValueAt(i, menuSlotSurfaceOrden)
        }
        // Example: with size 3 and a passed array of length 5, slots 0 to 2 are filled, slot 3
        // becomes null as an end marker and slot 4 keeps its old value.
        if (array.size > size) {
            array[size] = null
        }
        return array
    }

    /**
     * Other item types pass through unchanged; each ExtendedMenuItem gets one wrapper, stored in
     * an ArrayStore keyed by the original item, so repeat calls return the same wrapper.
     */
    fun wrapMenuItem(item: MenuItem): MenuItem {
        if (item !is ExtendedMenuItem) {
            return item
        }
        // Creating the store only works when cache started null, that is, with the Context
        // constructor.
        if (cache == null) {
            cache = ArrayStore()
        }
        val m = cache as ArrayStore
        var menuItem = m.getOrDefault(item, null) as MenuItem?
        if (menuItem != null) {
            return menuItem
        }
        val context = owner as Context
        val wrapper = WrappedMenuItem(context, item)
        m.put(item, wrapper)
        return wrapper
    }

    companion object {

        /**
         * Equal when it is the same instance, or when obj is a Set of the same size that contains
         * every element; a NullPointerException or ClassCastException from containsAll counts as
         * not equal.
         */
        @JvmStatic
        fun setsEqual(set: Set<Any?>, obj: Any?): Boolean {
            if (set === obj) {
                return true
            }
            if (obj is Set<*>) {
                return try {
                    set.size == obj.size && set.containsAll(obj)
                } catch (ignored: NullPointerException) {
                    false
                } catch (ignored: ClassCastException) {
                    false
                }
            }
            return false
        }

        /**
         * Removes every key of the map that is not in the collection; returns whether the map changed.
         */
        @JvmStatic
        fun retainKeys(map: MutableMap<Any, Any>, collection: Collection<Any?>): Boolean {
            // Compares sizes before and after instead of counting removals; e.g. keys {a, b, c}
            // with collection {a} lose b and c and return true.
            val size = map.size
            val iterator = map.keys.iterator()
            while (iterator.hasNext()) {
                if (!collection.contains(iterator.next())) {
                    iterator.remove()
                }
            }
            return size != map.size
        }
    }

}
