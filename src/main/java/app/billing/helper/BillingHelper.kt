package app.billing.helper

import billing.BillingPrices
import billingstore.BillingState
import com.android.billingclient.api.Purchase

/** BillingManager's helpers: product and price look-ups, and the record of completed purchases. */
class BillingHelper {
    val lockHolder = BillingPrices
    val priceMapper = BillingPrices

    /**
     * Adds a purchase Play reported as completed to the active purchases of its type, so that the
     * premium status written next counts it. A product whose details are not loaded counts as a
     * subscription when the purchase came with an offer token (only subscription offers have one).
     */
    fun saveCompletedPurchase(purchase: Purchase, offerToken: String) {
        val productId = purchase.c.optString("productId")
        val type = synchronized(BillingState.productDetailsSet()) {
            BillingState.productDetailsSet().firstOrNull { it?.c == productId }?.d
        } ?: if (offerToken.isNotEmpty()) "subs" else "inapp"
        val flow = if (type == "subs") BillingState.subsFlow else BillingState.inAppFlow
        flow.value = flow.value + purchase
    }
}
