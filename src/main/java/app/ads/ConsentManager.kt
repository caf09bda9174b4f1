/*
 * Requests a consent info update, then lets the UMP library show a form only if one is required.
 * Success and failure both end in ConsentFormListener.onFormError, which receives the error from
 * either the update or the form.
 */
package app.ads

import androidx.fragment.app.FragmentActivity
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

class ConsentManager(activity: FragmentActivity) {

    val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(activity)

    fun requestConsent(activity: FragmentActivity, listener: ConsentFormListener) {

        // The debug settings are built without test devices or a debug geography.
        val debugSettings = ConsentDebugSettings.Builder(activity)
            .build()

        val params = ConsentRequestParameters.Builder()
            .setConsentDebugSettings(debugSettings)
            .build()

        consentInformation.requestConsentInfoUpdate(
            activity, params,
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                    activity,
                    ConsentFormDismissListener(listener)
                )
            },
            { error: FormError -> listener.onFormError(error) }
        )
    }

    companion object {
        /**
         * Volatile makes a write from one thread visible to the others; nothing in this class
         * assigns it.
         */
        @Volatile
        var instance: ConsentManager? = null
    }
}
