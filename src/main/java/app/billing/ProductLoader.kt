/*
 * Runs the startup sequence after a billing connection: fetch product details, then active
 * purchases, then recompute the premium flag. Each fetch is started on the IO dispatcher, and load
 * suspends until its deferreds complete, so the purchase fetch starts only after both detail
 * deferreds finish. When a purchase event handler is registered, it copies the stored premium flag
 * into AppConfig and builds a price list from the shared product details for logging.
 */
package app.billing

import android.util.Log
import billingstore.BillingState
import com.obbetor.iap.billing.model.ProductPriceInfo
import config.AppConfig
import logging.BillingLogger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

internal class ProductLoader(private val manager: BillingManager) {
    suspend fun load() {
        val inApp = CompletableDeferred<Unit>()
        val subs = CompletableDeferred<Unit>()
        withContext(Dispatchers.IO) {
            ProductDetailsFetcher(manager, subs, inApp, null).invokeSuspend(Unit)
        }
        // Suspends until both deferreds are completed; if either is never completed, load never
        // proceeds.
        awaitAll(inApp, subs)
        val purchaseResult = CompletableDeferred<Unit>()
        withContext(Dispatchers.IO) {
            ActivePurchasesFetcher(manager, purchaseResult, null).invokeSuspend(Unit)
        }
        purchaseResult.await()
        BillingLogger.log("Billing client is ready")
        // Runs only after the purchase fetch's deferred has completed.
        BillingManager.updatePremiumStatus(manager, manager.context)
        BillingState.purchaseEventHandler?.let { listener ->
            Log.d("Billing_TAG", "onClientReady")
            listener.billingClient.preferenceStore.let {
                // Reads back the flag under the same "is_premium_user" key that
                // updatePremiumStatus writes, defaulting to false.
                AppConfig.isPremiumUser = it.sharedPreferences.getBoolean("is_premium_user", false)
                Log.d(
                    "Billing_TAG",
                    "Premium check executed. Current status: isPremiumUser = ${AppConfig.isPremiumUser}"
                )
                listener.activity.createDeviceProtectedStorageContext()
                    .getSharedPreferences("billing_preferences", 0)
                var productList = ArrayList<ProductPriceInfo>()
                try {
                    val products = ArrayList<ProductPriceInfo>()
                    // Null entries in the shared set are skipped.
                    for (productDetails in BillingState.productDetailsSet().filterNotNull()) {
                        val isInApp = productDetails.d == "inapp"
                        val productId = productDetails.c
                        val type = productDetails.d
                        val title = productDetails.e
                        // An in-app product gives one entry from its single offer, with empty base
                        // plan and offer ids and duration "lifeTime". A product without that offer
                        // is skipped.
                        if (isInApp) {
                            productDetails.a()?.let { offer ->
                                val info = ProductPriceInfo()
                                info.title = title
                                info.type = type
                                info.productId = productId
                                info.basePlanId = ""
                                info.offerId = ""
                                info.price = offer.a ?: ""
                                info.priceMicro = offer.b
                                info.currencyCode = offer.c ?: ""
                                info.duration = "lifeTime"
                                products.add(info)
                            }
                            continue
                        }
                        // A subscription gives one entry per offer. For example, a product with
                        // two offers yields two entries, each priced from its first phase, and
                        // offers with no phases are skipped.
                        productDetails.h?.forEach { offerDetails ->
                            // only the first pricing phase of each offer is listed
                            offerDetails.d.b.firstOrNull()?.let { phase ->
                                val info = ProductPriceInfo()
                                info.title = title
                                info.type = type
                                info.productId = productId
                                info.basePlanId = offerDetails.a
                                info.offerId = offerDetails.b ?: ""
                                info.price = phase.a ?: ""
                                info.priceMicro = phase.b
                                info.currencyCode = phase.c ?: ""
                                info.duration = phase.d ?: ""
                                products.add(info)
                            }
                        }
                    }
                    // The list is assigned only after the loop finishes, so any exception leaves
                    // productList empty and nothing is logged.
                    productList = products
                } catch (_: Exception) {
                }
                for (product in productList) {
                    Log.d("Billing_TAG", "Product = $product")
                }
            }
        }
    }
}
