/*
 * Wraps a Google Mobile Ads NativeAdView so it can be used wherever a ViewBinding is expected.
 * getRoot returns that ad view itself.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdBinding implements ViewBinding {

    @NonNull
    public final NativeAdView adView;

    public NativeAdBinding(@NonNull NativeAdView adView) {
        this.adView = adView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return adView;
    }
}
