// Stand-in for Google Mobile Ads' MediationAdConfiguration: what a mediation adapter is given to
// load with (the context and the extras of the request).
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

public class MediationAdConfiguration {
    private final Context context;
    private final Bundle mediationExtras;

    public MediationAdConfiguration(Context context, Bundle mediationExtras) {
        this.context = context;
        this.mediationExtras = mediationExtras;
    }

    public Context getContext() {
        return context;
    }

    public Bundle getMediationExtras() {
        return mediationExtras;
    }
}
