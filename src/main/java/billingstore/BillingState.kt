package billingstore

import app.ads.BillingEventHandler
import app.billing.data.PurchaseRecord
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Play Billing set-up shared by the app: the product ids to query, the handlers for billing and
 * purchase events, and the one connected client. Also what Play answered: the product details and
 * the active purchases of each type. (app.billing.helper.BillingState and state.BillingState are
 * this object.)
 */
object BillingState {
    @JvmField
    val subscriptionIds: MutableList<String> = ArrayList()
    @JvmField
    val inAppIds: MutableList<String> = ArrayList()

    /** Set once both id lists are filled. */
    @JvmField
    var isConfigured = false

    /** Told of billing errors. */
    @JvmField
    var billingEventHandler: BillingEventHandler? = null
    /** Told when the client is ready and when purchases change. */
    @JvmField
    var purchaseEventHandler: BillingEventHandler? = null
    @JvmField
    var billingClient: BillingClient? = null

    /** What the user asked to buy in the running purchase flow. */
    var pendingPurchase: PurchaseRecord? = null

    private val productDetails = HashSet<ProductDetails?>()

    fun productDetailsSet(): MutableSet<ProductDetails?> = productDetails

    /** Active (owned) purchases, as last queried from Play or reported by a purchase flow. */
    val subsFlow = MutableStateFlow<List<Purchase>>(emptyList())
    val inAppFlow = MutableStateFlow<List<Purchase>>(emptyList())
}
