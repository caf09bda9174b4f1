// Stand-in for com.android.billingclient.api.ProductDetails (Play Billing), under the obfuscated
// names the app reads: c = productId, d = productType ("subs" or "inapp"), e = title,
// h = subscription offers, a() = one-time purchase offer. The stand-in client returns only those
// a test sets (BillingClient.productDetailsForTest), so all of them are settable here.
package com.android.billingclient.api;

import java.util.List;

public final class ProductDetails {
    public String c;
    public String d;
    public String e;
    public List<SubscriptionOfferDetails> h;
    public OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    public OneTimePurchaseOfferDetails a() {
        return oneTimePurchaseOfferDetails;
    }

    /** a = formattedPrice, b = priceAmountMicros, c = priceCurrencyCode. */
    public static final class OneTimePurchaseOfferDetails {
        public String a;
        public long b;
        public String c;
    }

    /** a = basePlanId, b = offerId, c = offerToken, d = pricing phases. */
    public static final class SubscriptionOfferDetails {
        public String a;
        public String b;
        public String c;
        public PricingPhases d;
    }

    /** b = the pricing phase list. */
    public static final class PricingPhases {
        public List<PricingPhase> b;
    }

    /** a = formattedPrice, b = priceAmountMicros, c = priceCurrencyCode, d = billingPeriod. */
    public static final class PricingPhase {
        public String a;
        public long b;
        public String c;
        public String d;
    }
}
