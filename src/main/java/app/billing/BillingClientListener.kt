package app.billing

import app.billing.helper.BillingState
import firebase.installation.AdConsentHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.network.exchange.f_2
import app.network.exchange.l_2

internal class BillingClientListener(
    private val manager: BillingManager
) : f_2 {
    override fun a(billingResult: l_2) {
        when (billingResult.a) {
            0 -> {
                AdConsentHelper.log("Connected to Google Play")
                val mainScope = CoroutineScope(Dispatchers.Main)
                mainScope.launch {
                    ProductLoader(manager).load()
                }
            }

            3 -> BillingState.purchaseListener?.onPurchasesUpdated()
        }
    }
}
