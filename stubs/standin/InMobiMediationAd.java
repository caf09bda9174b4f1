// Shared by the InMobi AdMob adapter stand-ins in mediationadapters: what an ad load of that adapter
// starts from (the request's configuration) and the load each kind of ad writes for its holder.
package standin;

import com.google.android.gms.ads.mediation.MediationAdConfiguration;

public abstract class InMobiMediationAd<H> {
    protected MediationAdConfiguration configuration;

    protected InMobiMediationAd(MediationAdConfiguration configuration) {
        this.configuration = configuration;
    }

    protected abstract void loadAd(H adapterHolder);
}
