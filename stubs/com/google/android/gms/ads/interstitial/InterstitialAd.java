// Stand-in for Google Mobile Ads' InterstitialAd: a load hands a blank interstitial to the load
// callback, or reports a network error when the device is offline. Showing it is
// standin.FullScreenAd's.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import standin.AdNetwork;
import standin.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    private final String adUnitId;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request,
            InterstitialAdLoadCallback callback) {
        boolean online = AdNetwork.isOnline(context);
        AdNetwork.post(() -> {
            if (online) {
                callback.onAdLoaded(new InterstitialAd(adUnitId));
            } else {
                callback.onAdFailedToLoad(AdNetwork.networkError());
            }
        });
    }
}
