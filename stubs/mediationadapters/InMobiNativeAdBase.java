// Stand-in for InMobiNativeAd of the InMobi AdMob adapter (com.google.ads.mediation.inmobi): the base
// of its native ad, whose load app/mediation copies.
package mediationadapters;

import com.google.android.gms.ads.mediation.MediationAdConfiguration;

import holders.NativeHolder;
import standin.InMobiMediationAd;

public abstract class InMobiNativeAdBase extends InMobiMediationAd<NativeHolder> {
    protected InMobiNativeAdBase(MediationAdConfiguration configuration, Object callback, Object initializer, Object factory) {
        super(configuration);
    }
}
