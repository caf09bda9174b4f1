package app.dynamic.dispatch

import kotlinx.coroutines.flow.FlowCollector
import qg.q1_2

internal suspend fun ControlCenterPanel.observeState(collector: FlowCollector<Any?>) {
    val value = stateFlow.value as DataState
    // Ask for a read unless data is already there
    if (value !is SettingsClickListener) {
        // The read is requested before subscribing to changes.
        val readMessage = AdListener2(value)
        actor.offer(readMessage)
    }
    val filter = StateChangeFilter(value, null)
    // Changes are compared starting from the value read above.
    val changes = qg.v_2(stateFlow, filter, 0)
    val flow = WrappedFlow(changes, 0)
    if (collector is q1_2) {
        throw collector.b
    }
    flow.collect(collector)
}
