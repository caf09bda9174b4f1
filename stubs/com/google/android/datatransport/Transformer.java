// Stand-in for com.google.android.datatransport.Transformer (transport-api): turns a payload into
// its wire form.
package com.google.android.datatransport;

public interface Transformer<T, U> {
    U apply(T input);
}
