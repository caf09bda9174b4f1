/*
 * Builds request parameters from the mediation configuration's context and extras under the
 * "c_admob" tag, copies their extras and keywords onto the holder's InMobi banner, then starts the
 * load.
 */
package app.mediation;

import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.inmobi.ads.InMobiBanner;

import params.MediationParams;

import java.util.HashMap;

import holders.BannerHolder;

import mediationadapters.InMobiBannerAdBase;

import adutils.RequestParamsFactory;

public final class InMobiBannerAdapter extends InMobiBannerAdBase {
    @Override
    public final void loadAd(BannerHolder adapterHolder) {
        MediationAdConfiguration configuration = this.configuration;
        MediationParams params = RequestParamsFactory.create(configuration.getContext(), "c_admob", configuration.getMediationExtras());
        // The casts assume extras is a HashMap and keywords a String; any other type throws
        // ClassCastException before the load begins.
        HashMap hashMap = (HashMap) params.extras;
        InMobiBanner banner = adapterHolder.banner;
        banner.setExtras(hashMap);
        String keyword = (String) params.keywords;
        banner.setKeywords(keyword);
        banner.load();
    }

    protected InMobiBannerAdapter() {
        super(null, null, null, null);
    }
}
