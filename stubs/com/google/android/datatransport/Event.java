// Stand-in for com.google.android.datatransport.Event (transport-api): a payload to log, with its
// product data.
package com.google.android.datatransport;

/**
 * Unlike transport-api's Event, this stub carries no priority, which ofData there sets to DEFAULT.
 */
public final class Event<T> {
    private final T payload;
    private final ProductData productData;

    private Event(T payload, ProductData productData) {
        this.payload = payload;
        this.productData = productData;
    }

    public static <T> Event<T> ofData(T payload, ProductData productData) {
        return new Event<>(payload, productData);
    }

    public T getPayload() {
        return payload;
    }

    public ProductData getProductData() {
        return productData;
    }
}
