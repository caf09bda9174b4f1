// Stand-in for Google Mobile Ads' AdRequest. The blank ads of the stand-ins take no targeting, so
// the request carries nothing.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        /** Network extras (e.g. a collapsible banner) change nothing on a blank ad. */
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
