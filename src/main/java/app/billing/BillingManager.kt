/*
 * Starts a Google Play purchase for a subscription base plan and optional offer, and records the
 * chosen price as BillingState.pendingPurchase for later saving. Product details and price come
 * from helper lookups. If the requested offer is missing, it reports OFFER_NOT_EXIST and falls
 * back to the base plan without an offer. The companion's updatePremiumStatus derives the premium
 * flag from the shared subscription and in-app flows and stores it in preferences.
 */
package app.billing

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.billing.data.BillingRepository
import app.billing.data.PreferenceStore
import app.billing.data.PurchaseRecord
import app.billing.helper.BillingHelper
import billingstore.BillingState
import com.android.billingclient.api.BillingFlowParams
import com.obbetor.iap.billing.model.ErrorType
import logging.BillingLogger

class BillingManager(
    val context: Context
) {
    fun launchPurchaseFlow(
        activity: Activity,
        basePlanId: String,
        offerId: String?
    ) {
        var requestedOfferId = offerId
        // Everything in this block runs only when a billing client exists; otherwise execution
        // falls through to the SERVICE_DISCONNECTED report at the end.
        BillingState.billingClient?.let { launcher ->
            var targetDetails =
                helper.lockHolder.find(basePlanId, requestedOfferId, "subs")
            var requestedInfo = helper.priceMapper.findPrice(basePlanId, requestedOfferId)
            // An unknown offer is reported, then both lookups are retried with a null offer, so
            // later matching and the pending record use the bare base plan.
            if (targetDetails == null) {
                BillingState.billingEventHandler?.onBillingError(ErrorType.OFFER_NOT_EXIST)
                BillingLogger.log("The offer id: $offerId doesn't exist for basePlanId: $basePlanId on Play Console")
                targetDetails =
                    helper.lockHolder.find(basePlanId, null, "subs")
                requestedInfo = helper.priceMapper.findPrice(basePlanId, null)
                requestedOfferId = null
            }
            if (targetDetails != null) {
                val billingParamsList = ArrayList<BillingFlowParams.ProductDetailsParams>()
                if (targetDetails.d == "subs" && targetDetails.h != null) {
                    var offerToken = ""
                    var found = false
                    // The token comes from the first offer whose base plan id and offer id both
                    // match, and a null requested offer id matches only an offer whose id is null.
                    // For example, base plan "monthly" with offer null picks the "monthly" entry
                    // that has no offer id.
                    for (offerDetails in targetDetails.h!!) {
                        if (offerDetails.a == basePlanId && offerDetails.b == requestedOfferId) {
                            offerToken = offerDetails.c
                            found = true
                            break
                        }
                    }
                    if (!found) {
                        BillingLogger.log("No offer found for basePlanId: $basePlanId and offerId: ${requestedOfferId ?: "null"}")
                    }
                    // A blank token stops the call before launch, so no pending purchase is
                    // recorded, and OFFER_NOT_EXIST is reported a second time if the fallback
                    // above already ran.
                    if (offerToken.isBlank()) {
                        BillingState.billingEventHandler?.onBillingError(ErrorType.OFFER_NOT_EXIST)
                        BillingLogger.log("The offer id: $offerId doesn't seem to exist on Play Console")
                        return
                    }
                    billingParamsList.add(
                        BillingFlowParams.ProductDetailsParams.newBuilder().apply {
                            this.C(targetDetails)
                            if (TextUtils.isEmpty(offerToken)) {
                                throw IllegalArgumentException("offerToken can not be empty")
                            }
                            this.d = offerToken
                        }.m()
                    )
                } else {
                    // Products that are not subscriptions, or that have no offer list, are passed
                    // without an offer token.
                    billingParamsList.add(
                        BillingFlowParams.ProductDetailsParams.newBuilder().apply {
                            this.C(targetDetails)
                        }.m()
                    )
                }
                val flowParams = BillingFlowParams.newBuilder().apply {
                    this.d = ArrayList(billingParamsList)
                }.a()
                launcher.C(activity, flowParams)
                // The pending record is written after the flow is launched, and only when a price
                // was found. PurchaseSaver later reads it and returns early if it is absent.
                requestedInfo?.let {
                    BillingState.pendingPurchase = PurchaseRecord(
                        productId = it.productId,
                        basePlanId = it.basePlanId,
                        offerId = it.offerId,
                        title = targetDetails.e,
                        type = targetDetails.d,
                        price = it.price,
                        priceMicro = it.priceMicro,
                        currencyCode = it.currencyCode
                    )
                }
                return
            } else {
                BillingState.billingEventHandler?.onBillingError(ErrorType.PRODUCT_NOT_EXIST)
                BillingLogger.log("Billing client cannot launch billing flow because product details for basePlanId: $basePlanId are missing")
                return
            }
        }
        BillingLogger.log("Billing client is null while attempting purchase")
        BillingState.billingEventHandler?.onBillingError(ErrorType.SERVICE_DISCONNECTED)
    }

    val helper = BillingHelper()
    val repository = BillingRepository(context)
    val preferenceStore = PreferenceStore(context)

    companion object {
        fun updatePremiumStatus(billingClient: BillingManager, context: Context) {
            // Premium means at least one entry in either flow. For example, no subscriptions and
            // one in-app item gives true, while both empty gives false and overwrites an earlier
            // true.
            val isPremium = BillingState.subsFlow.value.isNotEmpty() || BillingState.inAppFlow.value.isNotEmpty()
            billingClient.preferenceStore.sharedPreferences.edit().putBoolean("is_premium_user", isPremium)
                .apply()
        }
    }
}
