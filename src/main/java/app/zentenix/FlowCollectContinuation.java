/*
 * Saved state for a suspended call of ForwardingCollector.consumeMessage. It keeps the resumed
 * result and the label, and on resumption re-enters consumeMessage with itself as the
 * continuation.
 */
package app.zentenix;

import app.dynamic.dispatch.ForwardingCollector;

public final class FlowCollectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ForwardingCollector this$0;

    public FlowCollectContinuation(ForwardingCollector forwardingCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = forwardingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value is stored before re-entry so it can be read from this object.
        this.result = obj;
        // Sign bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.this$0.consumeMessage(null, this);
    }
}
