/*
 * Turns billing callbacks into premium-state updates: every handled outcome copies the stored
 * premium flag from the billing manager's preferences into AppConfig.isPremiumUser. An acknowledge
 * error and an acknowledged purchase then start a new copy of the activity in a cleared task and
 * end the process. onPurchasesUpdated only refreshes the flag.
 */
package app.ads

import android.app.Activity
import android.content.Intent
import android.util.Log
import app.billing.BillingManager
import config.AppConfig
import app.billing.data.PurchaseRecord as PurchaseInfo
import com.obbetor.iap.billing.model.ErrorType

/**
 * activity is MainActivity, which builds this handler with itself; restarts relaunch it.
 *
 * Each billing outcome here re-reads the stored premium flag into AppConfig, defaulting to false
 * when nothing is stored.
 */
class BillingEventHandler(
    val billingClient: BillingManager,
    val activity: Activity
) {

    fun onBillingError(error: ErrorType) {
        Log.d("Billing_TAG", "Billing error encountered: ${error.name}")

        // Only ACKNOWLEDGE_ERROR changes state; every other error type is only logged.
        when (error) {
            ErrorType.ACKNOWLEDGE_ERROR -> {
                Log.d("Billing_TAG", "Handling acknowledge error...")
                AppConfig.isPremiumUser =
                    billingClient.preferenceStore.prefs.getBoolean("is_premium_user", false)
                Log.d(
                    "Billing_TAG",
                    "Premium check executed. Current status: isPremiumUser = ${AppConfig.isPremiumUser}"
                )
                activity.startActivity(
                    Intent(activity, activity.javaClass).apply {
                        // CLEAR_TASK together with NEW_TASK drops the existing back stack, so the
                        // relaunched activity is the only one in its task.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    })
                // startActivity is called before exit, so the relaunch request is issued while the
                // process is still alive.
                System.exit(0)
            }

            else -> {
                Log.d("Billing_TAG", "Unhandled billing error: ${error.name}")
            }
        }
    }

    companion object {
        /**
         * This is static and changes no state; it only logs how many items arrived.
         */
        fun onProductsPurchased(purchases: ArrayList<*>) {
            Log.d("Billing_TAG", "onProductsPurchased: ${purchases.size} items purchased")
        }
    }

    fun onPurchaseAcknowledged(purchase: PurchaseInfo) {
        Log.d("Billing_TAG", "onPurchaseAcknowledged: ${purchase.productId}")
        // This is the same flag refresh as the error path, followed by the same relaunch and exit.
        AppConfig.isPremiumUser =
            billingClient.preferenceStore.prefs.getBoolean("is_premium_user", false)
        Log.d(
            "Billing_TAG",
            "Premium check executed. Current status: isPremiumUser = ${AppConfig.isPremiumUser}"
        )
        activity.startActivity(
            Intent(activity, activity.javaClass).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            })
        System.exit(0)
    }

    fun onPurchasesUpdated() {
        Log.d("Billing_TAG", "onPurchasesUpdated")
        AppConfig.isPremiumUser =
            billingClient.preferenceStore.prefs.getBoolean("is_premium_user", false)
        Log.d(
            "Billing_TAG",
            "Premium check executed. Current status: isPremiumUser = ${AppConfig.isPremiumUser}"
        )
    }
}
