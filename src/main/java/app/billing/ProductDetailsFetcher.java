package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.obbetor.iap.billing.model.ErrorType;

import dg.p_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.ads.BillingEventHandler;

import lg.k_2;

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
 * Fetches product details for the subscription ids first, then the in-app ids, both read from
 * BillingState. Each list reports to its own callback.
 */
public final class ProductDetailsFetcher extends g_2 implements p_2 {
    public final BillingManager repository;
    public final r_2 subsCallback;
    public final r_2 inAppCallback;

    public ProductDetailsFetcher(BillingManager billingManager, r_2 subsCallback, r_2 inAppCallback, d_2 continuation) {
        super(2, continuation);
        this.repository = billingManager;
        this.subsCallback = subsCallback;
        this.inAppCallback = inAppCallback;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        r_2 completion = this.subsCallback;
        r_2 completion2 = this.inAppCallback;
        return new ProductDetailsFetcher(this.repository, completion, completion2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProductDetailsFetcher) create((e0_2) obj, (d_2) obj2)).invokeSuspend(w_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        kf.c_2.b1(obj);
        // An empty subscription id list skips the query, and subsCallback is handed unit at once.
        if (!((Collection) BillingState.subsProductIds.getValue()).isEmpty()) {
            List list = (List) BillingState.subsProductIds.getValue();
            BillingClient billingClient = BillingState.billingClient;
            w_2 unit = w_2.a;
            // With no client, reports SERVICE_DISCONNECTED if a handler is set and hands
            // subsCallback unit. It still goes on to the in-app ids.
            if (billingClient == null) {
                AppLog.log("Billing client null while fetching All Subscription Products");
                BillingEventHandler eventHandler = BillingState.eventHandler;
                if (eventHandler != null) {
                    eventHandler.onBillingError(ErrorType.SERVICE_DISCONNECTED);
                }
                ((s_2) this.subsCallback).R(unit);
            } else {
                Iterable iterable = (Iterable) list;
                ArrayList productList = new ArrayList(k_2.B0(iterable, 10));
                Iterator iterator = iterable.iterator();
                while (iterator.hasNext()) {
                    String productId = (String) iterator.next();
                    AppLog.log("Subscription ProductId: " + productId);
                    // Each id becomes one product entry typed "subs". Ids are passed on unchecked,
                    // so duplicates included.
                    QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
                    productBuilder.a = productId;
                    productBuilder.b = "subs";
                    productList.add(productBuilder.a());
                }
                QueryProductDetailsParams.Builder queryProductDetailsParams = QueryProductDetailsParams.newBuilder();
                queryProductDetailsParams.u(productList);
                // Results go to ProductDetailsListener with subsCallback. The 0 here is 1 on the
                // in-app query.
                billingClient.H(queryProductDetailsParams.build(), new ProductDetailsListener(this.subsCallback, 0));
            }
        } else {
            ((s_2) this.subsCallback).R(w_2.a);
        }
        // Runs whether or not the subscription branch above had a client.
        if (!((Collection) BillingState.inAppProductIds.getValue()).isEmpty()) {
            List inAppIds = (List) BillingState.inAppProductIds.getValue();
            BillingClient inAppClient = BillingState.billingClient;
            w_2 inAppUnit = w_2.a;
            // Unlike the subscription branch, this returns early after handing inAppCallback unit.
            if (inAppClient == null) {
                AppLog.log("Billing client null while fetching All In-App Products");
                BillingEventHandler inAppHandler = BillingState.eventHandler;
                if (inAppHandler != null) {
                    inAppHandler.onBillingError(ErrorType.SERVICE_DISCONNECTED);
                }
                ((s_2) this.inAppCallback).R(inAppUnit);
                return inAppUnit;
            }
            Iterable inAppIterable = (Iterable) inAppIds;
            ArrayList inAppProducts = new ArrayList(k_2.B0(inAppIterable, 10));
            Iterator inAppIterator = inAppIterable.iterator();
            while (inAppIterator.hasNext()) {
                String productId = (String) inAppIterator.next();
                AppLog.log("In-App Product Id: " + productId);
                QueryProductDetailsParams.Product.Builder inAppBuilder = QueryProductDetailsParams.Product.newBuilder();
                inAppBuilder.a = productId;
                // "inapp" marks these as one-time products, as opposed to "subs" above.
                inAppBuilder.b = "inapp";
                inAppProducts.add(inAppBuilder.a());
            }
            QueryProductDetailsParams.Builder inAppParams = QueryProductDetailsParams.newBuilder();
            inAppParams.u(inAppProducts);
            inAppClient.H(inAppParams.build(), new ProductDetailsListener(this.inAppCallback, 1));
        } else {
            // With an empty in-app list, inAppCallback is handed unit and its result is returned
            // instead of unit.
            return ((s_2) this.inAppCallback).R(w_2.a);
        }
        return w_2.a;
    }
}
