// Stand-in for the User Messaging Platform's entry point. One ConsentInformation serves the
// process; no consent form is ever required, so "load and show if required" only reports the
// form as dismissed without an error.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

import standin.AdNetwork;

public final class UserMessagingPlatform {
    private static final ConsentInformation consentInformation = new ConsentInformation();

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        AdNetwork.post(() -> listener.onConsentFormDismissed(null));
    }
}
