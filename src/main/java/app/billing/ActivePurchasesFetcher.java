package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryPurchasesParams;
import com.obbetor.iap.billing.model.ErrorType;

import dg.p_2;

import java.util.concurrent.atomic.AtomicInteger;

import app.ads.BillingEventHandler;

import logging.AppLog;

import ng.e0_2;
import ng.r_2;
import ng.s_2;

import qf.w_2;

import state.BillingState;

import uf.d_2;

import vf.a_2;

import wf.g_2;

/**
 * Queries the billing client for active purchases of both the "subs" and "inapp" types. Both
 * report to one callback.
 */
public final class ActivePurchasesFetcher extends g_2 implements p_2 {
    public final BillingManager repository;
    public final r_2 callback;

    public ActivePurchasesFetcher(BillingManager billingManager, r_2 callback, d_2 continuation) {
        super(2, continuation);
        this.repository = billingManager;
        this.callback = callback;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new ActivePurchasesFetcher(this.repository, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body at once; invoke always returns unit whatever the queries later report.
        ActivePurchasesFetcher activePurchasesFetcher = (ActivePurchasesFetcher) create((e0_2) obj, (d_2) obj2);
        w_2 unit = w_2.a;
        activePurchasesFetcher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        kf.c_2.b1(obj);
        BillingManager repository = this.repository;
        BillingClient billingClient = BillingState.billingClient;
        w_2 unit = w_2.a;
        r_2 callback = this.callback;
        // With no client, reports SERVICE_DISCONNECTED if a handler exists and hands callback
        // unit. Neither query is started.
        if (billingClient == null) {
            AppLog.log("Billing client is null while fetching active purchases");
            BillingEventHandler eventHandler = BillingState.eventHandler;
            if (eventHandler != null) {
                eventHandler.onBillingError(ErrorType.SERVICE_DISCONNECTED);
            }
            ((s_2) callback).R(unit);
        } else {
            // Two queries (subs and in-app) share this countdown
            AtomicInteger remainingQueries = new AtomicInteger(2);
            QueryPurchasesParams.Builder subsQuery = QueryPurchasesParams.newBuilder();
            subsQuery.a = "subs";
            // Both listeners share the same remainingQueries, callback and repository. Only the
            // product type string differs.
            billingClient.I(subsQuery.build(), new androidx.fragment.app.g_2("subs", remainingQueries, callback, repository));
            QueryPurchasesParams.Builder inAppQuery = QueryPurchasesParams.newBuilder();
            inAppQuery.a = "inapp";
            billingClient.I(inAppQuery.build(), new androidx.fragment.app.g_2("inapp", remainingQueries, callback, repository));
        }
        return unit;
    }
}
