package app.zentenix;

import com.example.controlcenter.zentenix.DynamicMessage;

/**
 * Job that passes its captured message to the handler once when it runs, and returns the unit
 * value.
 */
public final class DispatchMessageJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function1 handler;
    public final DynamicMessage message;

    public DispatchMessageJob(kotlin.jvm.functions.Function1 handler, DynamicMessage dynamicMessage, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.handler = handler;
        this.message = dynamicMessage;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new DispatchMessageJob(this.handler, this.message, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DispatchMessageJob) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // The handler runs inside the job, so an exception it throws is not caught here.
        this.handler.invoke(this.message);
        return kotlin.Unit.INSTANCE;
    }
}
