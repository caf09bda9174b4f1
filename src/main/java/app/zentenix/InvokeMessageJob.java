package app.zentenix;

import com.example.controlcenter.zentenix.DynamicMessage;

/**
 * Job that hands its captured message to the handler exactly once when run, then returns the unit
 * value.
 */
public final class InvokeMessageJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function1 handler;
    public final DynamicMessage message;

    public InvokeMessageJob(kotlin.jvm.functions.Function1 handler, DynamicMessage dynamicMessage, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.handler = handler;
        this.message = dynamicMessage;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new InvokeMessageJob(this.handler, this.message, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InvokeMessageJob) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // Any exception the handler throws is not caught here.
        this.handler.invoke(this.message);
        return kotlin.Unit.INSTANCE;
    }
}
