// Stand-in for com.google.firebase.FirebaseOptions (firebase-common): the ids google-services
// would put in the app's string resources; null when the resource is absent, as it is here.
package com.google.firebase;

import android.content.Context;

public final class FirebaseOptions {
    private final String applicationId;
    private final String gcmSenderId;

    private FirebaseOptions(String applicationId, String gcmSenderId) {
        this.applicationId = applicationId;
        this.gcmSenderId = gcmSenderId;
    }

    /** Reads google_app_id and gcm_defaultSenderId from the app's string resources. */
    public static FirebaseOptions fromResource(Context context) {
        return new FirebaseOptions(string(context, "google_app_id"), string(context, "gcm_defaultSenderId"));
    }

    private static String string(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getGcmSenderId() {
        return gcmSenderId;
    }
}
