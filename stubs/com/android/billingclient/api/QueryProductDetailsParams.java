// Stand-in for com.android.billingclient.api.QueryProductDetailsParams (Play Billing), under the
// obfuscated names the app calls: Builder.u(list) = setProductList; Product.Builder fields
// a = productId, b = productType, a() = build.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the products a details query asks for. Unlike Play Billing, whose setProductList also
 * throws when the list mixes product types, this stub checks only that the list is not empty.
 */
public final class QueryProductDetailsParams {
    final List<Product> productList;

    private QueryProductDetailsParams(List<Product> productList) {
        this.productList = productList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<Product> productList;

        private Builder() {
        }

        public Builder u(List<Product> productList) {
            if (productList == null || productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            this.productList = new ArrayList<>(productList);
            return this;
        }

        public QueryProductDetailsParams build() {
            if (productList == null) throw new IllegalArgumentException("Product list must be set to a non empty list.");
            return new QueryProductDetailsParams(productList);
        }
    }

    public static final class Product {
        final String productId;
        final String productType;

        private Product(Builder builder) {
            this.productId = builder.a;
            this.productType = builder.b;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            public String a;
            public String b;

            private Builder() {
            }

            public Product a() {
                if (a == null) throw new IllegalArgumentException("Product id must be provided.");
                if (b == null) throw new IllegalArgumentException("Product type must be provided.");
                return new Product(this);
            }
        }
    }
}
