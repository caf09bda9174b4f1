// Stand-in for com.android.billingclient.api.ProductDetailsResponseListener (Play Billing):
// a(BillingResult, list) = onProductDetailsResponse, the answer to BillingClient.H.
package com.android.billingclient.api;

import java.util.ArrayList;

public interface ProductDetailsResponseListener {
    void a(BillingResult billingResult, ArrayList<ProductDetails> productDetails);
}
