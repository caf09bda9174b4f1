package androidx.fragment.app

import app.billing.BillingManager
import billingstore.BillingState
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import kotlinx.coroutines.CompletableDeferred
import logging.BillingLogger
import java.util.concurrent.atomic.AtomicInteger

/**
 * The app's answer to one of ActivePurchasesFetcher's purchase queries (obfuscated name, kept as
 * the fetcher calls it): stores the owned purchases of [productType] in BillingState and completes
 * [callback] once the last of the queries sharing [remaining] has answered. A failed query leaves
 * the stored purchases as they were. [manager] is the fetcher's; nothing here needs it.
 */
class g_2(
    private val productType: String,
    private val remaining: AtomicInteger,
    private val callback: CompletableDeferred<Unit>,
    private val manager: BillingManager
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        if (billingResult.a == 0) {
            val flow = if (productType == "subs") BillingState.subsFlow else BillingState.inAppFlow
            flow.value = ArrayList(purchases)
            BillingLogger.log("Active $productType purchases: ${purchases.size}")
        } else {
            BillingLogger.log("Failed to query $productType purchases: ${billingResult.b}")
        }
        if (remaining.decrementAndGet() == 0) callback.complete(Unit)
    }
}
