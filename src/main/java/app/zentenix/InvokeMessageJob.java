/*
 * Wraps a single call of a Function1 handler on a DynamicMessage as a suspend lambda, with the
 * same shape as DispatchMessageJob. create returns a new instance carrying the captured handler
 * and message, and invoke creates it and runs it immediately with Unit as input. invokeSuspend
 * runs the handler without suspending and returns Unit.
 */
package app.zentenix;

import com.example.controlcenter.zentenix.DynamicMessage;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class InvokeMessageJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 handler;
    public final DynamicMessage message;

    public InvokeMessageJob(Function1 handler, DynamicMessage dynamicMessage, Continuation continuation) {
        super(2, continuation);
        this.handler = handler;
        this.message = dynamicMessage;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InvokeMessageJob(this.handler, this.message, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InvokeMessageJob) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result passed in is rethrown here, before the handler is reached.
        ResultKt.throwOnFailure(obj);
        this.handler.invoke(this.message);
        return Unit.INSTANCE;
    }
}
