/*
 * Forwards a consent form dismissal to ConsentFormListener.onFormError, passing the error through
 * unchanged, including null.
 */
package app.ads

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

class ConsentFormDismissListener(val listener: ConsentFormListener) :
    ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(error: FormError?) {
        listener.onFormError(error)
    }
}
