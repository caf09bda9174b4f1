package app.billing.data

import android.content.Context
import android.content.SharedPreferences

/** BillingManager's repository is the same store. */
typealias BillingRepository = PreferenceStore

/**
 * Billing's preferences file "billing_preferences", in device-protected storage. It holds
 * "is_premium_user", which only BillingManager.updatePremiumStatus writes, from the purchases
 * Play Billing reports.
 */
class PreferenceStore(val context: Context) {
    val sharedPreferences: SharedPreferences = context.createDeviceProtectedStorageContext()
        .getSharedPreferences("billing_preferences", Context.MODE_PRIVATE)

    /** The names other callers read the same preferences under. */
    val prefs: SharedPreferences get() = sharedPreferences
    val preferences: SharedPreferences get() = sharedPreferences
}
