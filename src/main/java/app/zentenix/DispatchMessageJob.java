/*
 * Suspend lambda that hands one DynamicMessage to a Function1 handler when run. create builds a
 * fresh copy holding the same handler and message for each continuation, and invoke creates and
 * starts it in one step. invokeSuspend calls the handler once and returns Unit, discarding
 * whatever the handler returns.
 */
package app.zentenix;

import com.example.controlcenter.zentenix.DynamicMessage;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DispatchMessageJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 handler;
    public final DynamicMessage message;

    public DispatchMessageJob(Function1 handler, DynamicMessage dynamicMessage, Continuation continuation) {
        super(2, continuation);
        this.handler = handler;
        this.message = dynamicMessage;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DispatchMessageJob(this.handler, this.message, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DispatchMessageJob) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // This rethrows if the coroutine was resumed with a failure result, so the handler is not
        // called on an error.
        ResultKt.throwOnFailure(obj);
        this.handler.invoke(this.message);
        return Unit.INSTANCE;
    }
}
