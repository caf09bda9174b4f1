// The library lambdas merged into the dispatchers read and write private members of the libraries'
// own classes. Compiled code can reach a class's private members only through accessors that class
// itself provides, which a library built elsewhere does not have; so these members are read and
// written here reflectively, under the names the lambdas use (an extension is taken where the member
// is out of reach).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST", "EXPOSED_PROPERTY_TYPE")

package app.dynamic.dispatch

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import androidx.datastore.core.SimpleActor
import androidx.datastore.core.SingleProcessDataStore
import androidx.datastore.core.State as DataState
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavBackStackEntryState
import androidx.navigation.NavController
import androidx.navigation.NavControllerViewModel
import androidx.navigation.NavDeepLink
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import androidx.work.JobListenableFuture
import androidx.work.impl.utils.futures.SettableFuture
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import java.io.File
import kotlin.jvm.internal.TypeReference

/**
 * getDeclaredField finds only fields declared on owner itself, not inherited ones, so owner must
 * be the declaring class; a missing name throws NoSuchFieldException at the call. Nothing is
 * cached, so every property access repeats the lookup.
 */
private fun field(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }

/**
 * Field.get returns the field's own object, not a copy, and boxes primitive fields; the cast to T
 * is unchecked, so a wrong type shows up only as a ClassCastException where the caller uses the
 * value.
 */
private fun <T> Any.read(owner: Class<*>, name: String): T = field(owner, name).get(this) as T

/**
 * Field.set unboxes for primitive fields such as graphId or deepLinkHandled, so passing null to
 * one of those throws IllegalArgumentException.
 */
private fun Any.write(owner: Class<*>, name: String, value: Any?) = field(owner, name).set(this, value)

// DataStore
internal val SingleProcessDataStore<*>.produceFile: () -> File get() = read(SingleProcessDataStore::class.java, "produceFile")
/**
 * A by-lazy property keeps its Lazy in a field named with the $delegate suffix; reading value runs
 * the initializer on first access and returns the stored result after that.
 */
internal val SingleProcessDataStore<*>.file: File get() = read<Lazy<File>>(SingleProcessDataStore::class.java, "file\$delegate").value
internal val <T> SingleProcessDataStore<T>.downstreamFlow: MutableStateFlow<DataState<T>>
    get() = read<MutableStateFlow<DataState<T>>>(SingleProcessDataStore::class.java, "downstreamFlow")
// Its messages are of a class private to DataStore, so the actor is typed by what it accepts.
internal val SingleProcessDataStore<*>.actor: SimpleActor<Any?> get() = read(SingleProcessDataStore::class.java, "actor")

// Navigation
internal var NavController.lifecycleOwner: LifecycleOwner?
    get() = read(NavController::class.java, "lifecycleOwner")
    set(value) = write(NavController::class.java, "lifecycleOwner", value)
internal val NavController.lifecycleObserver: LifecycleObserver get() = read(NavController::class.java, "lifecycleObserver")
/**
 * The setters write straight into the controller's field and run none of the library's own code
 * around the change.
 */
internal var NavController.viewModel: NavControllerViewModel?
    get() = read(NavController::class.java, "viewModel")
    set(value) = write(NavController::class.java, "viewModel", value)
/**
 * The deque is the controller's live back stack, so adding or removing entries through it changes
 * the controller directly.
 */
internal val NavController.backQueue: ArrayDeque<NavBackStackEntry> get() = read(NavController::class.java, "backQueue")
internal var NavController.navigatorStateToRestore: Bundle?
    get() = read(NavController::class.java, "navigatorStateToRestore")
    set(value) = write(NavController::class.java, "navigatorStateToRestore", value)
internal var NavController.backStackToRestore: Array<Parcelable>?
    get() = read(NavController::class.java, "backStackToRestore")
    set(value) = write(NavController::class.java, "backStackToRestore", value)
/**
 * Both maps returned here are the controller's own, so writes through them land in its saved
 * state.
 */
internal val NavController.backStackStates: MutableMap<String, ArrayDeque<NavBackStackEntryState>>
    get() = read(NavController::class.java, "backStackStates")
internal val NavController.backStackMap: MutableMap<Int, String?> get() = read(NavController::class.java, "backStackMap")
internal var NavController.deepLinkHandled: Boolean
    get() = read(NavController::class.java, "deepLinkHandled")
    set(value) = write(NavController::class.java, "deepLinkHandled", value)
/**
 * FACTORY is read as a static field of NavControllerViewModel, hence get(null); the Companion
 * receiver only scopes the property's name and is never read.
 */
