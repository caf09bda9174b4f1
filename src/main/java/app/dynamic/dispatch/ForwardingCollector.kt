// Kind 0 unwraps DataStore's own (internal) states, and the last kind checks the flow library's
// internal NULL marker, hence the suppressed visibility checks.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")

package app.dynamic.dispatch

import android.util.Log
import android.view.View
import androidx.datastore.core.Data
import androidx.datastore.core.Final
import androidx.datastore.core.ReadException
import androidx.datastore.core.State as DataState
import androidx.datastore.core.UnInitialized
import customcontrol.CustomControlSharedState
import app.zentenix.MusicMessage
import app.zentenix.NavigationMessage
import app.zentenix.NotificationMessage
import com.example.controlcenter.zentenix.DynamicMessage
import com.example.controlcenter.models.PackageModel
import com.example.controlcenter.ui.fragments.home.customcontrol.CustomControlFragment
import com.example.controlcenter.ui.fragments.onboarding.LanguagesFragment
import com.example.controlcenter.ui.fragments.onboarding.onBoardingLanguage
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Adapts one collector to several jobs chosen by kind: 0 unwraps DataStore states into another
 * collector, 1 hands messages to a callback, 2 to 4 fill fragments from a list, 5 stores each
 * value in an AtomicReference, and any other kind keeps a single element in a Ref holder. The
 * target must match the kind, or the casts throw ClassCastException.
 */
class ForwardingCollector(
    val target: Any,
    val kind: Int
) : FlowCollector<Any?> {

    /**
     * Runs the callback on the main dispatcher. Music and navigation messages return at once,
     * while every other message then suspends this collector for three seconds, so the upstream's
     * next emission has to wait that long.
     */
    suspend fun consumeMessage(message: DynamicMessage) {
        val callback = target as (DynamicMessage) -> Unit
        when (message) {
            is MusicMessage,
            is NavigationMessage -> {
                withContext(Dispatchers.Main) { callback(message) }
            }

            is NotificationMessage -> {
                Log.d("CHANNELS", "startConsumingMessage: Non-MUSIC/NAVIGATION message received")
                withContext(Dispatchers.Main) { callback(message) }
                delay(3000)
            }

            else -> {
                withContext(Dispatchers.Main) { callback(message) }
                delay(3000)
            }
        }
    }

    /**
     * Kind 2 drives CustomControlFragment, kind 3 LanguagesFragment and any other kind
     * onBoardingLanguage; an empty list only logs. Unlike kinds 3 and 4, kind 2 does not switch to
     * the main dispatcher, so it runs in the collecting coroutine's context.
     */
    suspend fun handleList(list: List<*>) {
        when (kind) {
            2 -> {
                val fragment = target as CustomControlFragment
                val log = fragment.logTag
                if (list.isEmpty()) {
                    Log.d(log, "onCreate: empty list")
                    return
                }
                // A single "Loading..." entry stands for a list that is still being built
                if (list.size == 1 && (list[0] as PackageModel).appName == "Loading...") {
                    fragment.binding.progressBar.visibility = View.VISIBLE
                    Log.d(log, "onCreate: loading")
                } else {
                    fragment.binding.progressBar.visibility = View.GONE
                    Log.d(log, "onCreate: loading finished final list size is ${list.size}")
                    // The ViewModel and the adapter both receive the same list. The adapter's
                    // packages are cleared first, so each finished emission replaces the rows
                    // instead of appending to them.
                    fragment.viewModel.packagesData = list as List<PackageModel>
                    fragment.controlsAdapter.context = fragment.requireContext()
                    val adapter = fragment.controlsAdapter
                    adapter.packages.clear()
                    adapter.packages.addAll(list as List<PackageModel>)
                    adapter.notifyDataSetChanged()
                    // The shared state is rebuilt around this fragment on every finished list, not
                    // just the first.
                    CustomControlFragment.sharedInstance = CustomControlSharedState(fragment)
                }
            }

            3 -> {
                if (list.isEmpty()) {
                    Log.d("Lang_tag", "onCreate: No languages found")
                } else {
                    val fragment = target as LanguagesFragment
                    withContext(Dispatchers.Main) {
                        fragment.showLanguages(list)
                    }
                }
            }

            else -> {
                if (list.isEmpty()) {
                    Log.d("Lang_tag", "onCreate: No languages found")
                } else {
                    val fragment = target as onBoardingLanguage
                    withContext(Dispatchers.Main) {
                        fragment.showLanguages(list)
                    }
                }
            }
        }
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            // States are checked in this order: a read failure or final state rethrows its stored
            // exception, Data forwards its value, and UnInitialized raises IllegalStateException.
            // Any other state reaches NoWhenBranchMatchedException.
            0 -> {
                val collector = target as FlowCollector<Any?>
                val state = value as DataState<*>
                if (state is ReadException<*>) {
                    throw state.readException
                }
                if (state is Final<*>) {
                    throw state.finalException
                }
                if (state is Data<*>) {
                    collector.emit(state.value)
                } else if (state is UnInitialized) {
                    throw IllegalStateException(
                        "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }

            1 -> consumeMessage(value as DynamicMessage)
            2, 3, 4 -> handleList(value as List<*>)
            // Each emission overwrites the reference, so after collection it holds only the last
            // value, or null if the flow emitted null last.
            5 -> (target as java.util.concurrent.atomic.AtomicReference<Any?>).set(value)
            else -> {
                // Keeps the only element of the flow; a second one is an error
                val holder = target as Ref.ObjectRef<Any?>
                // The holder must start as the flow library's NULL marker. A real null stored by a
                // first emission is not that marker, so it still counts as an element. Example:
                // the first emit of 7 sets element to 7; a second emit sees 7 !== NULL and throws.
                if (holder.element !== kotlinx.coroutines.flow.internal.NULL) {
                    throw IllegalArgumentException("Flow has more than one element")
                }
                holder.element = value
            }
        }
    }
}
