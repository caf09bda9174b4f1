package billing

import billingstore.BillingState
import com.android.billingclient.api.ProductDetails
import com.obbetor.iap.billing.model.ProductPriceInfo

/**
 * Look-ups over the product details Play Billing returned (BillingState.productDetailsSet()).
 * Before they arrive, or when Play has no such product, both answer null.
 */
object BillingPrices {

    /**
     * The product of [type] that sells [basePlanId]: for "subs" the one with an offer of that base
     * plan and [offerId] (null = the base plan itself), for "inapp" the product of that id.
     */
    fun find(basePlanId: String, offerId: String?, type: String): ProductDetails? =
        synchronized(BillingState.productDetailsSet()) {
            BillingState.productDetailsSet().firstOrNull { details ->
                details != null && details.d == type && if (type == "subs") {
                    details.h?.any { it.a == basePlanId && it.b == offerId } == true
                } else {
                    details.c == basePlanId
                }
            }
        }

    /** The price of a subscription offer: its last pricing phase, the one that recurs. */
    fun findPrice(basePlanId: String, offerId: String?): ProductPriceInfo? {
        val details = find(basePlanId, offerId, "subs") ?: return null
        val offer = details.h.first { it.a == basePlanId && it.b == offerId }
        val phase = offer.d?.b?.lastOrNull() ?: return null
        return ProductPriceInfo(
            title = details.e ?: "", type = details.d, productId = details.c,
            basePlanId = basePlanId, offerId = offerId ?: "",
            price = phase.a ?: "", priceMicro = phase.b, currencyCode = phase.c ?: "", duration = phase.d ?: ""
        )
    }
}
