// Stand-in for Google Mobile Ads' InitializationStatus: what MobileAds.initialize hands its
// listener. The stand-in starts no mediation adapters, so there is nothing to report in it.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
