package app.billing

import app.billing.helper.BillingState
import firebase.installation.AdConsentHelper
import kotlinx.coroutines.CompletableDeferred
import app.network.exchange.l_2
import app.network.exchange.r_2
import app.network.exchange.s_2

// kind 0 handles subscription details, any other value in-app product details
internal class ProductDetailsListener(
    private val deferred: CompletableDeferred<Unit>,
    private val kind: Int
) : s_2 {
    override fun a(
        billingResult: l_2, details: ArrayList<r_2?>
    ) {
        when (kind) {
            0 -> {
                if (billingResult.a == 0) {
                    val newList = mutableListOf<r_2?>()
                    details.forEach {
                        if (!BillingState.productDetailsSet().contains(it)) newList.add(it)
                    }
                    synchronized(BillingState.productDetailsSet()) { BillingState.productDetailsSet().addAll(newList) }
                    for (item in newList) {
                        AdConsentHelper.log("Subscription product details: $item")
                    }
                } else {
                    AdConsentHelper.log("Failed to retrieve SUBS prices: ${billingResult.b}")
                }
                deferred.complete(Unit)
            }

            else -> {
                if (billingResult.a == 0) {
                    val newList = mutableListOf<r_2?>()
                    details.forEach {
                        if (!BillingState.productDetailsSet().contains(it)) newList.add(it)
                    }
                    synchronized(BillingState.productDetailsSet()) { BillingState.productDetailsSet().addAll(newList) }
                    for (item in newList) {
                        AdConsentHelper.log("In-App product details: $item")
                    }
                } else {
                    AdConsentHelper.log("Failed to retrieve In-APP prices: ${billingResult.b}")
                }
                deferred.complete(Unit)
            }
        }
    }

}
