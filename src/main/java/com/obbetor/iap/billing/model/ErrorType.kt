package com.obbetor.iap.billing.model

/** What went wrong in a billing step; BillingEventHandler acts on ACKNOWLEDGE_ERROR and logs the rest. */
enum class ErrorType {
    SERVICE_DISCONNECTED,
    PRODUCT_NOT_EXIST,
    OFFER_NOT_EXIST,
    ACKNOWLEDGE_ERROR
}
