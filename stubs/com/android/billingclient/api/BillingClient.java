// Stand-in for com.android.billingclient.api.BillingClient (Play Billing). It answers as Play
// does for a user who has bought nothing: the connection succeeds, product details and purchase
// queries come back OK with only what a test set (else empty), and a purchase flow ends as
// USER_CANCELED; only a test's own call delivers a purchase. Obfuscated names the
// app calls: H = queryProductDetailsAsync, I = queryPurchasesAsync, C = launchBillingFlow.
// Answers reach the listeners on the main thread, as Play's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BillingClient {
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;

    /**
     * Test hook: purchases a test says the user owns, by product type ("subs", "inapp"). Only a
     * test writes it; empty means unpaid.
     */
    public static final Map<String, List<Purchase>> ownedPurchasesForTest = new ConcurrentHashMap<>();

    /**
     * Test hook: the products a test says Play sells. Only a test writes it; empty means every
     * product query answers no products.
     */
    public static final List<ProductDetails> productDetailsForTest = new CopyOnWriteArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> listener.a(new BillingResult(OK, "")));
    }

    /** Answers with the details of the products asked for, as Play does. */
    public void H(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        ArrayList<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            for (ProductDetails details : productDetailsForTest) {
                if (product.productId.equals(details.c) && product.productType.equals(details.d)) found.add(details);
            }
        }
        mainHandler.post(() -> listener.a(new BillingResult(OK, ""), found));
    }

    public void I(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> owned = ownedPurchasesForTest.get(params.productType);
        List<Purchase> purchases = owned == null ? new ArrayList<>() : new ArrayList<>(owned);
        mainHandler.post(() -> listener.onQueryPurchasesResponse(new BillingResult(OK, ""), purchases));
    }

    /** The flow opens (OK); the user then backs out of it, so no purchase is made. */
    public BillingResult C(Activity activity, BillingFlowParams params) {
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                new BillingResult(USER_CANCELED, "User canceled the purchase flow"), null));
        return new BillingResult(OK, "");
    }

    /** Test hook: Play reports purchase as bought, as it does when a purchase flow completes. */
    public void deliverPurchaseForTest(Purchase purchase) {
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                new BillingResult(OK, ""), Collections.singletonList(purchase)));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            if (!pendingPurchasesEnabled) throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            return new BillingClient(listener);
        }
    }
}
