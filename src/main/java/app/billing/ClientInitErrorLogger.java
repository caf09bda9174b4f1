/*
 * Coroutine step that writes the debug line "onClientInitError" under the "Billing_TAG" tag, but
 * only while BillingState holds a purchase event handler. It makes no billing call and finishes
 * without suspending, returning Unit.
 */
package app.billing;

import android.util.Log;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import billingstore.BillingState;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ClientInitErrorLogger extends SuspendLambda implements Function2<Object, Object, Object> {

    public ClientInitErrorLogger(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClientInitErrorLogger(continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        // Unlike the usual path through create, invoke builds the new instance here directly from
        // the continuation before running its body with Unit.
        ClientInitErrorLogger clientInitErrorLogger = new ClientInitErrorLogger(continuation);
        Unit unit = Unit.INSTANCE;
        clientInitErrorLogger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed in as the resume value is rethrown here, before anything is
        // logged.
        ResultKt.throwOnFailure(obj);
        boolean enabled = BillingState.isConfigured;
        // With no purchase event handler registered, nothing is logged and the step ends with no
        // effect.
        if (BillingState.purchaseEventHandler != null) {
            Log.d("Billing_TAG", "onClientInitError");
        }
        return Unit.INSTANCE;
    }
}
