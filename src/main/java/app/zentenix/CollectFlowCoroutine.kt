/*
 * Suspends while collecting the message bus flow, passing messages to the callback via
 * ForwardingCollector.
 */
package app.zentenix

import app.dynamic.dispatch.ForwardingCollector
import com.example.controlcenter.zentenix.DynamicMessage

internal suspend fun collectFlow(callback: (DynamicMessage) -> Unit) {
    DynamicMessageBus.flow.collect(ForwardingCollector(callback, 1))
}
