package app.billing.data

/**
 * A row of the purchased_products table: what the user bought (product, base plan, offer and
 * price as shown when the purchase flow started) and, once Play reports it, the order id.
 */
data class PurchaseRecord(
    val productId: String,
    val basePlanId: String,
    val offerId: String?,
    val title: String,
    val type: String,
    val price: String,
    val priceMicro: Long,
    val currencyCode: String,
    val orderId: String? = null,
    val offerToken: String? = null
)
