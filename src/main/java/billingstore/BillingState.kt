package billingstore

import app.ads.BillingEventHandler
import com.android.billingclient.api.BillingClient

/**
 * Play Billing set-up shared by the app: the product ids to query, the handlers for billing and
 * purchase events, and the one connected client.
 */
object BillingState {
    val subscriptionIds: MutableList<String> = ArrayList()
    val inAppIds: MutableList<String> = ArrayList()

    /** Set once both id lists are filled. */
    var isConfigured = false

    var billingEventHandler: BillingEventHandler? = null
    var purchaseEventHandler: BillingEventHandler? = null
    var billingClient: BillingClient? = null
}
