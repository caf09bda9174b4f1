/*
 * Receives product detail query results, merges the new entries into the shared BillingState
 * product details set, and logs each newly added item. Both branches behave the same apart from
 * their log text. Each completes its deferred whether the query succeeded or failed, so a waiter
 * is released either way.
 */
package app.billing

import billingstore.BillingState
import logging.BillingLogger
import kotlinx.coroutines.CompletableDeferred
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener

// kind 0 handles subscription details, any other value in-app product details
internal class ProductDetailsListener(
    private val deferred: CompletableDeferred<Unit>,
    private val kind: Int
) : ProductDetailsResponseListener {
    override fun a(
        billingResult: BillingResult, details: ArrayList<ProductDetails?>
    ) {
        when (kind) {
            0 -> {
                if (billingResult.a == 0) {
                    val newList = mutableListOf<ProductDetails?>()
                    details.forEach {
                        // Entries already in the set are filtered out first, so only unseen ones
                        // are added and logged. For example, a second query returning the same
                        // three items adds and logs none.
                        if (!BillingState.productDetailsSet().contains(it)) newList.add(it)
                    }
                    synchronized(BillingState.productDetailsSet()) { BillingState.productDetailsSet().addAll(newList) }
                    for (item in newList) {
                        BillingLogger.log("Subscription product details: $item")
                    }
                } else {
                    // On failure the set is left unchanged, and the deferred is still completed
                    // below.
                    BillingLogger.log("Failed to retrieve SUBS prices: ${billingResult.b}")
                }
                deferred.complete(Unit)
            }

            else -> {
                if (billingResult.a == 0) {
                    val newList = mutableListOf<ProductDetails?>()
                    details.forEach {
                        if (!BillingState.productDetailsSet().contains(it)) newList.add(it)
                    }
                    synchronized(BillingState.productDetailsSet()) { BillingState.productDetailsSet().addAll(newList) }
                    for (item in newList) {
                        BillingLogger.log("In-App product details: $item")
                    }
                } else {
                    BillingLogger.log("Failed to retrieve In-APP prices: ${billingResult.b}")
                }
                deferred.complete(Unit)
            }
        }
    }

}
