/*
 * Stores a completed purchase by copying the pending record with the purchase's order id and
 * inserting it into the purchase database. It then passes the purchase to the helper, refreshes
 * the premium flag and notifies the purchase handler.
 */
package app.billing

import android.text.TextUtils
import billingstore.BillingState
import com.android.billingclient.api.Purchase
import com.obbetor.iap.billing.helper.billingPrefernces.PurchaseDatabase

internal class PurchaseSaver(
    private val purchase: Purchase,
    private val manager: BillingManager
) {
    suspend fun save() {
        val pending = BillingState.pendingPurchase ?: return
        val currentPurchase = purchase
        val billingManager = manager
        val json = currentPurchase.c

        // An empty or missing orderId is stored as null.
        val orderId = json.optString("orderId").let { if (TextUtils.isEmpty(it)) null else it }
        val record = pending.copy(orderId = orderId)

        PurchaseDatabase.getInstance(billingManager.repository.context).billingDao().insertPurchase(record)
        billingManager.helper.saveCompletedPurchase(
            currentPurchase,
            pending.offerToken ?: ""
        )
        BillingManager.updatePremiumStatus(billingManager, billingManager.context)
        BillingState.purchaseEventHandler?.onPurchasesUpdated()
    }
}
