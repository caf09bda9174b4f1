// Stand-in for Google Mobile Ads' AdMobAdapter: the key under which AdMob's own network extras are
// added to a request.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
