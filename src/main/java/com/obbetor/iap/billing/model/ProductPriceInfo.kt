package com.obbetor.iap.billing.model

/**
 * One price of a product as Play Billing reports it: a subscription offer's pricing phase, or a
 * one-time product's price (duration "lifeTime"). price is Play's formatted text.
 */
data class ProductPriceInfo(
    var title: String = "",
    var type: String = "",
    var productId: String = "",
    var basePlanId: String = "",
    var offerId: String = "",
    var price: String = "",
    var priceMicro: Long = 0L,
    var currencyCode: String = "",
    var duration: String = ""
)
