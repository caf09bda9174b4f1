package billing

/** MainActivity's name for the Play Billing connection listener. */
internal typealias BillingConnectionListener = app.billing.BillingClientListener
