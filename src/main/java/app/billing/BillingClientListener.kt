/*
 * Handles the billing client's setup result: code 0 logs the connection and starts ProductLoader,
 * code 3 asks any registered purchase event handler to refresh, and every other code is ignored.
 */
package app.billing

import billingstore.BillingState
import logging.BillingLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

internal class BillingClientListener(
    private val manager: BillingManager
) : BillingClientStateListener {
    override fun a(billingResult: BillingResult) {
        when (billingResult.a) {
            0 -> {
                BillingLogger.log("Connected to Google Play")
                // A new main-dispatcher scope is built for each connection and is never cancelled
                // here.
                val mainScope = CoroutineScope(Dispatchers.Main)
                mainScope.launch {
                    ProductLoader(manager).load()
                }
            }

            3 -> BillingState.purchaseEventHandler?.onPurchasesUpdated()
        }
    }
}
