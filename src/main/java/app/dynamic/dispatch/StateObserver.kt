// The body of DataStore's SingleProcessDataStore.data flow; it works on the library's own
// (internal and private) members, hence the suppressed visibility checks.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")

package app.dynamic.dispatch

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.ThrowingCollector
import kotlinx.coroutines.flow.dropWhile
import androidx.datastore.core.Data
import androidx.datastore.core.Final
import androidx.datastore.core.SingleProcessDataStore
import androidx.datastore.core.State as DataState

internal suspend fun SingleProcessDataStore<Any?>.observeState(collector: FlowCollector<Any?>) {
    val value = downstreamFlow.value as DataState<Any?>
    // Ask for a read unless data is already there
    if (value !is Data<*>) {
        // The read is requested before subscribing to changes.
        val readMessage = SingleProcessDataStore.Message.Read(value)
        actor.offer(readMessage)
    }
    val filter = StateChangeFilter(value, null)
    // Changes are compared starting from the value read above.
    val changes = downstreamFlow.dropWhile(filter)
    val flow = WrappedFlow(changes, 0)
    if (collector is ThrowingCollector) {
        throw collector.e
    }
    flow.collect(collector)
}

// Drops the states up to the one read above, so only later changes go on; data and final states
// are never dropped. The last argument is the decompiler's continuation slot.
private fun StateChangeFilter(start: DataState<Any?>, completion: Any?): suspend (DataState<Any?>) -> Boolean =
    { state -> if (start is Data<*> || start is Final<*>) false else state === start }
