package app.billing;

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
        l3.d_2 billingClient = BillingState.billingClient;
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
            l3.a_2 subsQuery = new l3.a_2(0);
            subsQuery.a = "subs";
            // Both listeners share the same remainingQueries, callback and repository. Only the
            // product type string differs.
            billingClient.I(new l3.b_2(subsQuery), new androidx.fragment.app.g_2("subs", remainingQueries, callback, repository));
            l3.a_2 inAppQuery = new l3.a_2(0);
            inAppQuery.a = "inapp";
            billingClient.I(new l3.b_2(inAppQuery), new androidx.fragment.app.g_2("inapp", remainingQueries, callback, repository));
        }
        return unit;
    }
}
