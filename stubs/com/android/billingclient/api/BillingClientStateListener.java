// Stand-in for com.android.billingclient.api.BillingClientStateListener (Play Billing):
// a(BillingResult) = onBillingSetupFinished, the one member the app implements.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void a(BillingResult billingResult);
}
