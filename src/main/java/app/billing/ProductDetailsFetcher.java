/*
 * Coroutine step that asks the billing client in BillingState for product details for two id lists
 * in turn: subscription ids first, then in-app ids. Each list has its own CompletableDeferred,
 * which is handed to a ProductDetailsListener built with 0 for subs or 1 for in-app once a query
 * is sent. An empty list or a missing client completes that list's deferred at once with Unit, so
 * an awaiting caller is not left waiting; a missing client also reports SERVICE_DISCONNECTED to
 * any registered event handler. No call here suspends.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.obbetor.iap.billing.model.ErrorType;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ads.BillingEventHandler;

import kotlin.collections.CollectionsKt;

import logging.AppLog;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CompletableDeferred;

import kotlin.ResultKt;
import kotlin.Unit;

import billingstore.BillingState;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ProductDetailsFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BillingManager repository;
    /**
     * Deferred for the subscription phase; this class completes it itself only when there are no
     * subscription ids or no client.
     */
    public final CompletableDeferred subsCallback;
    /**
     * Deferred for the in-app phase, under the same rule as the subscription one.
     */
    public final CompletableDeferred inAppCallback;

    public ProductDetailsFetcher(BillingManager billingManager, CompletableDeferred subsCallback, CompletableDeferred inAppCallback, Continuation continuation) {
        super(2, continuation);
        this.repository = billingManager;
        this.subsCallback = subsCallback;
        this.inAppCallback = inAppCallback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CompletableDeferred completion = this.subsCallback;
        CompletableDeferred completion2 = this.inAppCallback;
        return new ProductDetailsFetcher(this.repository, completion, completion2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Returns invokeSuspend's own result, which is Unit except when the in-app id list is
        // empty.
        return ((ProductDetailsFetcher) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The subscription phase never returns early, so the in-app phase below always runs after
        // it.
        if (!BillingState.subscriptionIds.isEmpty()) {
            List list = BillingState.subscriptionIds;
            BillingClient billingClient = BillingState.billingClient;
            Unit unit = Unit.INSTANCE;
            if (billingClient == null) {
                AppLog.log("Billing client null while fetching All Subscription Products");
                BillingEventHandler eventHandler = BillingState.billingEventHandler;
                if (eventHandler != null) {
                    eventHandler.onBillingError(ErrorType.SERVICE_DISCONNECTED);
                }
                this.subsCallback.complete(unit);
            } else {
                Iterable iterable = (Iterable) list;
                // Initial capacity is the id count when the ids form a Collection, else 10; with
                // three subscription ids, the list starts at capacity 3.
                ArrayList productList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                Iterator iterator = iterable.iterator();
                while (iterator.hasNext()) {
                    String productId = (String) iterator.next();
                    AppLog.log("Subscription ProductId: " + productId);
                    // Each id becomes one product entry, built from the id and the "subs" type
                    // string, and each id is logged as it is added.
                    QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
                    productBuilder.a = productId;
                    productBuilder.b = "subs";
                    productList.add(productBuilder.a());
                }
                QueryProductDetailsParams.Builder queryProductDetailsParams = QueryProductDetailsParams.newBuilder();
                queryProductDetailsParams.u(productList);
                // Once the query is sent, the subs deferred goes to the listener built with 0 and
                // is not completed in this method.
                billingClient.H(queryProductDetailsParams.build(), new ProductDetailsListener(this.subsCallback, 0));
            }
        } else {
            // No subscription ids means nothing to query, so the deferred completes at once.
            this.subsCallback.complete(Unit.INSTANCE);
        }
        if (!BillingState.inAppIds.isEmpty()) {
            List inAppIds = BillingState.inAppIds;
            // The in-app phase reads the client from BillingState again instead of reusing the
            // value read above.
            BillingClient inAppClient = BillingState.billingClient;
            Unit inAppUnit = Unit.INSTANCE;
            if (inAppClient == null) {
                AppLog.log("Billing client null while fetching All In-App Products");
                BillingEventHandler inAppHandler = BillingState.billingEventHandler;
                if (inAppHandler != null) {
                    inAppHandler.onBillingError(ErrorType.SERVICE_DISCONNECTED);
                }
                this.inAppCallback.complete(inAppUnit);
                // This early return comes after the subs phase has finished, so only the in-app
                // work is skipped.
                return inAppUnit;
            }
            Iterable inAppIterable = (Iterable) inAppIds;
            ArrayList inAppProducts = new ArrayList(CollectionsKt.collectionSizeOrDefault(inAppIterable, 10));
            Iterator inAppIterator = inAppIterable.iterator();
            while (inAppIterator.hasNext()) {
                String productId = (String) inAppIterator.next();
                AppLog.log("In-App Product Id: " + productId);
                QueryProductDetailsParams.Product.Builder inAppBuilder = QueryProductDetailsParams.Product.newBuilder();
                inAppBuilder.a = productId;
                inAppBuilder.b = "inapp";
                inAppProducts.add(inAppBuilder.a());
            }
            QueryProductDetailsParams.Builder inAppParams = QueryProductDetailsParams.newBuilder();
            inAppParams.u(inAppProducts);
            // The in-app deferred goes to a listener built with 1, not the 0 used for subs.
            inAppClient.H(inAppParams.build(), new ProductDetailsListener(this.inAppCallback, 1));
        } else {
            // complete returns true only when it moves the deferred to completed, and that
            // Boolean, not Unit, is what this step returns when there are no in-app ids.
            return this.inAppCallback.complete(Unit.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
