/*
 * Loads an InMobi interstitial for the mediation base class: request parameters are built from the
 * configuration's context and extras under the "c_admob" tag, then their extras and keywords are
 * set on the holder's target before load is called.
 */
package app.mediation;

import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.inmobi.ads.InMobiInterstitial;

import params.MediationParams;

import java.util.HashMap;

import mediationadapters.MediationInterstitialAdapterAlt;

import weatherwidget.WidgetHolder;

import adutils.RequestParamsFactory;

public final class InMobiInterstitialAdapterAlt extends MediationInterstitialAdapterAlt {
    @Override
    public final void loadAd(WidgetHolder adapterHolder) {
        MediationAdConfiguration configuration = this.configuration;
        MediationParams params = RequestParamsFactory.create(configuration.getContext(), "c_admob", configuration.getMediationExtras());
        HashMap hashMap = (HashMap) params.extras;
        // The holder's target must be an InMobiInterstitial; if it is anything else, this cast
        // throws and nothing is loaded.
        InMobiInterstitial interstitialAltLocal = (InMobiInterstitial) adapterHolder.target;
        interstitialAltLocal.setExtras(hashMap);
        String keyword = (String) params.keywords;
        interstitialAltLocal.setKeywords(keyword);
        interstitialAltLocal.load();
    }

    protected InMobiInterstitialAdapterAlt() {
        super(null, null, null, null);
    }
}
