/*
 * Builds request parameters from the mediation configuration's context and extras under the
 * "c_admob" tag, applies their extras and keywords to the InMobi native ad in the holder, then
 * loads it.
 */
package app.mediation;

import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.inmobi.ads.InMobiNative;

import params.MediationParams;

import java.util.HashMap;

import holders.NativeHolder;

import mediationadapters.InMobiNativeAdBase;

import adutils.RequestParamsFactory;

public final class InMobiNativeAdapter extends InMobiNativeAdBase {
    @Override
    public final void loadAd(NativeHolder adapterHolder) {
        MediationAdConfiguration configuration = this.configuration;
        MediationParams params = RequestParamsFactory.create(configuration.getContext(), "c_admob", configuration.getMediationExtras());
        HashMap hashMap = (HashMap) params.extras;
        // nativeAd must be an InMobiNative; a different type throws ClassCastException before the
        // extras are applied.
        InMobiNative nativeAdLocal = (InMobiNative) adapterHolder.nativeAd;
        nativeAdLocal.setExtras(hashMap);
        String keyword = (String) params.keywords;
        nativeAdLocal.setKeywords(keyword);
        nativeAdLocal.load();
    }

    protected InMobiNativeAdapter() {
        super(null, null, null, null);
    }
}
