// Stand-in for Google Mobile Ads' AdView: a banner view. A load reports a blank banner through the
// AdListener, or a network error when the device is offline.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import standin.AdNetwork;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The listener is read when the result arrives, so one set after loadAd still hears it. */
    public void loadAd(AdRequest request) {
        boolean online = AdNetwork.isOnline(getContext());
        AdNetwork.post(() -> {
            AdListener listener = adListener;
            if (listener == null) {
                return;
            }
            if (online) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(AdNetwork.networkError());
            }
        });
    }
}