internal val NavControllerViewModel.Companion.FACTORY: ViewModelProvider.Factory
    get() = field(NavControllerViewModel::class.java, "FACTORY").get(null) as ViewModelProvider.Factory
internal var NavHostFragment.graphId: Int
    get() = read(NavHostFragment::class.java, "graphId")
    set(value) = write(NavHostFragment::class.java, "graphId", value)
internal val NavDeepLink.pathArgs: List<String> get() = read(NavDeepLink::class.java, "pathArgs")
// Its query parameters are of a class private to Navigation; each is read as the argument names it holds.
internal val NavDeepLink.queryArgsMap: Map<String, QueryParam>
    get() = read<Lazy<Map<String, Any>>>(NavDeepLink::class.java, "queryArgsMap\$delegate").value
        .mapValues { QueryParam(it.value.javaClass.getDeclaredMethod("getArguments").apply { isAccessible = true }.invoke(it.value) as List<String>) }

/**
 * Holds only the argument names of one query parameter, so callers of queryArgsMap never touch the
 * library's private class; mapValues builds a new map, so changes to it do not reach the deep
 * link.
 */
internal class QueryParam(val arguments: List<String>)
/**
 * Same lazy-delegate pattern as file: reading value computes the list if it has not been computed
 * yet.
 */
internal val NavDeepLink.fragArgs: List<String> get() = read<Lazy<List<String>>>(NavDeepLink::class.java, "fragArgs\$delegate").value
/**
 * The value is a function from an entry to an observer, so callers invoke it with the entry to get
 * that entry's observer.
 */
internal val FragmentNavigator.fragmentViewObserver: (NavBackStackEntry) -> LifecycleEventObserver
    get() = read(FragmentNavigator::class.java, "fragmentViewObserver")

// Room and SQLite
internal fun SharedSQLiteStatement.createQuery(): String =
    SharedSQLiteStatement::class.java.getDeclaredMethod("createQuery").apply { isAccessible = true }.invoke(this) as String
internal val SharedSQLiteStatement.database: RoomDatabase get() = read(SharedSQLiteStatement::class.java, "database")
/**
 * name is nullable, and the cast to String? lets a null field come through as null rather than
 * fail.
 */
internal val FrameworkSQLiteOpenHelper.name: String? get() = read(FrameworkSQLiteOpenHelper::class.java, "name")
internal val FrameworkSQLiteOpenHelper.context: Context get() = read(FrameworkSQLiteOpenHelper::class.java, "context")
internal val FrameworkSQLiteOpenHelper.useNoBackupDirectory: Boolean get() = read(FrameworkSQLiteOpenHelper::class.java, "useNoBackupDirectory")
internal val FrameworkSQLiteOpenHelper.callback: SupportSQLiteOpenHelper.Callback get() = read(FrameworkSQLiteOpenHelper::class.java, "callback")
internal val FrameworkSQLiteOpenHelper.allowDataLossOnRecovery: Boolean get() = read(FrameworkSQLiteOpenHelper::class.java, "allowDataLossOnRecovery")
internal val FrameworkSQLiteOpenHelper.writeAheadLoggingEnabled: Boolean get() = read(FrameworkSQLiteOpenHelper::class.java, "writeAheadLoggingEnabled")

// WorkManager, kotlinx.serialization and the Kotlin runtime
internal val JobListenableFuture<*>.underlying: SettableFuture<*> get() = read(JobListenableFuture::class.java, "underlying")
internal val SerialDescriptorImpl.typeParametersDescriptors: Array<SerialDescriptor>
    get() = read(SerialDescriptorImpl::class.java, "typeParametersDescriptors")
/**
 * The cast is to a nullable serializer, so a null fallback is returned as is.
 */
internal val ContextualSerializer<*>.fallbackSerializer: KSerializer<*>? get() = read(ContextualSerializer::class.java, "fallbackSerializer")
internal val PolymorphicSerializer<*>._annotations: List<Annotation> get() = read(PolymorphicSerializer::class.java, "_annotations")
/**
 * The lookup passes the primitive boolean class so it matches asString(boolean) and not a
 * Boolean-object overload; invoke boxes the argument and reflection unboxes it again.
 */
internal fun TypeReference.asString(convertPrimitiveToWrapper: Boolean): String =
    TypeReference::class.java.getDeclaredMethod("asString", Boolean::class.javaPrimitiveType)
        .apply { isAccessible = true }.invoke(this, convertPrimitiveToWrapper) as String
