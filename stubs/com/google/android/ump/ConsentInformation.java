// Stand-in for the User Messaging Platform's ConsentInformation. Consent is never required here:
// an update succeeds, or fails with an internet error (code 2) when the device is offline. The
// answer comes on the main looper.
package com.google.android.ump;

import android.app.Activity;

import standin.AdNetwork;

public final class ConsentInformation {
    ConsentInformation() {
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener onSuccess,
            OnConsentInfoUpdateFailureListener onFailure) {
        boolean online = AdNetwork.isOnline(activity);
        AdNetwork.post(() -> {
            if (online) {
                onSuccess.onConsentInfoUpdateSuccess();
            } else {
                onFailure.onConsentInfoUpdateFailure(
                        new FormError(2, "No internet connection: consent info not updated."));
            }
        });
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
