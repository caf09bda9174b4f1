// Stand-in for Google Mobile Ads' MobileAds: SDK start-up. There are no adapters to start, so
// initialisation completes at once and tells the listener on the main looper.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import standin.AdNetwork;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        AdNetwork.post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }
}
