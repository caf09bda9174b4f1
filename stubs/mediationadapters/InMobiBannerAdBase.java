// Stand-in for InMobiBannerAd of the InMobi AdMob adapter (com.google.ads.mediation.inmobi): the base
// of its banner ad, whose load app/mediation copies.
package mediationadapters;

import com.google.android.gms.ads.mediation.MediationAdConfiguration;

import holders.BannerHolder;
import standin.InMobiMediationAd;

public abstract class InMobiBannerAdBase extends InMobiMediationAd<BannerHolder> {
    protected InMobiBannerAdBase(MediationAdConfiguration configuration, Object callback, Object initializer, Object factory) {
        super(configuration);
    }
}
