// The block path runs on the flow library's own (internal) safe collector, hence the suppressed
// visibility check.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")

package app.dynamic.dispatch

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// kind 0 unwraps states of the source flow, 1 emits the source once, any other runs the source as a collector block
class WrappedFlow(val source: Any, val kind: Int) : Flow<Any?> {

    /**
     * A block always takes the collector-block path, kind 2.
     */
    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(block, 2)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            // Each state is unwrapped before it reaches the collector.
            0 -> (source as Flow<Any?>).collect(ForwardingCollector(collector, 0))
            1 -> collector.emit(source)
            else -> {
                val continuation = kotlinx.coroutines.flow.internal.SafeCollector(collector, coroutineContext)
                try {
                    (source as suspend FlowCollector<Any?>.() -> Unit).invoke(continuation)
                } finally {
                    // Runs in finally, so it happens even if the block throws or is cancelled.
                    continuation.releaseIntercepted()
                }
            }
        }
    }
}
