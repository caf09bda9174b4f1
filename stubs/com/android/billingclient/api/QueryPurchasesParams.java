// Stand-in for com.android.billingclient.api.QueryPurchasesParams (Play Billing); its builder's
// field a = productType, as the app sets it.
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    final String productType;

    private QueryPurchasesParams(Builder builder) {
        this.productType = builder.a;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public String a;

        private Builder() {
        }

        public QueryPurchasesParams build() {
            if (a == null) throw new IllegalArgumentException("Product type must be set");
            return new QueryPurchasesParams(this);
        }
    }
}
