/*
 * Coroutine step that asks the billing client held in BillingState for both subscription and
 * in-app purchases, giving each request a listener that carries the BillingManager, the caller's
 * CompletableDeferred and a shared counter. When no client is present, it reports
 * SERVICE_DISCONNECTED to any registered event handler and completes the deferred at once. Nothing
 * in the body suspends, so invokeSuspend always returns Unit.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryPurchasesParams;
import com.obbetor.iap.billing.model.ErrorType;

import kotlin.jvm.functions.Function2;

import java.util.concurrent.atomic.AtomicInteger;

import app.ads.BillingEventHandler;

import logging.AppLog;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CompletableDeferred;

import kotlin.ResultKt;
import kotlin.Unit;

import billingstore.BillingState;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ActivePurchasesFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BillingManager repository;
    /**
     * Deferred the caller awaits; this class completes it itself only on the missing-client path.
     */
    public final CompletableDeferred callback;

    public ActivePurchasesFetcher(BillingManager billingManager, CompletableDeferred callback, Continuation continuation) {
        super(2, continuation);
        this.repository = billingManager;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ActivePurchasesFetcher(this.repository, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance bound to the given continuation through create, then runs its
        // body directly with Unit as the resume value.
        ActivePurchasesFetcher activePurchasesFetcher = (ActivePurchasesFetcher) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        activePurchasesFetcher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value is a failed Result, before any billing work starts.
        ResultKt.throwOnFailure(obj);
        BillingManager repository = this.repository;
        BillingClient billingClient = BillingState.billingClient;
        Unit unit = Unit.INSTANCE;
        CompletableDeferred callback = this.callback;
        if (billingClient == null) {
            AppLog.log("Billing client is null while fetching active purchases");
            BillingEventHandler eventHandler = BillingState.billingEventHandler;
            if (eventHandler != null) {
                eventHandler.onBillingError(ErrorType.SERVICE_DISCONNECTED);
            }
            // Completing with Unit here releases a caller awaiting this deferred even though no
            // query was sent.
            callback.complete(unit);
        } else {
            // Two queries (subs and in-app) share this countdown
            AtomicInteger remainingQueries = new AtomicInteger(2);
            // The subs and in-app queries are built and sent one after the other, each with its
            // own product type string set on its builder.
            QueryPurchasesParams.Builder subsQuery = QueryPurchasesParams.newBuilder();
            subsQuery.a = "subs";
            // The deferred is not completed on this branch; it goes to each of the two listeners
            // together with the shared counter and the manager.
            billingClient.I(subsQuery.build(), new androidx.fragment.app.g_2("subs", remainingQueries, callback, repository));
            QueryPurchasesParams.Builder inAppQuery = QueryPurchasesParams.newBuilder();
            inAppQuery.a = "inapp";
            billingClient.I(inAppQuery.build(), new androidx.fragment.app.g_2("inapp", remainingQueries, callback, repository));
        }
        return unit;
    }
}
