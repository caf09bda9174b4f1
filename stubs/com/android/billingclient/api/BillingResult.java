// Stand-in for com.android.billingclient.api.BillingResult (Play Billing), under the obfuscated
// field names the app reads: a = response code (0 OK, 1 user canceled, 3 billing unavailable...),
// b = debug message.
package com.android.billingclient.api;

public final class BillingResult {
    public final int a;
    public final String b;

    public BillingResult(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}
