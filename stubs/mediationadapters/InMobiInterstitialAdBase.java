// Stand-in for InMobiInterstitialAd of the InMobi AdMob adapter (com.google.ads.mediation.inmobi): the base
// of its waterfall interstitial, whose load app/mediation copies.
package mediationadapters;

import com.google.android.gms.ads.mediation.MediationAdConfiguration;

import weatherwidget.WidgetHolder;
import standin.InMobiMediationAd;

public abstract class InMobiInterstitialAdBase extends InMobiMediationAd<WidgetHolder> {
    protected InMobiInterstitialAdBase(MediationAdConfiguration configuration, Object callback, Object initializer, Object factory) {
        super(configuration);
    }
}
