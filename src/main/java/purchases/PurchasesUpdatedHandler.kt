package purchases

import app.ads.BillingEventHandler
import app.billing.BillingManager
import app.billing.PurchaseSaver
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.BillingLogger

/**
 * Told by Play Billing how a purchase flow ended. Purchases Play reports are saved (Room row,
 * active purchases, premium status) off the main thread; a cancelled or failed flow is only
 * logged. kind is the variant number MainActivity passes (7, the purchases-updated one).
 */
class PurchasesUpdatedHandler(
    private val manager: BillingManager,
    private val kind: Int
) : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        when {
            billingResult.a == 0 && purchases != null -> {
                BillingEventHandler.onProductsPurchased(ArrayList(purchases))
                CoroutineScope(Dispatchers.IO).launch {
                    purchases.forEach { PurchaseSaver(it, manager).save() }
                }
            }

            billingResult.a == 1 -> BillingLogger.log("User canceled the purchase flow")
            else -> BillingLogger.log("Purchase flow failed: ${billingResult.a} ${billingResult.b}")
        }
    }
}
