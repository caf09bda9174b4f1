// Stand-in for the User Messaging Platform's ConsentForm: only its dismissal listener is used.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        /** A null error means the form closed without one. */
        void onConsentFormDismissed(FormError error);
    }
}
