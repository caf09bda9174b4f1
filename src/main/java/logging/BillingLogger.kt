@file:JvmName("AppLog")

package logging

import android.util.Log

/**
 * The billing code's debug log (tag "ObbeTorBillingHelper"), written only when that tag is
 * loggable at DEBUG. AdConsentHelper.logBilling and the Java fetchers' AppLog.log end here.
 */
object BillingLogger {
    @JvmStatic
    fun log(message: String) {
        if (Log.isLoggable("ObbeTorBillingHelper", Log.DEBUG)) {
            Log.d("ObbeTorBillingHelper", message)
        }
    }
}

/** AppLog.log, the name the Java billing fetchers call. */
fun log(message: String) = BillingLogger.log(message)
