// Stand-in for com.android.billingclient.api.BillingFlowParams (Play Billing), under the
// obfuscated names the app calls: Builder field d = the product details params, a() = build;
// ProductDetailsParams.Builder C(details) = setProductDetails, field d = offerToken, m() = build.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    final List<ProductDetailsParams> productDetailsParamsList;

    private BillingFlowParams(List<ProductDetailsParams> productDetailsParamsList) {
        this.productDetailsParamsList = productDetailsParamsList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public ArrayList<ProductDetailsParams> d;

        private Builder() {
        }

        public BillingFlowParams a() {
            if (d == null || d.isEmpty()) throw new IllegalArgumentException("Details of the products must be provided.");
            return new BillingFlowParams(new ArrayList<>(d));
        }
    }

    public static final class ProductDetailsParams {
        final ProductDetails productDetails;
        final String offerToken;

        private ProductDetailsParams(Builder builder) {
            this.productDetails = builder.productDetails;
            this.offerToken = builder.d;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private ProductDetails productDetails;
            public String d;

            private Builder() {
            }

            public Builder C(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            /**
             * Only missing details are rejected here; Play Billing's build also throws for a
             * subscription product with no offer token, which this stub never checks.
             */
            public ProductDetailsParams m() {
                if (productDetails == null) throw new IllegalArgumentException("ProductDetails is required for constructing ProductDetailsParams.");
                return new ProductDetailsParams(this);
            }
        }
    }
}
